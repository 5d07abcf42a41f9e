package com.zensarel.game.pandarun.entity.creature;

import com.zensarel.game.pandarun.actors.AbstractEntity;
import com.zensarel.game.pandarun.spawn.Item;

/**
 * Base for enemies that move by their own velocity; attackStarted marks that an attack has begun
 * and enabled2 starts true until a subclass clears it.
 */
public abstract class MovingEntity extends AbstractEntity {

    protected float velocityX;
    protected float velocityY;
    private boolean attackStarted;
    private boolean enabled2 = true;

    public void setVelocity(float vX, float vY) {
        this.velocityX = vX;
        this.velocityY = vY;
    }

    public boolean isAttackStarted() {
        return attackStarted;
    }

    protected void setAttackStarted(boolean attackStarted) {
        this.attackStarted = attackStarted;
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
        this.setAttackStarted(false);
    }

    public abstract void checkAttack(AbstractEntity victim);

    protected abstract void performAttack(AbstractEntity victim);

}
