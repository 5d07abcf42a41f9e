/*
 * Base class for a dimmed overlay scene that holds a scroll-shaped panel. The constructor calls
 * the subclass's initPanel, and buildPanel lays out a clipped background between left and right
 * end sprites inside a scalable container. onShow hides the registered items and calls slideIn,
 * which locks input, moves the container into place, then passes positions to PanelBounceListener
 * to open the ends. slideOut runs only while unlocked: it closes the ends and the clip over 0.25s,
 * and PanelDropListener takes over at the end.
 */
package com.zensarel.game.pandarun.scene;

import com.badlogic.gdx.utils.Array;

import com.zensarel.game.fw.factory.EntityBoundsModifier;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.scene.BaseScene;
import com.zensarel.game.fw.widget.ClipEntity;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.ease.EaseSineOut;

public abstract class ScrollPanelBase extends BaseScene {
	protected final static float BAR_WIDTH = 290;
	/**
	 * Background size times the container scale, set by buildPanel; a 400-wide background at scale
	 * 0.8 gives 320.
	 */
	protected float scaledBgHeight;
	protected float scaledBgWidth;
	/**
	 * True while a slide runs: touches are swallowed and slideOut returns at once. slideIn and
	 * slideOut set it.
	 */
	protected boolean locked;
	
	Sprite scrollLeft;
	Sprite scrollRight;
	Sprite scrollBg;
	ClipEntity clipRect;
	Entity container;
	/**
	 * Child of scrollBg whose scale is the inverse of the container's, so what is attached to it
	 * draws at its own size.
	 */
	private Entity content;
	/**
	 * Created on the first addItem; while it is null every loop over the items is skipped.
	 */
	private Array<ClipEntity> items;

	// Lets listeners run the base scene's back() without this class's overrides.
	static void callSuperBack(ScrollPanelBase panel) {
		panel.superBack();
	}
	
	public ScrollPanelBase(int pLayerID, Camera pCamera) {
		super(pLayerID, pCamera);
		setBackgroundEnabled(false);
		attachDimmer(this, 0.5f);
		// initPanel runs inside this constructor, so a subclass's initPanel executes before that
		// subclass's field initialisers and constructor body.
		initPanel();
	}

	protected abstract void initPanel();
	
	protected IEntity buildPanel(String text){
		return buildPanel(text, 1.0f);
	}
	
	/**
	 * The clip entity sits at the camera's horizontal centre with the background centred on its
	 * origin, and both ends share the left end's vertical centre: with camera height 480, end
	 * height 100 and background height 80, scrollLeft y = 190 and clip y = 190 + 10 = 200.
	 */
	protected IEntity buildPanel(String text, float scale){
		scrollLeft = EntityFactory.createSprite("scroll_small_left");
		scrollRight = EntityFactory.createSprite("scroll_small_right");
		clipRect = new ClipEntity(0, 0, 0, 0);
		scrollBg = EntityFactory.createSprite("scroll_small_bg");

		scrollBg.setX(-scrollBg.getWidth() * 0.5f);
		clipRect.setClipBounds((int) (-scrollBg.getWidth() * 0.5f), 0,
				(int) scrollBg.getWidth(), (int) scrollBg.getHeight());

		float widthHeight = scrollLeft.getHeight();
		scrollLeft.setY((camera.getHeight() - widthHeight) * 0.5f);

		scrollRight.setY(scrollLeft.getY());
		clipRect.setX(camera.getWidth() * 0.5f);
		clipRect.setY(scrollLeft.getY()
				+ (scrollLeft.getHeight() - scrollBg.getHeight()) * 0.5f);

		// The left end starts 30 px outside the background's left edge and the right end 8 px
		// inside its right edge, so the ends overlap the background's borders.
		scrollLeft.setX(clipRect.getX() - scrollBg.getWidth() * 0.5f - 30f);
		scrollRight.setX(clipRect.getX() + scrollBg.getWidth() * 0.5f - 8f);

		container = new Entity();
		container.setScaleCenter(0f, 0f);
		container.setScale(scale);
		
		content = new ScrollContentEntity(this);
		// With scale 0.5 the content gets scale 2.0, which cancels the container's shrink.
		content.setScale(1.0f/container.getScaleX(), 1.0f/container.getScaleY());
		scaledBgWidth = scrollBg.getWidth()*scale;
		scaledBgHeight = scrollBg.getHeight()*scale;
		
		clipRect.attachChild(scrollBg);
		scrollBg.attachChild(content);
		container.attachChild(clipRect);
		container.attachChild(scrollLeft);
		container.attachChild(scrollRight);
		attachChild(container);
		return null;
	}

	public IEntity getContent() {
		return content;
	}
	
