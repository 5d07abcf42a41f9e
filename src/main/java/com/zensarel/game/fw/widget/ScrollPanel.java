/*
 * A clipped, scrollable grid of pooled shapes. Item shapes and an optional highlight sprite live
 * in a content entity whose position is the scroll offset. A transparent TouchForwardRectangle
 * covering the view passes scene touches to handleTouch. handleTouch feeds a GestureDetector and,
 * on finger-up, snaps the content to an item boundary. The gesture, modifier and touch helper
 * classes read and write this class's package-private fields directly. layoutItems divides by
 * columnCount or rowCount, so orientation and the matching count must be set before setAdapter.
 * registerWithScene and initGestureDetector are both needed before touches have any effect.
 */
package com.zensarel.game.fw.widget;

import android.view.GestureDetector;

import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.AppLog;
import com.zensarel.game.fw.factory.AppUtil;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.modifier.ease.EaseSineOut;

public class ScrollPanel<T extends RectangularShape> extends ClipEntity {
	/**
	 * Duration in seconds of the snap on finger-up.
	 */
	private final static float SNAP_DURATION = 0.3f;

	public final static int MODE_HORIZONTAL = 0;
	public final static int MODE_VERTICAL = 1;

	public int paddingTop, paddingBottom, paddingLeft, paddingRight;

	public int spacingX, spacingY;

	public int rowCount, columnCount;

	public int orientation;
	GestureDetector gestureDetector;
	int itemCount;
	PooledShapeList<T> shapeList;

	/**
	 * The animation currently moving the content, or null; cancelSnap stops it when a new touch
	 * begins.
	 */
	MoveModifier snapModifier;

	float contentHeight, contentWidth;
	float itemWidth, itemHeight;
	float touchX, touchY;
	float viewWidth, viewHeight;

	boolean flinging = false;
	boolean selecting = false;
	boolean scrolling = false;

	/**
	 * Camera units per surface pixel, used to turn gesture distances into content movement.
	 */
	float scaleX, scaleY;

	Entity content;
	Sprite highlight;
	private Rectangle touchArea;
	/**
	 * Index of the last tapped or selected item; -1 until one is chosen.
	 */
	protected int selectedIndex = -1;

	public ScrollPanel(float widthFloat, float heightFloat, VertexBufferObjectManager vbo) {
		super(0, 0, (int) widthFloat, (int) heightFloat);

		viewWidth = widthFloat;
		viewHeight = heightFloat;
		content = new Entity();
		// Attached before content so the items draw above it; alpha 0 hides it while it still
		// receives touches.
		touchArea = new TouchForwardRectangle(this, 0, 0, widthFloat, heightFloat, vbo);
		touchArea.setAlpha(0);
		attachChild(touchArea);
		attachChild(content);

		Camera cam = RGame.getContext().getCamera();
		scaleX = cam.getWidth() / cam.getSurfaceWidth();
		scaleY = cam.getHeight() / cam.getSurfaceHeight();

		// Runs inside this constructor, before any subclass field initialisers.
		onSetup();

		onEnabledChanged(false);
	}

	public PooledShapeList<T> getShapeList() {
		return shapeList;
	}

	public int getContentX() {
		return (int) content.getX();
	}

	public void setHighlightRegion(ITextureRegion textureRegion) {
		highlight = new Sprite(0, 0, textureRegion, touchArea.getVertexBufferObjectManager());
		content.attachChild(highlight);
	}

	public IEntity getContent() {
		return content;
	}

	@Override
	public void setVisible(boolean pVisible) {
		super.setVisible(pVisible);
		// A hidden panel also skips updates, which pauses any running move modifier.
		this.setIgnoreUpdate(!pVisible);

		for (int i = 0; i < itemCount; i++) {
			AppUtil.setEntityVisible(shapeList.getShape(i), pVisible);
		}
	}

	public void scrollToX(float toX, boolean animated) {
		// Clamps toX to [bounceLimit, 0]. Example: contentWidth 1000, paddingLeft 10 and viewWidth
		// 400 give a limit of -590, so -700 becomes -590 and 50 becomes 0.
		float bounceLimit = -contentWidth + paddingLeft + viewWidth;
		if (toX >= 0) {
			toX = 0;
		}
		if (toX < bounceLimit) {
			toX = bounceLimit;
		}

		if (animated) {
			float velocityX = (0 - toX) / 300;
			if (velocityX < 0) {
				velocityX = -velocityX;
			}
			MoveXModifier moveXModifier = new MoveXModifier(0.5f, content.getX(), toX);
			content.registerEntityModifier(moveXModifier);
		} else {
			content.setX(toX);
		}

		updateItemVisibility(toX);

	}

