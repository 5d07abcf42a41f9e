// Stand-in for the 2D engine's entity (scene-graph node), written from the project's call sites.
// Coordinates are the top-left corner; scale and rotation centres are absolute local coordinates;
// rotation is in degrees. Nothing is rendered: the draw hooks only recurse.
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.list.SmartList;
import org.andengine.util.color.Color;

public class Entity implements IEntity {
	protected float mX;
	protected float mY;
	protected int mZIndex;
	protected SmartList<IEntity> mChildren;
	public float mScaleCenterY;

	private float scaleX = 1;
	private float scaleY = 1;
	private float scaleCenterX;
	private float rotation;
	private float rotationCenterX;
	private float rotationCenterY;
	private boolean visible = true;
	private boolean ignoreUpdate;
	private float alpha = 1;
	private final Color color = new Color(1, 1, 1);
	private int tag;
	private IEntity parent;
	private final ArrayList<IEntityModifier> entityModifiers = new ArrayList<IEntityModifier>();
	private final ArrayList<IUpdateHandler> updateHandlers = new ArrayList<IUpdateHandler>();

	public Entity() {
	}

	protected Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	// Position

	@Override
	public float getX() {
		return this.mX;
	}

	@Override
	public float getY() {
		return this.mY;
	}

	@Override
	public void setX(final float pX) {
		this.mX = pX;
	}

	@Override
	public void setY(final float pY) {
		this.mY = pY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public void setPosition(final IEntity pOtherEntity) {
		this.setPosition(pOtherEntity.getX(), pOtherEntity.getY());
	}

	// Scale and rotation

	public float getScaleX() {
		return this.scaleX;
	}

	public float getScaleY() {
		return this.scaleY;
	}

	@Override
	public void setScale(final float pScale) {
		this.scaleX = pScale;
		this.scaleY = pScale;
	}

	@Override
	public void setScale(final float pScaleX, final float pScaleY) {
		this.scaleX = pScaleX;
		this.scaleY = pScaleY;
	}

	public void setScaleX(final float pScaleX) {
		this.scaleX = pScaleX;
	}

	public void setScaleY(final float pScaleY) {
		this.scaleY = pScaleY;
	}

	@Override
	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		this.scaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	@Override
	public float getRotation() {
		return this.rotation;
	}

	@Override
	public void setRotation(final float pRotation) {
		this.rotation = pRotation;
	}

	@Override
	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		this.rotationCenterX = pRotationCenterX;
		this.rotationCenterY = pRotationCenterY;
	}

	// Appearance

	public boolean isVisible() {
		return this.visible;
	}

	@Override
	public void setVisible(final boolean pVisible) {
		this.visible = pVisible;
	}

