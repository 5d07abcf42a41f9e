/*
 * Draws a horizontal row of equal-width tiles: each tile's sprite comes from tileSprites by the
 * index stored in tileIndices, and a matching segment's posY can lift it. generateTiles fills the
 * indices, either from scratch or by dropping leading tiles and appending new ones. onManagedDraw
 * walks the tiles left to right, skips those left of the camera and stops past its right edge.
 */
package com.zensarel.game.pandarun.effect;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.pandarun.ground.PooledItem;
import com.zensarel.game.pandarun.pool.FragmentPool;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.util.GLState;

public class TileRow extends Entity {
	private static PositionColorTextureCoordinatesShaderProgram shaderProgram = PositionColorTextureCoordinatesShaderProgram
			.getInstance();
	protected Array<SpriteConfig> tileSprites = new Array<SpriteConfig>();
	protected Array<Integer> tileIndices = new Array<Integer>();
	protected Array<PooledItem> segments;
	private float tileWidth;

	public void clearTiles(FragmentPool pool) {
		tileSprites.clear();
	}

	public void addTileSprite(SpriteConfig sprite) {
		tileSprites.add(sprite);
		// The row uses one width for every tile, taken from the sprite added last.
		tileWidth = sprite.getTextureRegion().getWidth();
	}

	public int getTileCount() {
		return tileIndices.size;
	}

	public void setSegments(Array<PooledItem> segments) {
		this.segments = segments;
	}

	public float getTileWidth() {
		return tileWidth;
	}

	/**
	 * Needs at least one sprite and one index: the first sprite's texture is bound, and the
	 * do-while body runs once before the count is checked.
	 */
	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
		int index = 0;
		pGLState.pushModelViewGLMatrix();

		int tileCount = getTileCount();

		float accumulatedWidth = 0.0f;
		float cameraLeft = -tileWidth;
		float cameraRight = tileWidth * tileCount;

		IEntity parent = getParent();

		// Bounds are measured from the parent's X and widened by one tile on each side. With
		// tileWidth 100, camera width 800, xMin 0 and parent X -250, left is 150 and right is
		// 1150, so tile 0 (right edge 100) is skipped and tile 11 (right edge 1200) is the last
		// drawn.
		if (parent != null) {
			float parentLeft = parent.getX();

			cameraRight = pCamera.getWidth() - parentLeft;

			cameraRight += tileWidth;
			cameraLeft = pCamera.getXMin() - parentLeft - tileWidth;
		}

		tileSprites.get(0).getTextureRegion().getTexture().bind(pGLState);

		do {
			// Segments apply only when there are at least as many as tiles; each lift is undone
			// after drawing so offsets don't build up, while the X step applies to every tile.
			if (segments != null && segments.size >= getTileCount()) {
				PooledItem segment = segments.get(index);

				accumulatedWidth += tileWidth;
				if (accumulatedWidth > cameraLeft) {
					SpriteConfig tile = tileSprites.get(tileIndices.get(index));
					pGLState.translateModelViewGLMatrixf(0, segment.posY, 0);

					drawTile(tile, pGLState, pCamera);

					pGLState.translateModelViewGLMatrixf(0, -segment.posY, 0);
				}

				pGLState.translateModelViewGLMatrixf(tileWidth, 0, 0);

				if (accumulatedWidth > cameraRight) {
					break;
				}
			} else {
				// In this branch a tile whose right edge equals cameraLeft is drawn too.
				accumulatedWidth += tileWidth;
				if (accumulatedWidth >= cameraLeft) {
					drawTile(tileSprites.get(tileIndices.get(index)), pGLState,
							pCamera);
				}

				pGLState.translateModelViewGLMatrixf(tileWidth, 0, 0);

				if (accumulatedWidth > cameraRight) {
					break;
				}
			}

			index++;
		} while (index < getTileCount());

