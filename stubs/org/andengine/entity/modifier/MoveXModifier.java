// Stand-in for the 2D engine's move-X modifier (eases one coordinate through setX), written from the project's call sites.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseQuadrupelValueSpanModifier;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveXModifier extends BaseQuadrupelValueSpanModifier<IEntity> implements IEntityModifier {
	public MoveXModifier(final float pDuration, final float pFromX, final float pToX) {
		this(pDuration, pFromX, pToX, null, null);
	}

	public MoveXModifier(final float pDuration, final float pFromX, final float pToX, final IEntityModifierListener pListener) {
		this(pDuration, pFromX, pToX, pListener, null);
	}

	public MoveXModifier(final float pDuration, final float pFromX, final float pToX, final IEaseFunction pEaseFunction) {
		this(pDuration, pFromX, pToX, null, pEaseFunction);
	}

	public MoveXModifier(final float pDuration, final float pFromX, final float pToX, final IEntityModifierListener pListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromX, pToX, 0, 0, 0, 0, 0, 0, pListener, pEaseFunction);
	}

	private MoveXModifier(final MoveXModifier pModifier) {
		super(pModifier);
	}

	@Override
	protected void onSetInitialValues(final Object pItem, final float pX, final float pB, final float pC, final float pD) {
		((IEntity) pItem).setX(pX);
	}

	@Override
	protected void onSetValues(final Object pItem, final float pPercentageDone, final float pX, final float pB, final float pC, final float pD) {
		((IEntity) pItem).setX(pX);
	}

	@Override
	public MoveXModifier deepCopy() {
		return new MoveXModifier(this);
	}
}