	public void scrollToY(float toY, boolean animated) {
		float bounceLimit = -contentHeight + paddingTop + viewHeight;
		if (toY >= 0) {
			toY = 0;
		}
		if (toY < bounceLimit) {
			toY = bounceLimit;
		}

		if (animated) {
			float velocityY = (0 - toY) / 300;
			if (velocityY < 0) {
				velocityY = -velocityY;
			}
			MoveYModifier moveYModifier = new MoveYModifier(0.5f, content.getY(), toY);
			content.registerEntityModifier(moveYModifier);
		} else {
			content.setY(toY);
		}

		updateItemVisibility(toY);
	}

	public void setAdapter(PooledShapeList<T> listAdapter) {
		shapeList = listAdapter;
		// itemCount is a snapshot of size(); refresh must be called after the list changes.
		itemCount = shapeList.size();
		attachShapes();
	}

	private void attachShapes() {
		for (int i = 0; i < itemCount; i++) {
			T shape = shapeList.getShape(i);
			// Shapes already attached are skipped, so repeated refreshes do not attach them twice.
			if (!shape.hasParent()) {
				content.attachChild(shape);
			}
		}
		layoutItems();
	}

	public void refresh() {
		// Stops any running scroll animation before laying the items out again.
		content.clearEntityModifiers();
		itemCount = shapeList.size();
		attachShapes();
	}

	public void onSetup() {
	}

	public void onItemSelected(int index) {
	}

	public void initGestureDetector(BaseGameActivity pActivity) {
		// Must be called once before gestures work.
		pActivity.runOnUiThread(new GestureSetupTask(this, pActivity));
	}

	private void layoutItems() {
		float itemX = paddingLeft, itemY = paddingTop;

		// Item size is read from the first shape only, so scroll and snap steps assume all items
		// are the same size.
		itemWidth = shapeList.getShape(0).getWidth();
		itemHeight = shapeList.getShape(0).getHeight();

		if (orientation == MODE_VERTICAL) {
			// Vertical mode keeps columnCount and derives rowCount by integer division, dropping a
			// partial row (7 items in 4 columns give 1 row). Horizontal mode keeps rowCount and
			// derives columnCount, rounding up (7 items in 2 rows give 4 columns).
			rowCount = (int) MathUtils.floor(itemCount / columnCount);
		} else {
			columnCount = (itemCount + rowCount - 1) / rowCount;
		}
		float y = 0;
		int i = 0;
		int rowCurrent = 0;
		float x = itemX;

		while (i < itemCount) {
			T shape = shapeList.getShape(i);
			// Items are placed row by row, columnCount per row, starting from the top-left padding
			// corner.
			rowCurrent = i / columnCount;

			if (i % columnCount == 0) {
				// y holds the previous item's height plus spacing, so each new row starts below
				// the last; it is 0 for the first row.
				itemY = itemY + y;
				itemX = paddingLeft;
				x = itemX;
			}

			float w = shape.getWidth();
			x = itemX + w + spacingX;
			y = shape.getHeight() + spacingY;
			shape.setPosition(itemX, itemY);
			itemX = x;
			i++;
		}

		// The width spans every column, measured by the item step; single-row and single-column
		// lists are recomputed below.
		contentWidth = columnCount * (itemWidth + spacingX);
		// Example in horizontal mode with rowCount 2: seven 100x50 items with spacing 10 and
		// paddingTop 5 form 4 columns. The second row sits at y 65, so contentHeight is 65 - 5 +
		// 50 = 110 and contentWidth is 440.
		contentHeight = itemY - paddingTop + shapeList.getShape(itemCount - 1).getHeight();

		if (rowCount == 1) {
			contentWidth = shapeList.size() * (itemWidth + spacingX);
		}
		if (columnCount == 1) {
			contentHeight = shapeList.size() * (itemHeight + spacingY);
		}

		// Scroll y restarts at the top; x is kept.
		content.setPosition(content.getX(), 0);
	}

