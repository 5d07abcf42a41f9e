/*
 * A clipped, scrollable strip of pooled shapes that scrolls by moving one child content entity
 * rather than the items. setItems or reloadItems attach the items to content and lay them out; the
 * list must be non-empty, because layout reads its first and last shape. Touches flow from
 * GridTouchArea to onTouch, then through the GestureDetector built by installGestureDetector to
 * GestureHandler. On release, snapToNearest eases content onto a cell. Each frame, a changed
 * content x re-lays the cells and enlarges the one nearest the view centre by focusScale.
 * Subclasses hook onInit, onItemSelected, onItemHidden and onItemVisible.
 */
package com.zensarel.game.pandarun.hud;

import android.view.GestureDetector;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.AppLog;
import com.zensarel.game.fw.factory.AppUtil;
import com.zensarel.game.fw.widget.ClipEntity;
import com.zensarel.game.fw.widget.PooledShapeList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.modifier.ease.EaseSineOut;

public class GridView<T extends RectangularShape> extends ClipEntity
{
	private final static int MODE_VERTICAL = 1;
	public final static int MODE_HORIZONTAL = 0;

	private float scrollOffset;

	public float focusScale = 1.2f;
	PooledShapeList<T> items;
	protected int focusIndex = -1;

	private final static float FLING_SCALE = 0.1f;

	public int paddingTop, paddingBottom, paddingRight, paddingLeft,
			spacingX, spacingY, orientation;
	Entity content;
	GestureDetector gestureDetector;
	int itemCount;
	MoveModifier snapModifier;
	private Rectangle touchArea;
	float pixelRatioX;
	/**
	 * GestureHandler sets these during one gesture, and snapToNearest clears them together on
	 * touch-up.
	 */
	boolean flinging = false, tapSelected = false, scrolling = false;
	float viewHeight, viewWidth, contentWidth, contentHeight,
			cellHeight, touchX, touchY;
	private float cellWidth;
	private int columns, rows;
	/**
	 * Last index reported by updateSelection. It starts at 0, so index 0 is not reported unless
	 * reloadItems first set it to -1.
	 */
	private int selectedIndex;
	float snapTarget;
	private float lastContentX;
	/**
	 * Negative means off; GestureHandler.onScroll sets it to 0, and onManagedUpdate counts up from
	 * there.
	 */
	float autoSnapTimer;
	/**
	 * Content x that puts cell index in the view centre, allowing for its focus size. With
	 * viewWidth 800, cellWidth 100, focusScale 1.2 and spacingX 20, the anchor is 340, and index 3
	 * maps to 340 - 360 = -20.
	 */
	final float indexToPosition(int index)
	{
		float anchor = viewWidth * 0.5f - cellWidth * focusScale * 0.5f;
		float factor = index * (cellWidth + spacingX);
		return anchor - factor;
	}

	int positionToIndex(float position)
	{
		// Inverse mapping measured from the view centre, truncated and clamped to [0, size-1]:
		// with the numbers above, position -20 gives 420 / 120 = 3.5, so 3.
		int index = (int) ((-position + viewWidth * 0.5f) / (cellWidth + spacingX));
		if (index > items.size() - 1)
		{
			index = items.size() - 1;
		}

		if (index < 0)
		{
			index = 0;
		}
		return index;
	}

	public GridView(float width, float height, VertexBufferObjectManager vbo)
	{
		super(0, 0, (int) width, (int) height);
		this.viewWidth = width;
		this.viewHeight = height;

		content = new Entity();
		// create a touch area for scroll hits.
		touchArea = new GridTouchArea(this, 0, 0, width, height, vbo);
		// Zero alpha hides the rectangle while it still serves as the touch area; it is attached
		// before content, so the items draw above it.
		touchArea.setAlpha(0);
		attachChild(touchArea);
		attachChild(content);
		Camera camera = RGame.getContext().getCamera();
		pixelRatioX = camera.getWidth() / camera.getSurfaceWidth();
		mScaleCenterY = camera.getHeight() / camera.getSurfaceHeight();
		autoSnapTimer = -1f;
		// onInit runs inside this constructor, before any subclass field initialisers.
		onInit();
	}

	public PooledShapeList<T> getItems()
	{
		return items;
	}

	public int getContentX()
	{
		return (int) content.getX();
	}

	public IEntity getContent()
	{
		return content;
	}

	public void onInit()
	{
	}

