/*
 * A HUD strip of six texts along the bottom of the camera, showing the level, the variant and
 * fields of the current LevelConfig. Each setter caches its last input and rewrites text only when
 * that input changes. With DebugFlags enabled, the constructor also adds a row of five text
 * buttons, each given a listener holding this panel, and registerPowerUps registers them with a
 * scene.
 */
package com.zensarel.game.pandarun.hud;

import com.zensarel.game.pandarun.DebugFlags;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.FontCache;
import com.zensarel.game.fw.widget.TextButton;
import com.zensarel.game.pandarun.actors.Panda;
import com.zensarel.game.pandarun.spawn.LevelConfig;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class RunStatsPanel extends Entity
{
	Panda sessionData;
	/**
	 * These start at -1, so the first call with any other value renders text.
	 */
	private int level = -1, runId = -1, variant = -1;
	private String levelLabel = "l", variantLabel = "v", metricLabel = "m",
			minSpeedLabel = "minS", maxSpeedLabel = "maxS", diffLabel = "diff";
	private Text levelText, variantText, runInfoText,
					minSpeedText, maxSpeedText, diffText;
	private TextButton[] powerUps;

	public RunStatsPanel()
	{
		VertexBufferObjectManager vbo = RGame.vbo;

		IFont mFontPadaRed = FontCache.getBitmapFont("font40.fnt");

		int top = 5;
		int space = 15;
		int size = 20;
		// Each Text has room for 20 characters; the stacked y positions set here are replaced by
		// layoutEntities below.
		this.levelText = new Text(10, top, mFontPadaRed, "", size, vbo);
		this.variantText = new Text(10, top += space, mFontPadaRed, "", size, vbo);
		this.runInfoText = new Text(20, top += space, mFontPadaRed, "", size, vbo);
		this.minSpeedText = new Text(10, top += space, mFontPadaRed, "", size,
				vbo);
		this.maxSpeedText = new Text(10, top += space, mFontPadaRed, "", size,
				vbo);
		this.diffText = new Text(10, top += space, mFontPadaRed, "", size, vbo);

		this.attachChild(levelText);
		this.attachChild(runInfoText);
		this.attachChild(variantText);
		this.attachChild(minSpeedText);
		this.attachChild(maxSpeedText);
		this.attachChild(diffText);
		// Argument order sets x: level 20, runInfo 100, variant 180, minSpeed 260, maxSpeed 340
		// and diff 420, all 25 above the camera's bottom. runInfo is then pulled back to 60.
		this.layoutEntities(levelText, runInfoText, variantText, minSpeedText,
				maxSpeedText, diffText);
		runInfoText.setX(runInfoText.getX() - 40);
		if (DebugFlags.isEnabled())
		{
			TextButton hold = EntityFactory.createTextAttached("rage", mFontPadaRed, this,
					null, new ModeOneListener(this));
			TextButton showPanda = EntityFactory.createTextAttached("headStart",
					mFontPadaRed, this, null, new ResetListener(this));
			this.powerUps = new TextButton[] {
					EntityFactory.createTextAttached("ghost", mFontPadaRed, this, null,
							new ModeZeroListener(this)), hold,
					showPanda,
					EntityFactory.createTextAttached("manget", mFontPadaRed, this,
							null, new RestartListener(this)),
					EntityFactory.createTextAttached("shield", mFontPadaRed, this,
							null, new ShowListener(this)) };
			EntityFactory.alignTop(7, powerUps);

			// Buttons are laid left to right from x 160 with 10-unit gaps: widths of 50 put them
			// at 160, 220, 280 and so on.
			float x = 160;
			for (int i = 0; i < powerUps.length; i++)
			{
				powerUps[i].setX(x);
				x += powerUps[i].getWidth() + 10;
			}
		}
	}

	public void setSession(Panda session)
	{
		this.sessionData = session;
	}

	public void setLevel(int level)
	{
		if (this.level != level)
		{
			this.level = level;
			this.levelText.setText(levelLabel + level);
		}
	}

	public void setVariant(int variant)
	{
		if (this.variant != variant)
		{
			this.variant = variant;
			this.variantText.setText(variantLabel + variant);
		}
	}

	public void setRunInfo(LevelConfig config)
	{
		// Keyed on the config index only, so a different config with the same index leaves every
		// text unchanged. The maxS label shows getGravity, and diff shows getCount.
		if (runId != config.getIndex())
		{
			runId = config.getIndex();
			runInfoText.setText(config.getTitle());
			minSpeedText.setText(minSpeedLabel + config.getSpeed());
			maxSpeedText.setText(maxSpeedLabel + config.getGravity());
			diffText.setText(diffLabel + config.getCount());
		}
	}

	private void layoutEntities(IEntity... actors)
	{
		int size = 80;
		int idx = 20;

		for (IEntity shape : actors)
		{
			shape.setPosition(idx, RGame.CAMERA_HEIGHT - 25);
			idx += size;
		}
	}

	public void registerPowerUps(Scene scene)
	{
		// powerUps exists only when DebugFlags was enabled in the constructor, so this check has
		// to match that one.
		if (DebugFlags.isEnabled())
		{
			for (int i = 0; i < powerUps.length; i++)
			{
				powerUps[i].registerWith(scene);
			}
		}
	}
}
