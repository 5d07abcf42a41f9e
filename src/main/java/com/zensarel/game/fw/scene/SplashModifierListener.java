/*
 * Listener for the splash delay. When the modifier finishes, it runs the callback with null and
 * then has the splash release its logo and itself; start does nothing.
 */
package com.zensarel.game.fw.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class SplashModifierListener implements IEntityModifier.IEntityModifierListener {
	final SplashScene owner;
	private final Callback onShown;

	SplashModifierListener(SplashScene owner, Callback shown) {
		this.owner = owner;
		this.onShown = shown;
	}

	public void onStartInternal(IModifier<IEntity> pModifier, IEntity pItem) {
		;
	}

	public void onFinishInternal(IModifier<IEntity> pModifier, IEntity pItem) {
		this.onShown.onCallback(null);
		this.owner.releaseLogo();
	}

	@Override
	public void onModifierFinished(IModifier arg0, Object arg1) {
		// The raw-typed AndEngine callbacks cast the item to IEntity before delegating.
		this.onFinishInternal(arg0, (IEntity) arg1);
	}

	@Override
	public void onModifierStarted(IModifier arg0, Object arg1) {
		this.onStartInternal(arg0, (IEntity) arg1);
	}
}
