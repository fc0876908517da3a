/*
 * Stand-in for AndEngine's Entity (GLES2 Anchor Center): the position is the anchor point, relative
 * to the parent's bottom-left corner. Each update runs the update handlers, the entity modifiers,
 * then the children. Scene bounds are axis-aligned rectangles. Nothing is drawn.
 */
package org.andengine.entity;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

public class Entity implements IEntity {
	protected float mWidth;
	protected float mHeight;
	private float mX;
	private float mY;
	private float mAnchorCenterX = 0.5f;
	private float mAnchorCenterY = 0.5f;
	private float mRotation;
	private float mScale = 1;
	private float mAlpha = 1;
	private boolean mVisible = true;
	private Entity mParent;
	private final List<Entity> mChildren = new ArrayList<>();
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
	private final List<IEntityModifier> mEntityModifiers = new ArrayList<>();

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	@Override
	public float getX() {
		return mX;
	}

	@Override
	public float getY() {
		return mY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public void setAnchorCenter(final float pAnchorCenterX, final float pAnchorCenterY) {
		mAnchorCenterX = pAnchorCenterX;
		mAnchorCenterY = pAnchorCenterY;
	}

	@Override
	public float getWidth() {
		return mWidth;
	}

	@Override
	public float getHeight() {
		return mHeight;
	}

	@Override
	public void setRotation(final float pRotation) {
		mRotation = pRotation;
	}

	@Override
	public void setScale(final float pScale) {
		mScale = pScale;
	}

	@Override
	public void setAlpha(final float pAlpha) {
		mAlpha = pAlpha;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		// Only the alpha is kept here; AndEngine's entities also store the red, green and blue
		// parts.
		mAlpha = pAlpha;
	}

	@Override
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(final boolean pVisible) {
		mVisible = pVisible;
	}

	public Entity getParent() {
		return mParent;
	}

	public int getChildCount() {
		return mChildren.size();
	}

	public Entity getChildByIndex(final int pIndex) {
		return mChildren.get(pIndex);
	}

	public void attachChild(final Entity pEntity) {
		// An entity that already has a parent is silently moved here, whereas AndEngine's
		// attachChild throws IllegalStateException for it.
		pEntity.detachSelf();
		pEntity.mParent = this;
		mChildren.add(pEntity);
	}

	public boolean detachChild(final Entity pEntity) {
		if (mChildren.remove(pEntity)) {
			pEntity.mParent = null;
			return true;
		}
		return false;
	}

	public boolean detachSelf() {
		return mParent != null && mParent.detachChild(this);
	}

	public void dispose() {
	}

	@Override
	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		mEntityModifiers.add(pEntityModifier);
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.remove(pUpdateHandler);
	}

	public int getUpdateHandlerCount() {
		return mUpdateHandlers.size();
	}

	@Override
	public final void onUpdate(final float pSecondsElapsed) {
		onManagedUpdate(pSecondsElapsed);
	}

	@Override
	public void reset() {
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler handler : mUpdateHandlers.toArray(new IUpdateHandler[0])) {
			handler.onUpdate(pSecondsElapsed);
		}
		for (final IEntityModifier modifier : mEntityModifiers.toArray(new IEntityModifier[0])) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished()) {
				mEntityModifiers.remove(modifier);
			}
		}
		for (final Entity child : mChildren.toArray(new Entity[0])) {
			if (child.mParent == this) {
				child.onUpdate(pSecondsElapsed);
			}
		}
	}

	/** Called before drawing in AndEngine; the stand-in draws nothing and never calls it. */
	protected void preDraw(final GLState pGLState, final Camera pCamera) {
	}

	/** The scene coordinates of this entity's centre (rotation and the parents' scale left out). */
	public float[] getSceneCenterCoordinates() {
		float originX = 0;
		float originY = 0;
		if (mParent != null) {
			final float[] parentCenter = mParent.getSceneCenterCoordinates();
			originX = parentCenter[0] - mParent.mWidth / 2;
			originY = parentCenter[1] - mParent.mHeight / 2;
		}
		return new float[] { originX + mX + (0.5f - mAnchorCenterX) * mWidth, originY + mY + (0.5f - mAnchorCenterY) * mHeight };
	}

	/** A scene point in this entity's local coordinates, from its bottom-left corner. */
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] center = getSceneCenterCoordinates();
		return new float[] { pX - center[0] + mWidth / 2, pY - center[1] + mHeight / 2 };
	}

	/**
	 * These bounds leave out rotation and the parents' scale, so contains and collidesWith test an
	 * upright box, while AndEngine's rectangular shapes test their transformed outline.
	 */
	private float[] getSceneBounds() {
		final float[] center = getSceneCenterCoordinates();
		final float halfWidth = mWidth * mScale / 2;
		final float halfHeight = mHeight * mScale / 2;
		return new float[] { center[0] - halfWidth, center[1] - halfHeight, center[0] + halfWidth, center[1] + halfHeight };
	}

	public boolean contains(final float pX, final float pY) {
		final float[] bounds = getSceneBounds();
		return pX >= bounds[0] && pX <= bounds[2] && pY >= bounds[1] && pY <= bounds[3];
	}

	public boolean collidesWith(final Entity pOtherEntity) {
		final float[] a = getSceneBounds();
		final float[] b = pOtherEntity.getSceneBounds();
		return a[0] <= b[2] && b[0] <= a[2] && a[1] <= b[3] && b[1] <= a[3];
	}

	/** A touch area's answer to a touch inside its bounds, in local coordinates; true when handled. */
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