	final void cancelSnap() {
		if (snapModifier != null) {
			content.unregisterEntityModifier(snapModifier);
			snapModifier = null;
		}
	}

	public void onEnabledChanged(boolean enable) {
	}

	public void selectItem(int index) {
		T shape = shapeList.getShape(index);
		selectedIndex = index;
		onItemPressed(shape.getX(), shape.getY(), index, shape);
		// Needs setHighlightRegion to have been called first; the highlight's visibility is left
		// unchanged.
		highlight.setPosition(shape.getX() - 2.0F, shape.getY() - 2.0F);
	}

	public boolean handleTouch(TouchEvent event) {
		// Recorded before dispatch so onSingleTapUp can hit-test against this point.
		touchX = event.getX();
		touchY = event.getY();
		if (gestureDetector != null) {
			gestureDetector.onTouchEvent(event.getMotionEvent());
			if (event.isActionUp()) {
				snapToItem();
			}
		}
		// Always consumes the touch, even before the detector exists.
		return true;
	}

	public void registerWithScene(Scene scene) {
		scene.registerTouchArea(touchArea);
	}

	protected void onItemPressed(float x, float y, int index, T shape) {

	}

	private void snapToItem() {
		// A fling or a tap has already set the motion, so only the flags are reset.
		if (flinging || selecting) {
			flinging = false;
			selecting = false;
			scrolling = false;
			return;
		}

		// Content may scroll until its trailing edge sits twice paddingRight inside the view.
		float bounceLimitX = -contentWidth + viewWidth - paddingRight * 2;
		float bounceLimitY = -contentHeight + viewHeight + paddingBottom + spacingY * 2;

		float leftX = content.getX();
		float leftY = content.getY();

		float toX, toY;

		switch (orientation) {
		case MODE_HORIZONTAL:
			toY = leftY;
			// Truncates toward zero to a whole item step, then clamps to [bounceLimitX,
			// paddingLeft]. Example: leftX -250 with a step of 110 gives -2.27, cast to -2, so toX
			// = -220.
			toX = (int) (leftX / (itemWidth + spacingX)) * (itemWidth + spacingX);

			if (toX < bounceLimitX) {
				toX = bounceLimitX;
			}

			if (toX > paddingLeft) {
				toX = paddingLeft;
			}

			AppLog.error("MGridView::up", toX, bounceLimitX, (float) paddingLeft, contentWidth, viewWidth, paddingLeft, paddingRight, itemWidth);
			break;

		case MODE_VERTICAL:
			toX = leftX;
			toY = (int) (leftY / (itemHeight + spacingY)) * (itemHeight + spacingY);

			float topLimit = paddingTop;
			bounceLimitY = -contentHeight + viewHeight + paddingBottom + spacingY * 2;

			// A single item keeps its current y and is only clamped, with the top limit at 0.
			if (itemCount == 1) {
				if (contentHeight <= viewHeight) {
					bounceLimitY = 0;
				} else {
					bounceLimitY = -contentHeight + viewHeight + paddingBottom + spacingY * 2;
				}

				topLimit = 0;
				toY = leftY;
			}

			if (toY < bounceLimitY) {
				toY = bounceLimitY;
			}

			if (toY > topLimit) {
				toY = topLimit;
			}

			break;

		default:
			// An unknown orientation leaves the content where it is.
			toX = leftX;
			toY = leftY;
			break;
		}

		snapModifier = new MoveModifier(SNAP_DURATION, leftX, toX, leftY, toY, new ScrollSnapEndListener(this), EaseSineOut.getInstance());

		content.registerEntityModifier(snapModifier);
		updateItemVisibility(toX);
		// reset to normal state
		flinging = false;
		selecting = false;
		scrolling = false;

	}

	protected void onItemHidden(T shape) {

	}

	protected void onItemVisible(T shape) {

	}

	/**
	 * Adds the content offset to each item's x to get its place in the view; only the item's left
	 * edge is tested. Example: an item at x 450 with position -100 lands at 350, which is visible
	 * in a 400-wide view.
	 */
	void updateItemVisibility(float position) {
		float x;
		for (int i = 0; i < shapeList.size(); i++) {
			T item = shapeList.getShape(i);
			x = item.getX() + position;
			if (x < 0 || x > viewWidth) {
				onItemHidden(item);
			} else {
				onItemVisible(item);
			}
		}
	}
}
