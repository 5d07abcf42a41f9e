/*
 * Modal popup for opening mystery boxes one after another. A bobbing gift box waits for a tap,
 * then a weighted roll grants coins, consumable items or one step of progress toward a free
 * outfit, revealed with a hopping icon and a dimmed overlay. Touch input moves through the states
 * using canContinue: a tap on the visible box calls showReward, and after RewardRevealListener
 * sets canContinue at the end of the reveal, the next tap calls back. back either resets the box
 * for another opening or switches scenes. CountUpTextHandler shares displayedValue, rewardValue
 * and countSpeed to count coin rewards up on the title.
 */
package com.zensarel.game.pandarun.scene;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.animation.AnimationSprite;
import com.zensarel.game.fw.animation.SpriteLayer;
import com.zensarel.game.fw.animation.TextureRegionSprite;
import com.zensarel.game.fw.factory.AppLog;
import com.zensarel.game.fw.factory.AudioManager;
import com.zensarel.game.fw.factory.ConfigCache;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.FontCache;
import com.zensarel.game.fw.factory.SceneManager;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.fw.scene.ModalScene;
import com.zensarel.game.pandarun.data.consumable.Consumable;
import com.zensarel.game.pandarun.data.consumable.MysteryBox;
import com.zensarel.game.pandarun.shop2.GameData;
import com.zensarel.game.pandarun.data.property.PropertyGroup;
import com.zensarel.game.pandarun.shop.CooldownData;
import com.zensarel.game.pandarun.shop.CounterData;
import com.zensarel.game.pandarun.leaderboard.QuestManager;

import java.util.Locale;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;

public class MysteryBoxPopup extends PanelScene {
	/**
	 * Reward type codes double as indexes into rewardTypeWeights, so coins (0) weigh 52, items (1)
	 * weigh 6 and outfit progress (2) weighs 42, out of 100.
	 */
	private static final int REWARD_TYPE_UNLOCK = 2;
	private static final int REWARD_TYPE_ITEM = 1;
	private static final int REWARD_TYPE_COINS = 0;
	private Sprite giftBox;
	private TextureRegionSprite rewardIcon;
	Text titleText;
	private Text subtitleText;
	Text tapText;
	/**
	 * Only RewardRevealListener sets this, after the reveal ends, and resetBox clears it; while it
	 * is true, a touch or back() finishes the current box instead of opening one.
	 */
	boolean canContinue;
	private AnimationSprite effectAnimation;
	private Rectangle overlay;
	private float centerX;
	private float centerY;
	private Sprite coinHud;
	/**
	 * displayedValue, rewardValue and countSpeed are read and written by CountUpTextHandler: the
	 * amount shown so far, the coin reward it counts toward, and the count rate in coins per
	 * second.
	 */
	float displayedValue;
	float rewardValue;
	float countSpeed;

	// path to change the possibility.
	private float[] rewardTypeWeights = new float[] { 52f, 6f, 42f };
	/**
	 * coinAmounts pairs by index with coinWeights, which sum to 1000, so 100 coins comes 600 times
	 * in 1000 and 100000 coins once. coinWeightsAlt, used when no outfit can be given, also sums
	 * to 1000, but its zero weights leave only 100, 250 or 1000 coins.
	 */
	private int[] coinAmounts = { 100, 250, 1000, 5000, 10000, 100000 };
	private float[] coinWeights = { 600, 260, 100, 25, 14, 1 };
	private float[] coinWeightsAlt = { 600, 300, 100, 0, 0, 0 };

	/**
	 * Item ids pair with itemWeights (sum 100), and stack sizes 1 to 3 pair with itemCountWeights,
	 * so a single item comes 97 times in 100.
	 */
	private int[] itemIds = new int[] { 2, 5, 1 };
	private float[] itemWeights = { 50, 30, 20 };
	private int[] itemCounts = new int[] { 1, 2, 3 };
	private float[] itemCountWeights = { 97, 2, 1 };

	public MysteryBoxPopup(Camera camera) {
		super(15, camera);
	}

