/* Stand-in for the 2D game engine org.anddev.andengine, which no registry serves: a timer's callback. */
package org.anddev.andengine.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler pTimerHandler);
}
