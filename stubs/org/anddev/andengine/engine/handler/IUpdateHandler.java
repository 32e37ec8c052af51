/* Stand-in for the 2D game engine org.anddev.andengine, which no registry serves: an update handler. */
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
