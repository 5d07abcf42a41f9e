/*
 * Builds AndEngine sprites, tap buttons and text entities, and moves existing shapes into aligned
 * or stacked layouts. Texture-based factories take a texture name, add ".png" when it is missing,
 * and fetch the region with TextureRegionCache.findRegion. Every entity is built with the shared
 * RGame.vbo. The convenience overloads fill in zero coordinates and null parent, scene or
 * listener, then delegate to one full method per entity kind. That method optionally attaches the
 * result to a parent and registers it with a scene. The layout helpers only call setX/setY on the
 * shapes they are given, treating x and y as the left and top edges.
 */
package com.zensarel.game.fw.factory;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.animation.TextureRegionSprite;
import com.zensarel.game.fw.widget.TextButton;
import com.zensarel.game.fw.widget.ToggleTextButton;
import com.zensarel.game.fw.widget.TouchButton;
import com.zensarel.game.fw.widget.TouchScaleButton;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;

/**
 * Generic factory for sprites, image sprites, buttons and text entities.
 */
public class EntityFactory {

    /**
     * Resolves the region from the texture name, so "hero" and "hero.png" both look up "hero.png".
     * The texture must not be null, since endsWith is called on it straight away. The sprite
     * starts at (0, 0).
     */
    public static final Sprite createSprite(final String texture, final boolean blended) {
        Sprite sprite;
        if (texture.endsWith(".png")) {
            sprite = new Sprite(0.0f, 0.0f, TextureRegionCache.findRegion(texture),
                    RGame.vbo);
        } else {
            sprite = new Sprite(0.0f, 0.0f, TextureRegionCache.findRegion(String.valueOf(texture) + ".png"),
                    RGame.vbo);
        }
        // Blending is only switched off, never switched on, so blended=true leaves the Sprite's
        // default setting as it is.
        if (!blended)
            sprite.setBlendingEnabled(false);
        return sprite;
    }

    /**
     * Convenience form that keeps blending as the Sprite default.
     */
    public static final Sprite createSprite(final String texture) {
        return createSprite(texture, true);
    }

    /**
     * The sprite is positioned after it is built, so its x and y are the top-left corner in the
     * parent's coordinates.
     */
    public static final Sprite createSpriteAt(final String texture, final float x, final float y) {
        final Sprite sprite = createSprite(texture);
        sprite.setPosition(x, y);
        return sprite;
    }

    public static final Sprite createSpriteAttached(final String texture, final IEntity parent) {
        return createSpriteAttachedAt(texture, parent, 0.0f, 0.0f);
    }

    /**
     * A null parent is allowed and returns a positioned sprite that is not attached to anything,
     * leaving the caller to attach it.
     */
    public static final Sprite createSpriteAttachedAt(final String texture, final IEntity parent, final float x, final float y) {
        final Sprite sprite = createSprite(texture);
        sprite.setPosition(x, y);
        if (parent != null)
            parent.attachChild(sprite);
        return sprite;
    }

    /**
     * Uses the same name-to-region rule and blending rule as createSprite, but builds a
     * TextureRegionSprite instead of a plain Sprite.
     */
    public static final TextureRegionSprite createImageSprite(final String texture, final boolean blended) {
        TextureRegionSprite sprite;
        if (texture.endsWith(".png")) {
            sprite = new TextureRegionSprite(0.0f, 0.0f,
                    TextureRegionCache.findRegion(texture), RGame.vbo);
        } else {
            sprite = new TextureRegionSprite(0.0f, 0.0f,
                    TextureRegionCache.findRegion(String.valueOf(texture) + ".png"), RGame.vbo);
        }
        if (!blended)
            sprite.setBlendingEnabled(false);
        return sprite;
    }

    public static final TextureRegionSprite createImageSprite(final String texture) {
        return createImageSprite(texture, true);
    }

    public static final TextureRegionSprite createImageSpriteAt(final String texture, final float x, final float y) {
        final TextureRegionSprite sprite = createImageSprite(texture);
        sprite.setPosition(x, y);
        return sprite;
    }

    public static final TextureRegionSprite createImageSpriteAttached(final String texture, final IEntity parent) {
        return createImageSpriteAttachedAt(texture, parent, 0.0f, 0.0f);
    }

