/*
 * Transparent container for the shop's rows. layout builds every row once, in this order: IAP
 * packs, single-use items, three video mission rows and power-up upgrades. updateLayout re-stacks
 * the rows that should show and resizes the panel. layout must run first because it creates the
 * arrays that every other method walks. onTouch keeps at most one single-use, upgrade or video row
 * expanded, and size changes go to the SizeListener.
 */
package com.zensarel.game.pandarun.shop3;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.pandarun.data.consumable.Consumable;
import com.zensarel.game.pandarun.data.powerup.PowerUpData;
import com.zensarel.game.pandarun.items.BundleItem;
import com.zensarel.game.pandarun.items.ToggleItem;
import com.zensarel.game.pandarun.l.ChallengeBoard;
import com.zensarel.game.pandarun.leaderboard.QuestManager;
import com.zensarel.game.pandarun.shop2.GameData;
import com.zensarel.game.fw.quest.BaseQuest;

import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;

public class UpgradePanel extends Rectangle {

	/**
	 * Package-visible so RefreshItemsCallback can walk it; holds one row per inventory child, in
	 * inventory order.
	 */
	Array<InfoItem> upgradeItems;
	private Array<UpgradeItem> ammoItems;
	/**
	 * layout always creates three rows, indexed by quest position; updateLayout and refreshData
	 * expect the quest board to hold no more quests than that.
	 */
	private Array<SkipMissionItem> videoItems;

	private UpgradeFrame smallFrame;
	private PowerStackItem normalFrame;

	private Sprite singleUseTitle;
	private Sprite upgradesTitle;

	private SizeListener sizeListener;

	public interface SizeListener {
		public void onSizeChanged();
	}

	public UpgradePanel() {
		super(0, 0, 0, 0, RGame.vbo);
		setAlpha(0f);
	}

	public void setSizeListener(SizeListener sizeListener) {
		this.sizeListener = sizeListener;
	}

	/**
	 * Refreshes first so visibility is current, then returns the y of the first visible video row,
	 * or 0 when every video row is hidden.
	 */
	public float getFirstVideoY() {
		SkipMissionItem item;
		refresh();
		for (int i = 0; i < videoItems.size; i++) {
			item = videoItems.get(i);
			if (item.isVisible()) {
				return item.getY();
			}
		}
		return 0;
	}

	/**
	 * Refreshes first, then returns the y of the single-use row at index 3, so the inventory needs
	 * at least four entries.
	 */
	public float getThirdItemY() {
		refresh();
		return upgradeItems.get(3).getY();
	}

	public void layout(Scene scene) {
		setWidth(TextureRegionCache.findRegion("frame_small.png").getWidth());
		// iap packs
		float y = 0;
		ToggleItem item = (ToggleItem) GameData.getInstance().getIapPacks()
				.getChild(0);
		// An IAP pack row is built and stacked only while getPurchaseCallback() is false for that
		// pack.
		if (!item.getPurchaseCallback()) {
			smallFrame = UpgradeFrame.create();
			item.setCallback(new UpdateCallback(this));
			smallFrame.setItem(item);
			smallFrame.attachScene(scene);
			attachChild(smallFrame);
			smallFrame.setY(y);

			y += smallFrame.getHeight() + 10;
		}

		BundleItem normalItem = (BundleItem) GameData.getInstance()
				.getIapPacks().getChild(1);
		if (!normalItem.getPurchaseCallback()) {
			normalFrame = PowerStackItem.create();
			normalItem.setCallback(new RefreshItemsCallback(this));
			normalFrame.bindData(normalItem);
			normalFrame.attachScene(scene);
			attachChild(normalFrame);
			normalFrame.setY(y);
			y += normalFrame.getHeight();
		}

		// Single use items
		singleUseTitle = EntityFactory.createSprite("t_single_use.png");
		attachChild(singleUseTitle);
		EntityFactory.centerHorizontally(getWidth() * 0.5f, singleUseTitle);
		singleUseTitle.setY(y);
		y += singleUseTitle.getHeight();
		upgradeItems = new Array<InfoItem>();
		int remain = GameData.getInstance().getInventory().getChildCount();
		for (int i = 0; i < remain; i++) {
			InfoItem item2 = InfoItem.create();
			upgradeItems.add(item2);

			item2.setItem((Consumable) GameData.getInstance().getInventory().getChild(i));
			item2.setY(y);
			attachChild(item2);
			item2.attachScene(scene);
			y += item2.getHeight() + 5;
		}
		y += 10f;
		// Video items

		LayoutCallback listener = new LayoutCallback(this);

		videoItems = new Array<SkipMissionItem>();

		// Video rows are created and attached but not positioned or bound here; updateLayout
		// places and binds them from the quest board.
		for (int i = 0; i < 3; i++) {
			SkipMissionItem item2 = SkipMissionItem.create();
			item2.setCompleteCallback(listener);
			attachChild(item2);
			item2.attachScene(scene);
			videoItems.add(item2);
		}

		// Power up items
		upgradesTitle = EntityFactory.createSprite("t_upgrades.png");
		attachChild(upgradesTitle);
		EntityFactory.centerHorizontally(getWidth() * 0.5f, upgradesTitle);
		upgradesTitle.setY(y);
		y += upgradesTitle.getHeight() + 10f;

		ammoItems = new Array<UpgradeItem>();
		int size = GameData.getInstance().getMissions().getChildCount();
		for (int i = 0; i < size; i++) {
			UpgradeItem item2 = UpgradeItem.create();
			ammoItems.add(item2);

			item2.bindData((PowerUpData) GameData.getInstance().getMissions().getChild(i));
			item2.setY(y);
			attachChild(item2);
			item2.attachScene(scene);
			y += item2.getHeight() + 5;
		}

		y += 10f;

		// This height uses layout's own gaps; the next updateLayout recomputes it with 6 px
		// spacing.
		setHeight(y);
	}

