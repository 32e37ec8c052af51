/* Stand-in for the 2D game engine org.anddev.andengine, which no registry serves: a modifier that changes an item over time. */
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {
	/** Advances by at most the given seconds and returns the seconds used. */
	float onUpdate(float pSecondsElapsed, T pItem);

	void reset();

	boolean isFinished();

	boolean isRemoveWhenFinished();

	void setRemoveWhenFinished(boolean pRemoveWhenFinished);
}
