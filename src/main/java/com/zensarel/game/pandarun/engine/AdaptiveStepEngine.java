/*
 * Engine that ignores the elapsed time it is handed and steps the scene by its own frame-time
 * estimate in milliseconds, converted to nanoseconds. After each step it folds the measured
 * wall-clock gap into a 1/40-weighted average and moves the estimate 10% toward that average.
 */
package com.zensarel.game.pandarun.engine;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;

public class AdaptiveStepEngine extends Engine
{

    static final float SMOOTHING = 40f;
    static final float ADAPT_RATE = 0.1f;

    long lastTime;

    float frameTime = 17.5f;

    float smoothedFrameTime = frameTime;

    public AdaptiveStepEngine(EngineOptions pEngineOptions)
    {
        super(pEngineOptions);
    }

    @Override
    public void onUpdate(final long pNanosecondsElapsed) throws InterruptedException
    {
        super.onUpdate((long) (frameTime * 1e6f));

        long t = System.currentTimeMillis();

        float elapsed = lastTime > 0 ? t - lastTime : frameTime;
        // For example, a smoothed 17.5 and a 57.5 ms frame give (57.5 + 39 × 17.5) / 40 = 18.5,
        // and frameTime then moves to 17.6; the first call uses frameTime as its elapsed time.
        smoothedFrameTime = (elapsed + (SMOOTHING - 1f) * smoothedFrameTime) / SMOOTHING;

        // Regulation factor alpha
        float gain = ADAPT_RATE;
        frameTime += gain * (smoothedFrameTime - frameTime);

        lastTime = t;
    }

}
