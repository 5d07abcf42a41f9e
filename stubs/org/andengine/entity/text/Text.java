// Stand-in for the 2D engine, written from the project's call sites; nothing is rendered.
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.font.Letter;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.HighPerformanceVertexBufferObject;
import org.andengine.opengl.vbo.IVertexBufferObject;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

// Text in a font, sized from the font's glyph advances and line height: the width is the widest line, the
// height the line count times the line height. Text beyond the character maximum is cut off.
public class Text extends RectangularShape {
	private final IFont mFont;
	private final int mCharactersMaximum;
	private AutoWrap mAutoWrap;
	private float mAutoWrapWidth;
	private final IVertexBufferObject mTextVertexBufferObject;
	private CharSequence mText = "";

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pCharactersMaximum, new TextOptions(HorizontalAlign.LEFT), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0, PositionColorTextureCoordinatesShaderProgram.getInstance());
		this.mFont = pFont;
		this.mCharactersMaximum = pCharactersMaximum;
		this.mAutoWrap = pTextOptions.mAutoWrap;
		this.mAutoWrapWidth = pTextOptions.mAutoWrapWidth;
		// The buffer has capacity 0 and is never filled, where AndEngine sizes it from the
		// character maximum.
		this.mTextVertexBufferObject = new HighPerformanceVertexBufferObject(pVertexBufferObjectManager, 0, DrawType.STATIC, true, null) {
		};
		this.setText(pText);
		this.setScaleCenter(this.mWidth * 0.5f, this.mHeight * 0.5f);
		this.setRotationCenter(this.mWidth * 0.5f, this.mHeight * 0.5f);
	}

	public IFont getFont() {
		return this.mFont;
	}

	public int getCharactersMaximum() {
		return this.mCharactersMaximum;
	}

	// Read by the README's start command, which prints what the screen holds.
	public CharSequence getText() {
		return this.mText;
	}

	public void setText(final CharSequence pText) {
		final CharSequence text = pText == null ? "" : pText;
		// Null becomes empty text here, and overlong text is cut, where AndEngine throws when the
		// text is longer than the character maximum.
		this.mText = text.length() > this.mCharactersMaximum ? text.subSequence(0, this.mCharactersMaximum) : text;
		this.measureText();
	}

	public void setAutoWrap(final AutoWrap pAutoWrap) {
		this.mAutoWrap = pAutoWrap;
		this.measureText();
	}

	public void setAutoWrapWidth(final float pAutoWrapWidth) {
		this.mAutoWrapWidth = pAutoWrapWidth;
		this.measureText();
	}

	@Override
	public IVertexBufferObject getVertexBufferObject() {
		return this.mTextVertexBufferObject;
	}

	@Override
	protected void onUpdateVertices() {
	}

	private void measureText() {
		final boolean wrap = this.mAutoWrap == AutoWrap.WORDS && this.mAutoWrapWidth > 0;
		final float spaceWidth = this.measureTextLine(" ");
		float widest = 0;
		int lineCount = 0;
		for (final String line : this.mText.toString().split("\n", -1)) {
			if (!wrap) {
				widest = Math.max(widest, this.measureTextLine(line));
				lineCount++;
				continue;
			}
			float width = 0;
			boolean started = false;
			for (final String word : line.split(" ", -1)) {
				final float wordWidth = this.measureTextLine(word);
				if (started && width + spaceWidth + wordWidth > this.mAutoWrapWidth) {
					widest = Math.max(widest, width);
					lineCount++;
					width = wordWidth;
				} else {
					width = started ? width + spaceWidth + wordWidth : wordWidth;
				}
				started = true;
			}
			widest = Math.max(widest, width);
			lineCount++;
		}
		this.setSize(widest, lineCount * this.mFont.getLineHeight());
	}

	// Characters the font lacks take no room.
	private float measureTextLine(final String pLine) {
		float width = 0;
		for (int i = 0; i < pLine.length(); i++) {
			final Letter letter = this.mFont.getLetter(pLine.charAt(i));
			if (letter != null) {
				width += letter.mAdvance;
			}
		}
		return width;
	}
}
