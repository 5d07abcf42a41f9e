/*
 * A sprite button that scales up while pressed and switches its image between normalRegion and
 * pressedRegion on each completed click. pressedRegion is not shown during a press. It appears
 * once toggled becomes false after a click, and the next click brings normalRegion back. touchDown
 * and touchInside carry a press across down, move and up events, and a drag outside cancels it. A
 * completed release plays a sound, then flips the state and calls the listener. The image swap
 * goes through the inherited updateRegion.
 */
package com.zensarel.game.fw.widget;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.zensarel.game.fw.animation.TextureRegionSprite;
import com.zensarel.game.fw.factory.AudioManager;

public class TouchButton extends TextureRegionSprite
{

    public interface ButtonClickListener
    {
        public void onClicked(TouchButton button);
    }

    protected ButtonClickListener listener;
    protected boolean enabled;
    protected float normalScale;
    protected float pressedScale;
    protected boolean touchDown;
    protected boolean touchInside;
    /**
     * -1 means no sound of its own; 0 or more overrides the default.
     */
    private int soundId;
    /**
     * Static default used when soundId is negative. It is shared by all TouchButtons and separate
     * from the text buttons' defaults.
     */
    private static int defaultSoundId = -1;
    private ITextureRegion normalRegion;
    private ITextureRegion pressedRegion;
    /**
     * true shows normalRegion and false shows pressedRegion; it starts true.
     */
    private boolean toggled;

    public TouchButton(float pX, float pY,
            ITextureRegion normalRegion,
            ITextureRegion pressedRegion,
            VertexBufferObjectManager pVertexBufferObjectManager)
    {
        this(pX, pY, normalRegion, pressedRegion, 1.0f, 1.1f,
                pVertexBufferObjectManager);
    }

    public TouchButton(float pX, float pY,
            ITextureRegion normalRegion,
            ITextureRegion pressedRegion,
            float normalScale, float pressedScale,
            VertexBufferObjectManager pVertexBufferObjectManager)
    {
        // The sprite is built on normalRegion, and refreshRegion below applies it again through
        // updateRegion.
        super(pX, pY, normalRegion, pVertexBufferObjectManager);
        enabled = true;
        // Zero or negative scales fall back to the defaults; for example, 0 and -1 become 1.0 and
        // 1.1.
        if (normalScale > 0)
        {
            this.normalScale = normalScale;
        }
        else
        {
            this.normalScale = 1.0f;
        }

        if (pressedScale > 0)
        {
            this.pressedScale = pressedScale;
        }
        else
        {
            this.pressedScale = 1.1f;
        }
        applyNormalScale();
        touchDown = false;
        soundId = -1;

        this.normalRegion = normalRegion;
        this.pressedRegion = pressedRegion;
        this.toggled = true;

        refreshRegion(this.toggled);
    }

    public void setListener(ButtonClickListener listener)
    {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public ButtonClickListener getListener()
    {
        return listener;
    }

    public void setSoundId(int soundId)
    {
        this.soundId = soundId;
    }

    /**
     * Swaps the image only when the state really changes.
     */
    public void setToggled(boolean toggled)
    {
        if (this.toggled != toggled)
        {
            this.toggled = toggled;
            refreshRegion(this.toggled);
        }
    }

    public boolean isToggled()
    {
        return toggled;
    }

    public static void setDefaultSoundId(int soundId)
    {
        defaultSoundId = soundId;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
            float pTouchAreaLocalX, float pTouchAreaLocalY)
    {
        if (!isVisible() || !enabled)
        {
            return false;
        }

        // A press only changes the scale; the image stays as the toggle state left it.
        if (pSceneTouchEvent.isActionDown())
        {
            applyPressedScale();
            touchInside = true;
            touchDown = true;
        }
        else if (pSceneTouchEvent.isActionUp())
        {

            // An up with no live press, such as after a drag out, is ignored and returns false.
            if (!touchDown)
            {
                return false;
            }

            applyNormalScale();
            if (touchInside)
            {
                touchDown = false;

                if (soundId >= 0)
                {
                    AudioManager.playSound(soundId);
                }
                else
                {
                    AudioManager.playSound(defaultSoundId);
                }

                // Without a listener the click plays a sound but returns before setToggled, so the
                // image does not change.
                if (listener == null)
                {
                    return false;
                }

                // Flipped before the callback, so the image has already swapped and isToggled in
                // onClicked gives the new state.
                setToggled(toggled ? false : true);

                listener.onClicked(this);
            }
        }
        else if (pSceneTouchEvent.isActionMove())
        {
            if (!touchDown)
            {
                return false;
            }

            // Cancels the press. Once touchDown is false, moving back inside no longer presses the
            // button again.
            if (isOutside(pTouchAreaLocalX, pTouchAreaLocalY))
            {
                applyNormalScale();
                touchInside = false;
                touchDown = false;
            }
            else
            {
                applyPressedScale();
                touchInside = true;
            }
        }

        return true;
    }

    @Override
    protected void preDraw(GLState pGLState, Camera pCamera)
    {
        pGLState.enableDither();
        super.preDraw(pGLState, pCamera);
    }

    protected boolean isOutside(float x, float y)
    {
        // Compares local coordinates with the scaled size, taking the corner as 0, 0.
        return (x < 0) || (x > getWidthScaled()) || (y < 0)
                || (y > getHeightScaled());
    }

    protected void applyPressedScale()
    {
        setScale(pressedScale);
    }

    protected void applyNormalScale()
    {
        setScale(normalScale);
    }

    public void attachTo(IEntity entity)
    {
        entity.attachChild(this);
    }

    public void registerWith(Scene scene)
    {
        scene.registerTouchArea(this);
    }

    public void unregisterWith(Scene scene)
    {
        scene.unregisterTouchArea(this);
    }

    /**
     * Attaches for drawing, then registers for touches; onAreaTouched is only called after
     * registration.
     */
    public void addTo(IEntity entity, Scene scene)
    {
        attachTo(entity);
        registerWith(scene);
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    /**
     * true selects normalRegion, false pressedRegion.
     */
    private void refreshRegion(boolean normal)
    {
        if (normal)
        {
            updateRegion(normalRegion);
        }
        else
        {
            updateRegion(pressedRegion);
        }
    }
}
