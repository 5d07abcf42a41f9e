/*
 * Builds the credits panel: a frame holding a clipped list of credit sprites, with a faded money
 * backdrop and Follow and Back buttons below it. layoutCredits stacks the sprites and records
 * contentHeight. onManagedUpdate uses contentHeight to wrap the list back to the bottom once it
 * has scrolled out at the top. onShow resets the list position and starts a 3-second pause before
 * the automatic scroll begins. Drags inside the frame move the list directly. back closes this
 * scene and shows scene 7 over scene 3.
 */
package com.zensarel.game.pandarun.scene;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.SceneManager;
import com.zensarel.game.fw.widget.ClipEntity;
import com.zensarel.game.fw.widget.TouchScaleButton;

/**
 * Credits screen (scene 6). Shows the credit sprites in a clipped list that
 * scrolls up by itself after a short pause; dragging inside the frame moves
 * the list.
 */
public class AchievementScene extends PanelScene implements IOnSceneTouchListener {

	/**
	 * The first three credit sprites take their Y from the offsets passed to layoutCredits; each
	 * later sprite is stacked under the one before it, so only the first three offsets are read.
	 */
	private static final int FIXED_COUNT = 3;

	private Entity creditsList;
	private ClipEntity clip;
	private Sprite frame;

	/**
	 * Y of the previous touch event inside the frame; a move shifts the list by the difference
	 * from this value.
	 */
	private float lastTouchY;
	/**
	 * Seconds left before automatic scrolling starts; onShow sets it to 3.
	 */
	private float pauseRemaining;
	/**
	 * Bottom edge of the last credit sprite in list coordinates; once the list has moved up by
	 * more than this, it wraps.
	 */
	private float contentHeight;

	public AchievementScene(Camera camera) {
		super(6, camera);
	}

	@Override
	protected void buildContent() {
		buildPanel("h_credits");
		IEntity content = getContent();

		// Created with zero size because its bounds depend on the frame, which is created next;
		// the real bounds are set once the frame exists.
		clip = new ClipEntity(0, 0, 0, 0);
		content.attachChild(clip);

		frame = EntityFactory.createSpriteAt("frame_big", 19, 31);
		content.attachChild(frame);
		
		Sprite bgMoney =  EntityFactory.createSprite("bg_money");
		content.attachChild(bgMoney);
		bgMoney.setScale(1f);
		bgMoney.setScaleCenter(bgMoney.getWidth() * 0.5f, bgMoney.getHeight() * 0.5f);
		bgMoney.setAlpha(0.80f);
		bgMoney.setPosition(0, 168 - bgMoney.getHeight() * 0.5f);

		EntityFactory.centerHorizontally(375, bgMoney);
		
		TouchScaleButton btnFollow = EntityFactory
				.createButtonAttached("b_follow_us", content, this, new FollowUsListener(this));
		
		TouchScaleButton btnBack = EntityFactory
				.createButtonAttached("b_back", content, this, new BackButtonListener(this));

		EntityFactory.centerHorizontally(375, btnFollow, btnBack);
		EntityFactory.stackVerticallyCentered(168, 0, btnFollow, btnBack);

		// The clip is 8 shorter than the frame and is placed 4 lower, which leaves a 4-unit margin
		// at the top and bottom of the frame.
		clip.setClipBounds(0, 0, frame.getWidth(), frame.getHeight() - 8);
		clip.setPosition(frame.getX(), frame.getY() + 4);

		creditsList = new Entity();
		clip.attachChild(creditsList);

		// Of these offsets only 0, 35 and 125 are used, because FIXED_COUNT is 3.
		layoutCredits(new String[] {"t_zensarel_studio", "t_panda_run",
				"t_art_by", "t_programmed_by", "t_designed_by",
				"t_powered_by", "t_thank_you"}, new float[]{
			0, 35, 125, 200, 260, 320, 380
		});

		creditsList.setY(50);
		
		addScrollItem(clip);

		setOnSceneTouchListener(this);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Only touches inside the frame are consumed; returning false elsewhere lets other touch
		// handling see the event.
		if (frame.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
			switch (pSceneTouchEvent.getAction()) {
			// A press only records its Y further down, so the first move measures its delta from
			// the press point.
			case TouchEvent.ACTION_DOWN:			
				break;
			
			case TouchEvent.ACTION_MOVE: {
				// Example: previous Y 200 and a move to 215 shift the list down by 15.
				creditsList.setY(creditsList.getY() + pSceneTouchEvent.getY()
						- lastTouchY);
				lastTouchY = pSceneTouchEvent.getY();
			} break;
			}
			
			// Runs for every action, so the next move's delta starts from this event.
			lastTouchY = pSceneTouchEvent.getY();
			return true;
		}
		
		return false;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Updates can arrive before buildContent has created the list.
		if (creditsList == null) {
			return;
		}
		
		// While the pause lasts the list does not move; the counter can go slightly negative, and
		// scrolling starts on the following frame.
		if (pauseRemaining > 0) {
			pauseRemaining -= pSecondsElapsed;
			return;
		}

		float speed = 20;
		// Moves up at 20 units per second, about 0.33 per frame at 60 fps.
		creditsList.setY(creditsList.getY() - speed * pSecondsElapsed);
		
		// Example: with contentHeight 420, the list jumps to the frame's bottom edge as soon as
		// its Y drops below -420.
		if (creditsList.getY() < -contentHeight) {
			creditsList.setY(frame.getHeight()); // wrap around to the bottom
		}
		
		// Also caps downward drags at 20 below the frame's height.
		if (creditsList.getY() > frame.getHeight() + 20) {
			creditsList.setY(frame.getHeight() + 20); // restrict bounds
		}
	}

	@Override
	public void onShow(Scene pScene) {
		super.onShow(pScene);

		// Every time the scene is shown, the list restarts at 35 and waits 3 seconds.
		creditsList.setY(35);
		pauseRemaining = 3;
	}
	
	@Override
	public void back() {
		// close scene 6 (this)
		super.back();
		
		// show scene 7 over scene 3
		SceneManager
			.getScene(7)
			.showOn((Scene) SceneManager.getScene(3));
	}
	
	/**
	 * Each sprite is placed below the previous one, so contentHeight, which is overwritten on
	 * every pass, ends as the bottom of the last sprite. rs needs at least as many entries as the
	 * number of labels below FIXED_COUNT.
	 */
	private void layoutCredits(String[] labels, float[] rs) {
		Sprite ref;
		float refWidth = 0;
		contentHeight = 0;

		Sprite[] cpy = new Sprite[labels.length];
		for (int i = 0; i < labels.length; i++) {
			ref = EntityFactory.createSprite(labels[i]);
			if (i < FIXED_COUNT) {
				ref.setY(rs[i]);
			} else {
				// Example: a previous sprite at Y 125 and 40 high puts this one at 180, leaving a
				// gap of 15.
				ref.setY(cpy[i - 1].getY() + cpy[i - 1].getHeight() + 15);
			}

			creditsList.attachChild(ref);
			if (refWidth < ref.getWidth()) {
				refWidth = ref.getWidth();
			}

			contentHeight = ref.getY() + ref.getHeight();
			cpy[i] = ref;
		}

		// Centers each sprite on half the widest sprite's width, so all labels share one center
		// line.
		EntityFactory.centerHorizontally(refWidth * 0.5f, cpy);
		// Shifts the list so that the widest label's band sits centered in the frame width minus
		// 4.
		creditsList.setX((frame.getWidth() - 4 - refWidth) * 0.5f);
		
	}
}
