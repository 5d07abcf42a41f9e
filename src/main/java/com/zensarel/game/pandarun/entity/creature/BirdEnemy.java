/*
 * Bird enemy that hovers at y 100, waits a random time once armed, then swoops toward a point on
 * its target. checkAttack arms it once the bird is left of the camera width minus 104, storing the
 * target and a delay. onManagedUpdate counts the delay down, then fixes a clamped vertical offset
 * and a swoop duration, and each frame recomputes velocity and tilt until the bird has passed the
 * target. Position follows velocity only after the attack has started, and setX calls are dropped
 * while the delay is pending.
 */
package com.zensarel.game.pandarun.entity.creature;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.AppLog;
import com.zensarel.game.pandarun.actors.AbstractEntity;
import com.zensarel.game.pandarun.scene.GameScene;
import com.zensarel.game.pandarun.spawn.Item;

import org.andengine.util.math.MathUtils;

public class BirdEnemy extends AnimatedEntity {

    private AbstractEntity target;
    private float attackDelay;
    private float targetX;
    private float targetY;
    private float swoopDuration;
    private float swoopTimer;
    private boolean attacking;

    @Override
    public void configure(Item item) {
        super.configure(item);

        this.setSpeed(0);
        animation.getTiles().loopAnimation("flap");
        animation.getTiles().setFrameRate(animation.getTiles().getFrameRate());

        this.attackDelay = 0f;

        setY(100);
        target = null;

        attacking = false;

        AppLog.info("BirdAttack::init() -------------------->>>");
    }

    @Override
    public void checkAttack(AbstractEntity victim) {
        if (!isAttackStarted() && getX() < RGame.CAMERA_WIDTH - 104) {
            setAttackStarted(true);
            this.target = victim;
            // The delay in seconds scales with screen height over scroll speed: a random factor of
            // 2 with camera height 480 and scroll speed 400 gives 2.4 s.
            attackDelay = MathUtils.random(1.75f, 3.25f) * RGame.CAMERA_HEIGHT
                    / GameScene.scrollSpeed;

            AppLog.info("BirdAttack::checkAttack() - delayTimeToAttack = ", attackDelay);
        }
    }

    @Override
    public void reset() {
        target = null;
    }

    @Override
    protected void performAttack(AbstractEntity victim) {
        animation.getTiles().loopAnimation("attack");

        // Fly toward the victim's vertical centre
        float dx = victim.getX() - this.getX();
        // Aims at the victim's vertical centre at a fixed speed of 250: for dx -300 and dy 400 the
        // distance is 500, giving velocity (-150, 200); adding 180 degrees to the angle turns the
        // sprite to face its travel.
        float dy = victim.getY() + victim.getHeight() * 0.5f - this.getY();
        float dist = (float) Math.sqrt(dx * dx + dy * dy);

        float speed = 250f;
        this.setVelocity(speed * dx / dist, speed * dy / dist);

        this.setRotation(MathUtils.radToDeg(MathUtils.atan2(dy, dx)) + 180);
    }

    @Override
    protected void onManagedUpdate(float secondsElapsed) {
        super.onManagedUpdate(secondsElapsed);

        if (isAttackStarted()) {
            // Velocity is integrated here after the base update, and only once an attack has
            // started.
            setPosition(getX() + velocityX * secondsElapsed,
                    getY() + velocityY * secondsElapsed);
        }

        if (target != null) {
            float vx, vy;
            float angle;

            if (attackDelay > 0) {
                attackDelay -= secondsElapsed;

                if (attackDelay <= 0) {
                    attacking = true;
                    swoopTimer = 0f;

                    // The aim point is the target's right edge and, vertically, the offset from
                    // the bird's centre to a point 70% down the target, clamped to -72..144.
                    this.targetX = target.getX() + target.getWidth();
                    this.targetY = target.getY() + target.getHeight() * 0.7f
                            - mY - this.height * 0.5f;

                    if (targetY < -72) {
                        targetY = -72;
                    } else if (targetY > 144) {
                        targetY = 144;
                    }

                    // 1.2x speed
                    animation.getTiles().setFrameRate(
                            (int) (animation.getTiles().getFrameRate() * 1.2f));

                    // Faster scrolling shortens the swoop: speed 250 gives 0.7 s, and speed 750 or
                    // more hits the 0.5 s floor.
                    this.swoopDuration = 0.8f - GameScene.scrollSpeed / 2500f;

                    if (swoopDuration < 0.5f) {
                        swoopDuration = 0.5f;
                    }
                }
            }

            if (attacking) {
                // The swoop ends once the aim X lies right of the bird's centre, meaning the bird
                // has passed the target.
                if (targetX > mX + width * 0.5f) {
                    attacking = false;
                } else {
                    swoopTimer += secondsElapsed;

                    // Leftward speed grows by 500 px/s for every second of the swoop, so it
                    // reaches -250 after 0.5 s.
                    vx = -500 * swoopTimer;

                    // Vertical speed decays linearly so the dive covers targetY over swoopDuration
                    if (swoopTimer < swoopDuration) {
                        // With targetY 100 and a 0.5 s swoop, vy starts at 800 and falls to 0 at
                        // 0.5 s; that averages 400 over 0.5 s, which is 100 px.
                        vy = targetY * 2 * (swoopDuration - swoopTimer)
                                / (swoopDuration * swoopDuration);
                    } else {
                        vy = 0f;
                    }

                    // Tilt follows vy against a fixed run of -1000, so at vy 0 the angle is 180
                    // plus 180 degrees and the bird is level.
                    angle = MathUtils.atan2(vy, -1000);

                    this.setVelocity(vx, vy);

                    this.setRotation(MathUtils.radToDeg(angle) + 180);
                }
            }
        }
    }

    @Override
    public void setX(float pX) {
        // While the attack delay is pending, outside X updates are ignored, so the bird holds its
        // horizontal position.
        if (!(attackDelay > 0)) {
            super.setX(pX);
        }
    }
}
