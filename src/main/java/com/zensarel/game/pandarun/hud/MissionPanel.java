/*
 * Lists up to three current quests on a medium frame. Each quest gets a translucent row strip, a
 * number and a word-wrapped title. The constructor fixes the row geometry once. refresh rereads
 * the active quest set, rewrites each title, re-centres it on its row and colours it by
 * completion.
 */
package com.zensarel.game.pandarun.hud;

import javax.microedition.khronos.opengles.GL10;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.AppUtil;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.FontCache;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.fw.quest.BaseQuest;
import com.zensarel.game.pandarun.l.ChallengeBoard;
import com.zensarel.game.pandarun.leaderboard.QuestManager;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;

public class MissionPanel extends Sprite
{
	private static final int COLOR_DEFAULT = 0xE2C59F;

	private Rectangle[] rows;

	private Text[] titles;

	private Text[] numbers;

	public MissionPanel()
	{
		super(0, 0, TextureRegionCache.findRegion("frame_medium.png"), RGame.vbo);

		// Three row strips, 260 by 25 px at 80% alpha, blended with standard source-alpha
		// blending.
		rows = new Rectangle[3];
		for (int i = 0; i < rows.length; i++)
		{
			rows[i] = new Rectangle(0, 0, 260f, 25f, RGame.vbo);
			rows[i].setAlpha(0.8f);
			rows[i].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			attachChild(rows[i]);
			AppUtil.applyColor(rows[i], COLOR_DEFAULT);
		}

		titles = new Text[rows.length];
		numbers = new Text[rows.length];

		float x = (getWidth() - rows[0].getWidth()) * 0.5f;
		// The block height is three rows plus four 6 px gaps, 75 + 24 = 99. Rows land at y + 6, y
		// + 37 and y + 68.
		float y = (getHeight() - (rows[0].getHeight() * 3 + 4 * 6)) * 0.5f;

		for (int i = 0; i < titles.length; i++)
		{
			// Titles hold up to 100 characters and wrap by word at 230 px, leaving room for the
			// number on the left.
			titles[i] = EntityFactory.createTextWithOptions("done", 100, FontCache.getBitmapFont("font32.fnt"), MissionPanel.this, 0, new TextOptions(AutoWrap.WORDS, rows[0].getWidth() - 30f));
			numbers[i] = EntityFactory.createTextAttached((i + 1) + ".", 2, FontCache.getBitmapFont("font40.fnt"), MissionPanel.this, 0);

			rows[i].setPosition(x, y + 6 + (rows[0].getHeight() + 6) * i);
			titles[i].setPosition(x + 25f, rows[i].getY() + (rows[i].getHeight() - titles[i].getHeight()) * 0.5f - 3f);
			numbers[i].setPosition(x + 5f, rows[i].getY() + (rows[i].getHeight() - numbers[i].getHeight()) * 0.5f - 3f);
		}

	}

	public void refresh()
	{
		ChallengeBoard entity = QuestManager.getInstance().getQuestSet();
		if (entity == null)
		{
			return;
		}

		Array<BaseQuest> missions = entity.getQuestSet().getQuests();

		BaseQuest mission;
		// Expects at most three quests, one per row, since titles and rows have only three slots.
		for (int i = 0; i < missions.size; i++)
		{
			mission = missions.get(i);
			titles[i].setText(mission.describe());
			// Re-centred after each text change because word wrapping can change the title's
			// height.
			titles[i].setY(rows[i].getY() + (rows[i].getHeight() - titles[i].getHeight()) * 0.5f - 3f);

			if (mission.isCompleted())
			{
				// Completed quests use the colour value 0x560202 for the title and number; others
				// use 0.
				AppUtil.applyColor(titles[i], 0x560202);
				AppUtil.applyColor(numbers[i], 0x560202);
			}
			else
			{
				AppUtil.applyColor(titles[i], 0);
				AppUtil.applyColor(numbers[i], 0);
			}
		}
	}
}
