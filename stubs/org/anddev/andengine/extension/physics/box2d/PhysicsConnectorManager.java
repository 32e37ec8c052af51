/* Stand-in for the Box2D extension of the 2D game engine (org.anddev.andengine.extension.physics.box2d), which no registry serves; it hands on to libGDX's real Box2D: the connectors of a physics world. */
package org.anddev.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.shape.Shape;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> implements IUpdateHandler {
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		for (final PhysicsConnector connector : this.toArray(new PhysicsConnector[0])) {
			connector.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
	}

	public PhysicsConnector findPhysicsConnectorByShape(final Shape pShape) {
		for (final PhysicsConnector connector : this) {
			if (connector.getShape() == pShape) {
				return connector;
			}
		}
		return null;
	}
}
