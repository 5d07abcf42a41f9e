/*
 * Makes a text label work as a button. A press scales it to pressedScale, dragging outside its
 * bounds cancels the press, and a release that was not cancelled plays a sound and calls the
 * listener. touchDown and touchInside carry the press across down, move and up events.
 * onAreaTouched is only reached once the button is registered as a scene touch area, which
 * registerWith or addTo do. The sound falls back from the per-button id to a static default shared
 * by every TextButton.
 */
package com.zensarel.game.fw.widget;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.zensarel.game.fw.factory.AudioManager;

public class TextButton extends Text
{

    public interface TextButtonClickListener
    {
        public void onClicked(TextButton button);
    }

    protected TextButtonClickListener listener;
    protected boolean enabled;
    protected float normalScale;
    protected float pressedScale;
    protected boolean touchDown;
    protected boolean touchInside;
    /**
     * -1 means no sound of its own; any value of 0 or more overrides the default.
     */
    private int soundId;
    /**
     * Static, so setDefaultSoundId changes it for all TextButtons. TouchButton and
     * ToggleTextButton keep their own separate defaults.
     */
    private static int defaultSoundId = -1;

    public TextButton(float pX, float pY, String text, IFont font,
            VertexBufferObjectManager pVertexBufferObjectManager)
    {
        this(pX, pY, text, font, 1.0f, 1.1f, pVertexBufferObjectManager);
    }

    public TextButton(float pX, float pY, String text, IFont font,
            float normalScale, float pressedScale,
            VertexBufferObjectManager pVertexBufferObjectManager)
    {
        super(pX, pY, font, text, pVertexBufferObjectManager);
        enabled = true;
        // Zero or negative scales fall back to the defaults; for example, scales 0 and -2 become
        // 1.0 and 1.1.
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
    }

    public void setListener(TextButtonClickListener listener)
    {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public TextButtonClickListener getListener()
    {
        return listener;
    }

    public void setSoundId(int soundId)
    {
        this.soundId = soundId;
    }

    public static void setDefaultSoundId(int soundId)
    {
        defaultSoundId = soundId;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
            float pTouchAreaLocalX, float pTouchAreaLocalY)
    {
        // Returning false lets the scene offer the event to other touch areas.
        if (!isVisible() || !enabled)
        {
            return false;
        }

        if (pSceneTouchEvent.isActionDown())
        {
            applyPressedScale();
            touchInside = true;
            touchDown = true;
        }
        else if (pSceneTouchEvent.isActionUp())
        {
            // An up with no live press, such as after a drag out, is ignored.
            if (!touchDown)
            {
                return false;
            }

            applyNormalScale();
            if (touchInside)
            {
                touchDown = false;

                // The sound plays before the listener check, so it sounds even with no listener,
                // and false is then returned.
                if (soundId >= 0)
                {
                    AudioManager.playSound(soundId);
                }
                else
                {
                    AudioManager.playSound(defaultSoundId);
                }

                if (listener == null)
                {
                    return false;
                }

                listener.onClicked(this);
            }
        }
        else if (pSceneTouchEvent.isActionMove())
        {
            if (!touchDown)
            {
                return false;
            }

            // Leaving the bounds cancels the press for good. touchDown is cleared, so later moves
            // and the up return false even if the finger comes back.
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
     * Attaches the button for drawing, then registers it for touches; a visible, clickable button
     * needs both.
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

}
