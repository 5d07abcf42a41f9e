// Stand-in for the 2D engine's alpha modifier (eases the entity's alpha), written from the project's call sites.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseQuadrupelValueSpanModifier;
import org.andengine.util.modifier.ease.IEaseFunction;

public class AlphaModifier extends BaseQuadrupelValueSpanModifier<IEntity> implements IEntityModifier {
	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
		this(pDuration, pFromAlpha, pToAlpha, null, null);
	}

	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha, final IEntityModifierListener pListener) {
		this(pDuration, pFromAlpha, pToAlpha, pListener, null);
	}

	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha, final IEaseFunction pEaseFunction) {
		this(pDuration, pFromAlpha, pToAlpha, null, pEaseFunction);
	}

	/**
	 * This constructor is private here, while the engine's AlphaModifier offers the
	 * listener-plus-ease constructor publicly, so callers of this stub can pass only one of the
	 * two.
	 */
	private AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha, final IEntityModifierListener pListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromAlpha, pToAlpha, 0, 0, 0, 0, 0, 0, pListener, pEaseFunction);
	}

	private AlphaModifier(final AlphaModifier pModifier) {
		super(pModifier);
	}

	@Override
	protected void onSetInitialValues(final Object pItem, final float pAlpha, final float pB, final float pC, final float pD) {
		((IEntity) pItem).setAlpha(pAlpha);
	}

	@Override
	protected void onSetValues(final Object pItem, final float pPercentageDone, final float pAlpha, final float pB, final float pC, final float pD) {
		((IEntity) pItem).setAlpha(pAlpha);
	}

	@Override
	public AlphaModifier deepCopy() {
		return new AlphaModifier(this);
	}
}
