/*
 * Draws a sprite cropped to a band that grows or shrinks from one edge, so a progress value can
 * reveal or hide the image. setProgress rebuilds the four corners of the quad from the direction
 * and mode fields. It passes them to SpriteVertexBuffer, which derives matching texture
 * coordinates, and draw renders them as a triangle fan. In MODE_OUT it also moves the sprite
 * relative to the position given at construction, so one edge of the band stays fixed while the
 * image slides. Nothing in this class fills the buffer before the first setProgress call.
 */
package com.zensarel.game.fw.widget;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SlideSprite extends Sprite {

    public static final int TOP = 0;
    public static final int RIGHT = 1;
    public static final int LEFT = 2;
    public static final int BOTTOM = 3;

    public static final int MODE_IN = 0;
    public static final int MODE_OUT = 1;

    /**
     * Number of vertices that draw sends; updateVertices sets it from the array length, which is
     * four here.
     */
    private int vertexCount = 4;
    private float[] xCoords;
    private float[] yCoords;
    protected int direction;
    /**
     * The position passed to the constructor. MODE_OUT offsets are computed from it, not from the
     * current position.
     */
    private float startX;
    private float startY;
    private int mode;

    public SlideSprite(float pX, float pY,
                       ITextureRegion pTextureRegion, int direction, int mode,
                       VertexBufferObjectManager pSpriteVertexBufferObject) {
        // The buffer has room for 100 floats, which is 20 vertices at five floats each, though
        // only four are written.
        super(0, 0, pTextureRegion, new SpriteVertexBuffer(
                pSpriteVertexBufferObject, 100), PositionColorTextureCoordinatesShaderProgram.getInstance());

        setRotationCenter(getWidth() * 0.5f, getHeight() * 0.5f);

        xCoords = new float[4];
        yCoords = new float[4];
        this.direction = direction;
        this.startX = pX;
        this.startY = pY;
        setPosition(pX, pY);
        this.mode = mode;
    }

    /**
     * Takes effect only at the next setProgress call, because the vertices are rebuilt there.
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    /**
     * Vertices 0 to 3 run around the rectangle's edge, so the fan covers it with the triangles
     * 0-1-2 and 0-2-3.
     */
    @Override
    protected void draw(GLState pGLState, Camera pCamera) {
        // 6 = GL_TRIANGLE_FAN
        mSpriteVertexBufferObject.draw(6, vertexCount);
    }

    private void updateVertices(float x[], float y[]) {
        vertexCount = x.length;
        ((SpriteVertexBuffer) getVertexBufferObject()).updateBuffer(x, y,
                getTextureRegion());
    }

    /**
     * Progress is used as given, with no clamping: 0 leaves a band of zero size and 1 gives the
     * full sprite. Example with a 100 by 50 sprite, direction TOP and MODE_OUT, progress 0.4: the
     * band is 20 high, yCoords become 0, 0, 20, 20, and Y becomes startY + 30. Texture rows 0 to
     * 20 then show between startY + 30 and startY + 50.
     */
    public void setProgress(float progress) {
        float progressWidth = mWidth * progress;
        float progressHeight = mHeight * progress;
        // Starts from the full rectangle each time, so only the one edge changed below moves and
        // earlier calls leave no trace. A direction outside the four constants draws the full
        // sprite.
        resetCoords();
        switch (direction) {
            case TOP:
                if (mode == MODE_IN) {
                    yCoords[0] = mHeight - progressHeight;
                    yCoords[1] = yCoords[0];
                } else {
                    yCoords[2] = progressHeight;
                    yCoords[3] = yCoords[2];
                    // Keeps the band's edge at startY + mHeight fixed while the visible rows
                    // change.
                    setY(startY + mHeight - progressHeight);
                }
                break;
            case RIGHT:
                if (mode == MODE_IN) {
                    xCoords[0] = mWidth - progressWidth;
                    xCoords[3] = xCoords[0];
                } else {
                    xCoords[1] = progressWidth;
                    xCoords[2] = xCoords[1];
                    setX(startX + mWidth - progressWidth);
                }
                break;
            case LEFT:
                if (mode == MODE_IN) {
                    xCoords[1] = progressWidth;
                    xCoords[2] = xCoords[1];
                } else {
                    xCoords[0] = mWidth - progressWidth;
                    xCoords[3] = xCoords[0];
                    // The band starts at vertex x mWidth - progressWidth, so this places its start
                    // at startX for any progress.
                    setX(progressWidth + (startX - mWidth));
                }
                break;
            case BOTTOM:
                if (mode == MODE_IN) {
                    yCoords[2] = progressHeight;
                    yCoords[3] = yCoords[2];
                } else {
                    yCoords[0] = mHeight - progressHeight;
                    yCoords[1] = yCoords[0];
                    // The band starts at vertex y mHeight - progressHeight, so this places its
                    // start at startY.
                    setY(startY - mHeight + progressHeight);
                }
                break;
        }
        updateVertices(xCoords, yCoords);
    }

    /**
     * setProgress's indices and the fan order in draw both rely on the corner order (0,0), (w,0),
     * (w,h), (0,h).
     */
    private void resetCoords() {
        xCoords[0] = 0;
        xCoords[1] = mWidth;
        xCoords[2] = mWidth;
        xCoords[3] = 0;

        yCoords[0] = 0;
        yCoords[1] = 0;
        yCoords[2] = mHeight;
        yCoords[3] = mHeight;
    }
}