	@Override
	protected void buildContent() {
		IEntity panel = buildPanel("h_mysterybox");
		panel.setY(panel.getY() + 6);
		centerX = RGame.CAMERA_WIDTH * 0.5f;
		centerY = RGame.CAMERA_HEIGHT * 0.55f;

		// The dimming overlay starts hidden with updates ignored until showReward fades it in.
		overlay = new Rectangle(0, 0, RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT, RGame.vbo);
		overlay.setColor(0, 0, 0);
		overlay.setAlpha(0.4f);
		attachChild(overlay);
		overlay.setVisible(false);
		overlay.setIgnoreUpdate(true);

		SpriteLayer layer = new SpriteLayer(this, TextureRegionCache.getFirstLibrary().get(0), RGame.vbo);
		effectAnimation = new AnimationSprite(layer);
		effectAnimation.setSpriteSheet(ConfigCache.loadConfig("anim/effect_mystery_box.json"), null);
		effectAnimation.playAnimation("start");
		attachChild(effectAnimation);

		titleText = EntityFactory.createTextWithOptions("", 100, FontCache.getBitmapFont("font50.fnt"), this, 0, null);
		subtitleText = EntityFactory.createTextWithOptions("", 100, FontCache.getBitmapFont("font40.fnt"), this, 0,
				null);
		tapText = EntityFactory.createTextWithOptions("", 100, FontCache.getBitmapFont("font50.fnt"), this, 0, null);
		titleText.setY(centerY - 65 - titleText.getHeight() * 0.5f);
		subtitleText.setY(centerY + 60 - subtitleText.getHeight() * 0.5f);
		tapText.setY(centerY + 75 - tapText.getHeight() * 0.5f);

		giftBox = EntityFactory.createSpriteAttached("giftbox", this);
		EntityFactory.centerIn(giftBox, RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT * 1.1f);
		// The burst effect is centered on the gift box; the reward icon is centered with the same
		// call and arguments, so the effect plays where the icon appears.
		effectAnimation.setPosition(giftBox.getX() + giftBox.getWidth() * 0.5f,
				giftBox.getY() + giftBox.getHeight() * 0.5f);

		rewardIcon = EntityFactory.createImageSpriteAttached("giftbox", this);
		EntityFactory.centerIn(rewardIcon, RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT * 1.1f);
		// The coin icon is a child of the title, so it moves whenever the title is re-centered; z
		// -1 with sortChildren draws it behind the text, and x 53 is relative to the title. It is
		// shown only for coin rewards.
		coinHud = EntityFactory.createSpriteAttached("coin_hud_big", titleText);
		coinHud.setZIndex(-1);
		titleText.sortChildren(true);
		EntityFactory.centerOn(coinHud, titleText);
		coinHud.setX(53);
	}

	/**
	 * Only action-down touches are handled here: a tap finishes a revealed reward or opens the
	 * waiting box, returning false in either case. Any other touch goes to the parent scene, and
	 * so do taps during the reveal, when the box is hidden and canContinue is still false.
	 */
	@Override
	public boolean onSceneTouchEvent(TouchEvent pAreaTouchEvent) {
		if (pAreaTouchEvent.isActionDown()) {
			if (canContinue) {
				AudioManager.playSound(22);
				back();
				return false;
			}

			if (giftBox.isVisible()) {
				AudioManager.playSound(28);
				giftBox.setVisible(false);
				showReward();
				return false;
			}
		}
		return super.onSceneTouchEvent(pAreaTouchEvent);
	}

	/**
	 * Does nothing until the reveal has finished. When consume() on the inventory's MysteryBox
	 * reports success, the box is reset for another opening inside the popup. Otherwise the next
	 * scene depends on the current modal scene's type, and nothing happens if that type is neither
	 * 3 nor 4.
	 */
	@Override
	public void back() {
		if (canContinue) {
			if (GameData.getInstance().getInventory().findItem(MysteryBox.class).consume()) {
				resetBox();
			} else {
				Scene scene = RGame.getContext().getEngine().getScene();
				if ((scene instanceof ModalScene)) {
					ModalScene modalScene = (ModalScene) scene;
					if (modalScene.getSceneType() == 3) {
						SceneManager.findScene(ChallengeScene.class).collapse()
								.showOn((Scene) SceneManager.getScene(3));
					} else if (modalScene.getSceneType() == 4) {
						SceneManager.getScene(8).showOn((Scene) SceneManager.getScene(4));
					}

				}
			}
		}
	}

	/**
	 * Shows this popup over scene 3 or 4, matching the current modal scene's type, then hides the
	 * overlay, gift box and tap prompt.
	 */
	public void hide() {
		Scene scene = RGame.getContext().getEngine().getScene();
		if ((scene instanceof ModalScene)) {
			ModalScene modalScene = (ModalScene) scene;
			if (modalScene.getSceneType() == 3) {
				showOn((Scene) SceneManager.getScene(3));
			} else if (modalScene.getSceneType() == 4) {
				showOn((Scene) SceneManager.getScene(4));
			}
		}

		overlay.setVisible(false);
		overlay.setIgnoreUpdate(true);
		giftBox.setVisible(false);
		giftBox.setIgnoreUpdate(true);
		tapText.setVisible(false);
	}

