package com.zensarel.game.pandarun.leaderboard;

/**
 * A controller that allow user apply the speed ramp effect.
 */
public class SpeedRamp {

	private float startScale;
	private float targetScale;
	private float elapsed;
	private float duration;
	private boolean active;

	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Scales dt linearly from startScale to targetScale over duration seconds, then holds
	 * targetScale; inactive ramps return dt unchanged.
	 */
	public float apply(float dt) {
		if (active) {
			if (elapsed >= duration) {
				dt = dt * targetScale;
			} else {
				elapsed = elapsed + dt;
				// Example: duration 2, elapsed 1, start 1, target 0.5 gives a scale of 0.75.
				float step = elapsed / duration;
				if (step > 1) {
					step = 1;
				}
				dt = dt * ((targetScale - startScale) * step + startScale);
			}
		}

		return dt;
	}

	/**
	 * Starts to apply the ramp.
	 * 
	 * @param duration
	 *            of the ramping
	 * @param startScale
	 *            the start scale
	 * @param targetScale
	 *            the final scale
	 */
	public void start(float duration, float startScale, float targetScale) {
		// Equal scales leave the ramp inactive, so apply passes dt through.
		if (startScale != targetScale) {
			this.active = true;
			this.startScale = startScale;
			this.targetScale = targetScale;
			this.duration = duration;
			this.elapsed = 0;
		} else {
			this.active = false;
		}
	}

	/**
	 * Starts to apply the ramp. The starting scale is 1.
	 * 
	 * @param duration
	 *            of the ramping
	 * @param targetScale
	 *            the final scale
	 */
	public void start(float duration, float targetScale) {
		start(duration, 1f, targetScale);
	}
}
