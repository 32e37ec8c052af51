/*
 * A Box2D physics world that caps each simulation step at one over the steps per second instead of
 * stepping by the whole frame time. On each update it runs queued runnables, steps the world by
 * the capped length, and then updates the physics connectors with the real elapsed time.
 */
package com.telrorix.ColorsGoWhere;

import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

public class MaxStepPhysicsWorld extends PhysicsWorld {
	public static final int STEPSPERSECOND_DEFAULT = 60;

	// ===========================================================
	// Fields
	// ===========================================================

	private final float mStepLength;

	// ===========================================================
	// Constructors
	// ===========================================================

	public MaxStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep) {
		super(pGravity, pAllowSleep);
		// E.g. 60 steps per second gives 1/60 ≈ 0.0167 s, so a 0.05 s frame advances the world
		// only 0.0167 s while a 0.01 s frame advances it 0.01 s.
		this.mStepLength = 1.0f / pStepsPerSecond;
	}

	public MaxStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
		super(pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);
		this.mStepLength = 1.0f / pStepsPerSecond;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mRunnableHandler.onUpdate(pSecondsElapsed);

		final float stepLength;

		if (pSecondsElapsed >= this.mStepLength) {
			stepLength = this.mStepLength;
		} else {
			stepLength = pSecondsElapsed;
		}

		this.mWorld.step(stepLength, this.mVelocityIterations, this.mPositionIterations);

		this.mPhysicsConnectorManager.onUpdate(pSecondsElapsed);
	}
}
