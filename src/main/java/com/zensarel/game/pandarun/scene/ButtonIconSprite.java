/*
 * Draws a button's icon as a separate sprite and forwards every touch it receives to the
 * TouchScaleButton it was built with, so tapping the icon acts like tapping the button.
 * MainMenuScene.createButton builds it, registers it as its own touch area and attaches it to the
 * button.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.widget.TouchScaleButton;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ButtonIconSprite extends Sprite
{

    ButtonIconSprite(MainMenuScene mainMenuScene, float pX, float pY,
            ITextureRegion pTextureRegion,
            VertexBufferObjectManager pVertexBufferObjectManager,
            TouchScaleButton btn)
    {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.scene = mainMenuScene;
        this.listener = btn;
    }

    final MainMenuScene scene;

    private final TouchScaleButton listener;

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
            float pTouchAreaLocalX, float pTouchAreaLocalY)
    {
        // Returns whatever the button's handler returns, so the icon claims a touch exactly when
        // the button would.
        return listener.onAreaTouched(pSceneTouchEvent,
                pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
