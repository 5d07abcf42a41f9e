/*
 * Turns Android gestures into movement of a ScrollPanel's content entity, reaching the panel
 * through its setup task's owner. onDown stops any snap animation, and onScroll drags the content
 * with the finger within clamped limits. onFling starts an eased move to an item-aligned target,
 * and onSingleTapUp hit-tests the items. Each gesture sets one of the panel's scrolling, flinging
 * or selecting flags, which snapToItem reads on finger-up to decide whether to snap before
 * clearing them.
 */
package com.zensarel.game.fw.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zensarel.game.fw.factory.AppUtil;

import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.util.modifier.ease.EaseSineOut;

class ScrollGestureListener implements GestureDetector.OnGestureListener {
	final GestureSetupTask parent;

	ScrollGestureListener(GestureSetupTask setupTask) {
		parent = setupTask;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		parent.owner.cancelSnap();
		// A tap that ends a drag, a fling or an earlier selection is ignored.
		if (parent.owner.flinging || parent.owner.selecting || parent.owner.scrolling) {
			return true;
		}

		for (int i = 0; i < parent.owner.itemCount; i++) {
			RectangularShape item = parent.owner.shapeList.getShape(i);
			// Tests against the touch point recorded by handleTouch; only the first item
			// containing it is selected.
			if (item.contains(parent.owner.touchX, parent.owner.touchY)) {
				parent.owner.selectedIndex = i;
				parent.owner.onItemPressed(parent.owner.touchX, parent.owner.touchY, i, item);

				// highlight visible
				if (parent.owner.highlight != null) {
					AppUtil.setEntityVisible(parent.owner.highlight, true);
					// The highlight is a child of the content, so it takes item coordinates,
					// offset by 2 to frame the item.
					parent.owner.highlight.setPosition(item.getX() - 2.0F, item.getY() - 2.0F);
				}
				parent.owner.selecting = true;
				return true;
			}
		}

		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		float oldX = parent.owner.content.getX();
		float oldY = parent.owner.content.getY();

		// distanceX is in surface pixels; scaleX converts it to camera units, and subtracting it
		// moves the content with the finger.
		float offX = distanceX * parent.owner.scaleX;
		float offY = distanceY * parent.owner.scaleY;

		float x = 0, y = 0;
		float leftScrollLimit = 0, rightScrollLimit = 0, bottomScrollLimit = 0, topScrollLimit = 0;

		switch (parent.owner.orientation) {
		case ScrollPanel.MODE_HORIZONTAL:
			x = oldX - offX;

			// Allows half an item of overshoot at either end. Example: contentWidth 1000,
			// viewWidth 400, itemWidth 100 and spacingX 10 keep x within [-660, 50].
			leftScrollLimit = -parent.owner.contentWidth + parent.owner.viewWidth - parent.owner.itemWidth * .5f - parent.owner.spacingX;
			rightScrollLimit = parent.owner.itemWidth * .5f;

			if (x > rightScrollLimit) {
				x = rightScrollLimit;
			}
			if (x < leftScrollLimit) {
				x = leftScrollLimit;
			}

			parent.owner.content.setPosition(x, parent.owner.content.getY());
			break;

		case ScrollPanel.MODE_VERTICAL:
			y = oldY - offY;
			// Content shorter than the view may only wobble by 10 units either way.
			if (parent.owner.contentHeight < parent.owner.viewHeight) {
				bottomScrollLimit = 10;
				topScrollLimit = -10;
			} else {
				topScrollLimit = -parent.owner.contentHeight + parent.owner.viewHeight - parent.owner.itemHeight * .5f - parent.owner.spacingY;
				bottomScrollLimit = parent.owner.itemHeight * .5f;
			}

			if (parent.owner.itemCount == 1) {
				if (parent.owner.contentHeight > parent.owner.viewHeight) {
					topScrollLimit = -parent.owner.contentHeight + parent.owner.paddingTop + parent.owner.viewHeight - 40;
					bottomScrollLimit = 20;

				} else {
					topScrollLimit = -10;
					bottomScrollLimit = 10;
				}
			}

			if (y >= bottomScrollLimit) {
				y = bottomScrollLimit;
			}
			if (y < topScrollLimit) {
				y = topScrollLimit;
			}

			parent.owner.content.setPosition(parent.owner.content.getX(), y);
			break;
		}

		parent.owner.scrolling = true;
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e, float velocityX, float velocityY) {

		float oldX = parent.owner.content.getX();
		float oldY = parent.owner.content.getY();

		// Projects 0.3 s of velocity, then truncates toward zero to a whole item step. Example:
		// oldX -120, velocityX -500 and a step of 110 give -270/110 = -2.45, cast to -2, so toX =
		// -220.
		float toX = (int) ((oldX + velocityX * 0.3f) / (parent.owner.itemWidth + parent.owner.spacingX)) * (parent.owner.itemWidth + parent.owner.spacingX) + 0;

		if (parent.owner.itemCount == 1) {
			// A single item has no step to align to, so it moves freely by a larger factor.
			toX = oldX + velocityX * 20.0f;
		}
		float toY = oldY + velocityY * 0.3f;

		switch (parent.owner.orientation) {
		case ScrollPanel.MODE_HORIZONTAL:
			toY = oldY;
			if (velocityX > 0) {
				// Positive velocity moves the content right, so only the leading-edge limit
				// applies; otherwise only the trailing-edge limit applies.
				toX = Math.min(-parent.owner.paddingLeft, toX);
			} else {
				toX = Math.max(-parent.owner.contentWidth + parent.owner.viewWidth - parent.owner.paddingRight, toX);
			}
			break;

		case ScrollPanel.MODE_VERTICAL:
			toX = oldX;
			if (velocityY > 0) {
				toY = Math.min(0, toY);
			} else {
				if (parent.owner.contentHeight <= parent.owner.viewHeight) {
					toY = Math.max(0, toY);
				} else {
					toY = Math.max(-parent.owner.contentHeight + parent.owner.viewHeight - parent.owner.paddingBottom - parent.owner.spacingY, toY);
				}
			}
			break;
		}

		parent.owner.snapModifier = new MoveModifier(0.5f, oldX, toX, oldY, toY, new ModifierListener(this), EaseSineOut.getInstance());
		parent.owner.content.registerEntityModifier(parent.owner.snapModifier);

		// Visibility is judged at the target position, before the animation runs.
		parent.owner.updateItemVisibility(toX);

		// GestureDetector reports flings on finger-up, just before handleTouch calls snapToItem,
		// which sees this flag and skips its own snap.
		parent.owner.flinging = true;

		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		parent.owner.cancelSnap();
		return true;
	}
}
