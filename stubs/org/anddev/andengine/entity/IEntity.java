/* Stand-in for the 2D game engine org.anddev.andengine, which no registry serves: what entity modifiers change on an entity. */
package org.anddev.andengine.entity;

public interface IEntity {
	void setPosition(float pX, float pY);

	void setScale(float pScale);

	void setAlpha(float pAlpha);

	void setColor(float pRed, float pGreen, float pBlue);
}
