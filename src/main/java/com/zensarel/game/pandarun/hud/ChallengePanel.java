/*
 * Shows the current quest from QuestManager's DailyChallenge as Text children of this entity: a
 * title, a description, a progress count in parentheses and a countdown. Instances come only from
 * createDaily or createWeekly, which build the texts, adjust their layout and attach the panel to
 * a parent. advanceTimer is fed frame time and, once per accumulated second, asks
 * DailyChallenge.updateQuest whether the quest changed. On a change it rewrites the description
 * and count through refreshValues; otherwise it rewrites only the countdown. Whenever the
 * description changes, the count is moved to sit 3 units right of the description's new width.
 */
package com.zensarel.game.pandarun.hud;

import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.FontCache;
import com.zensarel.game.pandarun.l.DailyChallenge;
import com.zensarel.game.pandarun.leaderboard.QuestManager;

import java.util.Locale;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;

public class ChallengePanel extends Entity
{
	private static final byte FLAG_DAILY = 0;
	private static final byte FLAG_WEEKLY = 1;

	private int mode;

	private Text titleText, valueText, countText, nextText;

	private ChallengePanel(IFont fontTitle, IFont fontValue, IFont fontNext)
	{
		titleText = EntityFactory.createTextAttached("Today Challenge", fontTitle, this,
				0);
		valueText = EntityFactory.createTextAttached("", 100, fontValue,
				this, 0);
		countText = EntityFactory.createTextAttached("(0000/00000)",
				100, fontValue, this, 0);

		nextText = EntityFactory.createTextAttached("Next in 00:00:00", 20, fontNext,
				this, 0);

		// The title sits at (20, 25), and the description starts 10 right and 22 below it, at (30,
		// 47). The count goes 3 units past the description's right edge. Only nextText's y is set
		// here; both factories place its x.
		titleText.setPosition(20f, 15f + 10);
		valueText.setPosition(titleText.getX() + 10, titleText.getY() + 22);
		countText.setPosition(valueText.getX() + valueText.getWidth() + 3, valueText.getY());
		nextText.setY(titleText.getY());

		DailyChallenge dailyChallenge = QuestManager.getInstance()
				.getQuestFactory();

		// The first countdown always uses the "Next in" wording; advanceTimer switches it to
		// "Time:" on its first tick if the quest is not complete.
		nextText.setText(String.format(Locale.US, "(Next in: %s)",
				dailyChallenge.getTimerText()));

		valueText.setText(dailyChallenge.getCurrentQuestDescription());
		countText.setText(String.format(Locale.US, "(%s)",
				dailyChallenge.getCurrentQuestProgressText()));
		countText.setX(valueText.getX() + valueText.getWidth() + 3);
	}

	public Text getNextText()
	{
		return nextText;
	}

	private float elapsed;

	public boolean advanceTimer(float dt)
	{
		// Leftover time is kept by subtracting one second rather than zeroing, so frame jitter
		// does not drift the tick: two 0.7 s calls give 1.4, one tick, and 0.4 carried over. At
		// most one tick runs per call.
		elapsed += dt;

		if (elapsed >= 1)
		{
			elapsed -= 1;

			DailyChallenge challengeFactory = QuestManager.getInstance()
					.getQuestFactory();
			// A true result is taken as the quest having changed, so description and count are
			// rewritten and the caller is told through the true return.
			boolean updated = challengeFactory.updateQuest();

			if (updated)
			{
				// update texts and other information.
				refreshValues();
				return true;
			}
			else
			{
				// update view.
				if (challengeFactory.isCurrentQuestComplete())
				{
					nextText.setText(String.format(Locale.US, "(Next in: %s)",
							challengeFactory.getTimerText()));
				}
				else
				{
					nextText.setText(String.format(Locale.US, "(Time: %s)",
							challengeFactory.getTimerText()));
				}
			}
		}
		return false;
	}

	public void refreshValues()
	{
		DailyChallenge challengeFactory = QuestManager.getInstance().getQuestFactory();
		valueText.setText(challengeFactory.getCurrentQuestDescription());
		countText.setText(String.format(Locale.US, "(%s)",
				challengeFactory.getCurrentQuestProgressText()));
		countText.setX(valueText.getX() + valueText.getWidth() + 3);
	}

	public static ChallengePanel createDaily(IEntity parent)
	{
		IFont mFontBold = FontCache.getBitmapFont("font40.fnt");
		IFont fontValue = FontCache.getBitmapFont("font32.fnt");

		ChallengePanel panel = new ChallengePanel(mFontBold, fontValue, mFontBold);
		panel.mode = FLAG_DAILY;

		panel.valueText.setY(panel.titleText.getY() + 25);
		panel.countText.setY(panel.valueText.getY());
		panel.nextText.setPosition(
				panel.titleText.getX() + panel.titleText.getWidth() + 5,
				panel.titleText.getY());
		// This pushes the count right by its own width plus 3 more, on top of the constructor's
		// placement, until refreshValues next sets it back beside the description.
		panel.countText.setX(panel.countText.getX() + panel.countText.getWidth() + 3);
		parent.attachChild(panel);
		return panel;
	}

	public static ChallengePanel createWeekly(IEntity parent)
	{
		IFont mFontBold = FontCache.getBitmapFont("font40.fnt");
		IFont fontValue = FontCache.getBitmapFont("font32.fnt");

		ChallengePanel panel = new ChallengePanel(mFontBold, fontValue, mFontBold);
		panel.mode = FLAG_WEEKLY;

		// Differs from createDaily only in this 22-unit offset (createDaily uses 25) and in the
		// mode flag; both keep the same title text.
		panel.valueText.setY(panel.titleText.getY() + 22);
		panel.countText.setY(panel.valueText.getY());
		panel.nextText.setPosition(
				panel.titleText.getX() + panel.titleText.getWidth() + 5,
				panel.titleText.getY());
		panel.countText.setX(panel.countText.getX() + panel.countText.getWidth() + 3);

		parent.attachChild(panel);
		return panel;
	}
}
