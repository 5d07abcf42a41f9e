// Stand-in for the 2D engine's rotation modifier (eases the rotation, in degrees, around the rotation centre), written from the project's call sites.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseQuadrupelValueSpanModifier;
import org.andengine.util.modifier.ease.IEaseFunction;

public class RotationModifier extends BaseQuadrupelValueSpanModifier<IEntity> implements IEntityModifier {
	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation) {
		this(pDuration, pFromRotation, pToRotation, null);
	}

	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation, final IEntityModifierListener pListener) {
		super(pDuration, pFromRotation, pToRotation, 0, 0, 0, 0, 0, 0, pListener, (IEaseFunction) null);
	}

	private RotationModifier(final RotationModifier pModifier) {
		super(pModifier);
	}

	@Override
	protected void onSetInitialValues(final Object pItem, final float pRotation, final float pB, final float pC, final float pD) {
		((IEntity) pItem).setRotation(pRotation);
	}

	@Override
	protected void onSetValues(final Object pItem, final float pPercentageDone, final float pRotation, final float pB, final float pC, final float pD) {
		((IEntity) pItem).setRotation(pRotation);
	}

	@Override
	public RotationModifier deepCopy() {
		return new RotationModifier(this);
	}
}
