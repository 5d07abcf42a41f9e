/*
 * Engine that replaces the elapsed time it is given with its own nanoTime measurement and smooths
 * it twice. It feeds the result to an accumulator that advances the scene in whole steps of
 * 1/targetFPS seconds. The smoothed delta and the accumulator persist across frames, so leftover
 * time carries into the next update.
 */
package com.zensarel.game.pandarun.engine;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;

public class FixedStepEngine extends Engine
{

    private static final long DEFAULT_STEP_NANOS = 17500000;
    private static final long DEFAULT_WINDOW = 100;
    private static final float DEFAULT_FACTOR = 0.01f;

    private long smoothedDelta;
    private long lastNanos;
    private final long stepNanos;
    private final float factor;
    
    private long now;
    private long rawDelta;
    private long average;

    private long accumulator;
    private long window;
    private long count;

    public FixedStepEngine(final EngineOptions engineOptions, final int pTargetFramePerSecond)
    {
        this(engineOptions, DEFAULT_STEP_NANOS, pTargetFramePerSecond);
    }

    public FixedStepEngine(final EngineOptions engineOptions, final long pFrameStepNanos, 
    		final int pTargetFramePerSecond)
    {
        this(engineOptions, pFrameStepNanos, DEFAULT_WINDOW, DEFAULT_FACTOR, 
        		pTargetFramePerSecond);
    }

    public FixedStepEngine(final EngineOptions engineOptions, final long pFrameStepNanos,
            final long pWindow, final float pFactor, final int pTargetFramePerSecond)
    {
        super(engineOptions);
        // window is used only as the first frame's delta and as smoothedDelta's start value; count
        // is the averaging divisor.
        window = pFrameStepNanos;
        smoothedDelta = pFrameStepNanos;
        count = pWindow;
        factor = pFactor;
        // This is integer division, so 60 fps gives 16,666,666 ns, and a zero rate throws
        // ArithmeticException.
        stepNanos = 1000000000L / pTargetFramePerSecond;
    }

    public long getSmoothedDelta()
    {
        return smoothedDelta;
    }

    @Override
    public void onUpdate(final long pNanosecondsElapsed) throws InterruptedException
    {
        // For example, with count 100, a 27.5 ms frame against a 17.5 ms smoothed delta averages
        // to 17.6 ms (long division), and the 0.01 factor then moves smoothedDelta only to
        // 17,501,000 ns.
        now = System.nanoTime();

        // Zero means there is no previous frame yet.
        if (lastNanos > 0)
        {
            // Compute delta as usual.
            rawDelta = now - lastNanos;
        }
        else
        {
            // Bootstrap delta to our fixed timestep.
            rawDelta = window;
        }

        // Use a sliding window to smooth out the delta.
        average = (rawDelta + smoothedDelta * (count - 1)) / count;
        lastNanos = now;

        // Exponentially weighted moving window.
        smoothedDelta = (long) (smoothedDelta + (average - smoothedDelta) * factor);

        // Let the app do its stuff.
        advance(smoothedDelta);
    }

    public void advance(long pNanosecondsElapsed) throws InterruptedException
    {
        // Accumulated time is consumed in fixed-size steps.
        accumulator += pNanosecondsElapsed;
        // Runs zero or more fixed steps; for example, 17.5 ms added to an empty accumulator at 60
        // fps runs one step and carries 833,334 ns forward.
        long t = stepNanos;
        while (accumulator >= t)
        {
            super.onUpdate(t);
            accumulator -= t;
        }
    }
}
