/* Stand-in for the 2D game engine org.anddev.andengine, which no registry serves: a list of update handlers that may change while it runs. */
package org.anddev.andengine.engine.handler;

import java.util.ArrayList;

public class UpdateHandlerList extends ArrayList<IUpdateHandler> implements IUpdateHandler {
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		// A handler removed by another one during this pass is skipped.
		for (final IUpdateHandler handler : this.toArray(new IUpdateHandler[0])) {
			if (this.contains(handler)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
	}

	@Override
	public void reset() {
		for (final IUpdateHandler handler : this.toArray(new IUpdateHandler[0])) {
			handler.reset();
		}
	}
}
