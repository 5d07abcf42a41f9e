/*
 * A CoinHud that records every instance in a static list so that all of them show the same number.
 * setValue on one instance writes the value into every other instance's text, and refreshAll
 * writes the coin total from GameData into all of them. Instances are never removed from the list.
 */
package com.zensarel.game.pandarun.hud;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.pandarun.shop2.GameData;

import org.andengine.opengl.font.IFont;

public class ScoreLabel extends CoinHud
{
	private static Array<ScoreLabel> instances;

	private ScoreLabel(String iconTextureKey, IFont font)
	{
		super(iconTextureKey, font, true);

		if (instances == null)
		{
			instances = new Array<ScoreLabel>();
		}
		instances.add(this);
	}

	@Override
	public void setValue(long value)
	{
		super.setValue(value);

		if (instances == null)
		{
			return;
		}

		for (int i = 0; i < instances.size; i++)
		{
			CoinHud lbl = instances.get(i);
			if (lbl == null || lbl == this)
			{
				continue;
			}

			lbl.valueText.setText(String.valueOf(value));
			// Re-centres on the stored centerX after the text width changes.
			lbl.setCenterX(lbl.centerX);
		}
	}

	public static void refreshAll()
	{
		if (instances == null)
		{
			return;
		}

		final long value = GameData.getInstance().getCoins().getCoins();
		for (int i = 0; i < instances.size; i++)
		{
			CoinHud lbl = instances.get(i);
			if (lbl == null)
			{
				continue;
			}

			lbl.valueText.setText(String.valueOf(value));
			lbl.setCenterX(lbl.centerX);
		}
	}

	public static ScoreLabel create(String iconTextureKey, IFont font)
	{
		return new ScoreLabel(iconTextureKey, font);
	}
}
