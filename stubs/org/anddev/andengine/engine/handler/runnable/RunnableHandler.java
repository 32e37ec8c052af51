/* Stand-in for the 2D game engine org.anddev.andengine, which no registry serves: runs the posted runnables on the next update. */
package org.anddev.andengine.engine.handler.runnable;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class RunnableHandler implements IUpdateHandler {
	private final ArrayList<Runnable> mRunnables = new ArrayList<Runnable>();

	public void postRunnable(final Runnable pRunnable) {
		this.mRunnables.add(pRunnable);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		// Runnables posted while these run wait for the next update.
		final Runnable[] runnables = this.mRunnables.toArray(new Runnable[0]);
		this.mRunnables.clear();
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
	}

	@Override
	public void reset() {
		this.mRunnables.clear();
	}
}