	@Override
	public void onShow(Scene pLastScene) {
		super.onShow(pLastScene);
		if(items != null){
			for(int i = 0; i < items.size; i++){
				// Items stay hidden while the panel moves in; showItems makes them visible again.
				items.get(i).setVisible(false);
			}
		}
		slideIn();
	}

	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		// While locked this returns false without dispatching, so no child gets touches during a
		// transition.
		return locked ? false : super.onSceneTouchEvent(pSceneTouchEvent);
	}
	
	/**
	 * Drops the container in from below, then opens the ends via PanelBounceListener, which gets the
	 * start and end positions.
	 */
	private void slideIn(){
		final float cx = camera.getWidth() * 0.5f;
			
		// The ends start pinched at centre cx; with cx=400, end width 60 and background 300, the
		// left end goes from 370 to 400-150+8-60 = 198, and the right end from 400 to 542.
		final float scrollLeftStart = cx - scrollLeft.getWidth() * 0.5f;
		final float scrollLeftEnd = cx - scrollBg.getWidth() * 0.5f + 8f
				- scrollLeft.getWidth();
		final float scrollRightEnd = cx + scrollBg.getWidth() * 0.5f - 8f;
		
		final float containerScale = container.getScaleX();

		// offsetX centres the scaled container: camera width 800 at scale 0.8 gives (800-640)/2 =
		// 80.
		float offsetX = (camera.getWidth() - camera.getWidth()
				* containerScale) * 0.5f;
		container.setX(offsetX);
		scrollLeft.setX(scrollLeftStart);
		scrollRight.setX(cx);
		clipRect.setClipEnabled(true);
		// Zero clip width hides the background until the ends open.
		clipRect.setClipBounds(0, 0, 0, (int) scrollBg.getHeight());
		
		locked = true;
		container.setY(camera.getHeight());
		// Old modifiers are cleared so an earlier transition cannot keep moving the container.
		container.clearEntityModifiers();
		float y0 = camera.getHeight();
		// The end y centres by camera height, not panel height: 480 at scale 0.8 gives 48.
		float y1 = (camera.getHeight() - camera.getHeight() * containerScale) * 0.5f;
		container.registerEntityModifier(new MoveYModifier(0.25f, y0, y1,
				new PanelBounceListener(this, scrollLeftStart, scrollLeftEnd,
						cx, scrollRightEnd), EaseSineOut.getInstance()));
	}

	protected void slideOut() {
		if(locked) return ;
		if(items != null){
			for(int i = 0; i < items.size; i++){
				items.get(i).setVisible(false);
			}
		}
		final float cx = camera.getWidth() * 0.5f;
		
		final float scrollLeftStart = cx - scrollLeft.getWidth() * 0.5f;
		// This open position for the left end differs from the one slideIn computes; with cx=400
		// and background 300 it is 210.
		final float scrollLeftEnd = cx - scrollBg.getWidth() * 0.5f - 40f;
		final float scrollRightEnd = cx + scrollBg.getWidth() * 0.5f - 8f;
		
		final float containerScale = container.getScaleX();

		float offsetX = (camera.getWidth() - camera.getWidth()
				* containerScale) * 0.5f;
		container.setX(offsetX);
		scrollLeft.setX(scrollLeftEnd);
		scrollRight.setX(scrollRightEnd);
		clipRect.setClipEnabled(true);
		clipRect.setClipBounds((int) (-scrollBg.getWidth() * 0.5f * containerScale),
				0, (int) scrollBg.getWidth(), (int) scrollBg.getHeight());
		
		locked = true;
		float y1 = (camera.getHeight() - camera.getHeight() * containerScale) * 0.5f;
		// The container is snapped to its centred y, so the close always starts from the rest
		// position.
		container.setY(y1);
		// Only the left end's modifier carries PanelDropListener; the right end and clip run for
		// the same 0.25s.
		scrollLeft.clearEntityModifiers();
		// Only the left end's modifier carries a finish listener, so PanelDropListener gets the
		// container scale and runs when the 0.25s close ends.
		scrollLeft.registerEntityModifier(new MoveXModifier(0.25f,
				scrollLeftEnd, scrollLeftStart, new PanelDropListener(this, 
						containerScale), EaseSineOut.getInstance()));
		scrollRight.clearEntityModifiers();
		scrollRight.registerEntityModifier(new MoveXModifier(0.25f,
				scrollRightEnd, cx, EaseSineOut.getInstance()));

		clipRect.clearEntityModifiers();
		// The clip bounds are animated over the same 0.25s with the same easing, so the background
		// closes in step with the ends.
		clipRect.registerEntityModifier(new EntityBoundsModifier(0.25f,
				-scrollBg.getWidth() * 0.5f * containerScale, 0,
				0, 0, scrollBg.getWidth() * containerScale,
				0, scrollBg.getHeight() * containerScale, scrollBg.getHeight()
						* containerScale, EaseSineOut.getInstance()));
	}

	/**
	 * Turns on clipping and visibility for each item; does nothing when none were added.
	 */
	protected void showItems(){
		if(items != null){
			for(int i = 0; i < items.size; i++){
				items.get(i).setClipEnabled(true);
				items.get(i).setVisible(true);
			}
		}
	}
	
	protected void onHidden(){	
	}
	
	/**
	 * No check for duplicates: an item added twice is stored twice and toggled twice in each loop.
	 */
	protected void addItem(ClipEntity clipEntity){
		if(items == null){
			items = new Array<ClipEntity>();
		}
		items.add(clipEntity);
	}

	private void superBack() {
		// super.back() binds to BaseScene's implementation at compile time, so even a subclass
		// that overrides back() reaches the base behaviour here.
		super.back();
	}
}
