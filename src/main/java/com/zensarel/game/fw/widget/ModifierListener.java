/*
 * Listens to the fling MoveModifier created in ScrollGestureListener.onFling. When that move ends,
 * it clears the panel's snapModifier, reached through the listener, its setup task and the panel.
 * A later cancelSnap then has nothing left to unregister. onStarted is an empty hook that
 * subclasses may override.
 */
package com.zensarel.game.fw.widget;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ModifierListener implements IEntityModifier.IEntityModifierListener {
	final ScrollGestureListener parent;

	ModifierListener(ScrollGestureListener scrollGestureListener) {
		parent = scrollGestureListener;
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity) {
		clearSnapModifier(modifier, entity);
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity) {
		onStarted(modifier, entity);
	}

	public void onStarted(IModifier<IEntity> modifier, IEntity entity) {
	}

	public void clearSnapModifier(IModifier<IEntity> modifier, IEntity entity) {
		parent.parent.owner.snapModifier = null;
	}
}
