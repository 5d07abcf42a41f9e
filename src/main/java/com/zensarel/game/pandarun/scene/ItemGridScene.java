/*
 * Base for scenes that show a scrolling list of items below the TimeSyncScene header, coin counter
 * and buttons. buildContent sizes an ItemGridView from the frame_small.png region, connects an
 * ItemGridAdapter to it, sets the count from itemCount and refreshes. Subclasses supply creation,
 * binding, counting and press handling through the four abstract methods.
 */
package com.zensarel.game.pandarun.scene;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.TextureRegionCache;
import com.zensarel.game.fw.widget.PooledShapeList;
import com.zensarel.game.fw.widget.ScrollPanel;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.region.ITextureRegion;

public abstract class ItemGridScene<T extends RectangularShape> extends TimeSyncScene {
	protected ScrollPanel<T> gridView;
	protected PooledShapeList<T> adapter;

	@Override
	protected void buildContent() {
		super.buildContent();
		IEntity content = getContent();
		ITextureRegion itemRegion = TextureRegionCache.findRegion("frame_small.png");
		// The view is one frame wide plus 5, and three frames tall plus 18; for example, a 100 by
		// 80 region gives a 105 by 258 view.
		gridView = new ItemGridView(this, itemRegion.getWidth() + 5, itemRegion.getHeight() * 3 + 18, RGame.vbo);
		adapter = new ItemGridAdapter(this);
		gridView.registerWithScene(this);
		gridView.initGestureDetector(RGame.getContext());

		gridView.setPosition(18, 28);
		content.attachChild(gridView);
		gridView.setAdapter(adapter);
		addScrollItem(gridView);
		// itemCount is read once here, after the adapter is attached; a later change in the data
		// needs a new count.
		adapter.setCount(itemCount());
		gridView.refresh();
	}
	
	protected abstract void layoutItem(float col, float row, int index, T shape);

	protected abstract void bindItem(T shape, int index);

	protected abstract int itemCount();

	protected abstract T createItem();

	public ItemGridScene(int type, Camera camera) {
		super(type, camera);
	}
}
