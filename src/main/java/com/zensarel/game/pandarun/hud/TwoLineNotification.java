/*
 * A scroll banner that shows two stacked lines of text in its content layer. setLines shortens the
 * lines to fit, sets them, centres them on the background and starts the bounce-in.
 */
package com.zensarel.game.pandarun.hud;

import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.FontCache;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.text.Text;

public class TwoLineNotification extends ScrollBanner {

	private Text line1Text, line2Text;

	public TwoLineNotification() {
		super();

		initTexts();
	}

	private void initTexts() {
		// Each line holds at most 100 characters; setLines relies on this capacity when it
		// shortens text.
		line1Text = EntityFactory.createTextAttached("",
				100,FontCache.getBitmapFont("font40.fnt"), getContentLayer(), 0x560202);
		line2Text = EntityFactory.createTextAttached("",
				100, FontCache.getBitmapFont("font40.fnt"), getContentLayer(), 0);		
		// stack it
		EntityFactory.stackVertically(10, 15, new RectangularShape[] {
				line1Text, line2Text });
	}

	public void setLines(String line1, String line2) {
		// A line longer than the text's capacity is cut to capacity characters.
		String newLine1 = line1.length() > line1Text.getCharactersMaximum() ? line1
				.substring(0, line1Text.getCharactersMaximum()) : line1;
		line1Text.setText(newLine1);

		// Same rule for the second line: a 120-character string keeps its first 100 characters.
		String newLine2 = line2.length() > line2Text.getCharactersMaximum() ? line2
				.substring(0, line2Text.getCharactersMaximum()) : line2;
		line2Text.setText(newLine2);

		// The content layer sits inside bannerBg, whose origin is its left edge, so half its width
		// is the banner's centre line. The lines are centred again on each call because their
		// widths change with the text.
		EntityFactory.centerHorizontally(bannerBg.getWidth() * 0.5f,
				new RectangularShape[] { line1Text, line2Text });
		// perform slide in
		setShown(true);
	}
}
