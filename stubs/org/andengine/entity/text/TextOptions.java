// Stand-in for the 2D engine, written from the project's call sites; nothing is rendered.
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions {
	AutoWrap mAutoWrap = AutoWrap.NONE;
	float mAutoWrapWidth;

	// Lines are laid out from the left whatever the alignment; only the size is measured here.
	public TextOptions(final HorizontalAlign pHorizontalAlign) {
	}

	public TextOptions(final AutoWrap pAutoWrap, final float pAutoWrapWidth) {
		this.mAutoWrap = pAutoWrap;
		this.mAutoWrapWidth = pAutoWrapWidth;
	}
}
