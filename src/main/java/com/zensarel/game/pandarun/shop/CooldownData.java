/*
 * Models a shop item unlocked either by paying coins or by filling a prize counter, with an
 * optional 24-hour countdown kept in startTime. startTime is 0 before a countdown starts, a
 * millisecond timestamp while one runs, and -1 once it has expired or the item is done.
 * isCountingDown, startCooldown, getRemainingSeconds and claim all read this state, and each
 * change they make is followed by save() then commit(). The state round-trips through toSaveString
 * and fromSaveString as "done,startTime,claimed".
 */
package com.zensarel.game.pandarun.shop;

import com.zensarel.game.fw.factory.SceneManager;
import com.zensarel.game.pandarun.data.UpgradeInfo;
import com.zensarel.game.pandarun.shop2.GameData;
import com.zensarel.game.pandarun.hud.ScoreLabel;
import com.zensarel.game.pandarun.leaderboard.GoogleAnalyticsUtils;
import com.zensarel.game.pandarun.scene.NotEnoughCoinsPopup;

public class CooldownData extends StateData {
	public final static int TYPE_0 = 0;
	public final static int TYPE_1 = 1;
	public final static int TYPE_2 = 2;
	public final static int TYPE_3 = 3;
	public final static int TYPE_4 = 4;
	public final static int TYPE_5 = 5;
	public final static int TYPE_6 = 6;
	public final static int TYPE_7 = 7;
	public final static int TYPE_8 = 8;
	public final static int TYPE_9 = 9;

	private static final int SECONDS_PER_DAY = 24 * 60 * 60;

	private int cost;
	private Prize prize;
	private String label;
	private String url;
	private UpgradeInfo action;
	private long startTime;
	private boolean claimed;
	private final boolean repeatable;

	protected CooldownData(int slot, boolean repeatable) {
		super(slot);
		this.repeatable = repeatable;
	}

	private CooldownData setCost(int cost) {
		this.cost = cost;
		return this;
	}

	public int getCost() {
		return cost;
	}

	public String getLabel() {
		return label;
	}

	public Prize getPrize() {
		return prize;
	}

	@Override
	public String getLink() {
		return url;
	}

	public UpgradeInfo getAction() {
		return action;
	}

	/**
	 * A start of 0 counts as no time elapsed, so the full 86400 seconds are returned. Example: a
	 * start 90000 s before now gives 86400 - 90000 = -3600, so startTime becomes -1 and is saved,
	 * and 0 is returned; later calls also return 0 because isCountingDown is then false.
	 */
	public int getRemainingSeconds(long now) {
		int remaining = 0;
		if (isCountingDown()) {
			int elapsed = startTime > 0 ? (int) ((now - startTime) / 1000L) : 0;
			remaining = SECONDS_PER_DAY - elapsed;
			if (remaining < 0) {
				startTime = -1;
				save();
				commit();
				remaining = 0;
			}
		}
		return remaining;
	}

	/**
	 * Only takes effect from the unstarted 0 state. Non-repeatable items need startTime > 0 to
	 * count down, so only repeatable items can be started here.
	 */
	public void startCooldown(long time) {
		if (startTime == 0 && isCountingDown()) {
			startTime = time;
			save();
			commit();
		}
	}

	/**
	 * Repeatable items already count down in the unstarted 0 state; non-repeatable ones do only
	 * after a real start time is set.
	 */
	public boolean isCountingDown() {
		boolean available = isAvailable();
		if (available) {
			if (repeatable) {
				available = startTime >= 0;
			} else {
				available = startTime > 0;
			}
		}
		return available;
	}

	/**
	 * True while the outfit is not owned: the shop offers it for coins, pieces or a rental
	 * countdown, and a selected one falls back when its rental time is out.
	 */
	public boolean isRepeatable() {
		return isAvailable();
	}

	public boolean isRewardReady() {
		return !done && repeatable && !claimed;
	}

	public void claim() {
		if (!claimed && isCountingDown()) {
			claimed = true;
			save();
			commit();
		}
	}

	@Override
	public String toSaveString() {
		final int done_int = done ? 1 : 0;
		final int claim_int = claimed ? 1 : 0;
		return new StringBuilder().append(done_int).append(",").append(startTime).append(",").append(claim_int).toString();
	}

	@Override
	public void fromSaveString(String save) {
		// A one-field string such as "1" leaves startTime at 0 and keeps the current claimed
		// value.
		String[] parts = save.split(",");
		this.done = Integer.parseInt(parts[0]) == 0 ? false : true;

		if (parts.length > 1) {
			startTime = Long.parseLong(parts[1]);
		} else {
			startTime = 0;
		}

		// A done item never keeps a start time, so it cannot count down after loading.
		if (!isAvailable()) {
			startTime = -1;
		}

		if (parts.length > 2) {
			claimed = Integer.parseInt(parts[2]) == 0 ? false : true;
		}
	}

	@Override
	public String getName() {
		return action.getText() != null ? action.getText() : super.getName();
	}

	/**
	 * The counter is the shared one from GameData rewards. On reaching the target, the required
	 * amount is subtracted so any surplus carries over: with required 10, count 8 and progress 5,
	 * the count reaches 13, the item is done and the counter keeps 3.
	 */
	public void addProgress(int id, int progress) {
		if (isAvailable() && prize != null && id == prize.getCounterId()) {
			CounterData item = GameData.getInstance().getRewards().getReward(prize.getCounterId());
			item.add(progress);

			if (item.getCount() >= prize.getRequiredCount()) {
				markDone();
				item.add(-prize.getRequiredCount());
				GoogleAnalyticsUtils.getInstance().onCostumeUnlocked(getId());
			}

			item.save();

			this.save();
			this.commit();
		}
	}

	public static CooldownData create(int slot, String id, String name, String label, String url, int price,
			Prize prize, UpgradeInfo action, boolean repeatable) {
		final CooldownData item = new CooldownData(slot, repeatable);
		item.setId(id).setName(name);
		item.url = url;
		item.label = label;
		// A prize item costs no coins, and a coin item priced 0 is done at once.
		if (prize != null) {
			item.setCost(0);
			item.prize = prize;

		} else {
			item.setCost(price);
			item.prize = null;
			if (price == 0) {
				item.markDone();
			}
		}

		if (action != null) {
			item.action = action;
		} else {
			item.action = UpgradeInfo.forNoBonus();
		}
		return item;
	}

	/**
	 * Example: a cost of 500 with 320 coins leaves 180, so the popup shows that shortfall and
	 * nothing changes. With 500 or more coins, the cost is deducted, the item is marked done and
	 * saved, and true is returned.
	 */
	public boolean tryBuy() {
		final long currentCoin = GameData.getInstance().getCoins().getCoins();
		long coinLeft = getCost() - currentCoin;
		boolean purchased = false;
		if (coinLeft > 0) {
			NotEnoughCoinsPopup popup = SceneManager.findScene(NotEnoughCoinsPopup.class);
			SceneManager.attachScene(popup.show(coinLeft, currentCoin));
		} else {
			GameData.getInstance().getCoins().addCoins(-getCost());
			ScoreLabel.refreshAll();
			markDone();
			save();
			commit();
			GoogleAnalyticsUtils.getInstance().onCostumeUnlocked(getId());
			purchased = true;
		}

		return purchased;
	}
}
