/*
 * Holds sprite vertices as five floats each (x, y, a packed color, u, v) and fills them only
 * through updateBuffer, because the three Sprite update callbacks are empty. updateBuffer writes a
 * caller-chosen number of corner points via fillBuffer. fillBuffer sets every vertex to white and
 * derives texture coordinates from each point's position inside the texture region. updateBuffer
 * then marks the data for upload. SlideSprite uses it to draw its own corner points instead of a
 * fixed quad.
 */
package com.zensarel.game.fw.widget;

import android.opengl.GLES20;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.vbo.ISpriteVertexBufferObject;
import org.andengine.opengl.shader.constants.ShaderProgramConstants;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.HighPerformanceVertexBufferObject;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributesBuilder;
import org.andengine.util.color.Color;

public class SpriteVertexBuffer extends
        HighPerformanceVertexBufferObject implements
        ISpriteVertexBufferObject {
    private static final int VERTEX_SIZE = 5;

    private static final int VERTEX_INDEX_X = 0;
    private static final int VERTEX_INDEX_Y = 1;
    private static final int COLOR_INDEX = 2;
    private static final int TEXTURECOORDINATES_INDEX_U = 3;
    private static final int TEXTURECOORDINATES_INDEX_V = 4;

    /**
     * Three attributes. The color is four normalized unsigned bytes, so it fits the single float
     * slot at COLOR_INDEX.
     */
    public static final VertexBufferObjectAttributes ATTRIBUTES = new VertexBufferObjectAttributesBuilder(
            3).add(ShaderProgramConstants.ATTRIBUTE_POSITION_LOCATION,
            ShaderProgramConstants.ATTRIBUTE_POSITION, 2,
            GLES20.GL_FLOAT, false).add(
            ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION,
            ShaderProgramConstants.ATTRIBUTE_COLOR, 4,
            GLES20.GL_UNSIGNED_BYTE, true).add(
            ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES_LOCATION,
            ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES, 2,
            GLES20.GL_FLOAT, false).build();

    public SpriteVertexBuffer(
            VertexBufferObjectManager pVertexBufferObjectManager, int pCapacity) {
        super(pVertexBufferObjectManager, pCapacity, DrawType.STATIC, true,
                ATTRIBUTES);
    }

    /**
     * These three callbacks are empty, so the Sprite's own color, vertex and texture updates write
     * nothing. The data changes only through updateBuffer.
     */
    @Override
    public void onUpdateColor(Sprite pSprite) {

    }

    @Override
    public void onUpdateVertices(Sprite pSprite) {

    }

    @Override
    public void onUpdateTextureCoordinates(Sprite pSprite) {

    }

    public void updateBuffer(float[] xCoords, float[] yCoords,
                             ITextureRegion textureRegion) {
        fillBuffer(xCoords, yCoords, textureRegion,
                this.mBufferData);
        // Flags the new data so the engine uploads it again before the next draw.
        this.setDirtyOnHardware();
    }

    /**
     * Writes xCoords.length vertices. yCoords must be at least that long and bufferData must hold
     * five floats per vertex, or an ArrayIndexOutOfBoundsException is thrown. Example: a region at
     * textureX 64 in a 512-wide texture, scale 1, x = 100 gives u = (100 + 64) / 512 ≈ 0.32. So a
     * local x is an offset in texture pixels from the region's origin.
     */
    protected static void fillBuffer(float[] xCoords, float[] yCoords,
                                     ITextureRegion textureRegion, float[] bufferData) {
        float textureWidth = textureRegion.getTexture().getWidth()
                * textureRegion.getScale();
        float textureHeight = textureRegion.getTexture().getHeight()
                * textureRegion.getScale();
        for (int i = 0; i < xCoords.length; i++) {
            bufferData[(i * VERTEX_SIZE) + VERTEX_INDEX_X] = xCoords[i];
            bufferData[(i * VERTEX_SIZE) + VERTEX_INDEX_Y] = yCoords[i];
            // Always opaque white, so any sprite color set elsewhere is not written into this
            // buffer.
            bufferData[(i * VERTEX_SIZE) + COLOR_INDEX] = Color.WHITE_ABGR_PACKED_FLOAT;
            bufferData[(i * VERTEX_SIZE) + TEXTURECOORDINATES_INDEX_U] = (xCoords[i] + textureRegion
                    .getTextureX() * textureRegion.getScale())
                    / textureWidth;
            bufferData[(i * VERTEX_SIZE) + TEXTURECOORDINATES_INDEX_V] = (yCoords[i] + textureRegion
                    .getTextureY() * textureRegion.getScale()) / textureHeight;
        }
    }

}
