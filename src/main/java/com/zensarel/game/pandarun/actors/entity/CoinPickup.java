/*
 * Drives a collectible coin sprite that spins through a six-frame animation, can fly toward the
 * player once aimed, and marks itself collected on collision. All coins share one static frame
 * counter, advanced by tickAnimation. Each coin adds its own offset, taken from the spawn item's
 * depth, so nearby coins spin out of step. loadFrames must run before any coin is configured,
 * since showFrame reads the static frame arrays. Aiming stops the coin from following setX calls
 * and moves it by its own velocity in onManagedUpdate, until activate clears that state.
 */
package com.zensarel.game.pandarun.actors.entity;

import com.zensarel.game.pandarun.actors.AbstractEntity;
import com.zensarel.game.pandarun.actors.SpriteEntity;
import com.zensarel.game.pandarun.collision.Border;
import com.zensarel.game.pandarun.data.ObjectData;
import com.zensarel.game.pandarun.effect.SpriteConfig;
import com.zensarel.game.pandarun.leaderboard.TextureRegionCache;
import com.zensarel.game.pandarun.spawn.Item;

public class CoinPickup extends SpriteEntity
{
    /**
     * Pixels per second along the dominant axis of an aimed coin.
     */
    private static final int SPEED = 650;
    private static final byte KIND_NORMAL = 0;
    private static final byte KIND_BIG = 1;
    private static final byte FRAME_COUNT = 6;

    // Coin Animator .............................
    private static SpriteConfig[] normalFrames;
    private static SpriteConfig[] bigFrames;

    /**
     * Shared by every coin; only tickAnimation advances it, wrapping within 0 to 5.
     */
    private static int frameIndex;
    private static float frameTimer;

    private int frameOffset;
    private int currentFrame;

    private boolean collected;
    private byte kind;
    private int score;
    private int bonus;

    private boolean aimed;
    private float velocityX;
    private float velocityY;

    public CoinPickup()
    {
        super(TextureRegionCache.getInstance().getBushSprite());
    }

    /**
     * Scales the offset from the coin's center so the larger absolute component becomes 1, which
     * makes the dominant axis move at exactly SPEED. Example: an offset of (300, -100) becomes (1,
     * -0.333), giving a velocity of (650, about -217).
     */
    private void aimAtPoint(float pX, float pY)
    {
        aimed = true;

        Border m = getBounds();

        pX -= (m.realX + m.width * 0.5f);
        pY -= (m.realY + m.height * 0.5f);

        float absX = Math.abs(pX);
        float absY = Math.abs(pY);

        if (pX == 0)
        {
            pY /= absY;
        }
        else if (pY == 0)
        {
            pX /= absX;
        }
        else if (absX > absY)
        {
            pX /= absX;
            pY /= absX;
        }
        else
        {
            pX /= absY;
            pY /= absY;
        }

        velocityX = pX * SPEED;
        velocityY = pY * SPEED;
    }

    public boolean isCollected()
    {
        return collected;
    }

    private void setFrameOffset(int offset)
    {
        // The offset is the spawn item's depth modulo six, so a depth of 9 gives an offset of 3.
        frameOffset = offset % FRAME_COUNT;
    }

    private void showFrame(int frame)
    {
        currentFrame = frame;

        if (kind == KIND_BIG)
        {
            configure(bigFrames[currentFrame]);
        }
        else
        {
            configure(normalFrames[currentFrame]);
        }
    }

    public void setScore(int score)
    {
        this.score = score;
    }

    public int getScore()
    {
        return score;
    }

    public void setBonus(int bonus)
    {
        this.bonus = bonus;
    }

    public int getBonus()
    {
        return bonus;
    }

    @Override
    public void activate()
    {
        super.activate();

        // Clearing these lets a reused coin start stationary and follow setX again.
        collected = false;

        aimed = false;
        velocityX = 0;
        velocityY = 0;
    }

    @Override
    public void onCollision(AbstractEntity player)
    {
        collected = true;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed)
    {
        super.onManagedUpdate(pSecondsElapsed);

        if (velocityX != 0 || velocityY != 0)
        {
            mX += velocityX * pSecondsElapsed;
            mY += velocityY * pSecondsElapsed;
        }

        // Example: a shared index of 4 with an offset of 3 gives frame 1. The check below
        // reconfigures the sprite only when the frame actually changes.
        int frame = (frameIndex + frameOffset) % FRAME_COUNT;

        if (currentFrame != frame)
        {
            showFrame(frame);
        }
    }

    @Override
    public void setX(float pX)
    {
        // Once the coin is aimed, outside position updates are ignored, so only the velocity above
        // moves it.
        if (!aimed)
        {
            super.setX(pX);
        }
    }

    @Override
    public void configure(Item arg)
    {
        super.configure(arg);
        setFrameOffset((int) arg.getDepth());
        // Shows frame 0 from the big or normal set, depending on kind.
        showFrame(0);
    }

    @Override
    protected void applyConfig(ObjectData data)
    {
        // Any name other than big_coin, in any letter case, selects the normal coin frames.
        if (data.getName().equalsIgnoreCase("big_coin"))
        {
            kind = KIND_BIG;
        }
        else
        {
            kind = KIND_NORMAL;
        }
    }

    public void aimAt(AbstractEntity player)
    {
        final Border m = player.getBounds();

        // Targets the player's left edge at half its height.
        aimAtPoint(m.realX, m.realY + m.height * 0.5f);

    }

    public static void loadFrames()
    {
        normalFrames = new SpriteConfig[FRAME_COUNT];
        bigFrames = new SpriteConfig[normalFrames.length];

        for (int i = 0; i < bigFrames.length; i++)
        {
            normalFrames[i] = TextureRegionCache.getInstance().getSprite("coin_" + (i + 1) + ".png");
            bigFrames[i] = TextureRegionCache.getInstance().getSprite("big_coin_" + (i + 1) + ".png");
        }
    }

    /**
     * Advances the shared frame once per 0.1 s, so a full spin takes 0.6 s. At most one step
     * happens per call, whatever the elapsed time.
     */
    public static void tickAnimation(float pSecondsElapsed)
    {
        frameTimer += pSecondsElapsed;
        if (frameTimer > 0.1f)
        {
            frameTimer -= 0.1f;
            frameIndex++;
            if (frameIndex >= FRAME_COUNT)
            {
                frameIndex = 0;
            }
        }
    }
}
