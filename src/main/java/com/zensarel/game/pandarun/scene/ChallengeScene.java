/*
 * Shows a grid with one UpgradePanel. scrollToStart and scrollToEnd store an offset that the next
 * onShow applies and then clears. layoutItem saves the content Y before the panel handles a touch.
 * Both layoutItem and onSizeChanged restore that Y, so a layout change or resize keeps the view
 * where it was.
 */
package com.zensarel.game.pandarun.scene;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;

import com.zensarel.game.pandarun.shop3.UpgradePanel;

/**
 * Scene 11. A grid holding a single {@link UpgradePanel}. The pending scroll
 * offset is applied on onShow.
 */
public class ChallengeScene extends ItemGridScene<UpgradePanel> implements UpgradePanel.SizeListener {

	/**
	 * Negative Y of a point inside the panel, applied on the next show; reset to 0 after each
	 * show.
	 */
	private float pendingScroll;
	/**
	 * Content Y captured at the start of layoutItem and restored after the panel reports a size
	 * change.
	 */
	private float savedY;

	public ChallengeScene(Camera camera) {
		super(11, camera);
	}

	public ChallengeScene scrollToStart() {
		// Reads item 0 from the adapter, so the grid must already have built the panel.
		pendingScroll = -adapter.getShape(0).getThirdItemY();
		return this;
	}

	public ChallengeScene scrollToEnd() {
		pendingScroll = -adapter.getShape(0).getFirstVideoY();
		return this;
	}

	@Override
	protected int itemCount() { return 1; }

	@Override
	protected UpgradePanel createItem() {
		UpgradePanel panel = new UpgradePanel();
		panel.layout((Scene) this);
		panel.setSizeListener((UpgradePanel.SizeListener) this);
		return panel;
	}

	@Override
	protected void bindItem(UpgradePanel view, int index) {}

	@Override
	protected void layoutItem(float width, float height, int index, UpgradePanel view) {
		savedY = gridView.getContent().getY();
		// When onTouch returns true, the scroll is set back to the Y captured just before it.
		if (view.onTouch(width, height)) {
			gridView.scrollToY(savedY, false);
		}
	}

	@Override
	public void onSizeChanged() {
		// The refresh runs first, and the scroll is then put back to the saved Y.
		gridView.refresh();
		gridView.scrollToY(savedY, false);
	}

	@Override
	public void onShow(Scene parentScene) {
		UpgradePanel demo = adapter.getShape(0);
		demo.refresh();

		// Applied without animation before super.onShow, then cleared, so a plain show opens at
		// scroll 0.
		gridView.scrollToY(pendingScroll, false);
		pendingScroll = 0f;

		super.onShow(parentScene);
	}

	/** Collapses the panel. */
	public ChallengeScene collapse() {
		UpgradePanel demo = adapter.getShape(0);
		demo.collapseAll();
		return this;
	}
}
