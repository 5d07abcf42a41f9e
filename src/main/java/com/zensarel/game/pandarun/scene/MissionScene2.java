/*
 * Builds the costume screen: a frame with a panda preview, the ID and name texts, a grid of
 * costume icons, and a button area centered on PANEL_X. Grid taps and focusMission both go through
 * select, which dresses the preview and calls updateButtons. updateButtons picks the selected
 * badge, the Select button, Buy with the cost, or the prize progress row. onManagedUpdate polls
 * the server clock's fetch flag and the countdown, and it re-runs updateButtons when either
 * changes. onShow re-selects the saved outfit unless focusMission has just set skipRefresh.
 */
package com.zensarel.game.pandarun.scene;

import android.annotation.SuppressLint;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.animation.TextureRegionSprite;
import com.zensarel.game.fw.factory.AppLog;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.FontCache;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.fw.factory.TimeUtils;
import com.zensarel.game.fw.widget.PooledShapeList;
import com.zensarel.game.fw.widget.TouchScaleButton;
import com.zensarel.game.pandarun.data.property.PropertyGroup;
import com.zensarel.game.pandarun.shop.CooldownData;
import com.zensarel.game.pandarun.shop.CounterData;
import com.zensarel.game.pandarun.shop.Prize;
import com.zensarel.game.pandarun.shop2.GameData;
import com.zensarel.game.pandarun.hud.CoinHud;
import com.zensarel.game.pandarun.hud.GridView;
import com.zensarel.game.pandarun.hud.PandaActor;
import com.zensarel.game.pandarun.shop3.ItemIconSprite;
import com.zensarel.game.pandarun.leaderboard.ServerClock;

import java.util.Locale;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.HorizontalAlign;

/**
 * Scene 12. A GridView of the costumes returned by
 * <code>GameData.getOutfits().getOutfits()</code>. Tapping an icon focuses
 * it and shows either the Select button, the Buy button with its cost, or the
 * {@link CounterData} progress towards the prize that unlocks it.
 */
public class MissionScene2 extends TimeSyncScene {

	/**
	 * Horizontal center of the button area in frame coordinates; the buttons, the cost display and
	 * the countdown are all centered on it.
	 */
	private static final int PANEL_X = 235;

	private Entity progressRow;
	private Text titleText;
	private Text nameText;
	private PandaActor panda;
	private GridView<ItemIconSprite> itemGrid;
	private TouchScaleButton buyButton;
	private TouchScaleButton selectButton;
	private Sprite selectedBadge;
	private Sprite buttonBg;
	private Text countdownText;
	/**
	 * Costume currently shown; the listener classes read it directly. It is null until the first
	 * select.
	 */
	CooldownData current;
	private Sprite boxIcon;
	private TextureRegionSprite hatIcon;
	private Text progressText;
	private CoinHud costHud;
	/**
	 * Set by focusMission so that the next onShow keeps the focused item; onShow clears it every
	 * time.
	 */
	private boolean skipRefresh;

	public MissionScene2(Camera camera) {
		super(12, camera);
	}

