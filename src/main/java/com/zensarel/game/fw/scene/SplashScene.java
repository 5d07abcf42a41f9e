/*
 * Splash scene with a white background and a centered logo that ignores back presses. showFor
 * waits the given seconds, then the listener calls back and releases the scene.
 */
package com.zensarel.game.fw.scene;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.AppUtil;
import com.zensarel.game.fw.factory.TextureRegionCache;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.call.Callback;

public class SplashScene extends BaseScene {
	private ITextureRegion logoTexture;
	private UncoloredSprite logo;

	public SplashScene() {
		super(0, RGame.getContext().getEngine().getCamera());

		this.setBackground(new Background(1.0F, 1.0F, 1.0F));
		this.initLogo();
	}

	@Override
	public void back() {
		// back is ignored while the splash is shown
	}

	private void initLogo() {
		this.logoTexture = TextureRegionCache.getOrLoadRegion(RGame.getContext(), "splash/zensarel.png", false);
		this.logo = new UncoloredSprite(0, 0, this.logoTexture, RGame.vbo);
		AppUtil.centerInside(this.logo, RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT);
		this.attachChild(this.logo);
		// The static logo is skipped during entity updates.
		this.logo.setIgnoreUpdate(true);
	}

	public void showFor(float forTime, Callback<Void> onShown) {
		this.registerEntityModifier(new DelayModifier(forTime, new SplashModifierListener(this, onShown)));
	}

	final void releaseLogo() {
		// Unloads the logo texture, then disposes the sprite and the scene itself, so the scene
		// must not be shown again afterwards. It is package-private so the listener can call it.
		this.logoTexture.getTexture().unload();
		this.logo.dispose();
		this.dispose();
	}
}
