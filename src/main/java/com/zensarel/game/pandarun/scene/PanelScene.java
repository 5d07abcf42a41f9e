/*
 * Base for pop-up panels drawn as an unrolling scroll. Subclasses fill buildContent(), which runs
 * from this constructor and is expected to call buildPanel or buildPanelScaled to create the
 * header, the two scroll ends, a clipped scroll area and the content entity that getContent()
 * returns. showOn hides registered scroll items and calls slideIn, which drops the panel in from
 * below and passes the unrolling positions to SlideBounceListener; slideOut rolls the ends back to
 * the center with ScrollMoveInListener attached. inTransition is set at the start of both slides
 * and makes onSceneTouchEvent ignore touches until it is cleared.
 */
package com.zensarel.game.pandarun.scene;

import com.badlogic.gdx.utils.Array;

import com.zensarel.game.fw.factory.EntityBoundsModifier;
import com.zensarel.game.fw.factory.EntityFactory;
import com.zensarel.game.fw.scene.BaseScene;
import com.zensarel.game.fw.widget.ClipEntity;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuartOut;
import org.andengine.util.modifier.ease.EaseSineOut;

public abstract class PanelScene extends BaseScene
{
    /**
     * Width subclasses use to center content horizontally inside the panel.
     */
    protected static final float PANEL_WIDTH = 375;

    /**
     * Holds the scroll area and both ends, scaled as a whole by buildPanelScaled around its
     * origin.
     */
    protected Entity panelRoot;

    /**
     * Scroll background size after the panel scale.
     */
    protected float scaledWidth;

    protected float scaledHeight;

    Sprite scrollLeft;

    Sprite scrollRight;

    Sprite scrollBg;

    /**
     * Set when slideIn or slideOut starts; while true, touches are dropped and slideOut does
     * nothing.
     */
    protected boolean inTransition;

    private Sprite header;

    private Entity content;

    /**
     * Header's resting y, saved in buildPanelScaled; the slides move the header between it and
     * just above the screen.
     */
    private float headerY;

    /**
     * Created lazily by addScrollItem and stays null when a panel has no scroll items, which every
     * loop checks.
     */
    private Array<ClipEntity> scrollItems;

    ClipEntity scrollArea;

    public PanelScene(int pId, Camera camera)
    {
        super(pId, camera);
        setBackgroundEnabled(false);
        attachDimmer(this, 0.5f);

        // Runs from the constructor, before a subclass's own field initializers and constructor
        // body, so buildContent must not rely on them.
        buildContent();
    }

    protected abstract void buildContent();

    public IEntity getContent()
    {
        return content;
    }

    @Override
    public void showOn(Scene scene)
    {
        // Items stay hidden during the slide; enableItems shows them again.
        super.showOn(scene);

        if (scrollItems != null)
        {
            for (int i = 0; i < scrollItems.size; i++)
            {
                scrollItems.get(i).setVisible(false);
            }
        }

        slideIn();
    }