	@Override
	protected void enableItems() {
		super.enableItems();
		giftBox.setVisible(true);
		giftBox.setIgnoreUpdate(false);
		tapText.setVisible(true);

		float speed = 0.25f;
		float y1 = giftBox.getY();
		float y2 = y1 - 10;
		giftBox.setScaleCenter(giftBox.getWidth() * 0.5f, giftBox.getHeight() * 0.75f);
		IEntityModifier seqMod = new SequenceEntityModifier(
				new ParallelEntityModifier(new MoveYModifier(speed, y1, y2, EaseQuadOut.getInstance()),
						new ScaleModifier(speed, 1, 0.85f, 1, 1.2f, EaseQuadOut.getInstance())),
				new ParallelEntityModifier(new MoveYModifier(speed, y2, y1, EaseQuadIn.getInstance()),
						new SequenceEntityModifier(
								new ScaleModifier(0.3f, 0.85f, 1.2f, 1.2f, 0.9f, EaseQuadIn.getInstance()),
								new ScaleModifier(0.15f, 1.2f, 1, 0.9f, 1, EaseQuadOut.getInstance()))),
				new DelayModifier(2));

		IEntityModifier loopMod = new LoopEntityModifier(seqMod);
		giftBox.clearEntityModifiers();
		giftBox.registerEntityModifier(loopMod);
	}

	private void showUnlockPreview() {
		titleText.setText(String.format(Locale.US, "Found %d %s", 5, "Warrior hat"));
		subtitleText.setText(String.format(Locale.US, "Collect %d more to unlock %s", 50, "Warrior hat"));
		tapText.setText("Tap to continue");
		EntityFactory.centerHorizontally(scaledWidth * 0.5f,
				new RectangularShape[] { titleText, subtitleText, tapText });
	}

	/**
	 * Returns the popup to its waiting state for the next box and returns this for chaining. It
	 * restarts the same hop loop as enableItems and hides the reward texts, icon and effect,
	 * leaving only the gift box and the "Tap to open" prompt.
	 */
	public MysteryBoxPopup resetBox() {
		canContinue = false;
		overlay.setVisible(false);
		overlay.setIgnoreUpdate(true);

		tapText.setText("Tap to open");
		tapText.setY(centerY + 75 - tapText.getHeight() * 0.5f);
		EntityFactory.centerHorizontally(RGame.CAMERA_WIDTH * 0.5f, new RectangularShape[] { tapText });

		giftBox.setVisible(true);

		float dur = 0.25f;
		float fromY = giftBox.getY();
		float toY = fromY - 10;
		IEntityModifier seqMod = new SequenceEntityModifier(
				new ParallelEntityModifier(new MoveYModifier(dur, fromY, toY, EaseQuadOut.getInstance()),
						new ScaleModifier(dur, 1, 0.85f, 1, 1.2f, EaseQuadOut.getInstance())),
				new ParallelEntityModifier(new MoveYModifier(dur, toY, fromY, EaseQuadIn.getInstance()),
						new SequenceEntityModifier(
								new ScaleModifier(0.3f, 0.85f, 1.2f, 1.2f, 0.9f, EaseQuadIn.getInstance()),
								new ScaleModifier(0.15f, 1.2f, 1, 0.9f, 1, EaseQuadOut.getInstance()))),
				new DelayModifier(2));

		IEntityModifier loopMod = new LoopEntityModifier(seqMod);
		giftBox.clearEntityModifiers();
		giftBox.registerEntityModifier(loopMod);

		titleText.setVisible(false);
		subtitleText.setVisible(false);
		rewardIcon.setVisible(false);
		effectAnimation.setVisible(false);
		return this;
	}

