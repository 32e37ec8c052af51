/*
 * Binds a moon sprite through a PhysicsConnector to a kinematic Box2D circle body that stays
 * inactive until Activate. Activate plays a sound, swaps in the metal texture and turns the body
 * on. An update handler on the sprite then moves the body one step per update along a circle
 * around the screen centre. After three orbits it calls Deactivate, which restores the plain
 * texture and the start angle.
 */
package com.telrorix.ColorsGoWhere;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class MetalMoon {
	private Body mActorBody;
	private Sprite mMoon;
	private PhysicsConnector _physCon;

	private boolean _activated = false;
	/**
	 * Start angle in radians. Here cos is about -0.84 and sin about -0.54, so at radius 5.2 the
	 * offset is about (-4.38, -2.81) physics units, or about (-140, -90) pixels at 32 pixels per
	 * unit.
	 */
	private float _angle = -2.57f;
	private float _startAngle = _angle;
	
	private TextureRegion _moonTR;
	private TextureRegion _metalMoonTR;
	
	/**
	 * A sensor fixture (density 0.2, elasticity 0.9, friction 0) reports contacts without pushing
	 * other bodies.
	 */
	private final static FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(0.2f, 0.9f, 0.0f, true);
	
	public MetalMoon( Scene scene, float x, float y, Sprite moon, Sprite metalMoon ) 
	{
		// position the moon
		moon.setPosition(x, y);
		// This sprite is never attached here; only its texture region is kept, for Activate.
		metalMoon.setPosition(100, 100);
		
		_moonTR = moon.getTextureRegion();
		_metalMoonTR = metalMoon.getTextureRegion();
		//create bodies

		mMoon = moon;
		scene.attachChild(mMoon);
		
		float radius = 80.f;
		mActorBody = PhysicsFactory.createCircleBody(ColoroidsActivity.mPhysicsWorld, (mMoon.getX() + mMoon.getWidth() * 0.5f), (mMoon.getY() + mMoon.getHeight() * 0.5f), radius, 0, BodyDef.BodyType.KinematicBody, FIXTURE_DEF);
		int[] userData = {5, 5};
		mActorBody.setUserData(userData);
		
		mActorBody.setTransform(new Vector2( mMoon.getX() / 32.0f + 1.2f, mMoon.getY() / 32.0f + 1.2f), 0);
		// An inactive body takes part in no contacts until Activate turns it on.
		mActorBody.setActive(false);
		_physCon = new PhysicsConnector(mMoon, mActorBody, true, true);
		ColoroidsActivity.mPhysicsWorld.registerPhysicsConnector(_physCon);

		// orbit position around the screen centre, in physics units
		float orbitRadius = 5.2f;
		float offsetX = (float) (orbitRadius * Math.cos(_angle));
		float offsetY = (float) (orbitRadius * Math.sin(_angle));
	    mActorBody.setTransform((ColoroidsActivity.CAMERA_WIDTH * 0.5f + 32.0f )  / 32.0f + offsetX, (ColoroidsActivity.CAMERA_HEIGHT * 0.5f + 32.0f ) / 32.0f + offsetY, 0);

		mMoon.registerUpdateHandler(new IUpdateHandler()
		{

			@Override
			public void reset() {			
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (_activated)
				{
					float orbitRadius = 5.2f;
					float offsetX = (float) (orbitRadius * Math.cos(_angle));
					float offsetY = (float) (orbitRadius * Math.sin(_angle));
					
				    mActorBody.setTransform((ColoroidsActivity.CAMERA_WIDTH * 0.5f + 32.0f )  / 32.0f + offsetX, (ColoroidsActivity.CAMERA_HEIGHT * 0.5f + 32.0f ) / 32.0f + offsetY, 0);
				
					// The angle steps 0.03 radians per update whatever pSecondsElapsed is, so
					// three orbits (6π) take about 628 updates.
					_angle += 0.03f;
					// stop after three full orbits
					if (_angle >= _startAngle + Math.PI * 6 )
					{
						Deactivate();
					}
				}
			}

		});
	}
	
	public void Activate()
	{
		ColoroidsActivity.m_Sounds.PlaySound("metalmoon");
		_activated = true;		
		mActorBody.setActive(true);
		mMoon.setTextureRegion(_metalMoonTR);
	}
	
	public void Deactivate()
	{
		_activated = false;
		mActorBody.setActive(false);
		mMoon.setTextureRegion(_moonTR);
		_angle = _startAngle;
	}
}