    /**
     * Same flow as createSpriteAttachedAt: build, position, then attach only when a parent is
     * given.
     */
    public static final TextureRegionSprite createImageSpriteAttachedAt(final String texture, final IEntity parent, final float x, final float y) {
        final TextureRegionSprite sprite = createImageSprite(texture);
        sprite.setPosition(x, y);
        if (parent != null)
            parent.attachChild(sprite);
        return sprite;
    }

    public static TouchScaleButton createButton(final String texture) {
        return createButton(texture, (TouchScaleButton.TapListener) null);
    }

    public static TouchScaleButton createButton(final String texture, final TouchScaleButton.TapListener listener) {
        return createButtonAt(texture, 0.0f, 0.0f, null, null, listener);
    }

    /**
     * Full button factory that the other createButton overloads call. The .png suffix is added
     * only when it is missing. The listener is set even when it is null, and parent attachment and
     * scene registration are done independently, so either one may be skipped by passing null.
     */
    public static TouchScaleButton createButtonAt(final String texture, final float x, final float y,
            final IEntity parent, final Scene scene, final TouchScaleButton.TapListener l) {
        TouchScaleButton button;
        if (texture.endsWith(".png")) {
            button = new TouchScaleButton(x, y, TextureRegionCache.findRegion(texture),
                    RGame.vbo);
        } else {
            button = new TouchScaleButton(x, y, TextureRegionCache.findRegion(String.valueOf(texture) + ".png"),
                    RGame.vbo);
        }
        if (button != null) {
            button.setTapListener(l);
            if (parent != null)
                button.attachTo(parent);
            if (scene != null)
                button.registerWithScene(scene);
        }
        return button;
    }

    /**
     * Builds a positioned button with no listener that is neither attached to a parent nor
     * registered with a scene.
     */
    public static TouchScaleButton createButtonAt(final String texture, final float x, final float y) {
        return createButtonAt(texture, x, y, null, null, null);
    }

    public static TouchScaleButton createButtonAttached(final String texture, final IEntity parent, final Scene scene,
            final TouchScaleButton.TapListener tapListener) {
        return createButtonAt(texture, 0.0f, 0.0f, parent, scene, tapListener);
    }

    public static TextButton createText(final String text, final IFont font) {
        return createText(text, font, (TextButton.TextButtonClickListener) null);
    }

    public static TextButton createText(final String text, final IFont font,
            final TextButton.TextButtonClickListener tapListener) {
        return createTextAt(text, font, 0.0f, 0.0f, null, null, tapListener);
    }

    /**
     * Full TextButton factory: it builds the button at (x, y) from the text and font, then applies
     * the same listener, parent and scene steps as createButtonAt. It reuses that optional wiring
     * but uses the TextButton method names.
     */
    public static TextButton createTextAt(final String text, final IFont font, final float x, final float y,
            final IEntity parent, final Scene scene,
            final TextButton.TextButtonClickListener tapListener) {
        final TextButton button = new TextButton(x, y, text, font, RGame.vbo);
        if (button != null) {
            button.setListener(tapListener);
            if (parent != null)
                button.attachTo(parent);
            if (scene != null)
                button.registerWith(scene);
        }
        return button;
    }

    public static TextButton createTextAt(final String text, final IFont font, final float x, final float y) {
        return createTextAt(text, font, x, y, null, null, null);
    }

    public static TextButton createTextAttached(final String text, final IFont font, final IEntity parent, final Scene scene,
            final TextButton.TextButtonClickListener tapListener) {
        return createTextAt(text, font, 0.0f, 0.0f, parent, scene, tapListener);
    }

    public static ToggleTextButton createTwoLineText(final String onText, final String offText, final IFont font) {
        return createTwoLineText(onText, offText, font, null);
    }

    public static ToggleTextButton createTwoLineText(final String onText, final String offText, final IFont font,
            final ToggleTextButton.ToggleTextClickListener tapListener) {
        return createTwoLineTextAt(onText, offText, font, 0.0f, 0.0f, null, null, tapListener);
    }

    /**
     * Builds a ToggleTextButton that holds both the on and the off caption. The listener, parent
     * and scene are handled the same way as for the other button factories.
     */
    public static ToggleTextButton createTwoLineTextAt(final String onText, final String offText, final IFont font,
            final float x, final float y, final IEntity parent, final Scene scene,
            final ToggleTextButton.ToggleTextClickListener tapListener) {
        final ToggleTextButton button = new ToggleTextButton(x, y, onText, offText, font,
                RGame.vbo);
        if (button != null) {
            button.setListener(tapListener);
            if (parent != null)
                button.attachTo(parent);
            if (scene != null)
                button.registerWith(scene);
        }
        return button;
    }

