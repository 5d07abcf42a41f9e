/*
 * Singleton pool of bitmap-font Text entities used for rising "+value" popups; activeTexts tracks
 * the ones currently lent out. obtain and free are overridden so that callers using the plain Pool
 * API still go through that tracking. showFloatingText chains an obtain, an animation and an
 * automatic release through FadeOutListener.
 */
package com.zensarel.game.pandarun.pool;

import android.opengl.GLES20;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.factory.FontCache;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.text.Text;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class FloatingTextPool extends Pool<Text>
{
	private static FloatingTextPool instance;

	private IEntity parent;
	private Array<Text> activeTexts;

	private FloatingTextPool(IEntity parent)
	{
		super();
		this.parent = parent;
		this.activeTexts = new Array<Text>();
	}

	public static void init(IEntity parent)
	{
		instance = new FloatingTextPool(parent);
	}

	public static FloatingTextPool getInstance()
	{
		return instance;
	}

	public Array<Text> getActiveTexts()
	{
		return activeTexts;
	}

	protected Text createText()
	{
		// Each text is attached to the parent once and stays attached; pooling only toggles
		// visibility and position. With a null parent, the text is created but added to nothing.
		Text entity = EntityFactory.createText("", 20, FontCache.getBitmapFont("combofont.fnt"));

		if (parent != null)
		{
			parent.attachChild(entity);
		}

		return entity;
	}

	@Override
	protected Text newObject()
	{
		return createText();
	}

	public Text obtainText()
	{
		// super.obtain is needed here, because calling obtain would re-enter this method through
		// the override.
		Text entity = super.obtain();
		entity.setVisible(true);
		entity.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		activeTexts.add(entity);

		return entity;
	}

	@Override
	public Text obtain()
	{
		return obtainText();
	}

	public void release(Text entity)
	{
		entity.setVisible(false);
		// Only a text found in activeTexts goes back to the pool. A second release, for example by
		// a fade listener after releaseAll, therefore cannot add it to the free list twice.
		if (activeTexts.removeValue(entity, true))
		{
			entity.setPosition(-500, -500);

			super.free(entity);
		}
	}

	@Override
	public void free(Text entity)
	{
		release(entity);
	}

	public void releaseAll()
	{
		// Walks backwards so that removeIndex never shifts an element not yet visited.
		for (int i = activeTexts.size - 1; i >= 0; i--)
		{
			Text entity = activeTexts.removeIndex(i);
			entity.setPosition(-500, -500);
			entity.setVisible(false);

			super.free(entity);
		}
	}

	public void showFloatingText(float fromX, float fromY, int value)
	{
		Text floating = obtainText();
		floating.setText("+" + value);
		floating.setVisible(true);
		floating.setPosition(fromX, fromY);
		floating.setScaleCenter(floating.getWidth() / 2, floating.getHeight() / 2);
		floating.setAlpha(1f);
		// A reused text may still carry modifiers from an earlier popup. The parallel tracks are:
		// scale 0.75 to 1.25 in 0.1 s, hold 0.15 s, then settle to 1.0 in 0.25 s; rise 75 units
		// over 1 s with quartic ease-out; after 0.5 s, fade out over 0.75 s. The fade ends last,
		// at 1.25 s, and its listener then releases the text.
		floating.clearEntityModifiers();
		floating.registerEntityModifier(new ParallelEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.1f, 0.75f, 1.25f),
				new DelayModifier(0.15f), new ScaleModifier(0.25f, 1.25f, 1.0f)), new MoveYModifier(1, fromY, fromY - 75,
				EaseQuartOut.getInstance()), new SequenceEntityModifier(new DelayModifier(0.5f), new AlphaModifier(0.75f, 1.0f, 0f,
				new FadeOutListener(this, floating))
		)));
	}
}
