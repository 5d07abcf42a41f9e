// Stand-in for the 2D engine's delay modifier (a timer that changes nothing), written from the project's call sites.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseQuadrupelValueSpanModifier;
import org.andengine.util.modifier.ease.IEaseFunction;

public class DelayModifier extends BaseQuadrupelValueSpanModifier<IEntity> implements IEntityModifier {
	public DelayModifier(final float pDuration) {
		this(pDuration, null);
	}

	public DelayModifier(final float pDuration, final IEntityModifierListener pListener) {
		super(pDuration, 0, 0, 0, 0, 0, 0, 0, 0, pListener, (IEaseFunction) null);
	}

	private DelayModifier(final DelayModifier pModifier) {
		super(pModifier);
	}

	@Override
	protected void onSetInitialValues(final Object pItem, final float pA, final float pB, final float pC, final float pD) {
	}

	@Override
	protected void onSetValues(final Object pItem, final float pPercentageDone, final float pA, final float pB, final float pC, final float pD) {
	}

	@Override
	public DelayModifier deepCopy() {
		return new DelayModifier(this);
	}
}
