/*
 * Turns Android gesture callbacks, delivered by the detector that GestureSetup installs, into
 * movement of the GridView's content entity. A touch-down cancels any running snap, and a tap
 * selects the item under the last touch point. A scroll drags the content within clamped bounds,
 * and a fling starts a half-second eased move that ends in FlingEndListener.
 * GridView.snapToNearest reads and clears the tapSelected, scrolling and flinging flags set here
 * on touch-up, and it skips its own snap when a tap or fling already moved the content.
 */
package com.zensarel.game.pandarun.hud;

import android.view.GestureDetector;
import android.view.MotionEvent;

import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.util.modifier.ease.EaseSineOut;

class GestureHandler implements GestureDetector.OnGestureListener
{
	final GestureSetup gestureSetup;

	GestureHandler(GestureSetup gestureSetup)
	{
		this.gestureSetup = gestureSetup;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		gestureSetup.grid.cancelMove();
		// trigger item selected event.
		if (!gestureSetup.grid.flinging && !gestureSetup.grid.tapSelected
				&& !gestureSetup.grid.scrolling)
		{
			// Hit testing uses the touchX/touchY that GridView.onTouch stored from the scene
			// event, not e. The first item containing the point wins, and tapSelected stops the
			// touch-up snap from overriding the scroll to that item.
			for (int i = 0; i < gestureSetup.grid.itemCount; i++)
			{
				RectangularShape item = gestureSetup.grid.items.getShape(i);
				if (item.contains(gestureSetup.grid.touchX, gestureSetup.grid.touchY))
				{
					gestureSetup.grid.focusIndex = i;
					gestureSetup.grid.scrollToIndex(
							gestureSetup.grid.focusIndex, true);
					gestureSetup.grid.onItemSelected(gestureSetup.grid.touchX,
							gestureSetup.grid.touchY, i, item);
					gestureSetup.grid.tapSelected = true;
					break;
				}
			}
		}
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e)
	{

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY)
	{
		// Scales surface-pixel distances to camera units: an 800-wide camera on a 1600-pixel
		// surface gives pixelRatioX 0.5, so a 100-pixel drag moves the content 50.
		distanceX *= gestureSetup.grid.pixelRatioX;
		distanceY *= gestureSetup.grid.mScaleCenterY;

		float destX, destY;
		switch (gestureSetup.grid.orientation)
		{
		case GridView.MODE_HORIZONTAL:

			destX = gestureSetup.grid.content.getX() - distanceX;
			// Content x is clamped to [viewWidth/2 - contentWidth, viewWidth/2]: viewWidth 800 and
			// contentWidth 2000 give [-1600, 400].
			float minX = -gestureSetup.grid.contentWidth
					+ gestureSetup.grid.viewWidth * 0.5f;

			float maxX = gestureSetup.grid.viewWidth * 0.5f;
			if (destX > maxX)
			{
				destX = maxX;
			}
			if (destX < minX)
			{
				destX = minX;
			}
			gestureSetup.grid.content.setPosition(destX,
					gestureSetup.grid.content.getY());
			gestureSetup.grid.snapTarget = destX;
			// Resetting the timer to 0 starts GridView's half-second countdown to updateSelection;
			// only horizontal scrolls do this.
			gestureSetup.grid.autoSnapTimer = 0f;
			break;
		// Orientation 1 is GridView's MODE_VERTICAL.
		case 1:
			destY = gestureSetup.grid.content.getY() - distanceY;
			float minY = -gestureSetup.grid.contentHeight
					+ gestureSetup.grid.viewHeight - gestureSetup.grid.cellHeight
					* 0.5f - gestureSetup.grid.spacingY;
			float maxY = gestureSetup.grid.cellHeight * 0.5f;

			if (gestureSetup.grid.itemCount == 1)
			{
				minY = -gestureSetup.grid.contentHeight + gestureSetup.grid.paddingTop
						+ gestureSetup.grid.cellHeight * 0.05f;
				maxY = gestureSetup.grid.viewHeight - gestureSetup.grid.paddingBottom
						- gestureSetup.grid.cellHeight * 0.05f;
			}
			
			if (destY >= maxY)
			{
				destY = maxY;
			}
			if (destY < minY)
			{
				destY = minY;
			}
			gestureSetup.grid.content.setPosition(
					gestureSetup.grid.content.getX(), destY);
			break;
		default:
			break;
		}
		gestureSetup.grid.scrolling = true;
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY)
	{
		float currentX = gestureSetup.grid.content.getX();
		float currentY = gestureSetup.grid.content.getY();

		// Projects 0.1 s of velocity and snaps that x to the nearest cell's position. With a
		// single item, the target instead travels 20 times the velocity without snapping.
		float targetX = currentX + velocityX * 0.1f;
		targetX = gestureSetup.grid.indexToPosition(gestureSetup.grid
				.positionToIndex(targetX));

		if (gestureSetup.grid.itemCount == 1)
		{
			targetX = currentX + velocityX * 20;
		}

		float targetY = currentY + velocityY * 0.1f;
		switch (gestureSetup.grid.orientation)
		{
		case GridView.MODE_HORIZONTAL:
			if (velocityX > 0)
			{
				// A positive velocity heads toward the first item, so the target may not pass
				// indexToPosition(0), the greatest content x; a negative velocity may not pass the
				// last item's position.
				targetX = Math.min(gestureSetup.grid.indexToPosition(0), targetX);
				targetY = currentY;
			}
			else
			{
				targetX = Math.max(gestureSetup.grid.indexToPosition(gestureSetup.grid.items
						.size() - 1), targetX);
				targetY = currentY;
			}

			break;
		case 1:
			if (velocityY > 0)
			{
				targetY = Math.min(0, targetY);
				targetX = currentX;
			}
			else
			{
				targetY = Math.max(-gestureSetup.grid.contentHeight
						+ gestureSetup.grid.viewHeight - gestureSetup.grid.paddingBottom
						- gestureSetup.grid.spacingY, targetY);
				targetX = currentX;
			}
			break;
		default:
			break;
		}
		// snapTarget gets the x even for vertical flings. Visibility is judged at the target x
		// before the animation runs, and flinging stops the touch-up snap from replacing this
		// move.
		gestureSetup.grid.snapTarget = targetX;
		gestureSetup.grid.snapModifier = new MoveModifier(0.5f, currentX, targetX,
				currentY, targetY, new FlingEndListener(this),
				EaseSineOut.getInstance());
		gestureSetup.grid.content.registerEntityModifier(gestureSetup.grid.snapModifier);
		gestureSetup.grid.updateItemVisibility(targetX);
		gestureSetup.grid.flinging = true;
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		gestureSetup.grid.cancelMove();
		return true;
	}
}