	/**
	 * The roll runs first so the texts, icon region and icon position are set before they become
	 * visible, and before the icon's y is read for the hop.
	 */
	private void showReward() {
		rollAndGiveReward();

		giftBox.setVisible(false);
		titleText.setVisible(true);
		subtitleText.setVisible(true);
		rewardIcon.setVisible(true);
		effectAnimation.setVisible(true);
		tapText.setVisible(false);

		float dur = 0.2f;
		float y1 = rewardIcon.getY();
		float y2 = y1 - 10;
		rewardIcon.setScaleCenter(rewardIcon.getWidth() * 0.5f, rewardIcon.getHeight() * 0.75f);
		// The reveal is one hop: 0.2 s up, then 0.35 s down and settling, 0.55 s in all. When it
		// ends, RewardRevealListener enables continuing; the tap prompt stays hidden until then.
		IEntityModifier seqMod = new SequenceEntityModifier(new RewardRevealListener(this),
				new ParallelEntityModifier(new MoveYModifier(dur, y1, y2, EaseQuadOut.getInstance()),
						new ScaleModifier(dur, 1, 0.85f, 1, 1.25f, EaseQuadOut.getInstance())),
				new ParallelEntityModifier(new MoveYModifier(dur, y2, y1, EaseQuadIn.getInstance()),
						new SequenceEntityModifier(
								new ScaleModifier(0.25f, 0.85f, 1.2f, 1.25f, 0.9f, EaseQuadIn.getInstance()),
								new ScaleModifier(0.1f, 1.2f, 1, 0.9f, 1, EaseQuadOut.getInstance()))));

		rewardIcon.clearEntityModifiers();
		rewardIcon.registerEntityModifier(seqMod);

		// The overlay fades from alpha 0 to 0.4 over 0.25 s; clearing first drops any fade left
		// from the previous box.
		overlay.clearEntityModifiers();
		overlay.setVisible(true);
		overlay.setIgnoreUpdate(false);
		overlay.setAlpha(0);
		overlay.registerEntityModifier(new AlphaModifier(0.25f, 0, 0.4f));
	}

