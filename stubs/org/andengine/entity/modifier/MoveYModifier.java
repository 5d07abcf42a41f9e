// Stand-in for the 2D engine's move-Y modifier (eases one coordinate through setY), written from the project's call sites.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseQuadrupelValueSpanModifier;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveYModifier extends BaseQuadrupelValueSpanModifier<IEntity> implements IEntityModifier {
	public MoveYModifier(final float pDuration, final float pFromY, final float pToY) {
		this(pDuration, pFromY, pToY, null, null);
	}

	public MoveYModifier(final float pDuration, final float pFromY, final float pToY, final IEaseFunction pEaseFunction) {
		this(pDuration, pFromY, pToY, null, pEaseFunction);
	}

	public MoveYModifier(final float pDuration, final float pFromY, final float pToY, final IEntityModifierListener pListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromY, pToY, 0, 0, 0, 0, 0, 0, pListener, pEaseFunction);
	}

	private MoveYModifier(final MoveYModifier pModifier) {
		super(pModifier);
	}

	@Override
	protected void onSetInitialValues(final Object pItem, final float pY, final float pB, final float pC, final float pD) {
		((IEntity) pItem).setY(pY);
	}

	@Override
	protected void onSetValues(final Object pItem, final float pPercentageDone, final float pY, final float pB, final float pC, final float pD) {
		((IEntity) pItem).setY(pY);
	}

	@Override
	public MoveYModifier deepCopy() {
		return new MoveYModifier(this);
	}
}