	@SuppressLint("WrongCall")
	@Override
	protected void buildContent() {
		super.buildContent();

		IEntity content = getContent();
		Sprite frame = EntityFactory.createSpriteAttached("frame_big", content);
		EntityFactory.centerIn(frame, 0f, scaledHeight);
		frame.setX(15);

		titleText = EntityFactory.createTextAttached("", 20,
				FontCache.getBitmapFont("font40.fnt"), frame, 0);

		nameText = EntityFactory
				.createTextWithOptions("", 100, FontCache.getBitmapFont("font32.fnt"),
						frame, 0x560202, new TextOptions(HorizontalAlign.LEFT));

		buttonBg = EntityFactory.createSpriteAttached("bg_button", frame);

		costHud = CoinHud.createSmall();
		costHud.attachTo(frame);

		selectButton = EntityFactory.createButtonAttached("b_select", frame,
				this, new SelectButtonListener(this));
		selectedBadge = EntityFactory.createSpriteAttached("b_selected", frame);

		panda = new PandaActor();
		panda.setPosition(50, 80);
		frame.attachChild(panda);

		progressRow = new Entity();
		frame.attachChild(progressRow);

		// The spaces in the label leave room for hatIcon at X 30; boxIcon goes right after the
		// label's end.
		Text progressLabel = EntityFactory.createTextAttached("Find       in",
				FontCache.getBitmapFont("font40.fnt"), progressRow, 0x000000);

		progressText = EntityFactory.createTextAttached("(XXX/YYY)",
				FontCache.getBitmapFont("font40.fnt"), progressRow, 0x980300);

		hatIcon = EntityFactory.createImageSpriteAttached("i_small_hat",
				progressRow);
		// Centers the hat vertically within the label's line height.
		hatIcon.setPosition(
				30,
				(progressLabel.getHeight() - hatIcon.getHeight())
						* 0.5f);

		boxIcon = EntityFactory.createSpriteAttached("i_small_mystery_box",
				progressRow);
		boxIcon.setPosition(
				progressLabel.getWidth() + 5,
				(progressLabel.getHeight() - boxIcon
						.getHeight()) * 0.5f);

		// The progress count follows the box icon with a gap of 6.
		progressText.setX(boxIcon.getX() + boxIcon.getWidth() + 6);

		titleText.setPosition(100, 10);
		nameText.setPosition(titleText.getX(), titleText.getY() + 20);
		buttonBg.setX(PANEL_X - buttonBg.getWidth() * 0.5f);
		buttonBg.setY(90 - buttonBg.getHeight() * 0.5f);
		// The cost display is laid out once with this value; updateButtons later sets the real
		// cost and recenters it.
		costHud.setValue(1125);
		costHud.layoutAt(0f, buttonBg.getY() - 7);
		costHud.setCenterX(PANEL_X);

		EntityFactory.alignTop(65, progressRow);
		progressRow.setX(120);
		progressRow.setY(buttonBg.getY() + 7);
		
		itemGrid = new CostumeGridView(this, 250, 66,
				RGame.vbo);
		PooledShapeList<ItemIconSprite> pool = new ItemIconPool(this);
		itemGrid.registerTouchArea(this);
		itemGrid.installGestureDetector(RGame.getContext());
		// The 250-wide grid is centered across the frame at Y 129.
		itemGrid.setPosition(frame.getX() + (frame.getWidth() - 250) * 0.5f, 129);
		content.attachChild(itemGrid);
		itemGrid.setItems(pool);
		addScrollItem(itemGrid);
		
		// The count comes from the number of outfits, which matches the index mapping used by
		// ItemIconPool and CostumeGridView.
		pool.setCount(GameData.getInstance().getOutfits().getOutfits().getChildCount());
		itemGrid.reloadItems();

		buyButton = EntityFactory.createButtonAttached("b_buy", frame, this,
				new BuyButtonListener(this));

		EntityFactory.centerVertically(90, buyButton, selectButton,
				selectedBadge);
		EntityFactory.centerHorizontally(PANEL_X, buyButton, selectButton,
				selectedBadge);
		
		countdownText = EntityFactory.createTextAttached("", 15,
				FontCache.getBitmapFont("font32.fnt"), frame, 0);
		// Places the countdown just above the Select button, overlapping it by 3.
		countdownText.setY(selectButton.getY() - countdownText.getFont().getLineHeight() + 3);
	}
	
	
	/**
	 * Last value seen from ServerClock.isNeedsFetch. It is refreshed in onShow and on each frame,
	 * and SelectButtonListener reads it.
	 */
	boolean needsFetch;
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		boolean needFetch = ServerClock.getInstance().isNeedsFetch();
		// The buttons are rebuilt only when the flag changes, not on every frame.
		if (needsFetch != needFetch) {
			needsFetch = needFetch;
			updateButtons(current);
		}
		
