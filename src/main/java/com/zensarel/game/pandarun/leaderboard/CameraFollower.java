/*
 * Moves a camera up and down each frame based on the target's y position. While the target is
 * below 30, the view bottom is steered to 30 units under it, but never lower than -40. Otherwise
 * the view bottom is steered back to 0. setup must run before update or resetCamera, and the
 * centerYLimit it fixes at half the camera height stops the view bottom from rising above 0.
 */
package com.zensarel.game.pandarun.leaderboard;

import org.andengine.engine.camera.Camera;

import com.zensarel.game.pandarun.actors.Panda;

public class CameraFollower {
    private static final int GROUND_Y_THRESHOLD = 30;
    public static final int MIN_OFFSET = -40;

    private Camera camera;
    private Panda target;

    private float centerYLimit;

    private float smoothVelocity;

    private float getCameraBottom() {
        return camera.getCenterY() - camera.getHeight() * 0.5f;
    }

    public void setup(Camera camera, Panda target) {
        this.camera = camera;
        this.target = target;

        centerYLimit = camera.getHeight() * 0.5f;
    }

    public void update(float dt) {
        final float playerY = target.getY();

        float targetBottom;

        if (playerY < GROUND_Y_THRESHOLD) {
            targetBottom = playerY - GROUND_Y_THRESHOLD;
            if (targetBottom < MIN_OFFSET) {
                targetBottom = MIN_OFFSET;
            }
        }
        else {
            if (camera.getCenterY() >= centerYLimit) {
                camera.setCenter(camera.getCenterX(), centerYLimit);
                return;
            }
            else {
                targetBottom = 0;
            }
        }

        final float currentBottom = getCameraBottom();

        float distance = targetBottom - currentBottom;
        // The step covers the remaining distance in 0.1 s when rising and in 0.2 s when dropping.
        // E.g. a distance of -20 gives a velocity of -100, so a 0.016 s frame moves the center by
        // -1.6.
        float duration = distance > 0 ? 0.1f : 0.2f;
        smoothVelocity = distance / duration;

        if (camera.getCenterY() > centerYLimit) {
            camera.setCenter(camera.getCenterX(), centerYLimit);
        }
        else {
            camera.setCenter(camera.getCenterX(), camera.getCenterY() + smoothVelocity * dt);
        }
    }

    public void resetCamera() {
        camera.setCenter(camera.getWidth() * 0.5f, camera.getHeight() * 0.5f);
    }

}