	@Override
	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		this.ignoreUpdate = pIgnoreUpdate;
	}

	public float getAlpha() {
		return this.alpha;
	}

	@Override
	public void setAlpha(final float pAlpha) {
		this.alpha = pAlpha;
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.color.set(pRed, pGreen, pBlue);
	}

	public Color getColor() {
		return this.color;
	}

	public int getTag() {
		return this.tag;
	}

	public void setTag(final int pTag) {
		this.tag = pTag;
	}

	public void setZIndex(final int pZIndex) {
		this.mZIndex = pZIndex;
	}

	@Override
	public void sortChildren() {
		if (this.mChildren != null) {
			this.mChildren.sort((a, b) -> Integer.compare(((Entity) a).mZIndex, ((Entity) b).mZIndex));
		}
	}

	/**
	 * This sorts at once whatever pImmediate is; the engine's Entity sorts at once only when it is
	 * true, and otherwise marks a sort as pending until the next draw.
	 */
	public void sortChildren(final boolean pImmediate) {
		this.sortChildren();
	}

	// Tree

	@Override
	public boolean hasParent() {
		return this.parent != null;
	}

	@Override
	public IEntity getParent() {
		return this.parent;
	}

	public int getChildCount() {
		return this.mChildren == null ? 0 : this.mChildren.size();
	}

	public IEntity getChildByIndex(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	@Override
	public void attachChild(final IEntity pEntity) {
		final Entity child = (Entity) pEntity;
		if (child.parent != null) {
			throw new IllegalStateException("Entity already has a parent");
		}
		if (this.mChildren == null) {
			this.mChildren = new SmartList<IEntity>();
		}
		this.mChildren.add(pEntity);
		child.parent = this;
	}

	public boolean detachSelf() {
		final Entity parentEntity = (Entity) this.parent;
		if (parentEntity == null) {
			return false;
		}
		parentEntity.mChildren.remove(this);
		this.parent = null;
		return true;
	}

	// Coordinates: local (0,0) is this entity's top-left corner.

	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		// Each call here returns a new array, as does convertSceneToLocalCoordinates, whereas the
		// engine's Entity returns one shared temporary array that the next conversion overwrites.
		final float[] point = { pX, pY };
		for (Entity e = this; e != null; e = (Entity) e.parent) {
			e.applyLocalToParent(point);
		}
		return point;
	}

	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] point = { pX, pY };
		final ArrayList<Entity> chain = new ArrayList<Entity>();
		for (Entity e = this; e != null; e = (Entity) e.parent) {
			chain.add(0, e);
		}
		for (final Entity e : chain) {
			e.applyParentToLocal(point);
		}
		return point;
	}

	private void applyLocalToParent(final float[] pPoint) {
		float x = this.scaleCenterX + (pPoint[0] - this.scaleCenterX) * this.scaleX;
		float y = this.mScaleCenterY + (pPoint[1] - this.mScaleCenterY) * this.scaleY;
		if (this.rotation != 0) {
			final double rad = Math.toRadians(this.rotation);
			final float cos = (float) Math.cos(rad);
			final float sin = (float) Math.sin(rad);
			final float dx = x - this.rotationCenterX;
			final float dy = y - this.rotationCenterY;
			x = this.rotationCenterX + dx * cos - dy * sin;
			y = this.rotationCenterY + dx * sin + dy * cos;
		}
		pPoint[0] = x + this.mX;
		pPoint[1] = y + this.mY;
	}

	private void applyParentToLocal(final float[] pPoint) {
		float x = pPoint[0] - this.mX;
		float y = pPoint[1] - this.mY;
		if (this.rotation != 0) {
			final double rad = Math.toRadians(-this.rotation);
			final float cos = (float) Math.cos(rad);
			final float sin = (float) Math.sin(rad);
			final float dx = x - this.rotationCenterX;
			final float dy = y - this.rotationCenterY;
			x = this.rotationCenterX + dx * cos - dy * sin;
			y = this.rotationCenterY + dx * sin + dy * cos;
		}
		pPoint[0] = this.scaleCenterX + (x - this.scaleCenterX) / this.scaleX;
		pPoint[1] = this.mScaleCenterY + (y - this.mScaleCenterY) / this.scaleY;
	}

	// Modifiers and update handlers

	@Override
	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		this.entityModifiers.add(pEntityModifier);
	}

	public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) {
		return this.entityModifiers.remove(pEntityModifier);
	}

	@Override
	public void clearEntityModifiers() {
		this.entityModifiers.clear();
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.updateHandlers.add(pUpdateHandler);
	}

	public void clearUpdateHandlers() {
		this.updateHandlers.clear();
	}

	// Update and draw

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (!this.ignoreUpdate) {
			this.onManagedUpdate(pSecondsElapsed);
		}
	}

	// Runs over copies, so listeners and handlers may clear, register, attach and detach freely.
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (!this.entityModifiers.isEmpty()) {
			for (final IEntityModifier modifier : new ArrayList<IEntityModifier>(this.entityModifiers)) {
				if (this.entityModifiers.contains(modifier)) {
					modifier.onUpdate(pSecondsElapsed, this);
					if (modifier.isFinished()) {
						this.entityModifiers.remove(modifier);
					}
				}
			}
		}
		if (!this.updateHandlers.isEmpty()) {
			for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(this.updateHandlers)) {
				if (this.updateHandlers.contains(handler)) {
					handler.onUpdate(pSecondsElapsed);
				}
			}
		}
		if (this.mChildren != null && !this.mChildren.isEmpty()) {
			for (final IEntity child : new ArrayList<IEntity>(this.mChildren)) {
				if (child.getParent() == this) {
					child.onUpdate(pSecondsElapsed);
				}
			}
		}
	}

	@Override
	public void onDraw(final GLState pGLState, final Camera pCamera) {
		if (this.visible) {
			this.onManagedDraw(pGLState, pCamera);
		}
	}

	/**
	 * This draws the entity and then every child in list order, with no pushed matrix and no
	 * transformations, while the engine's Entity applies its transformations inside a pushed
	 * model-view matrix and draws children with a negative z-index before itself.
	 */
	protected void onManagedDraw(final GLState pGLState, final Camera pCamera) {
		this.preDraw(pGLState, pCamera);
		this.draw(pGLState, pCamera);
		this.postDraw(pGLState, pCamera);
		if (this.mChildren != null) {
			for (final IEntity child : new ArrayList<IEntity>(this.mChildren)) {
				child.onDraw(pGLState, pCamera);
			}
		}
	}

	protected void applyTranslation(final GLState pGLState) {
		pGLState.translateModelViewGLMatrixf(this.mX, this.mY, 0);
	}

	protected void preDraw(final GLState pGLState, final Camera pCamera) {
	}

	protected void draw(final GLState pGLState, final Camera pCamera) {
	}

	protected void postDraw(final GLState pGLState, final Camera pCamera) {
	}

	// Nothing is held on a graphics device, so there is nothing to free.
	public void dispose() {
	}

	// Back to a visible, updating, untransformed, white state; position and children stay.
	@Override
	public void reset() {
		this.visible = true;
		this.ignoreUpdate = false;
		this.scaleX = 1;
		this.scaleY = 1;
		this.rotation = 0;
		this.alpha = 1;
		this.color.set(1, 1, 1);
		for (final IEntityModifier modifier : new ArrayList<IEntityModifier>(this.entityModifiers)) {
			modifier.reset();
		}
		for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(this.updateHandlers)) {
			handler.reset();
		}
	}
}