	/**
	 * Hit-tests single-use rows, then upgrade rows, then visible video rows. A point on a row's
	 * buy button returns false at once and leaves the selection alone. A point on a row collapses
	 * every other row and toggles that row, so tapping an open row closes it; the panel is then
	 * relaid and true is returned. Returns false when nothing is hit.
	 */
	public boolean onTouch(float x, float y) {
		boolean needRelayout = false;
		boolean notified = false;

		for (int i = 0; i < upgradeItems.size; i++) {
			if (upgradeItems.get(i).getBuyButton().contains(x, y)) {
				return false;
			}
			if (upgradeItems.get(i).contains(x, y)) {
				selectOnly(upgradeItems.get(i));
				upgradeItems.get(i).toggle();
				notified = true;
				break;
			}
		}

		if (!notified) {
			for (int i = 0; i < ammoItems.size; i++) {
				if (ammoItems.get(i).getBuyButton().contains(x, y)) {
					return false;
				}
				if (ammoItems.get(i).contains(x, y)) {
					selectOnly(ammoItems.get(i));
					ammoItems.get(i).toggle();
					notified = true;
					break;
				}
			}
		}

		if (!notified) {
			for (int i = 0; i < videoItems.size; i++) {
				SkipMissionItem item = videoItems.get(i);
				if (!item.isVisible()) {
					continue;
				}

				if (item.getBuyButton().contains(x, y)) {
					return false;
				}
				if (item.contains(x, y)) {
					selectOnly(item);
					item.toggle();
					notified = true;
					break;
				}
			}
		}

		if (notified) {
			needRelayout = true;
			// Runs again because selectOnly relaid the panel before the toggle changed the row's
			// state.
			updateLayout();
		}

		return needRelayout;
	}

	/**
	 * Deselects every row in all three lists except target, then relays; target itself is left as
	 * it was.
	 */
	private void selectOnly(IEntity target) {
		for (int i = 0; i < upgradeItems.size; i++) {
			if (upgradeItems.get(i) != target) {
				upgradeItems.get(i).deselect();
			}
		}

		for (int i = 0; i < ammoItems.size; i++) {
			if (ammoItems.get(i) != target) {
				ammoItems.get(i).deselect();
			}
		}

		for (int i = 0; i < videoItems.size; i++) {
			if (videoItems.get(i) != target) {
				videoItems.get(i).deselect();
			}
		}
		updateLayout();
	}