	/**
	 * Clearing the title's handlers first stops a count-up from an earlier coin reward from
	 * overwriting the new title. Outfit candidates are those that report available and cost 0 or
	 * less.
	 */
	private void rollAndGiveReward() {
		titleText.clearUpdateHandlers();
		PropertyGroup bestSkin = GameData.getInstance().getOutfits().getOutfits();
		int count = bestSkin.getChildCount();
		Array<CooldownData> possibleSkins = new Array<CooldownData>();
		for (int i = 0; i < count; i++) {
			CooldownData od = (CooldownData) bestSkin.getChild(i);
			if (od.isAvailable()) {
				if (od.getCost() <= 0) {
					possibleSkins.add(od);
				}
			}
		}
		final int size = possibleSkins.size;

		// true means no skin can be given, so the last reward type is left out
		boolean limitedPossibility = size <= 0;

		// With candidates, the total is 100 and p runs 0 to 99 (libGDX's random is inclusive at
		// both ends): 0-51 gives coins, 52-57 items and 58-99 an outfit. Without candidates, only
		// the first two weights are summed (58), so the outfit type cannot be drawn, and the check
		// below maps it to coins regardless. Weights are summed into an int, so fractional parts
		// are dropped.
		int totalType = rewardTypeWeights.length;
		if (limitedPossibility) {
			totalType--;
		}
		int totalPossibility = 0;
		for (int i = 0; i < totalType; i++) {
			totalPossibility += rewardTypeWeights[i];
		}
		int p = MathUtils.random(0, totalPossibility - 1);
		AppLog.info("SceneMysteryBox::createReward() - totalPossibility = ", totalPossibility, " -- p = ", p);
		float temp = 0;
		int type = 0;
		for (int i = 0; i < totalType; i++) {
			AppLog.info("SceneMysteryBox::createReward() REWARD_TYPE_POSSIBILITY[", i, "]+temp = ",
					rewardTypeWeights[i] + temp);
			if (p < rewardTypeWeights[i] + temp) {
				type = i;
				break;
			}
			temp += rewardTypeWeights[i];
		}
		if (type == REWARD_TYPE_UNLOCK && limitedPossibility) {
			type = REWARD_TYPE_COINS;
		}

		// The coin icon is hidden for every type; only the coin case shows it again.
		coinHud.setVisible(false);

		switch (type) {
		case REWARD_TYPE_COINS:

			// When no outfit can be given, this roll is replaced by one from the alternate table.
			// The coins are credited at once; the display starts at 0, and countSpeed = reward /
			// 1.25 makes it reach the target in about 1.25 s. For example, 1000 coins count at 800
			// per second.
			int coins = coinAmounts[weightedRandomIndex(coinWeights)];
			if (limitedPossibility) {
				coins = coinAmounts[weightedRandomIndex(coinWeightsAlt)];
			}
			GameData.getInstance().getCoins().addCoins(coins);
			titleText.setText(String.format(Locale.US, "Found     %d", 0));
			displayedValue = 0;
			rewardValue = coins;
			countSpeed = rewardValue / 1.25f;
			AudioManager.playSound(44);
			titleText.registerUpdateHandler(new CountUpTextHandler(this));
			subtitleText.setText("");
			coinHud.setVisible(true);

			// Only rewards above 5000, that is 10000 or 100000, use the second coin icon.
			if (coins > coinAmounts[3]) {
				rewardIcon.updateRegion(TextureRegionCache.findRegion("i_reward_coins_2.png"));
			} else {
				rewardIcon.updateRegion(TextureRegionCache.findRegion("i_reward_coins_1.png"));
			}
			tapText.setY(centerY + 75 - tapText.getHeight() * 0.5f);
			break;
		case REWARD_TYPE_ITEM:
			// Two independent rolls choose which consumable and how many. The stack is added,
			// saved and committed before the title shows it.
			int itemChoice = itemIds[weightedRandomIndex(itemWeights)];
			int itemCount = itemCounts[weightedRandomIndex(itemCountWeights)];
			Consumable item = GameData.getInstance().getInventory().findChild(itemChoice, Consumable.class);
			item.add(itemCount);
			item.save();
			item.commit();

			titleText.setText(String.format(Locale.US, "Found x%d %s", itemCount, item.getId()));
			subtitleText.setText("");

			tapText.setY(centerY + 75 - tapText.getHeight() * 0.5f);
			rewardIcon.updateRegion(TextureRegionCache.findRegion(item.getRewardIconName()));
			break;
		case REWARD_TYPE_UNLOCK:
			// The outfit case is only reachable with a non-empty list. random(size - 1) is
			// inclusive, so every index from 0 to size - 1 can be picked.
			CooldownData unlockData = possibleSkins.get(0);
			if (size > 1) {
				unlockData = possibleSkins.get(MathUtils.random(size - 1));
			}

			// Adds one progress step to the prize counter, then reads that counter back for its
			// name and count. If the outfit still reports available, the subtitle shows the
			// required count minus the current count (50 required and 45 held gives "Collect 5
			// more"); otherwise it congratulates.
			unlockData.addProgress(unlockData.getPrize().getCounterId(), 1);

			CounterData pick = GameData.getInstance().getRewards().getReward(unlockData.getPrize().getCounterId());
			titleText.setText(String.format(Locale.US, "Found %d %s", 1, pick.getName()));

			tapText.setY(centerY + 85 - tapText.getHeight() * 0.5f);
			if (unlockData.isAvailable()) {
				subtitleText.setText(String.format(Locale.US, "Collect %d more to unlock %s",
						unlockData.getPrize().getRequiredCount() - pick.getCount(), unlockData.getId()));
			} else {
				subtitleText.setText(
						String.format(Locale.US, "Congratulation! You have unlocked %s", unlockData.getId()));
			}

			// The icon region name is the counter's description plus ".png".
			rewardIcon.updateRegion(TextureRegionCache.findRegion(pick.getDescription() + ".png"));
			break;
		}

		// Re-centering follows the text changes because their widths changed; the quest manager is
		// told once per opened box.
		EntityFactory.centerHorizontally(RGame.CAMERA_WIDTH * 0.5f, new RectangularShape[] { subtitleText });
		EntityFactory.centerHorizontally(RGame.CAMERA_WIDTH * 0.5f, new RectangularShape[] { titleText });
		EntityFactory.centerIn(rewardIcon, RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT * 1.1f);
		QuestManager.getInstance().onMysteryBoxOpened();
	}

	/**
	 * Cumulative scan: the needle runs from 0 to total - 1, and the first index whose running
	 * total exceeds it wins. Zero weights never match because the running total does not grow past
	 * them. If no index matches, it returns 0. For example, with coinWeights and needle 870, the
	 * running totals 600 and 860 fail and 960 passes, so the result is index 2 (1000 coins).
	 */
	private int weightedRandomIndex(float[] weights) {
		int totalWeight = 0;
		for (int i = 0; i < weights.length; i++) {
			totalWeight += weights[i];
		}
		int needle = MathUtils.random(0, totalWeight - 1);
		int tempWeight = 0;
		for (int i = 0; i < weights.length; i++) {
			if (needle < weights[i] + tempWeight) {
				return i;
			}
			tempWeight += weights[i];
		}
		return 0;
	}
}
