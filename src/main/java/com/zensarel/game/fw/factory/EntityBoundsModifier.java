/*
 * Animates the clip rectangle of a ClipEntity using four values (x1, y1, x2, y2) that move from a
 * start rectangle to an end rectangle over a duration. The values handed to onSetInitialValues and
 * onSetValues are forwarded to applyInitialRect and applyRect, which truncate them to int and set
 * them as the clip bounds. Entities that are not ClipEntity are left untouched. Constructors
 * without a listener pass null, and those without an ease function use linear easing.
 */
package com.zensarel.game.fw.factory;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

import com.zensarel.game.fw.widget.ClipEntity;

public class EntityBoundsModifier extends EntityQuadValueModifier {

	@Override
	protected void onSetInitialValues(Object pItem, float pX1, float pY1, float pX2, float pY2) {
		applyInitialRect((IEntity) pItem, pX1, pY1, pX2, pY2);
	}

	@Override
	protected void onSetValues(Object pItem, float pPercent, float pX1, float pY1, float pX2, float pY2) {
		applyRect((IEntity) pItem, pPercent, pX1, pY1, pX2, pY2);
	}

	/**
	 * Shortest form: no listener and linear easing.
	 */
	public EntityBoundsModifier(final float pDuration, 
			final float pFromX1, final float pFromY1,
			final float pFromX2, final float pFromY2,
			final float pToX1, final float pToY1,
			final float pToX2, final float pToY2) {
		this(pDuration, 
				pFromX1, pFromY1, pFromX2, pFromY2, 
				pToX1, pToY1, pToX2, pToY2,
				null, 
				EaseLinear.getInstance());
	}
	
	public EntityBoundsModifier(final float pDuration, 
			final float pFromX1, final float pFromY1,
			final float pFromX2, final float pFromY2,
			final float pToX1, final float pToY1,
			final float pToX2, final float pToY2,
			final IEaseFunction pEaseFunction) {
		this(pDuration, 
				pFromX1, pFromY1, pFromX2, pFromY2, 
				pToX1, pToY1, pToX2, pToY2,
				null, 
				pEaseFunction);
	}
	
	public EntityBoundsModifier(final float pDuration, 
			final float pFromX1, final float pFromY1,
			final float pFromX2, final float pFromY2,
			final float pToX1, final float pToY1,
			final float pToX2, final float pToY2,
			final IEntityModifier.IEntityModifierListener pEntityModifierListener) {
		super(pDuration, 
				pFromX1, pFromY1, pFromX2, pFromY2, 
				pToX1, pToY1, pToX2, pToY2,
				pEntityModifierListener, 
				EaseLinear.getInstance());
	}

	/**
	 * Full form. The first two constructors delegate here and pass null as the listener.
	 */
	public EntityBoundsModifier(final float pDuration, 
			final float pFromX1, final float pFromY1,
			final float pFromX2, final float pFromY2,
			final float pToX1, final float pToY1,
			final float pToX2, final float pToY2,
			final IEntityModifier.IEntityModifierListener pEntityModifierListener, 
			final IEaseFunction pEaseFunction) {
		super(pDuration, 
				pFromX1, pFromY1, pFromX2, pFromY2, 
				pToX1, pToY1, pToX2, pToY2,
				pEntityModifierListener, 
				pEaseFunction);
	}

	@Override
	public EntityBoundsModifier deepCopy() {
		return new EntityBoundsModifier(this);
	}

	protected EntityBoundsModifier(final EntityBoundsModifier pEntityQuadValueModifier) {
		super(pEntityQuadValueModifier);
	}

	protected void applyInitialRect(org.andengine.entity.IEntity entity, float pX1, float pY1, float pX2, float pY2) {
		// The int casts truncate toward zero, so 10.9 sets a bound of 10 and -0.5 sets 0.
		if (entity instanceof ClipEntity) {
			((ClipEntity) entity).setClipBounds((int) pX1, (int) pY1, (int) pX2, (int) pY2);
		}
	}

	/**
	 * Same truncate-and-set as applyInitialRect; entities that are not ClipEntity are skipped.
	 */
	protected void applyRect(org.andengine.entity.IEntity entity, float pPercentage, float pX1, float pY1, float pX2, float pY2) {
		if (entity instanceof ClipEntity) {
			((ClipEntity) entity).setClipBounds((int) pX1, (int) pY1, (int) pX2, (int) pY2);
		}
	}

}
