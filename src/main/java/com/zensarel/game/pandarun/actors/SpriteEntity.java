/*
 * Sprite-based counterpart of AbstractEntity. It keeps the same lifecycle flags, lazy collision
 * Border and configure flow, but takes its width from the texture region and its image from the
 * object's frame list. configure places the sprite below the camera, scales width and bounds by
 * the item's height field, clears suspension and then applies a frame image from ObjectData. Each
 * image key is looked up as a SpriteConfig in TextureRegionCache and applied only when found.
 * Blending is kept off after construction and after each frame change.
 */
package com.zensarel.game.pandarun.actors;

import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.pandarun.layer.Slot;
import com.zensarel.game.pandarun.collision.Border;
import com.zensarel.game.pandarun.data.ObjectData;
import com.zensarel.game.pandarun.data.ObjectType;
import com.zensarel.game.pandarun.effect.GameSprite;
import com.zensarel.game.pandarun.effect.SpriteConfig;
import com.zensarel.game.pandarun.leaderboard.TextureRegionCache;
import com.zensarel.game.pandarun.spawn.Item;

public class SpriteEntity extends GameSprite implements GameEntity
{
    /**
     * Stays -1 until configure stores the item's amount as the ObjectData id.
     */
    protected int index = -1;

    protected float speed;

    protected boolean active, removable, suspended;

    protected ObjectType category = ObjectType.NONE;

    protected boolean updatable = true;

    private Border bounds;

    private boolean enabled, dead;

    public SpriteEntity(SpriteConfig config)
    {
        super(config);
        // Set after the sprite is built, so every instance starts enabled.
        setEnabled(true);
        setBlendingEnabled(false);
    }

    public SpriteEntity(String key)
    {
        // The key names the image without an extension; ".png" is appended before the cache
        // lookup.
        this(TextureRegionCache.getInstance().getSprite(key + ".png"));
    }

    public void setSpeed(float speed)
    {
        this.speed = speed;
    }

    @Override
    public Border getBounds()
    {
        // Created on first use and moved to the sprite's current position on every call.
        if (bounds == null)
            bounds = new Border();
        bounds.updateRealPosition(this);
        return bounds;
    }

    @Override
    public void setUpdatable(boolean enabled)
    {
        updatable = enabled;
    }

    public Object getPayload()
    {
        // OVERRIDE
        return null;
    }

    public void onReset()
    {
        // OVERRIDE
    }

    public void moveX(final float pX)
    {
        if (pX != 0)
            setX(this.mX + pX);
    }

    public void moveY(final float pY)
    {
        if (pY != 0)
            setY(this.mY + pY);
    }

    @Override
    public void setEnabled(boolean b)
    {
        enabled = b;
    }

    @Override
    public boolean isEnabled()
    {
        // Suspension hides the enabled flag without clearing it, so ending the suspension restores
        // the earlier state.
        if (suspended)
            return false;
        return enabled;
    }

    @Override
    public void setSuspended(boolean b)
    {
        suspended = b;
    }

    protected void loadSpriteConfig(String key)
    {
        final SpriteConfig config = TextureRegionCache.getInstance().getSprite(key);
        // An unknown key leaves the current image as it is.
        if (config != null)
            configure(config);
    }

    @Override
    public int getIndex()
    {
        return index;
    }

    @Override
    public void configure(Item item)
    {
        int index = this.index;
        // The item's amount field is the ObjectData id that findById uses below.
        this.index = item.getAmount();
        // Places the sprite item.getWidth() past the camera's bottom edge.
        setY(RGame.CAMERA_HEIGHT + item.getWidth());
        category = ObjectType.fromCode(item.getType());

        final ObjectData data = ObjectData.findById(getIndex());

        // Width is the texture region's width times the item's height field, so a 64-wide region
        // with height 2 gives 128. The bounds width scales by the same factor, while sprite and
        // bounds heights stay unscaled.
        mWidth = getTextureRegion().getWidth() * item.getHeight();
        getBounds().set(data.getBoundsX(),
                data.getBoundsY(),
                data.getBoundsWidth() * item.getHeight(),
                data.getBoundsHeight());

        // Clears suspension so isEnabled again follows the enabled flag.
        suspended = false;
        // Runs last, after width, bounds and category are set from the same data.
        applyConfig(data);
    }

    @Override
    public ObjectType getCategory()
    {
        return category;
    }

    @Override
    public void activate()
    {
        setEnabled(true);
        setUpdatable(true);
        dead = false;
    }

    @Override
    public float getSpeed()
    {
        return speed;
    }

    @Override
    public void deactivate()
    {
        setEnabled(false);
        setUpdatable(false);
        dead = true;
    }

    @Override
    public void onCollision(AbstractEntity what)
    {
        // OVERRIDE
    }

    @Override
    public void setActive(boolean b)
    {
        active = b;
    }

    @Override
    public boolean isActive()
    {
        return active;
    }

    @Override
    public boolean isDead()
    {
        return dead;
    }

    @Override
    public boolean isUpdatable()
    {
        return updatable;
    }

    @Override
    public void setRemovable(boolean b)
    {
        removable = b;
    }

    @Override
    public boolean isRemovable()
    {
        return removable;
    }

    @Override
    public boolean isCollidable()
    {
        // OVERRIDE
        return false;
    }

    @Override
    public boolean isOffScreen(float xProjectedPos)
    {
        // True once the projected x is at or beyond one full width left of zero: with width 128, x
        // = -128 is off screen.
        return xProjectedPos <= -getWidth();
    }

    @Override
    public boolean isBeyond(float xPos, float xLimit)
    {
        return xPos > xLimit;
    }

    @Override
    public void onScroll(float dX)
    {
        // OVERRIDE
    }

    @Override
    public void onSlide(float dY)
    {
        // OVERRIDE
    }

    @Override
    public Slot getBehavior()
    {
        // OVERRIDE
        return null;
    }

    // Picks one of the object's frame images at random when there are several
    protected void applyConfig(ObjectData data)
    {
        String[] pkeys = data.getFrameImages();
        // With several frames, MathUtils.random(n - 1) returns 0 to n - 1 inclusive, so with three
        // images any of 0, 1 and 2 can be chosen. With one image the first is used directly, and
        // the array must not be empty.
        if (pkeys.length > 1)
        {
            final int indexer = MathUtils.random(pkeys.length - 1);
            loadSpriteConfig(data.getFrameImages()[indexer]);
        }
        else
        {
            loadSpriteConfig(data.getFrameImages()[0]);
        }
        // Turned off again after the frame config is applied, matching the constructor's setting.
        setBlendingEnabled(false);
    }

}