    public static TouchButton createTwoStateButton(final String normalTexture, final String pressedTexture,
            final float x, final float y) {
        return createTwoStateButton(normalTexture, pressedTexture, x, y, null, null, null);
    }

    public static TouchButton createTwoStateButtonAttached(final String normalTexture, final String pressedTexture,
            final IEntity parent, final Scene scene, final TouchButton.ButtonClickListener tapListener) {
        return createTwoStateButton(normalTexture, pressedTexture, 0.0f, 0.0f, parent, scene, tapListener);
    }

    public static TouchButton createTwoStateButton(final String normalTexture, final String pressedTexture) {
        return createTwoStateButton(normalTexture, pressedTexture, (TouchButton.ButtonClickListener) null);
    }

    public static TouchButton createTwoStateButton(final String normalTexture, final String pressedTexture,
            final TouchButton.ButtonClickListener tapListener) {
        return createTwoStateButton(normalTexture, pressedTexture, 0.0f, 0.0f, null, null, tapListener);
    }

    /**
     * Unlike the other texture factories, this one always appends ".png" to both names, so both
     * names must be passed without the extension. For example, "play" and "play_down" resolve to
     * "play.png" and "play_down.png".
     */
    public static TouchButton createTwoStateButton(final String normalTexture, final String pressedTexture,
            final float x, final float y,
            final IEntity parent, final Scene scene,
            final TouchButton.ButtonClickListener l) {
        final TouchButton button = new TouchButton(x, y, TextureRegionCache.findRegion(String.valueOf(normalTexture) + ".png"),
                TextureRegionCache.findRegion(String.valueOf(pressedTexture) + ".png"), RGame.vbo);
        if (button != null) {
            button.setListener(l);
            if (parent != null)
                button.attachTo(parent);
            if (scene != null)
                button.registerWith(scene);
        }
        return button;
    }

    public static ToggleTextButton createTwoLineTextAt(final String onText, final String offText, final IFont font,
            final float x, final float y) {
        return createTwoLineTextAt(onText, offText, font, x, y, null, null, null);
    }

    public static ToggleTextButton createTwoLineTextAt(final String onText, final String offText, final IFont font,
            final IEntity parent, final Scene scene, final ToggleTextButton.ToggleTextClickListener tapListener) {
        return createTwoLineTextAt(onText, offText, font, 0.0f, 0.0f, parent, scene, tapListener);
    }

    /**
     * Here x is the desired horizontal center. For a shape 100 wide and x = 240, setX gets 240 -
     * 50 = 190.
     */
    public static void centerHorizontally(final float x, final RectangularShape... obj) {
        for (int i = 0; i < obj.length; ++i) {
            obj[i].setX(x - obj[i].getWidth() * 0.5f);
        }
    }

    /**
     * Here y is the desired vertical center. For a shape 60 high and y = 400, setY gets 370.
     */
    public static void centerVertically(final float y, final RectangularShape... obj) {
        for (int i = 0; i < obj.length; ++i) {
            obj[i].setY(y - obj[i].getHeight() * 0.5f);
        }
    }

    public static void alignLeft(final float x, final RectangularShape... obj) {
        for (int i = 0; i < obj.length; ++i) {
            obj[i].setX(x);
        }
    }

    /**
     * Accepts any IEntity, not just RectangularShape, because setting the top edge needs no size.
     */
    public static void alignTop(final float y, final IEntity... obj) {
        for (int i = 0; i < obj.length; ++i) {
            obj[i].setY(y);
        }
    }

    /**
     * Here x is the right edge. For a shape 80 wide and x = 400, the left edge lands at 320.
     */
    public static void alignRight(final float x, final RectangularShape... obj) {
        for (int i = 0; i < obj.length; ++i) {
            obj[i].setX(x - obj[i].getWidth());
        }
    }

    /**
     * Heights are ignored, so padding is the full distance between consecutive top edges. With y =
     * 100 and padding = 50, three shapes get tops at 100, 150 and 200.
     */
    public static void stackVertically(final float y, final float padding, final RectangularShape... obj) {
        for (int i = 0; i < obj.length; ++i) {
            obj[i].setY(y + i * padding);
        }
    }

