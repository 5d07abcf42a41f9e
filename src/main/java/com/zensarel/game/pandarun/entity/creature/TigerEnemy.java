/*
 * Tiger enemy that sits idle at y 278 with enabled2 cleared, and pounces when the victim is close
 * ahead and near its top. checkAttack compares the two entities' bounds; performAttack plays the
 * sound and the attack animation once. Its listener sets attackStarted after the first frame and
 * ready at the end. The tiger counts as off-screen only past x -212.
 */
package com.zensarel.game.pandarun.entity.creature;

import com.zensarel.game.fw.factory.AudioManager;
import com.zensarel.game.pandarun.collision.Border;
import com.zensarel.game.pandarun.actors.AbstractEntity;
import com.zensarel.game.pandarun.spawn.Item;

public class TigerEnemy extends AnimatedEntity {

    private static final int OFFSCREEN_LIMIT = 212;

    private boolean attackTriggered;
    private boolean ready;

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public void configure(Item item) {
        super.configure(item);

        setSpeed(0f);

        attackTriggered = false;
        animation.getTiles().loopAnimation("idle");
        this.setEnabled2(false);
        setY(278);
        ready = false;
    }

    @Override
    public void checkAttack(AbstractEntity victim) {
        // attackTriggered blocks a second pounce during the frames before the listener sets
        // attackStarted.
        if (!attackTriggered && !isAttackStarted()) {
            Border me = getBounds();

            float px = me.realX;
            float py = me.realY;
            float pw = me.width;
            float pw2 = pw * 0.5f;
            float pw4 = pw * 0.75f;

            Border other = victim.getBounds();

            // disX runs from the tiger's left edge to the victim's; disY compares the tiger's
            // bounds Y with the victim's bounds Y plus height. With width 200, the tiger pounces
            // for disX 150..200 with disY up to 100, or for disX 100..150 with disY up to 25.
            float disX = other.realX - px;
            float disY = py - (other.realY + other.height);

            if (disX <= pw) {
                if (disX >= pw4 && disY <= 100) {
                    performAttack(victim);
                } else if (disX >= pw2 && disY <= 25) {
                    performAttack(victim);
                }
            }
        }
    }

    @Override
    protected void performAttack(AbstractEntity victim) {
        attackTriggered = true;

        AudioManager.playSound(38);
        animation.getTiles().playAnimation("attack", 0, new TigerAttackListener(this));
    }

    @Override
    public boolean isOffScreen(float x) {
        return x < -OFFSCREEN_LIMIT;
    }
}
