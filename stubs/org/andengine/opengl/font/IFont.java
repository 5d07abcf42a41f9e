// Stand-in for the 2D engine, written from the project's call sites; nothing is rendered.
package org.andengine.opengl.font;

public interface IFont {
	void load();

	// The glyph's metrics, or null when the font has no glyph for the character.
	Letter getLetter(char pCharacter);

	float getLineHeight();
}
