/*
 * Draws and animates the panda runner as a layered animation. The front layer plays the base run
 * sheet from a shared sprite pool. applySuit adds or reuses a back layer with a suit-specific
 * sheet, fills frames for both and restarts the "start" animation. Drawing applies only this
 * entity's translation and wraps the layer draw in alpha blending.
 */
package com.zensarel.game.pandarun.hud;

import static android.opengl.GLES20.GL_ONE_MINUS_SRC_ALPHA;
import static android.opengl.GLES20.GL_SRC_ALPHA;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.animation.AnimationSprite;
import com.zensarel.game.fw.animation.SpriteLayer;
import com.zensarel.game.fw.factory.AppLog;
import com.zensarel.game.fw.factory.ConfigCache;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.pandarun.effect.Layer;
import com.zensarel.game.pandarun.layer.PandaRender;
import com.zensarel.game.pandarun.leaderboard.SpriteFinder;
import com.zensarel.game.pandarun.shop.CooldownData;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.opengl.util.GLState;

public class PandaActor extends Entity
{
	private static final String PANDA_RUN_NAME = "panda_run";
	private Layer animator;

	private static final int ANIM_INDEX = 0;
	private static final String ANIM_START = "start";

	public PandaActor()
	{
		animator = new Layer();
		// The sprite pool uses the first region of the "p_panda0" library. applySuit later shares
		// this pool with the back layer.
		SpriteLayer pool = new SpriteLayer(null, TextureRegionCache.getLibrary("p_panda0").get(ANIM_INDEX), RGame.vbo);

		AnimationSprite front = new AnimationSprite(pool);
		front.setSpriteSheet(ConfigCache.loadConfig("anim/" + PANDA_RUN_NAME + ".json"), null);
		animator.setFront(front);
	}

	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera)
	{
		// Replaces the default entity drawing: it applies only the translation, enables alpha
		// blending for the layer draw, and restores the matrix afterwards.
		pGLState.pushModelViewGLMatrix();
		{
			applyTranslation(pGLState);
			pGLState.enableBlend();
			pGLState.blendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
			animator.draw(pGLState, pCamera);
			pGLState.disableBlend();
		}
		pGLState.popModelViewGLMatrix();
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		super.onManagedUpdate(pSecondsElapsed);

		// Any exception from the animator update is discarded so the frame carries on.
		try
		{
			animator.update(pSecondsElapsed);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * The sheet path joins the suit label onto the run name. For example, the label "2" loads
	 * anim/suit/panda_run2.json. A missing back layer is created on the front layer's pool.
	 */
	public void applySuit(CooldownData suit)
	{
		AnimationSprite back = animator.getBack();
		if (back == null)
		{
			back = new AnimationSprite(animator.getFront()
				.getSpritePool());
		}

		back.setSpriteSheet(ConfigCache.loadConfig("anim/suit/" + PANDA_RUN_NAME + suit.getLabel() + ".json"), null);
		animator.setBack(back);

		// fill sprites
		SpriteFinder.fillSprites(animator, PandaRender.animFrames[ANIM_INDEX]);

		// Restarting from "start" applies the new suit at once; a failure is only logged.
		try
		{
			animator.getFront()
				.playAnimation(ANIM_START);
		}
		catch (Exception e)
		{
			AppLog.error(e.getMessage());
		}
	}
}
