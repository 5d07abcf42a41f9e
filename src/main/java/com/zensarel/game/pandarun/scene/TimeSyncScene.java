/*
 * Shared base for shop screens. It builds a header panel, a large coin counter, a coin background
 * and a column of navigation buttons, and it animates the counter toward the stored coin balance.
 * buildContent picks the header from the scene type and leaves out the button for the current
 * screen. showOn sets the counter to the stored balance, and onManagedUpdate then slides it toward
 * the balance whenever the balance changes. timeSync keeps the shown value between frames, while
 * syncing, syncStart, timeDelta, speed and slideTime describe the slide in progress.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.AudioManager;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.GuardedLong;
import com.zensarel.game.fw.factory.SceneManager;
import com.zensarel.game.fw.scene.ModalScene;
import com.zensarel.game.fw.widget.TouchScaleButton;
import com.zensarel.game.fw.widget.TouchScaleButton.TapListener;
import com.zensarel.game.pandarun.data.consumable.MysteryBox;
import com.zensarel.game.pandarun.shop2.GameData;
import com.zensarel.game.pandarun.hud.CoinHud;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;

public abstract class TimeSyncScene extends PanelScene {
	private CoinHud scroller;
	private GuardedLong timeSync;
	private boolean syncing;
	/**
	 * lastTime keeps the last balance seen, so a change that arrives during a slide can play the
	 * sound again.
	 */
	private long syncStart, lastTime;
	private float speed, slideTime;
	private long timeDelta;

	public TimeSyncScene(int type, Camera camera) {
		super(type, camera);
	}

	/**
	 * The counter is recentered on x 375 after every new value so it stays centered as its value
	 * changes.
	 */
	protected void applyTime(long time) {
		scroller.setValue(time);
		scroller.setCenterX(375);
	}

	@Override
	protected void buildContent() {
		timeSync = new GuardedLong();
		String[] panels = { "h_boost", "h_costumes", "h_store", "h_free_coins" };
		String[] buttons = { "b_boost", "b_customes", "b_store", "b_free_coins", "b_back" };
		// Scene types in button order. The fifth button, b_back, has no entry and is given a
		// BackListener instead.
		int[] scenes = { 11, 12, 18, 14 };
		int panel = 0, skip = 0, offset = 0;

		// The scene type picks the header and the button to skip, so no screen shows a button that
		// leads to itself. Types 18 and 14 also shift the header by -2 and 5. Any other type takes
		// the default: the first header, with b_boost skipped.
		switch (getSceneType()) {
		case 11:
			skip = panel = 0;
			break;
		case 12:
			skip = panel = 1;
			break;
		case 18:
			skip = panel = 2;
			offset = -2;
			break;
		case 14:
			skip = panel = 3;
			offset = 5;
			break;
		default:
			break;
		}

		IEntity headPanel = buildPanel(panels[panel]);
		headPanel.setY(offset + headPanel.getY());
		IEntity content = getContent();

		scroller = CoinHud.createBig();
		scroller.attachTo(content);
		scroller.layoutAt(0, 50);
		applyTime(1234);
		TapListener[] listeners = new TapListener[buttons.length];
		// The loop stops one short of the end so that the last slot, for b_back, gets the
		// BackListener.
		for (int i = 0; i < listeners.length - 1; i++) {
			listeners[i] = new SceneSwitchListener(this, scenes, i);
		}
		listeners[listeners.length - 1] = new BackListener(this);
		// The array has four slots because exactly one of the first four buttons is skipped; j
		// packs the four buttons that remain.
		TouchScaleButton[] actionButtons = new TouchScaleButton[panels.length];
		Sprite bgCoins = EntityFactory.createSprite("bg_money");
		content.attachChild(bgCoins);
		bgCoins.setScaleCenter(bgCoins.getWidth() * 0.5f, bgCoins.getHeight() * 0.5f);
		bgCoins.setScale(1.3f);
		bgCoins.setAlpha(0.8f);
		bgCoins.setPosition(0, 160 - bgCoins.getHeight() * 0.5f);
		EntityFactory.centerHorizontally(375, bgCoins);

		for (int i = 0, j = 0; i < buttons.length; i++) {
			if (i != skip) {
				actionButtons[j] = EntityFactory.createButtonAttached(buttons[i], content, this, listeners[i]);
				// Only the free-coins button pulses, without end: 0.25 s up to scale 1.1, then 0.6
				// s back to 1.
				if (buttons[i].equals("b_free_coins")) {
					actionButtons[j].registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(.25f, 1f, 1.1f), new ScaleModifier(
							0.6f, 1.1f, 1f))));
				}
				j++;
			}
		}
		// The buttons are stacked around y 160 and centered on x 375, the same center as the coin
		// background.
		EntityFactory.stackVerticallyCentered(160, 0, actionButtons);
		EntityFactory.centerHorizontally(375, actionButtons);
	}

	@Override
	public void showOn(Scene parent) {
		// Starting the counter at the stored balance means entering the screen shows no slide.
		// Resetting lastTime and syncing makes the next frame compare from scratch.
		GameData.getInstance().setPersistEnabled(true);
		long time = GameData.getInstance().getCoins().getCoins();
		timeSync.set(time);
		applyTime(time);
		lastTime = -1;
		syncing = false;
		GameData.getInstance().getInventory().findItem(MysteryBox.class).reset();
		super.showOn(parent);
	}

	@Override
	public void back() {
		// The choice depends on the engine's current scene. A modal of type 3 slides this panel
		// out; a modal of type 4 shows scene 8 over scene 4 and stays; anything else falls to the
		// base back.
		Scene scene = RGame.getContext().getEngine().getScene();
		if (scene instanceof ModalScene) {
			ModalScene modal = (ModalScene) scene;
			if (modal.getSceneType() == 3) {
				slideOut();
				return;
			} else if (modal.getSceneType() == 4) {
				SceneManager.getScene(8).showOn((Scene) SceneManager.getScene(4));
				return;
			}
		}
		super.back();
	}

	// Animates the displayed coin count toward the stored balance.
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// When idle, a slide starts as soon as the stored balance differs from the shown value.
		if (!syncing) {
			long value = GameData.getInstance().getCoins().getCoins();
			timeDelta = value - timeSync.get();
			lastTime = value;
			if (timeDelta != 0) {
				AudioManager.playSound(46);
				syncing = true;
				// A negative slideTime holds a gain still for 0.5 s before it moves; a loss starts
				// moving at once.
				if (timeDelta > 0) {
					slideTime = -0.5f;
				} else {
					slideTime = 0f;
				}
				// timeDelta / 500L is long division, so speed is a whole number before it is
				// clamped. A gain of 300 gives 0, raised to 0.5; 800 gives 1; 2000 gives 4, cut to
				// 1.5. Any loss gives zero or less and becomes 0.5.
				speed = timeDelta / 500L;
				if (speed < 0.5f) {
					speed = 0.5f;
				} else if (speed > 1.5f) {
					speed = 1.5f;
				}
				syncStart = timeSync.get();
			}
		} else {
			// A change during a slide only plays the sound again; timeDelta keeps the value from
			// the start, and the checks below end the slide at the current balance.
			long value = GameData.getInstance().getCoins().getCoins();
			if (lastTime != value) {
				lastTime = value;
				AudioManager.playSound(46);
			}
			slideTime += pSecondsElapsed;
			if (slideTime > 0) {
				// The value moves in a straight line from syncStart and covers the full delta
				// after speed seconds. For example, start 100, delta 300, speed 0.5 and slideTime
				// 0.25 give 100 + 0.5 × 300 = 250.
				long currentValue = (long) (syncStart + (slideTime / speed * timeDelta));
				// Once the value passes the current balance (above it for a gain, below it for a
				// loss), it is set to that balance exactly and the slide ends.
				if (timeDelta > 0) {
					if (currentValue > value) {
						currentValue = value;
						syncing = false;
					}
				} else {
					if (currentValue < value) {
						currentValue = value;
						syncing = false;
					}
				}
				timeSync.set(currentValue);
				scroller.setValue(currentValue);
				scroller.setCenterX(375);
			}
		}
	}
}