	@Override
	public void setVisible(boolean pVisible)
	{
		super.setVisible(pVisible);
		// A hidden grid also skips onManagedUpdate, so neither the cell refresh nor the auto-snap
		// timer runs.
		setIgnoreUpdate(!pVisible);
		for (int i = 0; i < itemCount; i++)
		{
			AppUtil.setEntityVisible(items.getShape(i), pVisible);
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		super.onManagedUpdate(pSecondsElapsed);

		if (this.lastContentX != content.getX())
		{
			this.lastContentX = content.getX();
			refreshCells();
		}
		if (autoSnapTimer >= 0)
		{
			autoSnapTimer += pSecondsElapsed;
			// Fires half a second after the last horizontal onScroll and picks the item nearest
			// snapTarget.
			if (autoSnapTimer >= 0.5f)
			{
				autoSnapTimer = -1f;
				updateSelection();
			}
		}
	}

	/**
	 * Scaling about the top-left corner grows items right and down. x then accumulates scaled
	 * widths, and y bottom-aligns each item to the view, so every position layoutItems set is
	 * replaced. Widths of 100, spacing 20 and focus 1.2 on item 1 give x 0, 120, 260.
	 */
	private void refreshCells()
	{
		int size = items.size();
		T item;
		float x = 0;
		final int selectedItem = positionToIndex(content.getX());
		for (int i = 0; i < size; i++)
		{
			item = items.getShape(i);
			item.setScaleCenter(0, 0);
			// resize and move here.
			if (i == selectedItem)
			{
				item.setScale(focusScale);
			}
			else
			{
				item.setScale(1f);
			}
			item.setX(x);
			item.setY(1 * viewHeight - item.getHeightScaled());
			x += item.getWidthScaled() + spacingX;

		}
	}

	public void scrollToIndex(int index, boolean animation)
	{
		float pos = indexToPosition(index);
		if (animation)
		{
			content.clearEntityModifiers();
			// Animates at 500 units per second, so 250 units takes 0.5 s; zero distance jumps
			// instead of registering a zero-length modifier.
			float duration = Math.abs(pos - content.getX()) / 500f;
			if (duration <= 0)
			{
				content.setX(pos);
			}
			else
			{
				content.registerEntityModifier(new MoveXModifier(duration, content.getX(), pos));
			}

		}
		else
		{
			content.setX(pos);
		}
	}

	public void setItems(PooledShapeList<T> items)
	{
		this.items = items;
		this.itemCount = this.items.size();
		attachItems();
	}

	private void attachItems()
	{
		T item;
		for (int i = 0; i < itemCount; i++)
		{
			item = this.items.getShape(i);
			// Items that already have a parent are skipped, so reloadItems can run again on the
			// same list.
			if (!item.hasParent())
			{
				content.attachChild(item);
			}
		}
		layoutItems();
	}

	public void reloadItems()
	{
		selectedIndex = -1;
		content.clearEntityModifiers();
		this.itemCount = this.items.size();
		attachItems();
	}

	public void onSnapTo(int index)
	{
	}

	public void installGestureDetector(BaseGameActivity ga)
	{
		ga.runOnUiThread(new GestureSetup(this, ga));
	}

	private void layoutItems()
	{
		T item;
		int i, rowIdx;
		float currentRow = 0;
		float currentX, currentY;
		float startX = paddingLeft;
		float startY = paddingTop;
		float itemStep;
		cellWidth = items.getShape(0).getWidth();
		cellHeight = items.getShape(0).getHeight();
		// Vertical mode makes rows 1, so every item starts a new line one item height plus
		// spacingY lower. The default makes rows equal itemCount, so only item 0 starts a line and
		// the rest follow along x.
		if (this.orientation == MODE_VERTICAL)
		{
			this.columns = itemCount;
			this.rows = 1;
		}
		else
		{
			// default mode.
			this.rows = itemCount;
			this.columns = 1;
		}
		currentX = startX;
		currentY = startY;

		for (i = 0; i < itemCount; i++)
		{
			item = items.getShape(i);
			rowIdx = i / this.rows;
			if (i % this.rows == 0)
			{
				currentY += currentRow;
				currentX = startX;
			}
			itemStep = item.getWidth() + this.spacingX;
			currentRow = item.getHeight() + this.spacingY;

			item.setPosition(currentX, currentY);

			currentX += itemStep;
		}

		this.contentWidth = (currentX - startX)
				+ items.getShape(itemCount - 1).getWidth();
		this.contentHeight = (currentY - startY)
				+ items.getShape(itemCount - 1).getHeight();
		if (columns == 1)
		{
			// The single-line size allows for one enlarged cell: 5 items of width 100, spacing 20
			// and focus 1.2 give 480 + 120 = 600.
			contentWidth = (items.size() - 1) * (cellWidth + spacingX) + cellWidth * focusScale;
		}

		if (rows == 1)
		{
			contentHeight = (items.size() - 1) * (cellHeight + spacingY) + cellHeight * focusScale;
		}

		this.content.setPosition(content.getX(), 0);

		refreshCells();
	}

	final void cancelMove()
	{
		// Only the fling or snap move is removed; a MoveXModifier from scrollToIndex keeps
		// running.
		if (snapModifier != null)
		{
			content.unregisterEntityModifier(snapModifier);
			snapModifier = null;
		}
	}

	public void focusItem(int index)
	{
		T item = items.getShape(index);
		focusIndex = index;
		// Reports the item's position in grid coordinates by adding the content offset; it neither
		// scrolls nor changes selectedIndex.
		onItemSelected(item.getX() + content.getX(), item.getY() + content.getY(), index, item);
	}

	public boolean onTouch(TouchEvent event)
	{
		touchX = event.getX();
		touchY = event.getY();
		if (gestureDetector != null)
		{
			gestureDetector.onTouchEvent(event.getMotionEvent());
			if (event.isActionUp())
			{
				// Runs after the detector, so the tap and fling flags set by this same event are
				// already visible; touchX/touchY above feed GestureHandler's tap hit test.
				snapToNearest();
			}
		}
		return true;
	}

	public void registerTouchArea(Scene scene)
	{
		scene.registerTouchArea(touchArea);
	}

	protected void onItemSelected(float x, float y, int index, T item)
	{

	}

	private void snapToNearest()
	{
		if (!flinging && !tapSelected)
		{
			float finalX, finalY;
			float currentX = this.content.getX();
			float currentY = this.content.getY();
			switch (orientation)
			{
			case MODE_HORIZONTAL:
				finalY = currentY;
				// Snaps to the nearest cell, clamped between the last cell's position (least x)
				// and the first cell's (greatest x).
				finalX = indexToPosition(positionToIndex(currentX));
				float maxX = indexToPosition(0);
				float minX = indexToPosition(items.size() - 1);
				if (finalX < minX)
				{
					finalX = minX;
				}
				if (finalX > maxX)
				{
					finalX = maxX;
				}
				AppLog.debug("MGridView::up", finalX, minX, maxX, contentWidth,
						viewWidth, paddingLeft, paddingRight, cellWidth);
				break;
			case MODE_VERTICAL:
				// Integer division truncates toward zero: currentY -170 with cellHeight 100 and
				// spacingY 20 gives -1.42, so -1 and snapPos -120.
				int nearest = (int) (currentY / (cellHeight + spacingY));
				float snapPos = nearest * (cellHeight + spacingY);
				float maxY = paddingTop;
				float minY = -contentHeight + viewHeight - paddingBottom * 2;

				if (itemCount == 1)
				{
					minY = -contentHeight + paddingTop + viewHeight;
					maxY = 0;
					snapPos = currentY;
				}
				
				if (snapPos < minY)
				{
					snapPos = minY;
				}

				if (snapPos > maxY)
				{
					finalY = maxY;
				}
				else
				{
					finalY = snapPos;
				}
				finalX = currentX;
				break;
			default:
				finalY = currentY;
				finalX = currentX;
				break;
			}

			snapModifier = new MoveModifier(0.3f, currentX, finalX, currentY, finalY,
					new SnapEndListener(this), EaseSineOut.getInstance());
			content.registerEntityModifier(snapModifier);
			snapTarget = finalX;
			// Selection is reported when the snap starts, not when SnapEndListener runs.
			updateSelection();
			updateItemVisibility(finalX);
		}
		flinging = false;
		tapSelected = false;
		scrolling = false;
	}

	final void updateSelection()
	{
		int nearestSnapIndex = positionToIndex(snapTarget);
		if (selectedIndex != nearestSnapIndex)
		{
			selectedIndex = nearestSnapIndex;
			// The callback gets the item's position in grid coordinates and fires only when the
			// index changes.
			onItemSelected(items.getShape(selectedIndex).getX() + content.getX(),
					items.getShape(selectedIndex).getY() + content.getY(), selectedIndex,
					items.getShape(selectedIndex));
		}
	}

	protected void onItemHidden(T item)
	{

	}

	protected void onItemVisible(T item)
	{

	}

	void updateItemVisibility(float finalX)
	{
		T item;
		float itemX;
		for (int i = 0; i < items.size(); i++)
		{
			item = items.getShape(i);
			// Tests the item's left edge at the target content x, so visibility is decided before
			// the move animates.
			itemX = item.getX() + finalX;
			if (itemX < 0 || itemX > viewWidth)
			{
				onItemHidden(item);
			}
			else
			{
				onItemVisible(item);
			}
		}
	}
}