		pGLState.popModelViewGLMatrix();
	}

	private void drawTile(SpriteConfig tile, GLState pGLState, Camera pCamera) {
		tile.bind(pGLState, shaderProgram);
		tile.draw(5, 4);
		tile.unbind(pGLState, shaderProgram);
	}

	public void refreshTiles(int count, boolean append, int numOfRemoveTiles) {
		generateTiles(count, append, numOfRemoveTiles);
	}

	private void generateTiles(int count, boolean append, int numOfRemoveTiles) {
		if (append) {
			if (numOfRemoveTiles > 0) {
				// Removes the first numOfRemoveTiles entries from the highest index down, so no
				// entry shifts before it is removed.
				for (int i = numOfRemoveTiles - 1; i >= 0; i--) {
					tileIndices.removeIndex(i);
				}
			}
			int startIndex = tileIndices.size;

			// With five sprites, 0-2 are ordinary and 3-4 rare, and the first new tile is never
			// rare. Each rare pick cuts baseRate by 15, so successive rare chances are 31, 16 and
			// 1 in 100, then none; ordinary picks add 15 back, up to 30. Rare tiles alternate 3
			// and 4 until baseRate would pass 30. An ordinary tile after an ordinary one always
			// differs from it.
			if (tileSprites.size == 5) {
				int lastIndex = -1;
				if (tileIndices.size > 0) {
					lastIndex = tileIndices.get(tileIndices.size - 1);
				}

				int prevResult = -1;
				int baseRate = 30;
				int confirm;

				for (int i = 0; i < count; i++) {
					confirm = MathUtils.random(99);
					if (confirm <= baseRate && i != 0) {
						if (prevResult == 3) {
							lastIndex = 4;
						} else if (prevResult == 4) {
							lastIndex = 3;
						} else {
							lastIndex = MathUtils.random(3, 4);
						}
						prevResult = lastIndex;
						baseRate -= 15;
					} else {
						if (lastIndex > 2) {
							lastIndex = MathUtils.random(2);
						} else {
							lastIndex = (lastIndex + MathUtils.random(1, 2)) % 3;
						}
						baseRate += 15;
						if (baseRate > 30) {
							baseRate = 30;
							prevResult = -1;
						}
					}

					tileIndices.add(lastIndex);
				}
			} else {
				for (int i = 0; i < count; i++) {
					tileIndices.add(MathUtils.random(0, tileSprites.size - 1));
				}
			}

			// Remove extra tiles
			for (int i = tileIndices.size - 1; i >= count; i--) {
				// Keeps only the first count entries: 10 tiles, minus 3 removed, plus 10 appended
				// gives 17, trimmed to the 7 kept and the first 3 new.
				tileIndices.removeIndex(i);
			}
		} else {
			tileIndices.clear();

			if (tileSprites.size == 5) {
				// Starting from -1, the first tile is (-1+1)%3 = 0 or (-1+2)%3 = 1, never 2.
				int lastIndex = -1;
				int prevResult = -1;
				int baseRate = 30;
				int confirm;
				for (int i = 0; i < count; i++) {
					confirm = MathUtils.random(99);
					if (confirm <= baseRate && i != 0) {
						if (prevResult == 3) {
							lastIndex = 4;
						} else if (prevResult == 4) {
							lastIndex = 3;
						} else {
							lastIndex = MathUtils.random(3, 4);
						}
						prevResult = lastIndex;
						baseRate -= 15;
					} else {
						if (lastIndex > 2) {
							lastIndex = MathUtils.random(2);
						} else {
							lastIndex = (lastIndex + MathUtils.random(1, 2)) % 3;
						}
						baseRate += 15;
						if (baseRate > 30) {
							baseRate = 30;
							prevResult = -1;
						}
					}

					tileIndices.add(lastIndex);
				}
			} else {
				for (int i = 0; i < count; i++) {
					tileIndices.add(MathUtils.random(0, tileSprites.size - 1));
				}
			}
		}
	}

}
