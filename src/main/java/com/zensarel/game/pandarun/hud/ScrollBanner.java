/*
 * Draws a banner background, clipped by a ClipEntity and flanked by two scroll sprites, all inside
 * slideLayer, which moves the whole banner up and down. setShown(true) plays the opening: the
 * scrolls bounce outward from the screen centre while the clip widens from zero to the full
 * banner, and BannerShownListener marks the banner shown. setShown(false) puts everything in the
 * open layout at once, with no animation, and also reports shown. setRaised(true) plays the
 * closing: the scrolls move inward and the clip narrows, then BannerDropListener and
 * BannerHiddenListener lift the layer to y -80 and mark it hidden. setRaised(false) only sets y to
 * -80. Only slideInSine checks animating.
 */
package com.zensarel.game.pandarun.hud;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.AudioManager;
import com.zensarel.game.fw.factory.EntityBoundsModifier;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.widget.ClipEntity;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseSineOut;

/**
 * A scroll banner that slides in and out with animation. Use
 * {@code this.getContentLayer()} to get the content layer of the banner.
 * 
 */
public class ScrollBanner extends Entity {
	// fields
	protected float bannerWidth, bannerHeight;
	/**
	 * Children added here sit inside bannerBg, so they move, clip and show together with the
	 * background.
	 */
	private Entity contentLayer;
	protected Sprite bannerBg;
	private Sprite scrollLeft;
	private Sprite scrollRight;
	// entities
	ClipEntity bannerFrame;
	Entity slideLayer;
	// booleans
	boolean shown;
	boolean animating;

	public ScrollBanner() {
		super();
		initLayout();
	}

	public boolean isShown() {
		return shown;
	}

	protected IEntity getContentLayer() {
		return contentLayer;
	}

	protected void initLayout() {
		// banner background frame
		scrollLeft = EntityFactory.createSprite("notf_scroll_left");
		scrollRight = EntityFactory.createSprite("notf_scroll_right");
		// clip entity
		bannerFrame = new ClipEntity(0, 0, 0, 0);
		// bg
		bannerBg = EntityFactory.createSprite("notf_scroll_bg");
		// Moving the background left by half its width centres it on the frame's origin. The clip
		// rectangle from -w/2 with width w covers exactly the background.
		bannerBg.setX(-bannerBg.getWidth() * 0.5f);
		bannerFrame.setClipBounds((int) (-bannerBg.getWidth() * 0.5f), 0,
				(int) bannerBg.getWidth(), (int) bannerBg.getHeight());
		// set y position
		scrollLeft.setY(0);
		scrollRight.setY(scrollLeft.getY());
		// frame position
		bannerFrame.setX(RGame.CAMERA_WIDTH * 0.5f);
		// Centres the background vertically against the left scroll: a scroll 100 high and a
		// background 60 high give y 20.
		bannerFrame
				.setY(((float) scrollLeft.getY() + ((float) (scrollLeft
						.getHeight() - bannerBg.getHeight())) * 0.5f));
		
		// scroll left/right
		scrollLeft.setX(bannerFrame.getX() - (float) bannerBg.getWidth() * 0.5f
				- 11f);
		scrollRight.setX(bannerFrame.getX() + (float) bannerBg.getWidth()
				* 0.5f - 15f);

		slideLayer = new Entity();
		// Scaling about the origin keeps the top-left corner fixed when slideLayer is scaled.
		slideLayer.setScaleCenter(0, 0);

		// content layer
		contentLayer = new MatrixPushEntity(this);
		// Cancels slideLayer's scale for the content so text keeps its size. slideLayer is new
		// here, so its scale is still 1 and the factor is 1.
		contentLayer.setScale(1f / slideLayer.getScaleX(), 1f / slideLayer.getScaleY()); 
		
		bannerWidth = bannerBg.getWidth();
		bannerHeight = bannerBg.getHeight();

		bannerFrame.attachChild(bannerBg);
		bannerBg.attachChild(contentLayer);
		slideLayer.attachChild(bannerFrame);

		// The scrolls are attached after the frame, so they draw on top of the background's edges.
		slideLayer.attachChild(scrollLeft);
		slideLayer.attachChild(scrollRight);
		this.attachChild(slideLayer);
	}

