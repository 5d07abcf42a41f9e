/*
 * A text button like TextButton that also switches between two labels on each completed click.
 * toggled starts true and shows onText. A release that was not cancelled plays a sound. When a
 * listener is set, it also flips toggled, swaps the text through updateText and then calls the
 * listener, so the listener sees the new state. Press feedback is scaling only, driven by
 * touchDown and touchInside across down, move and up events. The sound falls back from the
 * per-button id to a static default kept for this class alone.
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

public class ToggleTextButton extends Text
{

    public interface ToggleTextClickListener
    {
        public void onClicked(ToggleTextButton button);
    }

    protected ToggleTextClickListener listener;
    protected boolean enabled;
    protected float normalScale;
    protected float pressedScale;
    protected boolean touchDown;
    protected boolean touchInside;
    private int soundId;
    /**
     * Static and private to this class, separate from the defaults of TextButton and TouchButton.
     */
    private static int defaultSoundId = -1;
    private boolean toggled;
    private String onText;
    private String offText;

    public ToggleTextButton(float pX, float pY,
            String onText, String offText,
            IFont font,
            VertexBufferObjectManager pVertexBufferObjectManager)
    {
        this(pX, pY, onText, offText, font, 1.0f, 1.1f,
                pVertexBufferObjectManager);
    }

    public ToggleTextButton(float pX, float pY,
            String onText, String offText,
            IFont font,
            float normalScale, float pressedScale,
            VertexBufferObjectManager pVertexBufferObjectManager)
    {
        // The text capacity is the length of the longer label, so either label fits when swapped;
        // for example, ON and OFF reserve 3 characters. Both labels must be non-null, since their
        // lengths are read here.
        super(pX, pY, font, onText,
                Math.max(onText.length(), offText.length()),
                pVertexBufferObjectManager);
        enabled = true;
        // Zero or negative scales fall back to 1.0 and 1.1.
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

        this.onText = onText;
        this.offText = offText;
        // Starts on, so the constructor leaves onText displayed.
        this.toggled = true;

        updateText(this.toggled);
    }

    public void setListener(ToggleTextClickListener listener)
    {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public ToggleTextClickListener getListener()
    {
        return listener;
    }

    public void setSoundId(int soundId)
    {
        this.soundId = soundId;
    }

    public void setToggled(boolean toggled)
    {
        // setText runs only on a real change; setting the current state again does nothing.
        if (this.toggled != toggled)
        {
            this.toggled = toggled;
            updateText(this.toggled);
        }
    }

    public boolean isToggled()
    {
        return toggled;
    }

    /**
     * Unlike the constructor, there is no fallback for zero or negative values. The new scale
     * shows only at the next press, move or release. Returns this so calls can be chained.
     */
    public ToggleTextButton setScales(float normal, float pressed)
    {
        this.normalScale = normal;
        this.pressedScale = pressed;
        return this;
    }

    public static void setDefaultSoundId(int soundId)
    {
        ToggleTextButton.defaultSoundId = soundId;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
            float pTouchAreaLocalX, float pTouchAreaLocalY)
    {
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
            // An up with no live press, such as after a drag out, is ignored and returns false.
            if (!touchDown)
            {
                return false;
            }

            applyNormalScale();
            if (touchInside)
            {
                touchDown = false;

                // A negative per-button id falls back to the class default.
                if (soundId >= 0)
                {
                    AudioManager.playSound(soundId);
                }
                else
                {
                    AudioManager.playSound(defaultSoundId);
                }

                // With no listener the method returns before setToggled, so a click plays only the
                // sound and the label never changes.
                if (listener == null)
                {
                    return false;
                }

                // Flipped before the callback, so isToggled inside onClicked returns the new
                // state.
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

            // Dragging out cancels the press. touchDown stays false until a new down event, so
            // moving back in does nothing.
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
     * Attaches for drawing, then registers for touches; a clickable button needs both.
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
     * true selects onText, false offText.
     */
    private void updateText(boolean normal)
    {
        if (normal)
        {
            setText(onText);
        }
        else
        {
            setText(offText);
        }
    }
}
