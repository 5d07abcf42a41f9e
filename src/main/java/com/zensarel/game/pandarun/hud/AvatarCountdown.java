/*
 * Shows a HUD badge that counts down the points left before the player passes the next score to
 * beat. About once per second, while no target is active and the tutorial is off, onManagedUpdate
 * asks findNextEntry for a target. The target is either a signed-in friend's higher score or the
 * player's own best score. It then swaps in the matching avatar and slides the badge in from the
 * right. The game calls updateCountdown with the live score to refresh the number. Once the target
 * is reached, updateCountdown slides the badge back out and clears endTime, which lets the search
 * run again.
 */
package com.zensarel.game.pandarun.hud;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.animation.TextureRegionSprite;
import com.zensarel.game.fw.factory.AppUtil;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.FontCache;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.pandarun.leaderboard.GameServices;
import com.zensarel.game.pandarun.leaderboard.QuestManager;
import com.zensarel.game.pandarun.leaderboard.ResultSnapshot;
import com.zensarel.game.pandarun.leaderboard.ScoreRecord;
import com.zensarel.game.pandarun.scene.Tutorial;
import com.zensarel.game.pandarun.shop2.GameData;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;

public class AvatarCountdown extends Entity
{
	private TextureRegionSprite avatar;
	/**
	 * Seconds since the last target search; a search runs once it passes 1. It starts at 0.8, so
	 * the first search comes about 0.2 seconds after creation or reset.
	 */
	private float blinkTimer;

	/**
	 * Absolute score to reach. 0 means no target, so searching is allowed. -1 means the last
	 * search found nothing, which blocks searching until reset or updateCountdown sets it back to
	 * 0.
	 */
	private long endTime;

	Text timeText;

	public AvatarCountdown()
	{
		avatar = EntityFactory.createImageSpriteAttached("i_avatar", this);

		Sprite poly = EntityFactory.createSpriteAttached("i_big_frame", this);
		poly.setColor(0f, 0f, 0f);

		timeText = EntityFactory.createTextAttached("", 20, FontCache.getBitmapFont("scorefont.fnt"), this, 0xffffff);
		timeText.setY(avatar.getHeight());
		timeText.setVisible(false);

		blinkTimer = 0.8f;
		endTime = 0;
	}

	@Override
	public void reset()
	{
		super.reset();

		timeText.setVisible(false);
		clearEntityModifiers();
		// Parks the badge 10 px past the right camera edge, which is where the slide-in modifier
		// starts.
		setX(RGame.CAMERA_WIDTH + 10f);
		blinkTimer = 0.8f;
		endTime = 0;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		super.onManagedUpdate(pSecondsElapsed);

		// Any active target (positive or -1) or a running tutorial stops both the timer and the
		// search.
		if (endTime != 0 || Tutorial.getInstance()
			.isEnabled())
		{
			return;
		}

		blinkTimer += pSecondsElapsed;

		if (blinkTimer > 1f)
		{
			blinkTimer = 0f;
			long temp = QuestManager.getInstance()
				.getStats()
				.getTotalScore();
			ResultSnapshot showing = findNextEntry();
			if (showing != null)
			{
				// The snapshot amount is the gap above the current total, so adding it back gives
				// the target score. For example, a total of 500 and a gap of 300 set endTime to
				// 800.
				endTime = temp + showing.getAmount();
				// The fallback avatar is drawn at 44 px and a found label region at 43.5 px.
				// Either way the avatar is centred on (22, 22): 22 - 43.5 * 0.5 = 0.25.
				float scaleSize = 44f;
				ScoreRecord record = showing.getRecord();
				ITextureRegion avatarRegion = null;
				if (record != null)
				{
					avatarRegion = TextureRegionCache.findRegion(record.getLabel());
					if (avatarRegion == null)
					{
						avatarRegion = TextureRegionCache.findRegion("i_avatar.png");
					}
					else
					{
						scaleSize = 43.5f;
					}
				}
				else
				{
					avatarRegion = TextureRegionCache.findRegion("i_avatar.png");
				}

				if (avatarRegion != null)
				{
					avatar.updateRegion(avatarRegion);
				}

				avatar.setSize(scaleSize, scaleSize);
				avatar.setPosition(22f - scaleSize * 0.5f, 22f - scaleSize * 0.5f);

				timeText.setText(String.valueOf(endTime - temp));
				// Right-aligns the remaining-points number under the avatar. It stays hidden until
				// AvatarSlideListener shows it at the end of the slide-in.
				timeText.setX(avatar.getWidth() - timeText.getWidth());

				clearEntityModifiers();
				// Slides from just off-screen to 60 px inside the right edge over 0.5 s, fading in
				// at the same time.
				registerEntityModifier(new ParallelEntityModifier(new MoveXModifier(0.5f, RGame.CAMERA_WIDTH + 10f, RGame.CAMERA_WIDTH - 60f, new AvatarSlideListener(AvatarCountdown.this)), new AlphaModifier(0.5f, 0f, 1f)));
			}
			else
			{
				endTime = -1;
			}
		}
	}

	/**
	 * Expects the caller to pass the live score each frame. While it is below endTime, the number
	 * shows endTime - currentScore, for example 800 - 650 = 150. Otherwise the badge hides the
	 * text, slides off right and fades out, and endTime goes back to 0. A stored -1 also takes
	 * this branch.
	 */
	public void updateCountdown(long currentScore)
	{
		if (endTime > currentScore)
		{
			timeText.setText(String.valueOf(endTime - currentScore));
			timeText.setX(avatar.getX() + avatar.getWidth() - timeText.getWidth());
		}
		else
		{
			endTime = 0;

			timeText.setVisible(false);
			registerEntityModifier(new ParallelEntityModifier(new MoveXModifier(0.5f, getX(), RGame.CAMERA_WIDTH + 10f), new AlphaModifier(0.5f, 1f, 0f)));
		}
	}

	@Override
	public void setAlpha(float pAlpha)
	{
		// Forwards alpha to the avatar so the fade modifiers on this entity also fade the avatar.
		super.setAlpha(pAlpha);

		avatar.setAlpha(pAlpha);
	}

	/**
	 * Looks for a friend target only when the network is available and the player is signed in. It
	 * scans social scores from the last index down and returns the first score above the current
	 * total as type 1 with the gap. Otherwise it falls back to the saved best score as type 0. It
	 * returns null when the best score is not above the total.
	 */
	private ResultSnapshot findNextEntry()
	{
		ResultSnapshot showing = null;
		long temp = QuestManager.getInstance()
			.getStats()
			.getTotalScore();

		long endTime = GameData.getInstance()
			.getCoins()
			.getBestScore();
		long counting = endTime - temp;
		if (AppUtil.isNetworkAvailable(RGame.getContext()) && GameServices.getInstance()
			.isSignedIn())
		{
			Array<ScoreRecord> leaders = GameServices.getInstance()
				.getSocialScores();

			if (leaders != null && leaders.size > 0)
			{
				ScoreRecord target;
				long targetScore;
				for (int i = leaders.size - 1; i >= 0; i--)
				{
					target = leaders.get(i);

					targetScore = target.getScore();

					if (targetScore <= temp)
					{
						continue;
					}

					return ResultSnapshot.obtain(1, targetScore - temp, temp, target);
				}
			}
		}

		if (endTime > temp)
		{
			showing = ResultSnapshot.obtain(0, counting, temp, null);
		}

		return showing;
	}
}