	private void slideInBounce() {
		AudioManager.playSound(48);
		// Both scrolls start near the screen centre, the left one centred on it and the right one
		// starting at it, and they bounce out to the open positions.
		float sX = (float) (RGame.CAMERA_WIDTH) * 0.5f;
		float sLeftX = sX - scrollLeft.getWidth() * 0.5f;
		float sLeftMiniX = sX - (float) bannerBg.getWidth() * 0.5f - 11f;
		float sRightMiniX = (float) sX + ((float) bannerBg.getWidth()) * 0.5f
				- 15f;

		slideLayer.setX(0);
		scrollLeft.setX(sLeftX);
		scrollRight.setX(sX);
		// The clip starts zero pixels wide, so the background is fully hidden when the opening
		// begins.
		bannerFrame.setClipEnabled(true);
		bannerFrame
				.setClipBounds(0, 0, 0, (int) (bannerBg.getHeight()));

		animating = true;
		slideLayer.setY(0);
		scrollLeft.registerEntityModifier(new MoveXModifier(0.5f, sLeftX,
				sLeftMiniX, EaseBounceOut.getInstance()));
		scrollRight.registerEntityModifier(new MoveXModifier(0.5f, sX,
				sRightMiniX, EaseBounceOut.getInstance()));
		float sF = slideLayer.getScaleX();
		// Animates the clip bounds over the same 0.5 s with the same bounce as the scrolls, using
		// widths and heights scaled by slideLayer's x scale. BannerShownListener runs when it
		// ends. This method does not check or wait on animating.
		bannerFrame.registerEntityModifier(new EntityBoundsModifier(0.5f, 0f,
				-((float) bannerBg.getWidth()) * 0.5f * sF, 0f, 0f, 0f,
				((float) bannerBg.getWidth() * sF), (float) bannerBg.getHeight()
						* sF,
				(float) (bannerBg.getHeight()) * sF,

				new BannerShownListener(this), EaseBounceOut.getInstance()));
	}

	protected void slideInSine() {
		// Calls made while an animation is running are ignored. animating is cleared only by
		// BannerShownListener, BannerHiddenListener or setShown(false).
		if (!animating) {
			float sX = (float) (RGame.CAMERA_WIDTH) * 0.5f;
			float sLeftX = sX - scrollLeft.getWidth() * 0.5f;
			float sLeftMiniX = sX - (float) bannerBg.getWidth() * 0.5f - 11f;
			float sRightMiniX = (float) sX + ((float) bannerBg.getWidth())
					* 0.5f - 15f;
			// get current factor to offset distances
			float sF = slideLayer.getScaleX();
			slideLayer.setX(0);
			// Starts from the open layout whatever the scrolls' current positions, so the close
			// always runs over the full distance.
			scrollLeft.setX(sLeftMiniX);
			scrollRight.setX(sRightMiniX);
			bannerFrame.setClipEnabled(true);
			bannerFrame.setClipBounds(
					(int) (-((float) bannerBg.getWidth() * 0.5f) * sF), 0,
					(int) bannerBg.getWidth(),
					(int) ((float) (bannerBg.getHeight())));

			animating = true;
			slideLayer.setY(0);
			// close the scrolls, then move the banner up
			scrollLeft.registerEntityModifier(new MoveXModifier(0.25f,
					sLeftMiniX, sLeftX, new BannerDropListener(this),
					EaseSineOut.getInstance()));
			scrollRight.registerEntityModifier(new MoveXModifier(0.25f,
					sRightMiniX, sX, EaseSineOut.getInstance()));
			// Narrows the clip over the same 0.25 s and ease, so the background closes in step
			// with the scrolls.
			bannerFrame.registerEntityModifier(new EntityBoundsModifier(0.25f,
					-((float) bannerBg.getWidth()) * 0.5f * sF, 0f, 0f, 0f,
					((float) bannerBg.getWidth() * sF), 0f, (float) bannerBg
							.getHeight() * sF, (float) (bannerBg.getHeight())
							* sF, EaseSineOut.getInstance()));
		}
	}

	/**
	 * Hooks for subclasses. The listeners call them when an animation ends, and setShown(false)
	 * calls onShown directly.
	 */
	protected void onShown() {

	};

	protected void onHidden() {

	};

	public void setShown(boolean show) {
		if (show) {
			slideInBounce();
		} else {
			// Puts the scrolls and clip straight into the open layout and disables clipping, then
			// sets the same flags BannerShownListener would set.
			float left = RGame.CAMERA_WIDTH * 0.5f - (float) bannerBg.getWidth()
					* 0.5f - 11f;
			float right = (float) RGame.CAMERA_WIDTH * 0.5f
					+ (float) bannerBg.getWidth() * 0.5f - 15f;
			slideLayer.setY(0);
			scrollLeft.setX(left);
			scrollRight.setX(right);
			float sF = slideLayer.getScaleX();
			bannerFrame
					.setClipBounds(-bannerBg.getWidth() * 0.5f * sF, 0,
							bannerBg.getWidth() * sF, (float) bannerBg
									.getHeight() * sF);
			bannerFrame.setClipEnabled(false);
			this.animating = false;
			this.shown = true;
			this.onShown();
		}
	}

	public void setRaised(boolean raised) {
		if (raised) {
			slideInSine();
		} else {
			// Only moves the layer to y -80; shown and animating stay as they are and onHidden is
			// not called.
			slideLayer.setY(-80);
		}
	}

}