	/**
	 * Stacks rows top to bottom with 6 px gaps and sets the panel height to the final y. Purchased
	 * IAP pack rows are detached rather than placed. Video row i shows quest i, numbered i + 1,
	 * while that quest is incomplete, and is hidden otherwise.
	 */
	final void updateLayout() {
		float y = 0;
		float space = 6f;

		if (!((ToggleItem) GameData.getInstance().getIapPacks().getChild(0))
				.getPurchaseCallback()) {
			smallFrame.setY(y);
			y += smallFrame.getHeight() + space;
		} else {
			if (smallFrame != null) {
				smallFrame.detachSelf();
			}
		}

		if (!((ToggleItem) GameData.getInstance().getIapPacks().getChild(1))
				.getPurchaseCallback()) {
			normalFrame.setY(y);
			y += normalFrame.getHeight() + space;
		} else {
			if (normalFrame != null) {
				normalFrame.detachSelf();
			}
		}
		singleUseTitle.setY(y);
		y += singleUseTitle.getHeight() + space;
		for (int i = 0, size = upgradeItems.size; i < size; i++) {
			upgradeItems.get(i).setY(y);
			y += upgradeItems.get(i).getHeight() + space;
		}

		// With mission rows shown, the last row's trailing 6 px gap is taken off and added back,
		// leaving 6 px above the upgrades title. With none shown, two more gaps are added, so the
		// title sits 18 px below the last single-use row.
		boolean needOffet = false;
		ChallengeBoard board = QuestManager.getInstance().getQuestSet();
		if (board != null) {
			Array<BaseQuest> missions = board.getQuestSet().getQuests();
			for (int i = 0, len = missions.size; i < len; i++) {
				BaseQuest quest = missions.get(i);
				SkipMissionItem mission = videoItems.get(i);
				if (!quest.isCompleted()) {
					mission.setVisible(true);
					mission.bindMission(quest, i + 1);
					mission.setY(y);
					y += mission.getHeight() + space;
					needOffet = true;
				} else {
					mission.setVisible(false);
				}
			}
		}

		if (needOffet) {
			y -= space;
		} else {
			y += space;
		}
		y += space;
		upgradesTitle.setY(y);

		y += upgradesTitle.getHeight() + space;

		for (int i = 0, size = ammoItems.size; i < size; i++) {
			ammoItems.get(i).setY(y);
			y += ammoItems.get(i).getHeight() + space;
		}
		y += space;

		float oldHeight = getHeight();
		setHeight(y);

		// Listeners hear only of real height changes, compared as exact floats.
		if (oldHeight != y && sizeListener != null) {
			sizeListener.onSizeChanged();
		}
	}

	/**
	 * Rebinds data before relaying so the layout sees the current completion and purchase state.
	 */
	public void refresh() {
		refreshData();
		updateLayout();
	}

	/**
	 * Rebinds rows by index, so GameData's inventory and mission counts must not exceed the rows
	 * layout built. Completed quests hide their row here, and showing incomplete rows again is
	 * left to updateLayout.
	 */
	private void refreshData() {
		for (int i = 0, size = GameData.getInstance().getInventory().getChildCount(); i < size; i++) {
			upgradeItems.get(i).setItem(
					(Consumable) GameData.getInstance().getInventory().getChild(i));
		}

		ChallengeBoard board = QuestManager.getInstance().getQuestSet();
		if (board != null) {
			Array<BaseQuest> missions = board.getQuestSet().getQuests();
			for (int i = 0, len = missions.size; i < len; i++) {
				BaseQuest quest = missions.get(i);
				SkipMissionItem mission = videoItems.get(i);
				if (!quest.isCompleted()) {
					mission.bindMission(quest, i + 1);
				} else {
					mission.setVisible(false);
				}
			}
		}

		for (int i = 0, size = GameData.getInstance().getMissions().getChildCount(); i < size; i++) {
			ammoItems.get(i)
					.bindData((PowerUpData) GameData.getInstance().getMissions().getChild(i));
		}
	}

	/**
	 * Deselects every row, but among video rows only the visible ones. No relayout happens here,
	 * so positions stay as they were until refresh or another relayout.
	 */
	public void collapseAll() {
		for (int i = 0; i < videoItems.size; i++) {
			SkipMissionItem item = videoItems.get(i);
			if (item.isVisible()) {
				item.deselect();
			}
		}
		for (int i = 0; i < upgradeItems.size; i++) {
			upgradeItems.get(i).deselect();
		}

		for (int i = 0; i < ammoItems.size; i++) {
			ammoItems.get(i).deselect();
		}
	}

}
