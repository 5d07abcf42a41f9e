/*
 * Shows one icon with a progress bar for each item class in itemClasses, so the bar shows how much
 * of a timed item is left. setProgress clamps the value, finds the slot for the class and updates
 * its bar. It then turns the icon on when a hidden slot gets positive progress, or off when
 * progress reaches zero. Icons take the first free screen row in slotUsed, and the row is kept in
 * each sprite's tag so that hiding frees that same row. centerX stays 0 until setCenterX is
 * called, and reset hides every icon and frees every row.
 */
package com.zensarel.game.pandarun.hud;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.AppLog;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.fw.widget.SlideSprite;
import com.zensarel.game.pandarun.data.StatefulEntity;
import com.zensarel.game.pandarun.data.consumable.HeadStart;
import com.zensarel.game.pandarun.data.powerup.MagnetData;
import com.zensarel.game.pandarun.data.powerup.ShieldData;
import com.zensarel.game.pandarun.shop2.GameData;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ActiveItemHud extends Entity {

	private Sprite[] sprites;
	private SlideSprite[] progressBars;
	private float centerX;

	private static final int ROW_HEIGHT = 50;

	/**
	 * The order here fixes each item's slot index into sprites and progressBars. The screen row is
	 * chosen separately each time an icon turns on.
	 */
	private Class<? extends StatefulEntity>[] itemClasses = new Class[] {
			HeadStart.class, MagnetData.class, ShieldData.class };
	/**
	 * One flag per screen row, not per item; it is true while a shown icon holds that row.
	 */
	private boolean[] slotUsed = new boolean[3];

	public ActiveItemHud() {
		initSprites();
	}

	public <T extends StatefulEntity> void setProgress(Class<T> clazz,
			float progress) {
		// Clamps to 0..1, so 1.3 becomes 1.0 and -0.2 becomes 0, which then turns the slot off.
		if (progress <= 0.0f) {
			progress = 0.0f;
		} else if (progress > 1.0f) {
			progress = 1.0f;
		}
		for (int i = 0; i < itemClasses.length; i++) {
			// The test compares Class objects by identity, so a class not listed in itemClasses,
			// even a subclass, matches nothing and the call has no effect.
			if (clazz == this.itemClasses[i]) {
				progressBars[i].setProgress(progress);
				if (progress <= 0.0f) {
					setSlotActive(i, false);
				} else if (!sprites[i].isVisible()) {
					setSlotActive(i, true);
				}
				break;
			}
		}
	}

	private float getRowY(int index) {
		// Row 0 sits at y 80, row 1 at 130 and row 2 at 180.
		return (index * ROW_HEIGHT) + 80;
	}

	@Override
	public void reset() {
		super.reset();

		for (int i = 0; i < sprites.length; i++) {
			sprites[i].setVisible(false);
			slotUsed[i] = false;
		}
	}

	private void initSprites() {
		VertexBufferObjectManager vbo = RGame.vbo;
		progressBars = new SlideSprite[itemClasses.length];
		sprites = new Sprite[itemClasses.length];

		for (int i = 0; i < itemClasses.length; i++) {
			// Each slot needs its item from the inventory, or failing that from the missions,
			// because the item's icon name picks both textures.
			StatefulEntity data = GameData.getInstance().getInventory()
					.findItem(this.itemClasses[i]);

			if (data == null) {
				data = GameData.getInstance().getMissions()
						.findItem(this.itemClasses[i]);
			}
			String iconTexture = data.getIconName();
			SlideSprite progressBar = new SlideSprite(0, 0,
					TextureRegionCache.findRegion(iconTexture),
					3, 0, vbo);

			// Drops the extension, so an icon named a.png gives the background texture
			// a_inactive.png.
			String iconName = iconTexture.substring(0,
					iconTexture.indexOf("."));
			Sprite background = EntityFactory.createSpriteAttached(iconName
					+ "_inactive.png", this);
			background.attachChild(progressBar);
			// The starting position is only provisional, because setSlotActive and setCenterX set
			// x and y again.
			background.setPosition(10, getRowY(i));
			background.setVisible(false);
			
			sprites[i] = background;
			slotUsed[i] = false;
			progressBars[i] = progressBar;
		}
	}

	private void setSlotActive(int index, boolean isActive) {
		if (isActive) {
			int row = 0;
			for (row = 0; row < slotUsed.length; row++) {
				if (!slotUsed[row]) {
					slotUsed[row] = true;
					break;
				}
			}
			// no free row left
			if (row == slotUsed.length) {
				// When every row is taken, the code logs an error and reuses row 0, so two icons
				// overlap there.
				AppLog.error("ActiveItemHud::arrange() - WTF??????????????"
						+ " - 3 active hud visible?????????????????");
				row = 0;
			}

			Sprite sprite = sprites[index];
			sprite.setVisible(true);
			sprite.setIgnoreUpdate(false);
			// The tag stores the row so the hide branch knows which slotUsed entry to free.
			sprite.setTag(row);
			sprite.setY(getRowY(sprite.getTag()));
			sprite.setX(-sprite.getWidth());
			sprite.clearEntityModifiers();
			sprite.setAlpha(0f);
			// The earlier x of -width is overwritten here, so the icon ends up centred on centerX;
			// with width 40 and centerX 200 it lands at x 180.
			sprite.setX(centerX - sprite.getWidth() * 0.5f);
			sprite.registerEntityModifier(new AlphaModifier(0.25f, 0f, 1f));
		} else {
			Sprite sprite = sprites[index];
			sprite.clearEntityModifiers();
			sprite.setAlpha(1);
			// The row is freed at once, before the 0.25 s fade-out ends. Another item may claim
			// the row while this icon is still fading, and HideSpriteListener gets the sprite when
			// the fade finishes.
			slotUsed[sprite.getTag()] = false;
			sprite.registerEntityModifier(new AlphaModifier(0.25f, 1f, 0f,
					new HideSpriteListener(this, sprite)));
		}
	}

	public void setCenterX(float x) {
		this.centerX = x;
		for (int i = 0; i < sprites.length; i++) {
			// Recentres every icon, shown or hidden, so later activations and any current ones
			// line up on the same x.
			sprites[i].setX(x - sprites[i].getWidth() * 0.5f);
		}
	}
}
