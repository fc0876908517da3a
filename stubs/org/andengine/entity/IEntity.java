/* Stand-in for AndEngine's IEntity: what modifiers, menus and physics connectors ask of an entity. */
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;

public interface IEntity extends IUpdateHandler {
	float getX();

	float getY();

	void setPosition(float pX, float pY);

	float getWidth();

	float getHeight();

	void setRotation(float pRotation);

	void setScale(float pScale);

	void setAlpha(float pAlpha);

	void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction);

	void registerEntityModifier(IEntityModifier pEntityModifier);
}
