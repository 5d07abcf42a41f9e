/*
 * Pairs a coin icon with a number text. The class builds both but leaves attaching them to a
 * parent to the caller through attachTo. It offers three layouts: icon-then-text at a point,
 * centred on an x, or starting at a left x. Static factories pick the icon, the font and the
 * spacing, baseline and compact settings.
 */
package com.zensarel.game.pandarun.hud;

import com.zensarel.game.fw.factory.AppUtil;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.FontCache;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;

public class CoinHud
{
	protected Text valueText;
	protected float centerX;
	private Sprite icon;
	private float spacing;
	private float baselineOffset;
	private boolean compact;

	public CoinHud(String iconName, IFont font, boolean compact)
	{
		icon = EntityFactory.createSprite(iconName);
		this.compact = compact;
		// The twenty-character placeholder is as long as the longest signed long, which is the
		// widest text setValue can write.
		valueText = EntityFactory.createPlainText("12345678901234567890", font);
		AppUtil.applyColor(valueText, 0x560202);
	}

	public Text getValueText()
	{
		return valueText;
	}

	public Sprite getIcon()
	{
		return icon;
	}

	public CoinHud setSpacing(float spacing)
	{
		this.spacing = spacing;
		return this;
	}

	public CoinHud setBaselineOffset(float baselineOffset)
	{
		this.baselineOffset = baselineOffset;
		return this;
	}

	public void setValue(long value)
	{
		valueText.setText(String.valueOf(value));
	}

	/**
	 * Pops the value text once, so a change catches the eye.
	 */
	public void animateChange()
	{
		valueText.clearEntityModifiers();
		// Scaling around the text's middle makes the pop grow evenly on all sides. It takes 0.1 s
		// up to 125% and 0.15 s back. Clearing modifiers first restarts a pop that is still
		// running.
		valueText.setScaleCenter(valueText.getWidth() * 0.5f, valueText.getHeight() * 0.5f);
		valueText.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.1f, 1f, 1.25f), new ScaleModifier(0.15f, 1.25f, 1f)));
	}

	public void layoutAt(float x, float y)
	{
		icon.setPosition(x, y);
		// Centres the text vertically against the icon, 1 px higher, plus the per-style baseline
		// offset. For example, with an icon 40 px tall and text 30 px tall, the text sits at y + 5
		// - 1 + offset.
		valueText.setPosition(icon.getWidth() + x + spacing, y + (icon.getHeight() - valueText.getHeight()) * 0.5f - 1f + baselineOffset);
	}

	public void setCenterX(float x)
	{
		centerX = x;

		// Gap between icon and text is 2 px, or 5 px when compact; the spacing field is not used
		// here. For example, with an icon of 30 px, text of 50 px and a gap of 2, space is 82. The
		// icon goes at x - 41 and the text at x - 9, leaving 2 px between them.
		float space = icon.getWidth() + valueText.getWidth() + 2f;

		if (compact)
		{
			space = icon.getWidth() + valueText.getWidth() + 5f;
		}

		icon.setX(x - space * 0.5f);
		valueText.setX(x + space * 0.5f - valueText.getWidth());
	}

	public void setLeftX(float x)
	{
		icon.setX(x);
		valueText.setX(x + spacing + icon.getWidth());
	}

	public void setShown(boolean shown)
	{
		valueText.setVisible(shown);
		icon.setVisible(shown);
	}

	public void onAttached()
	{

	}

	public void attachTo(IEntity parent)
	{
		parent.attachChild(icon);
		parent.attachChild(valueText);
	}

	/**
	 * Only the big variant is compact; the small ones instead lower the text baseline slightly.
	 */
	public static CoinHud createBig()
	{
		return new CoinHud("coin_hud_big", FontCache.getBitmapFont("font50.fnt"), true);
	}

	public static CoinHud createSmall()
	{
		return new CoinHud("coin_hud_small", FontCache.getBitmapFont("font40.fnt"), false).setBaselineOffset(-2f);
	}

	public static CoinHud createSmallCompact()
	{
		return new CoinHud("coin_hud_small", FontCache.getBitmapFont("font32.fnt"), false).setBaselineOffset(-1.5f).setSpacing(1f);
	}
}