    @Override
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent)
    {
        // Returning false ignores the touch entirely while the panel animates, so buttons cannot
        // fire mid-slide.
        if (inTransition)
        {
            return false;
        }

        return super.onSceneTouchEvent(pSceneTouchEvent);
    }

    protected IEntity buildPanel(String titleImage)
    {
        return buildPanelScaled(titleImage, 1);
    }

    protected IEntity buildPanelScaled(String titleImage, float scale)
    {
        // Returned at the end, so callers get null when titleImage is null and no header is built.
        Sprite title = null;
        if (titleImage != null)
        {
            header = EntityFactory.createSprite("bg_header");

            title = EntityFactory.createSprite(titleImage);
            header.attachChild(title);

            // The title is centered in the top 60 px of the header, then nudged 4 px left.
            EntityFactory.centerIn(title, header.getWidth(), 60);
            EntityFactory.centerIn(header, camera.getWidth(), header.getHeight());
            title.setX(title.getX() - 4);
        }

        scrollLeft = EntityFactory.createSprite("scroll_left");
        scrollRight = EntityFactory.createSprite("scroll_right");
        // Zero-size clip entity later placed at the screen's horizontal center; its clip bounds
        // are relative to that point, hence the negative half-width left edge.
        scrollArea = new ClipEntity(0, 0, 0, 0);

        scrollBg = EntityFactory.createSprite("scroll_bg");
        // Shifting the background left by half its width makes scrollArea's x mark the
        // background's center.
        scrollBg.setX(-scrollBg.getWidth() * 0.5f);
        scrollArea.setClipBounds((int) (-scrollBg.getWidth() * 0.5f), 0,
                (int) scrollBg.getWidth(), (int) scrollBg.getHeight());

        float scrollHeight = scrollLeft.getHeight();
        if (header != null)
        {
            // The header overlaps the scroll by 37 px, so only its remaining height adds to the
            // block that is centered vertically; e.g. camera height 480, scroll 300 and header 80
            // give 343, header y 68.5 and scroll top 111.5.
            scrollHeight += header.getHeight() - 37;

            header.setY((camera.getHeight() - scrollHeight) * 0.5f);
            scrollLeft.setY(header.getY() + (header.getHeight() - 37));
            scrollRight.setY(scrollLeft.getY());
        }
        else
        {
            scrollLeft.setY((camera.getHeight() - scrollHeight) * 0.5f);
            scrollRight.setY(scrollLeft.getY());
        }

        scrollArea.setX(camera.getWidth() * 0.5f);
        // Centers the background vertically on the scroll ends.
        scrollArea.setY(scrollLeft.getY()
                + (scrollLeft.getHeight() - scrollBg.getHeight()) * 0.5f);

        // Both ends overlap the background by 8 px: the left end's right edge lies 8 px inside the
        // background's left edge, and the right end starts 8 px inside its right edge.
        scrollLeft.setX(scrollArea.getX() - scrollBg.getWidth() * 0.5f + 8
                - scrollLeft.getWidth());
        scrollRight.setX(scrollArea.getX() + scrollBg.getWidth() * 0.5f - 8);

        panelRoot = new Entity();
        panelRoot.setScaleCenter(0, 0);
        panelRoot.setScale(scale);

        // undoes the panel scale so the content keeps its own size
        content = new MatrixEntity(this);
        content.setScale(1 / panelRoot.getScaleX(), 1 / panelRoot.getScaleY());

        scaledWidth = scrollBg.getWidth() * scale;
        scaledHeight = scrollBg.getHeight() * scale;

        if (header != null)
        {
            headerY = header.getY();
        }

        scrollArea.attachChild(scrollBg);
        // Content is a child of scrollBg, so it moves and clips with the background, and content
        // coordinates start at the background's top-left.
        scrollBg.attachChild(content);

        panelRoot.attachChild(scrollArea);
        panelRoot.attachChild(scrollLeft);
        panelRoot.attachChild(scrollRight);

        attachChild(panelRoot);

        if (header != null)
        {
            // Attached after panelRoot so the header draws over the scroll.
            attachChild(header);
        }

        return title;
    }

    protected void slideIn()
    {
        float cameraX = camera.getWidth() * 0.5f;

        float scrollLeftEndX = cameraX - scrollLeft.getWidth() * 0.5f;
        float scrollLeftStartX = cameraX - scrollBg.getWidth() * 0.5f + 8
                - scrollLeft.getWidth();

        float scrollRightEndX = cameraX + scrollBg.getWidth() * 0.5f - 8;
        float scrollRightStartX = cameraX;

        // Read from the X scale; buildPanelScaled sets both axes to the same value.
        float scaleY = panelRoot.getScaleX();

        // Centers the scaled panel horizontally; e.g. camera width 800 and scale 0.8 give x = 80.
        panelRoot.setX((camera.getWidth() - camera.getWidth() * scaleY) * 0.5f);

        // The panel falls in rolled up: the left end is centered on the screen, the right end
        // starts at the center and the clip width is 0; SlideBounceListener receives both x pairs
        // for the unrolling.
        scrollLeft.setX(scrollLeftEndX);
        scrollRight.setX(scrollRightStartX);

        scrollArea.setClipEnabled(true);
        scrollArea.setClipBounds(0, 0, 0, (int) scrollBg.getHeight());

        inTransition = true;

        if (header != null)
        {
            header.setY(-header.getHeight());
            header.clearEntityModifiers();
            // The header drops in after 0.15 s, taking 0.25 s to reach headerY.
            header.registerEntityModifier(new SequenceEntityModifier(
                    new DelayModifier(.15f), new MoveYModifier(0.25f,
                    -header.getHeight(), headerY, EaseQuartOut.getInstance())));
        }

        panelRoot.setY(camera.getHeight());
        panelRoot.clearEntityModifiers();
        // Moves the panel from just below the screen to its vertically centered y in 0.25 s; e.g.
        // height 480 and scale 0.8 end at y = 48.
        panelRoot.registerEntityModifier(new MoveYModifier(
                .25f,
                camera.getHeight(),
                (camera.getHeight() - scaleY * camera.getHeight()) * 0.5f,
                new SlideBounceListener(this, scrollLeftEndX, scrollLeftStartX,
                        scrollRightStartX, scrollRightEndX),
                EaseSineOut.getInstance()));
    }

    protected void slideOut()
    {
        // Ignored while a slide runs, so repeated back taps do not restart the animation.
        if (!inTransition)
        {
            if (scrollItems != null)
            {
                for (int i = 0; i < scrollItems.size; i++)
                {
                    scrollItems.get(i).setVisible(false);
                }
            }

            float cameraX = camera.getWidth() * 0.5f;

            float scrollLeftEndX = cameraX - scrollLeft.getWidth() * 0.5f;
            // The left end starts 40 px past the background's left edge and moves to the center,
            // while the right end moves from its open position to the center.
            float scrollLeftStartX = cameraX - scrollBg.getWidth() * 0.5f - 40;

            float scrollRightEndX = cameraX;
            float scrollRightStartX = cameraX + scrollBg.getWidth() * 0.5f - 8;

            float scaleY = panelRoot.getScaleX();

            panelRoot.setX((camera.getWidth() - camera.getWidth() * scaleY) * 0.5f);
            scrollLeft.setX(scrollLeftStartX);
            scrollRight.setX(scrollRightStartX);

            scrollArea.setClipEnabled(true);
            // Clipping starts at the full width, its left edge shifted by half the scaled width.
            scrollArea.setClipBounds((int) (-scrollBg.getWidth() * 0.5f * scaleY),
                    0, (int) scrollBg.getWidth(), (int) scrollBg.getHeight());

            inTransition = true;

            if (header != null)
            {
                header.setY(headerY);
                header.clearEntityModifiers();
                header.registerEntityModifier(new MoveYModifier(0.25f, headerY,
                        -header.getHeight(), EaseQuadIn.getInstance()));
            }

            panelRoot.setY((camera.getHeight() - camera.getHeight() * scaleY)
                    * 0.5f);

            scrollLeft.clearEntityModifiers();
            // ScrollMoveInListener, given the scale, is attached to the left end's move.
            scrollLeft.registerEntityModifier(new MoveXModifier(0.25f,
                    scrollLeftStartX, scrollLeftEndX,
                    new ScrollMoveInListener(this, scaleY),
                    EaseSineOut.getInstance()));

            scrollRight.clearEntityModifiers();
            scrollRight.registerEntityModifier(new MoveXModifier(0.25f,
                    scrollRightStartX, scrollRightEndX, EaseSineOut
                            .getInstance()));

            scrollArea.clearEntityModifiers();
            // The clip bounds animate with the same 0.25 s duration and easing as the two ends.
            scrollArea.registerEntityModifier(new EntityBoundsModifier(0.25f,
                    -scrollBg.getWidth() * 0.5f * scaleY, 0, 0,
                    0, scrollBg.getWidth() * scaleY, 0,
                    scrollBg.getHeight() * scaleY, scaleY
                            * scrollBg.getHeight(), EaseSineOut.getInstance()));
        }
    }

    /**
     * Shows every scroll item and turns its clipping on, undoing the hiding done in showOn and
     * slideOut.
     */
    protected void enableItems()
    {
        if (scrollItems != null)
        {
            for (int i = 0; i < scrollItems.size; i++)
            {
                scrollItems.get(i).setClipEnabled(true);
                scrollItems.get(i).setVisible(true);
            }
        }
    }

    /**
     * Empty hook for subclasses to override.
     */
    protected void onPanelShown()
    {
    }

    /**
     * Items added here are hidden by showOn and slideOut and revealed by enableItems.
     */
    protected void addScrollItem(ClipEntity item)
    {
        if (scrollItems == null)
        {
            scrollItems = new Array<ClipEntity>();
        }

        scrollItems.add(item);
    }

    // runs the base scene's back() without the subclass override, for the slide listeners
    void superBack()
    {
        super.back();
    }

}
