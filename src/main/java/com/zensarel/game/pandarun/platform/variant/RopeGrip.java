/*
 * A rope that a Panda can grab and swing on. attach probes nine segment boxes along a line tilted
 * 60 degrees from the rope's top, and the first box that overlaps a small box placed from the
 * player hooks that player. It also records the rope length and grip offsets. Each update rotates
 * the sprite about its top-left corner by the speed field. While a player is hooked, speed is
 * recomputed as the angle toward the player, the player is placed along the rope, and the jump
 * boost and force for the release are set. Without a player, the angle climbs back to 60 degrees.
 */
package com.zensarel.game.pandarun.platform.variant;

import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.pandarun.actors.Panda;
import com.zensarel.game.pandarun.actors.SpriteEntity;
import com.zensarel.game.pandarun.collision.Border;
import com.zensarel.game.pandarun.collision.Penetration;
import com.zensarel.game.pandarun.leaderboard.TextureRegionCache;
import com.zensarel.game.pandarun.spawn.Item;

public class RopeGrip extends SpriteEntity
{
    private static final int MAX_ANGLE = 60;
    private static final int SWING_SPEED = 80;

    private Panda hookedPlayer;
    /**
     * Set to 0 by reset and -1 when hooked. It becomes 1 when the swing passes -60 degrees, and a
     * positive value clears attached once the angle is back at 60.
     */
    private byte hookState;
    private boolean attached;
    private float ropeLength;
    private float anchorOffsetX;
    private float anchorOffsetY;
    /**
     * Static scratch box shared by all ropes and reset on every attach call.
     */
    private static Border anchorShape = new Border();

    public RopeGrip()
    {
        super(TextureRegionCache.getInstance().getSprite("rope.png"));
    }

    public boolean attach(Panda player, float minGap)
    {
        if (!attached)
        {
            anchorShape.set(35f, 0f, 10f, 10f);
            anchorShape.updateRealPosition(player);

            Border region = getBounds();
            Penetration pen;

            // cos and tan of the maximum angle (60 degrees)
            float cosAngle = (float) Math.cos(1.0471975803375244);

            // The number of segment heights that fit in the rope's vertical reach at 60 degrees.
            // Example: height 300 times cos 0.5 is 150, and with segment height 30 that gives 5.
            int layout = (int) (getHeight() * cosAngle / region.height);

            float tanAngle = (float) Math.tan(1.0471975803375244);

            // Indices run from layout-1 down to layout-9, so lower segments are probed first and
            // the lowest overlapping one wins. Negative indices place boxes above the top.
            for (int i = 0; i < 9; i++)
            {
                int index = layout - i - 1;

                // Each step down moves the box left by tan 60 times its width, tracing the 60
                // degree line.
                region.realX = getX() + getWidth() * 0.5f - region.width
                        - index * region.width * tanAngle;
                region.realY = getY() + index * region.height;

                pen = Border.penetration(anchorShape, region, minGap, 0);

                if (pen != null)
                {
                    hookState = -1;
                    attached = true;
                    hookedPlayer = player;
                    speed = MAX_ANGLE;

                    // This is the slant length to the bottom of the matched segment. Example:
                    // index 4 with height 30 gives (120+30)/0.5 = 300.
                    ropeLength = (index * region.height + region.height) / cosAngle;
                    anchorOffsetX = pen.depthX + 35;
                    anchorOffsetY = pen.depthY + 27;

                    return true;
                }
            }

            return false;
        }

        return false;
    }

    @Override
    protected void onManagedUpdate(float secondsElapsed)
    {
        super.onManagedUpdate(secondsElapsed);

        if (isEnabled())
        {
            setRotationCenter(0, 0);
            setRotation(speed);

            if (attached)
            {
                if (hookedPlayer != null)
                {
                    // speed is always the rotation
                    speed = (float) Math.atan(-(getX() - hookedPlayer.getX() - anchorOffsetX)/(getY() - hookedPlayer.getY() - anchorOffsetY)) * 57.295776f;

                    // Swinging past -60 degrees releases the player, and hookState 1 lets the
                    // retraction finish attachment.
                    if (speed <= -MAX_ANGLE)
                    {
                        detach();
                        hookState = 1;
                        return;
                    }

                    if (hookedPlayer.isSwinging())
                    { // effect on player
                        // 0.017453292 converts degrees to radians. The player's Y is the rope's
                        // top plus the vertical reach, minus the grip offset.
                        hookedPlayer.setY((float) (getY() + ropeLength * Math.cos(speed * 0.017453292f)) - anchorOffsetY);

                        if (Math.abs(getSpeed()) <= MAX_ANGLE)
                        {
                            float max = 70f;

                            // diff is measured from -10 degrees and capped at 70. The boost is
                            // full at -10 and zero at 60. At -60, diff is 50, so the boost is
                            // scaled by 20/70.
                            float diff = Math.abs(getSpeed() + 10);
                            diff = diff > max ? max : diff;

                            // horizontal boost shrinks as the rope angle grows
                            hookedPlayer.jumpBoost = (float)( Math.sqrt(hookedPlayer.getRunSpeed() * ropeLength) * (max - diff) / max );

                            // jump force from the rope's vertical reach, never below the minimum
                            float min = 15;

                            // This is the vertical reach minus 110, floored at 15. The force is
                            // sqrt(2·1200·d); at the floor that is sqrt(36000), about 190.
                            float modifiedD = ropeLength * MathUtils.cosDeg(getSpeed()) - 110;
                            modifiedD = modifiedD < min ? min : modifiedD;

                            hookedPlayer.jumpForce = (float)  Math.sqrt(modifiedD * 2400f);
                        }
                    }
                    else
                    {
                        // Dropping the player makes the retract branch run from the next frame.
                        hookedPlayer = null;
                    }
                }
                else
                {
                    // rope ain't hitched to a player? then retract
                    speed += SWING_SPEED * secondsElapsed;
                    // At 80 degrees per second, returning from 0 to the 60 degree cap takes 0.75
                    // s.
                    if (speed >= MAX_ANGLE)
                    {
                        speed = (float) MAX_ANGLE;
                        attached = false;
                    }
                }

                if (hookState > 0 && speed >= MAX_ANGLE)
                {
                    attached = false;
                }
            }
        }
    }

    @Override
    public boolean isOffScreen(float scrollSpeed)
    {
        // Never reported off-screen while a player is hooked.
        return hookedPlayer == null && scrollSpeed < -getHeight();
    }

    @Override
    public boolean isBeyond(float ref, float scrollSpeed)
    {
        return ref > getHeight() + scrollSpeed;
    }

    @Override
    public void configure(Item helper)
    {
        super.configure(helper);
        reset();
    }

    @Override
    public void reset()
    {
        super.reset();
        attached = false;
        hookState = 0;
        speed = MAX_ANGLE;
    }

    public void detach()
    {
        if (hookedPlayer != null)
        {
            if (hookedPlayer.isSwinging())
            {
                // A player that is still swinging gets onTapAction(0) before the reference is
                // dropped.
                hookedPlayer.onTapAction(0);
            }

            hookedPlayer = null;
        }
    }
}
