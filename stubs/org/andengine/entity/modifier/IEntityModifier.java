// Stand-in for the 2D engine's entity modifier contract, written from the project's call sites.
// The listener extends the raw IModifierListener so that implementers may override either the
// typed or the raw callbacks; the engine always fires it through IModifier.IModifierListener<T>.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public interface IEntityModifier extends IModifier<IEntity> {
	@Override
	IEntityModifier deepCopy();

	@SuppressWarnings({ "rawtypes", "unchecked" })
	interface IEntityModifierListener extends IModifier.IModifierListener {
		@Override
		default void onModifierStarted(final IModifier pModifier, final Object pItem) {
			this.onModifierStarted((IModifier<IEntity>) pModifier, (IEntity) pItem);
		}

		@Override
		default void onModifierFinished(final IModifier pModifier, final Object pItem) {
			this.onModifierFinished((IModifier<IEntity>) pModifier, (IEntity) pItem);
		}

		default void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
		}

		default void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
		}
	}
}