    // Lays the shapes out top to bottom so that the whole column is centered on y.
    public static void stackVerticallyCentered(final float y, final float padding, final RectangularShape... obj) {
        // Total column height is the sum of all heights plus one padding between each pair. For
        // heights 40 and 60 with padding 10, total is 110. With y = 200 the first top is 145 and
        // the second is 195, so the column spans 145 to 255, centered on 200. The array must not
        // be empty, because obj[0] is read directly.
        float total = (obj.length - 1) * padding;
        for (int i = 0; i < obj.length; ++i) {
            total += obj[i].getHeight();
        }
        obj[0].setY(y - total * 0.5f);
        // Each top is placed from the previous shape's final position, so the shapes must be
        // passed in top-to-bottom order.
        for (int i = 1; i < obj.length; ++i) {
            obj[i].setY(obj[i - 1].getY() + obj[i - 1].getHeight() + padding);
        }
    }

    /**
     * Keeps the first shape's current y as the start, so obj[0] does not move and the rest follow
     * it at padding steps. At least one shape is required.
     */
    public static void stackVerticallyFromFirst(final float padding, final RectangularShape... obj) {
        stackVertically(obj[0].getY(), padding, obj);
    }

    /**
     * Only the anchor's size is used, not its position. The result is centered on the anchor when
     * holdObj is the anchor's child, or when the anchor sits at the origin.
     */
    public static void centerOn(final RectangularShape holdObj, final RectangularShape anchorObj) {
        centerIn(holdObj, anchorObj.getWidth(), anchorObj.getHeight());
    }

    // Centers the shape inside an area of the given size starting at the origin.
    public static void centerIn(final RectangularShape holdObj, final float width, final float height) {
        // For a 100x50 shape in a 480x800 area, this sets (190, 375). A shape larger than the area
        // gets a negative offset, so it overhangs both sides equally.
        holdObj.setX((width - holdObj.getWidth()) * 0.5f);
        holdObj.setY((height - holdObj.getHeight()) * 0.5f);
    }

    /**
     * The text's own length is used as the character capacity, so text set later that is longer
     * than the initial string will not fit.
     */
    public static org.andengine.entity.text.Text createPlainText(final String text, final IFont font) {
        return createText(text, text.length(), font, 0.0f, 0.0f);
    }

    public static org.andengine.entity.text.Text createText(final String text, final int length, final IFont font) {
        return createText(text, length, font, 0.0f, 0.0f);
    }

    /**
     * length is the maximum character count given to AndEngine's Text, which fixes the buffer
     * size. It should be at least as large as the longest string this entity will show.
     */
    public static org.andengine.entity.text.Text createText(final String text, final int length, final IFont font,
            final float x, final float y) {
        return new org.andengine.entity.text.Text(x, y, font, text, length, RGame.vbo);
    }

    public static org.andengine.entity.text.Text createTextAttached(final String text, final IFont font,
            final IEntity parent, final int color) {
        return createTextAttached(text, text.length(), font, parent, color);
    }

    /**
     * The colour is applied before attaching, so the entity is already coloured when it joins the
     * parent. A null parent returns a detached, coloured text.
     */
    public static org.andengine.entity.text.Text createTextAttached(final String text, final int length, final IFont font,
            final IEntity parent, final int color) {
        final org.andengine.entity.text.Text textEntity = createText(text, length, font, 0.0f, 0.0f);
        AppUtil.applyColor(textEntity, color);
        if (parent != null) {
            parent.attachChild(textEntity);
        }
        return textEntity;
    }

    public static org.andengine.entity.text.Text createTextWithOptions(final String text, final int length, final IFont font,
            final IEntity parent, final int color, final TextOptions options) {
        org.andengine.entity.text.Text textEntity;
        // A null options value selects the constructor without TextOptions, which leaves the
        // library's default text options in place.
        if (options != null) {
            textEntity = new org.andengine.entity.text.Text(0.0f, 0.0f, font, text,
                    length, options, RGame.vbo);
        } else {
            textEntity = new org.andengine.entity.text.Text(0.0f, 0.0f, font, text,
                    length, RGame.vbo);
        }
        AppUtil.applyColor(textEntity, color);
        if (parent != null) {
            parent.attachChild(textEntity);
        }
        return textEntity;
    }
}