		// The countdown is visible only after updateButtons takes the branch for a repeatable
		// costume that is counting down. When the remaining time reaches zero, the buttons are
		// recomputed instead.
		if (countdownText.isVisible() && !needsFetch) {
			int seconds = current.getRemainingSeconds(ServerClock.getInstance()
					.getCurrentServerTime());
			if (seconds > 0) {
				// Recentered on every frame because the text width changes.
				countdownText.setText(TimeUtils.formatDuration(seconds));
				EntityFactory.centerHorizontally(PANEL_X, countdownText);
			} else {
				updateButtons(current);
			}
		}
	}

	@Override
	public void onShow(Scene parentScene) {
		super.onShow(parentScene);
		// Read first, because the expiry check below depends on it.
		needsFetch = ServerClock.getInstance().isNeedsFetch();
		
		if (!skipRefresh) {
			CooldownData selected = GameData.getInstance().getOutfits().selectedOutfit();
			boolean cooled = false;
			
			// A repeatable outfit counts as expired while the server time still has to be fetched,
			// or when its remaining seconds are 0 or less. Example: 0 seconds left puts the
			// default outfit back on.
			if (selected.isRepeatable()) {
				cooled = needsFetch
						|| selected.getRemainingSeconds(ServerClock.getInstance()
								.getCurrentServerTime()) <= 0;
			}
			
			if (cooled) {
				selected = GameData.getInstance().getOutfits().equipDefault();
			}
			
			select(selected);
			int index = GameData.getInstance().getOutfits().selectedIndex();
			// Jumps the grid to the selected outfit without animation.
			itemGrid.scrollToIndex(index, false);
		}
		// Cleared whether or not it was set, so only one show is skipped.
		skipRefresh = false;
		
		PropertyGroup costumes = GameData.getInstance().getOutfits().getOutfits();
		for (int i = 0; i < costumes.getChildCount(); i++) {
			AppLog.info("Costume Info:: ", costumes.getChild(i).toSaveString());
		}
	}

	void select(CooldownData item) {
		// Picking the item that is already current does nothing, so the buttons are not rebuilt.
		// The first call always runs because current starts out null.
		if (current == null || current != item) {
			current = item;

			panda.applySuit(item);
			titleText.setText(item.getId());
			nameText.setText(item.getName());

			updateButtons(item);
		}
	}

	/**
	 * Works in two stages. First the costume's repeatability chooses among countdown, prize
	 * progress and Buy. Then the selected-slot check overrides the badge and the Select button.
	 * Every caller passes current, so item and current are the same object.
	 */
	void updateButtons(CooldownData item) {
		countdownText.setVisible(false);
		
		if (item.isRepeatable()) {
			selectedBadge.setVisible(false);
			
			if (current.isCountingDown()) {
				countdownText.setVisible(true);
				// While the server time is unknown, the countdown shows zeros and Select is
				// disabled.
				if (needsFetch) {
					countdownText.setText("00:00:00");
					EntityFactory.centerHorizontally(PANEL_X, countdownText);
					selectButton.setEnabled(false);
				} else {
					selectButton.setEnabled(true);
				}
				
				selectButton.setVisible(true);
				buyButton.setEnabled(false);
				buyButton.setVisible(false);
				costHud.setShown(false);	
				progressRow.setVisible(false);
			} else {
				selectButton.setEnabled(false);
				selectButton.setVisible(false);
				
				// A repeatable costume that is not counting down shows either the prize progress,
				// when it has a prize, or the Buy button with its cost.
				Prize prize = item.getPrize();
				if (prize != null) {
					buyButton.setEnabled(false);
					buttonBg.setVisible(false);
					buyButton.setVisible(false);
					costHud.setShown(false);
					progressRow.setVisible(true);
					CounterData counter = GameData
							.getInstance()
							.getRewards()
							.getReward(prize.getCounterId());
					if (counter != null) {
						progressText.setText(String.format(Locale.US, "(%d/%d)",
								counter.getCount(), prize.getRequiredCount()));
						// Swaps in the hint's texture and scales it from its top-left corner by
						// the default hat's width over its own. Example: a hat region 30 wide and
						// a hint 60 wide give a scale of 0.5.
						if (counter.getHint() != null) {
							ITextureRegion region = TextureRegionCache
									.findRegion("i_small_hat.png");

							hatIcon.updateRegion(TextureRegionCache
									.findRegion(counter.getHint() + ".png"));

							hatIcon.setScaleCenter(0, 0);
							hatIcon.setScale(region.getWidth()
									/ hatIcon.getWidth());
						}
					}
				} else {
					buyButton.setEnabled(true);
					buyButton.setVisible(true);
					buttonBg.setVisible(true);
					progressRow.setVisible(false);
					
					costHud.setShown(true);
					costHud.setValue(item.getCost());
					costHud.setCenterX(buttonBg.getX() + buttonBg.getWidth() * 0.5f);
				}
			}
		} else {
			// For a non-repeatable costume, the badge and Select state are decided entirely by the
			// slot check below.
			buyButton.setEnabled(false);
			buyButton.setVisible(false);
			progressRow.setVisible(false);
			costHud.setShown(false);
			buttonBg.setVisible(true);
		}
		
		int selectedIndex = GameData.getInstance().getOutfits().selectedOutfit().getSlot();

		// The costume in the selected slot always shows the badge, even in the counting-down case.
		// For a repeatable costume that is not selected, the choice made above stays.
		if (item.getSlot() == selectedIndex) {
			selectedBadge.setVisible(true);
			selectButton.setEnabled(false);
			selectButton.setVisible(false);
		} else if (!item.isRepeatable()) {
			selectedBadge.setVisible(false);
			selectButton.setEnabled(true);
			selectButton.setVisible(true);
		}

	}
	
	/**
	 * Selects the item and scrolls the grid to it. skipRefresh is set only when the item is found
	 * in the outfits group, so the next onShow does not replace it. Returns this for chaining.
	 */
	public MissionScene2 focusMission(CooldownData item) {
		select(item);
		PropertyGroup costumes = GameData.getInstance().getOutfits().getOutfits();
		for(int i = 0; i < costumes.getChildCount(); i++) {
			if (costumes.getChild(i) == item) {
				itemGrid.scrollToIndex(i, false);
				skipRefresh = true;
				break;
			}
		}
		return this;
	}
	
}
