/* Stand-in for AndEngine's PhysicsConnector: puts its entity at its body's position (and angle), 32 px per metre. */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

public class PhysicsConnector implements IUpdateHandler {
	private final IEntity mEntity;
	private final Body mBody;
	private final boolean mUpdatePosition;
	private final boolean mUpdateRotation;

	public PhysicsConnector(final IEntity pEntity, final Body pBody, final boolean pUdatePosition, final boolean pUpdateRotation) {
		mEntity = pEntity;
		mBody = pBody;
		mUpdatePosition = pUdatePosition;
		mUpdateRotation = pUpdateRotation;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (mUpdatePosition) {
			mEntity.setPosition(mBody.getPosition().x * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
					mBody.getPosition().y * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		}
		if (mUpdateRotation) {
			mEntity.setRotation((float) -Math.toDegrees(mBody.getAngle()));
		}
	}

	@Override
	public void reset() {
	}
}
