// Stand-in for the 2D engine's move modifier (eases both coordinates through setPosition), written from the project's call sites.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseQuadrupelValueSpanModifier;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveModifier extends BaseQuadrupelValueSpanModifier<IEntity> implements IEntityModifier {
	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY, final IEaseFunction pEaseFunction) {
		this(pDuration, pFromX, pToX, pFromY, pToY, null, pEaseFunction);
	}

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY, final IEntityModifierListener pListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromX, pToX, pFromY, pToY, 0, 0, 0, 0, pListener, pEaseFunction);
	}

	private MoveModifier(final MoveModifier pModifier) {
		super(pModifier);
	}

	@Override
	protected void onSetInitialValues(final Object pItem, final float pX, final float pY, final float pC, final float pD) {
		((IEntity) pItem).setPosition(pX, pY);
	}

	@Override
	protected void onSetValues(final Object pItem, final float pPercentageDone, final float pX, final float pY, final float pC, final float pD) {
		((IEntity) pItem).setPosition(pX, pY);
	}

	@Override
	public MoveModifier deepCopy() {
		return new MoveModifier(this);
	}
}
