/*
 * Placeholder GameEntity built on a batch sprite group whose methods return fixed answers instead
 * of tracking state. It has zero speed and camera-sized extent, is always enabled and updatable,
 * and is never active, dead, removable, collidable, off screen or beyond a limit. Every setter
 * ignores its argument, including the position setters. As a result, position calls cannot move
 * the group and lifecycle calls change nothing.
 */
package com.zensarel.game.pandarun.actors;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.animation.BatchSpriteGroup;
import com.zensarel.game.pandarun.layer.Slot;
import com.zensarel.game.pandarun.collision.Border;
import com.zensarel.game.pandarun.data.ObjectType;
import com.zensarel.game.pandarun.spawn.Item;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class NullEntity extends BatchSpriteGroup implements GameEntity {
    public NullEntity(ITexture pTexture, int pCapacity, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pTexture, pCapacity, pVertexBufferObjectManager);
        // Blending is turned off for the whole batch group.
        setBlendingEnabled(false);
    }

    @Override
    public float getSpeed() {
        return 0.0f;
    }

    @Override
    public float getHeight() {
        // Reports the camera's height as its own, whatever the texture or children hold.
        return RGame.CAMERA_HEIGHT;
    }

    @Override
    public float getWidth() {
        return RGame.CAMERA_WIDTH;
    }

    @Override
    public void setEnabled(boolean b) {
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void setSuspended(boolean b) {
    }

    @Override
    public boolean isCollidable() {
        return false;
    }

    @Override
    public void setActive(boolean b) {
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public boolean isDead() {
        return false;
    }

    @Override
    public boolean isRemovable() {
        return false;
    }

    @Override
    public boolean isUpdatable() {
        return true;
    }

    @Override
    public void setRemovable(boolean b) {
    }

    @Override
    public void setUpdatable(boolean b) {
    }

    @Override
    public boolean isOffScreen(float xProjectedPos) {
        return false;
    }

    @Override
    public boolean isBeyond(float xPos, float xLimit) {
        return false;
    }

    @Override
    public void onScroll(float dX) {
    }

    @Override
    public void onSlide(float dY) {
    }

    @Override
    public void onCollision(AbstractEntity what) {
    }

    @Override
    public int getIndex() {
        // -1 matches the value the other entities hold before configure assigns an id.
        return -1;
    }

    @Override
    public void configure(Item item) {
    }

    @Override
    public void activate() {
        // Both setters called here are no-ops, so activate and deactivate leave every answer
        // unchanged.
        setEnabled(true);
        setUpdatable(true);
    }

    @Override
    public void deactivate() {
        setEnabled(false);
        setUpdatable(false);
    }

    @Override
    public Border getBounds() {
        // No bounds object exists, so any caller reading bounds receives null and must not
        // dereference it.
        return null;
    }

    @Override
    public ObjectType getCategory() {
        return ObjectType.NONE;
    }

    @Override
    public Slot getBehavior() {
        return null;
    }

    @Override
    public void setPosition(float pX, float pY) {
    }

    @Override
    public void setX(float pX) {
    }

    @Override
    public void setY(float pY) {
    }
}
