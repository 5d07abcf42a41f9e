/*
 * Ties AndEngine's four-value span modifier to entities, so concrete subclasses animate four float
 * properties of an IEntity from start values to end values over a duration shaped by an easing
 * function. The constructors only forward their arguments to the library base class, which drives
 * the interpolation; subclasses supply how the four values are applied to the entity.
 */
package com.zensarel.game.fw.factory;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.BaseQuadrupelValueSpanModifier;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class EntityQuadValueModifier extends BaseQuadrupelValueSpanModifier<IEntity> implements IEntityModifier {
	public EntityQuadValueModifier(final float pDuration, final float pFromPropertyValueA, final float pToPropertyValueA, final float pFromPropertyValueB, final float pToPropertyValueB, final float pFromPropertyValueC, final float pToPropertyValueC, final float pFromPropertyValueD, final float pToPropertyValueD, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromPropertyValueA, pToPropertyValueA, pFromPropertyValueB, pToPropertyValueB, pFromPropertyValueC, pToPropertyValueC, pFromPropertyValueD, pToPropertyValueD, pEaseFunction);
	}

	/**
	 * Same as the first constructor but also registers a listener for the modifier's start and
	 * finish events.
	 */
	public EntityQuadValueModifier(final float pDuration, final float pFromPropertyValueA, final float pToPropertyValueA, final float pFromPropertyValueB, final float pToPropertyValueB, final float pFromPropertyValueC, final float pToPropertyValueC, final float pFromPropertyValueD, final float pToPropertyValueD, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromPropertyValueA, pToPropertyValueA, pFromPropertyValueB, pToPropertyValueB, pFromPropertyValueC, pToPropertyValueC, pFromPropertyValueD, pToPropertyValueD, pEntityModifierListener, pEaseFunction);
	}

	/**
	 * Copy constructor for subclasses building a duplicate of an existing modifier with the same
	 * spans, duration and easing.
	 */
	protected EntityQuadValueModifier(final EntityQuadValueModifier pEntityQuadValueModifier) {
		super(pEntityQuadValueModifier);
	}
}
