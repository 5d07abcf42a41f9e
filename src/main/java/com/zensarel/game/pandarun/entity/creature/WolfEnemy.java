/*
 * Wolf enemy that falls under gravity, lands on trail platforms below it through a sweep test, and
 * runs left once its attack begins. configure picks the variant by whether an idle animation
 * exists: with one, the wolf waits until the victim is within 350 px; without one, it attacks at
 * once at a slower base speed. onSlide scales the run speed to the player's speed. Each update
 * applies gravity, sweeps for platforms, moves vertically, plays a landing sound, moves
 * horizontally, and triggers a splash when the wolf drops low. steering and candidates are static
 * and shared by all wolves.
 */
package com.zensarel.game.pandarun.entity.creature;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.AudioManager;
import com.zensarel.game.pandarun.collision.Border;
import com.zensarel.game.pandarun.collision.Collision;
import com.zensarel.game.pandarun.actors.AbstractEntity;
import com.zensarel.game.pandarun.actors.GameEntity;
import com.zensarel.game.pandarun.ground.ItemTrail;
import com.zensarel.game.pandarun.ground.TiledGround;
import com.zensarel.game.pandarun.pool.TypedEffectPool;
import com.zensarel.game.pandarun.pool.TrailManager;
import com.zensarel.game.pandarun.spawn.Item;

public class WolfEnemy extends AnimatedEntity {

    private static final int MODE_IDLE = 0;
    private static final int MODE_PREPARE = 1;

    /**
     * The first constructed wolf creates this; each update resets it and stores the sweep result
     * back into it, so it holds only the current frame's collision.
     */
    protected static Collision steering;
    /**
     * A scratch list that is cleared and refilled on every update instead of being allocated each
     * time.
     */
    private static Array<TiledGround> candidates;
    /**
     * Scales gravity; at 1 the fall accelerates by 1200 px/s².
     */
    protected float speedMultiplier = 1;

    /**
     * Set by onSlide, and read by performAttack and WolfAttackListener to start the run.
     */
    float currentSpeed;
    private float baseSpeed;
    private float triggerDistance;
    private boolean landed;
    private boolean outOfView;
    private float timer;
    private int variant;

    public WolfEnemy() {
        if (steering == null) {
            steering = new Collision();
        }
    }

    @Override
    public void configure(Item item) {
        super.configure(item);

        if (animation.getTiles().hasAnimation("idle")) {
            baseSpeed = -150;

            animation.getTiles().loopAnimation("idle");

            triggerDistance = 350;
            setAttackStarted(false);

            variant = MODE_PREPARE;
        } else {
            baseSpeed = -80;

            setAttackStarted(true);

            // A null victim works here because performAttack never reads it.
            performAttack(null);

            variant = MODE_IDLE;
        }

        // These flags start armed, so the first landing plays its sound and the first drop below
        // the water line splashes.
        outOfView = true;
        landed = false;
    }

    @Override
    public void checkAttack(AbstractEntity victim) {
        // Only the idle variant reaches this test, since the other variant starts with
        // attackStarted set.
        if (!isAttackStarted() && (getX() - victim.getX() < triggerDistance)) {
            setAttackStarted(true);
            performAttack(victim);
        }
    }

    @Override
    protected void performAttack(AbstractEntity victim) {
        // With a prepare animation, the run speed is applied by the listener when it ends;
        // otherwise it starts at once.
        if (animation.getTiles().hasAnimation("prepare")) {
            animation.getTiles().playAnimation("prepare", 0, new WolfAttackListener(
                            this));
        } else {
            velocityX = currentSpeed;
            animation.getTiles().loopAnimation("attack");
        }
    }

    @Override
    protected void onManagedUpdate(float secondsElapsed) {
        super.onManagedUpdate(secondsElapsed);

        // At 1/60 s per frame this adds 20 px/s to the fall speed.
        velocityY += speedMultiplier * 1200f * secondsElapsed;
        // Move Y

        float vy = velocityY * secondsElapsed;

        // Starts from no hit with the full fall step as overlap, so a disabled wolf, which skips
        // the sweep, just falls by vy.
        steering.setHit(false);
        steering.setOverlap(0f, vy);

        // Disabled wolves, such as dying ones, skip platform collision and fall through.
        if (isEnabled()) {
            Array<TiledGround> items = TrailManager.getInstance()
                            .getAll();

            if (candidates == null) {
                candidates = new Array<TiledGround>();
            }

            candidates.clear();

            for (int i = 0; i < items.size; i++) {
                TiledGround platform = items.get(i);

                // Only platforms with a larger Y than the wolf, in the direction gravity moves it,
                // can catch it.
                if (platform.getY() > getY()) {
                    candidates.add(platform);
                }
            }

            steering = Border.sweep(this, false, candidates, steering, true);

        }

        // The vertical move happens before the landing checks below, which read the same collision
        // result.
        updateAttackState(vy);

        if (steering.isHit()) {
            // A hit with non-negative overlapY stops the fall; the landing sound plays once per
            // landing and only while the wolf is within the camera width.
            if (steering.overlapY >= 0) {
                velocityY = 0;

                if (!landed) {
                    landed = true;

                    if (mX <= RGame.CAMERA_WIDTH) {
                        AudioManager.playSound(24);
                    }
                }
            }
        } else {
            // Airborne frames re-arm the landing sound.
            landed = false;
        }

        // Move X
        moveX(velocityX * secondsElapsed);

        // A splash plays once per drop below camera height minus 64, and is re-armed when the wolf
        // comes back above that line.
        if (getY() > RGame.CAMERA_HEIGHT - 64) {
            if (outOfView) {
                TypedEffectPool.getInstance().playWaterSplash(getX() + getWidth() * 0.5f);
                outOfView = false;
            }
        } else {
            outOfView = true;
        }
    }

    @Override
    public void onSlide(float playerSpeed) {
        // Scales the base speed by the player's speed relative to 250: base -150 at player speed
        // 500 gives -300.
        currentSpeed = baseSpeed * playerSpeed / 250f;

        // A wolf still waiting keeps zero horizontal velocity until its attack starts.
        if (isAttackStarted()) {
            velocityX = currentSpeed;
        }
    }

    @Override
    public boolean isCollidable() {
        AudioManager.playSound(20);
        animation.getTiles().startAnimation("die", 0);

        // Knocks the wolf up at a random 450..550, stops it horizontally and disables it, so it
        // then falls through platforms.
        this.velocityY = -MathUtils.random(450, 550);
        this.velocityX = 0;
        this.setEnabled(false);

        return true;
    }

    public boolean isDefaultVariant() {
        return variant == MODE_IDLE;
    }

    /**
     * On a hit with an ItemTrail that the wolf touches, it moves by the sweep's overlap and
     * activates the trail; if it does not touch the trail, the hit is cancelled and the full step
     * is taken. Hits on other targets move nothing here. With no hit, the wolf moves by overlapY,
     * which is the full step vy unless the sweep changed it.
     */
    private void updateAttackState(float vy) {

        if (steering.isHit()) {

            if (steering.target instanceof ItemTrail) {
                ItemTrail trail = (ItemTrail) steering.target;

                if (trail.collidesWith((GameEntity) this)) {
                    this.moveY(steering.overlapY);
                    trail.activateNearest(this, true);
                } else {
                    steering.setHit(false);
                    this.moveY(vy);
                }
            }

        } else {
            moveY(steering.overlapY);
        }
    }
}
