package com.zensarel.game.pandarun.entity.creature;

import com.zensarel.game.pandarun.actors.AbstractEntity;
import com.zensarel.game.pandarun.spawn.Item;

/**
 * Base for enemies that move by their own velocity; active2 marks that an attack has begun and
 * enabled2 starts true until a subclass clears it.
 */
public abstract class MovingEntity extends AbstractEntity {

    protected float velocityX;
    protected float velocityY;
    private boolean active2;
    private boolean enabled2 = true;

    public void setVelocity(float vX, float vY) {
        this.velocityX = vX;
        this.velocityY = vY;
    }

    public boolean isActive2() {
        return active2;
    }

    protected void setActive2(boolean active2) {
        this.active2 = active2;
    }

    protected void setEnabled2(boolean enabled) {
        this.enabled2 = enabled;
    }

    public boolean isEnabled2() {
        return this.enabled2;
    }

    public void reset() {
    }

    @Override
    public void configure(Item item) {
        super.configure(item);

        // configure runs again each time a pooled entity is reused, so leftover velocity and
        // attack state are cleared here.
        this.setVelocity(0, 0);
        this.setActive2(false);
    }

    public abstract void checkAttack(AbstractEntity victim);

    protected abstract void performAttack(AbstractEntity victim);

}
