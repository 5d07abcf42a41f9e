/*
 * Monkey enemy that stays idle until the victim comes within range, then plays an attack animation
 * whose listener calls releaseNet. The net is a SwingPlatform passed to setNet, which parks it
 * disabled at 1.5 camera widths. releaseNet places the net beside the sprite, sends it left and
 * enables it, then drops the reference so it is thrown only once. isCollidable knocks the monkey
 * upward, and onManagedUpdate applies gravity while it has vertical speed.
 */
package com.zensarel.game.pandarun.entity.creature;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.AppLog;
import com.zensarel.game.fw.factory.AudioManager;
import com.zensarel.game.pandarun.actors.AbstractEntity;
import com.zensarel.game.pandarun.platform.variant.SwingPlatform;
import com.zensarel.game.pandarun.scene.GameScene;
import com.zensarel.game.pandarun.spawn.Item;

public class MonkeyEnemy extends AnimatedEntity {

    private static final int TRIGGER_COUNT = 8;

    boolean netReleased;
    private SwingPlatform net;
    private AbstractEntity victim;

    @Override
    public void configure(Item item) {
        super.configure(item);

        this.setSpeed(0);
        animation.getTiles().loopAnimation("idle");
        this.netReleased = false;
        victim = null;

        AppLog.info("Monkey::init() ------>>>> ");
    }

    @Override
    public void checkAttack(AbstractEntity victim) {
        // Until it is released, a disabled net is kept far above the screen at y -5000, following
        // the monkey's X.
        if (net != null && !net.isEnabled()) {
            net.setPosition(getX(), -5000);
        }
        // The range grows with scroll speed: at 350 the victim may be up to 675 px to the left of
        // the monkey.
        if (!isAttackStarted() && (getX() - victim.getX() <= 575 + (GameScene.scrollSpeed - 250))) {
            setAttackStarted(true);
            performAttack(victim);
        }
    }

    @Override
    protected void performAttack(AbstractEntity victim) {
        this.victim = victim;
        animation.getTiles().playAnimation("attack", 0, new MonkeyAttackListener(this));
    }

    @Override
    public boolean isCollidable() {
        // Each call plays the die sound and animation, launches the monkey upward at 450 and
        // disables it.
        AudioManager.playSound(19);
        animation.getTiles().startAnimation("die", 0);

        this.velocityY = -450;
        this.setEnabled(false);

        return true;
    }

    @Override
    protected void onManagedUpdate(float secondsElapsed) {
        super.onManagedUpdate(secondsElapsed);

        if (velocityY != 0) {
            // Gravity is 1200 px/s², so from -450 the monkey rises for 0.375 s before it falls; a
            // monkey with zero vertical speed is not moved.
            velocityY += 1200f * secondsElapsed;

            moveY(velocityY * secondsElapsed);
        }
    }

    @Override
    protected void setAttackStarted(boolean attackStarted) {
        super.setAttackStarted(attackStarted);
    }

    public void setNet(SwingPlatform platform) {
        net = platform;

        net.setX(RGame.CAMERA_WIDTH * 1.5f);
        net.setEnabled(false);
    }

    final void releaseNet() {
        // victim is set only by performAttack, so the net cannot be thrown before an attack;
        // clearing net afterwards makes later calls do nothing.
        if (this.victim != null && net != null) {
            float mx = this.animation.getTiles().getX();
            float my = this.animation.getTiles().getY();

            net.setPosition(mx + getX() - 37, my + this.getY() - 100);

            net.setVelocity(-150, 0);
            net.setEnabled(true);

            net = null;
        }
    }

}
