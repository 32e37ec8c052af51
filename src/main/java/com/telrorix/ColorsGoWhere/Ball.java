package com.telrorix.ColorsGoWhere;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.ColorModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * A pooled ball: built once, parked by setIdle (mIsFree true) and brought back by reset. While
 * active it shrinks on every update and explodes once its scale reaches 0.5.
 */
public class Ball // entity class
{
	
	// To check whether ball must be Flickering or not (ie : Nearly fully scaled down)
	private boolean 		_flickering = false;
	
	// Set once the ball has started its explosion
	private boolean 		_goingToExplode = false;
	// Wheter ball must be idle (ie : On hold)
	private boolean 		_mustBeIdle = false; 
	// The ball is out of the screen, waiting to die (scale)
	private boolean 		_gone = false; 		 
	// Whether the ball is recycled for futur use (removed from the screen)
	private boolean			mIsFree = false; 	 
	
	private final float		mDefaultScale = 1.4f;
	
	private float 			mScale = 1.4f;
	// Scale speed increases as the game goes (progressive difficulty)
	private float 			mScaleSpeed = 0.0015f; 

	private float 			forceAngle;	
	private float 			oldX;
	private float 			oldY;
	
	private long 			mDuration;	
	private FixtureDef 		mFixDef = new FixtureDef();
	private boolean 		mFireEnabled = false;
	
	// Center force applied to the ball that follows the center of the screen
	private Vector2			force; 
	
	private float 			_speed = 0;
	// True if ball is in the game, is false before showing one more time (Prevents doubles)
	private boolean			_spawned = false; 
	// The ball's color - Blue?Green?Yellow?Etc
	private int 			mColor;
	// Reference to scene
	private final Scene 	mSceneRef;
	// The entity/sprite itself
	private AnimatedSprite 	mActorSprite;
	// The touch area that is bound to the moving object
	private Rectangle 		mTouchArea;             
	// Explo Sprite
	private AnimatedSprite 	mExploSprite;
	// The position of the object
	private float 			mPositionX, mPositionY; 
	// The texture of the object
	private TiledTextureRegion mActorTextureRegion; 
	// The body of the object for physics collisions
	private Body 			mActorBody;             

	// Emiter (fire particle that follows ball)
	private ParticleSystem 	_particleSystem; 
	private BaseParticleEmitter _baseEmitter;
	
	// Random values that makes the ball comes to Earth with a "random" trajectory
	private int 			mRandXToEarth;
	private int 			mRandYToEarth;
	private int 			mRandSpeedEarth;

	private Vector2 		_earthVec;
	private Vector2 		direction, velocity;

	@SuppressWarnings("deprecation")
	public Ball(Scene scene, TiledTextureRegion tileRegion, float posX, 	float posY, int color)
	{		
		mColor = color;
		mSceneRef = scene;
		mPositionX = posX;
		mPositionY = posY;
		mActorTextureRegion = tileRegion;
		
		// Random values that makes the ball comes to Earth with a "random" trajectory
		mRandXToEarth = ColoroidsActivity.randomGenerator.nextInt(100) - 50;
		mRandYToEarth = ColoroidsActivity.randomGenerator.nextInt(100) - 50;
		mRandSpeedEarth = ColoroidsActivity.randomGenerator.nextInt(12) + 10;
		
		mRandXToEarth = ColoroidsActivity.randomGenerator.nextInt(100) - 50;
		mRandYToEarth = ColoroidsActivity.randomGenerator.nextInt(100) - 50;
		
		// Aim point for reset: the screen center moved by -50..49 on each axis. It is fixed for
		// the ball's whole life.
		_earthVec = new Vector2(ColoroidsActivity.CAMERA_HALF_WIDTH + mRandXToEarth, ColoroidsActivity.CAMERA_HALF_HEIGHT + mRandYToEarth);
	
		Initialize();		
	}

	public boolean Initialize() 
	{
		// ---------------------------------------------
		// CREATING ACTOR SPRITE
		// ---------------------------------------------
		mActorSprite = new AnimatedSprite(mPositionX, mPositionY, mActorTextureRegion) {
			@Override
			public float getX() {
				// Returns the center, not the top-left corner: mX plus half the scaled width.
				// Every getX/getY read of the actor sprite is therefore a center point.
				return mX + getWidthScaled() * 0.5f;
			}

			@Override
			public float getY() {
				return mY + getHeightScaled() * 0.5f;
			}
		};

		// ---------------------------------------------
		// CREATING TOUCH AREA
		// ---------------------------------------------
		mTouchArea = new Rectangle(mPositionX, mPositionY, 140, 140) {
			@Override
			public void setPosition(final float pX, final float pY) {
				// setPosition(x, y) centers the 140x140 area on (x, y). getX/getY add the half
				// size back, so a set followed by a get returns the same point.
				super.setPosition(pX - getWidthScaled() * 0.5f, pY
						- getHeightScaled() * 0.5f);
			}

			@Override
			public float getX() {
				return mX + getWidthScaled() * 0.5f;
			}

			@Override
			public float getY() {
				return mY + getHeightScaled() * 0.5f;
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,	final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			{				
				// mDuration counts DOWN and MOVE events. The release speed is distance divided by
				// that count, not by time, so a release with no press on this ball throws nothing.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) 
				{
					oldX = pSceneTouchEvent.getX();
					oldY = pSceneTouchEvent.getY();
					mDuration += 1;
				} 
				else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) 
				{
					mDuration += 1;
				} 
				else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) 
				{
					if (mActorBody != null && mDuration > 0) {
						// Number of touch events received during the gesture
						long timerTime = mDuration;

						float newX = pSceneTouchEvent.getX();
						float newY = pSceneTouchEvent.getY();

						float distance = (float) Math.sqrt((newX - oldX)* (newX- oldX) + (newY - oldY)* (newY - oldY));
						
						// Example: DOWN at (100,100), three MOVEs, UP at (400,500). That gives
						// count 4, distance 500 and speed 125, so the impulse is 187.5 along (0.6,
						// 0.8).
						float speed = distance / timerTime;

						Vector2 direction = new Vector2(-(oldX - newX), -(oldY - newY));
						direction.nor();
						mActorBody.applyLinearImpulse(direction.scl(speed* 1.5f), mActorBody.getPosition(), true);

						mDuration = 0;

						// The fire trail only starts for a fast throw. onUpdate turns it off again
						// below a body speed of 4.8.
						if (speed > 3.0f && !mFireEnabled) {
							mFireEnabled = true;
							_particleSystem.setIgnoreUpdate(false);
							
							ColoroidsActivity.m_Sounds.PlaySound("throw");
						}
					}
				}
				// Consumes every touch on this area, whatever the action.
				return true;
			}
		};
		
		mExploSprite = new AnimatedSprite(200, 200, ColoroidsActivity._mExplosionTR.deepCopy());
		mExploSprite.animate(new long[] { 130, 130, 130, 130, 130,  130 }, new int[] { 0, 1, 2, 3, 4, 5 }, 0);
		mExploSprite.setScale(2.0f);
		
		mActorSprite.setScale(mScale);
		mActorSprite.animate(new long[] { 250, 250, 250, 250, 250, 250 }, new int[] { 0, 1, 2, 3, 2, 1 }, -1);
		
		// Colors 0 to 3 pick a shared fixture definition. Any other value keeps the default
		// FixtureDef. The random angle given to createBoxBody is replaced by 0 in setTransform
		// below.
		int angle = ColoroidsActivity.randomGenerator.nextInt(360);
		
		if( mColor == 0 )
			mFixDef = ColoroidsActivity.BLUEBALL_FIXTURE_DEF;
		else if( mColor == 1 )
			mFixDef = ColoroidsActivity.GREENBALL_FIXTURE_DEF;
		else if( mColor == 2 )
			mFixDef = ColoroidsActivity.YELLOWBALL_FIXTURE_DEF;
		else if( mColor == 3 )
			mFixDef = ColoroidsActivity.REDBALL_FIXTURE_DEF;
		
		// Creates the physics object for collisions
		mActorBody = PhysicsFactory.createBoxBody(ColoroidsActivity.mPhysicsWorld, // PhysicsWorld
				mPositionX / 32, // x
				mPositionY / 32, // y
				mActorSprite.getWidthScaled() / 32, // width
				mActorSprite.getWidthScaled() / 32, // height
				angle, // rotation
				BodyDef.BodyType.DynamicBody, mFixDef);
		// Dividing by 32 converts pixels to physics units, the same ratio the PhysicsConnector
		// uses by default. getX/getY are centers here, which matches a body's origin.
		mActorBody.setTransform(new Vector2(
				mActorSprite.getX() / 32, mActorSprite.getY() / 32),
				0);
		// Each physics step copies the body's position and rotation onto the sprite.
		ColoroidsActivity.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mActorSprite, mActorBody, true, true));
		// Lets code that only holds the Body get back to this Ball.
		mActorBody.setUserData(this);
		mActorBody.setAngularDamping(0.0f);
		// Integer division: nextInt(400)/100 is 0..3, so the spin is 0.5, 1.5, 2.5 or 3.5.
		mActorBody.setAngularVelocity(ColoroidsActivity.randomGenerator.nextInt(400)/ 100 + 0.5f);

		mActorBody.setLinearDamping(2.0f);

		mSceneRef.attachChild(mActorSprite);
		
		// Update function
		mActorSprite.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
				;
			}
			

			@Override
			public void onUpdate(float pSecondsElapsed) 
			{
				if(mIsFree)
					return;
				
				// Get sprite current X/Y position
				float x = mActorSprite.getX();
				float y = mActorSprite.getY();
				
				// From here on _spawned is true, so the scaling block below runs on every active
				// update.
				if( !_spawned )
				{
					// Ball's entrance 
					_spawned = true;
				}
				
				if(mFireEnabled)
				{
					// The trail is offset up-left by 16 times the scale, e.g. 22.4 px at scale
					// 1.4.
					_baseEmitter.setCenter(x-mScale*16, y-mScale*16);
					_particleSystem.setParticlesSpawnEnabled(true);
					_particleSystem.setVisible(true);
					
					if(mActorBody.getLinearVelocity().len() < 4.8f)
					{
						mFireEnabled = false;
						_particleSystem.setParticlesSpawnEnabled(false);
						_particleSystem.setVisible(false);
					}
				}
				
				// Vector from the ball to the screen center in pixels. It is kept in a field
				// because the explosion runnable later reads its length.
				force = new Vector2(ColoroidsActivity.CAMERA_HALF_WIDTH - x, ColoroidsActivity.CAMERA_HALF_HEIGHT - y);
			
				// atan gives only -pi/2..pi/2 and drops the sign of force.y. A force.y of 0 gives
				// ±pi/2.
				forceAngle = (float) Math.atan(force.x / force.y);				
				
				// We don't want the balls to gather in the middle, so we make a circular trajectory by adding an arbitrary value (Based on force.x etc..)
				// According to current speed, modify the trajectory curve
				if( _speed > 12 )
					forceAngle += 0.42f;
				else
					forceAngle += 0.72f;
								
				// Below the center force.y is negative. Subtracting pi flips (sin, cos) so the
				// push points back toward the center. The 0.42/0.72 rad offsets above make the
				// ball circle instead of diving straight in.
				if( y > ColoroidsActivity.CAMERA_HALF_HEIGHT)
					forceAngle -= 3.1415926;
				
				// Apply the force that helps the ball to move to the center of the screen
				mActorBody.applyForce(
							new Vector2( (float) ( Math.sin( forceAngle ) * ( 7 + _speed)), (float) ( Math.cos( forceAngle)  * ( 7 + _speed))), mActorBody.getPosition(), true);
				
				// If the ball is ready
				if( _spawned ) 
				{
					// Scale appropriately
					mActorSprite.setScale( mScale );
					// The shrink is per update, not per second. At 0.0015, going from 1.4 to 0.8
					// takes 400 updates and reaching 0.5 takes 600.
					mScale -= mScaleSpeed;
					// Set touch area at the middle
					mTouchArea.setPosition(x, y);
				}
				
				// If the ball is scaled down, make flickering effect
				if (mScale < 0.80f && !_flickering ) 
				{
					// The flag makes the modifier register only once per life; reset clears it.
					// There are 16 loops of 0.2 s each, so 3.2 s.
					_flickering = true;
					LoopEntityModifier loopFlick = new LoopEntityModifier( 
							new SequenceEntityModifier(
									new AlphaModifier(0.05f, 1, 0.5f),
									new ColorModifier(0.05f, 1.0f, 0.5f, 1.0f, 0.5f, 1.0f, 0.5f),
									new AlphaModifier(0.05f, 0.5f, 1),
									new ColorModifier(0.05f, 0.5f, 1.0f, 0.5f, 1.0f, 0.5f, 1.0f)
									), 16);								
					mActorSprite.registerEntityModifier( loopFlick );
				}
				
				// If scale is too small, explode
				if( mScale <= 0.5f && !_gone )
				{
					// Explode sets _gone, and its _mustBeIdle check ignores repeat calls posted
					// before _gone is set.
					ColoroidsActivity.mEngineRef.runOnUpdateThread(new Runnable() 
					{
						@Override
						public void run() 
						{
							// Stop spawning once the world has no health left
							if (ColoroidsActivity._worldHP < 0)
								ColoroidsActivity._spawning = false;
							
							// Set explosion effect just where the ball is
							float x = mActorSprite.getX() + (mActorSprite.getWidthScaled() * 0.5f);
							float y = mActorSprite.getY() + (mActorSprite.getHeightScaled() * 0.5f);
								
							// If the ball is far from the center, it didn't hit Earth
							if( force.len() > 100.0f ) 
							{
								// More than 100 px from the center counts as a miss. It gets a
								// smaller explosion and a lighter shake, and world HP is not
								// touched.
								ColoroidsActivity.mCamera.shake(0.5f, 2);		
								mExploSprite.setScale(0.9f);
								mExploSprite.setPosition( (x - mActorSprite.getWidthScaled() / 2), (y  - mActorSprite.getWidthScaled() / 2) );
							}
							// else, explosion is at the right place on Earth, update health of the earth
							else
							{
								ColoroidsActivity._worldHP -= 1;
								mExploSprite.setScale(2.0f);
								
								// The world state rises as HP falls, e.g. HP 2 gives state 1.
								ColoroidsActivity.BG.SetWorldState( 3 - ColoroidsActivity._worldHP);
																
								if( ColoroidsActivity._worldHP < 1) {
									ColoroidsActivity.mCamera.shake(1.5f, 25);	
								} else {
									ColoroidsActivity.mCamera.shake(0.5f, 10);			
								}
								
								mExploSprite.setPosition( (x - mActorSprite.getWidthScaled() / 2) + 8, (y  - mActorSprite.getWidthScaled() / 2) + 8 );
							}
							
							// Passes the explosion sprite's scale just set: 0.9 for a miss, the
							// full 2 for a hit.
							Explode(mExploSprite.getScaleX());							
						};			
					}); 
				}
			}
		});

		PointParticleEmitter particleEmitter = new PointParticleEmitter(mActorSprite.getX() - 16, mActorSprite.getY() - 16);
		_particleSystem = new ParticleSystem(particleEmitter, 50, 50, 50, ColoroidsActivity.mFireParticleRegion.deepCopy());
		_particleSystem.addParticleInitializer(new ColorInitializer(1, 0, 0));
		// 770 is GL_SRC_ALPHA and 1 is GL_ONE, which gives additive blending so overlapping fire
		// particles brighten.
		_particleSystem.setBlendFunction(770, 1);
		_particleSystem.addParticleModifier(new ScaleModifier(2, 0.1f, 0, 0.5f));
		_particleSystem.addParticleModifier(new org.anddev.andengine.entity.particle.modifier.ColorModifier(1.0f, 1.0f,  1.0f, 1.0f, 0.2f, 0.0f, 0.0f, 0.3f));
		_particleSystem.addParticleModifier(new org.anddev.andengine.entity.particle.modifier.AlphaModifier(0, 1,  .0f, 1.0f));
		_particleSystem.addParticleModifier(new ExpireModifier(0.2f, 0.5f));
		_particleSystem.setParticlesSpawnEnabled(false);
		_particleSystem.setScaleCenter(16, 16);
		
		mSceneRef.attachChild(_particleSystem);
		mSceneRef.attachChild(mExploSprite);
		// ---------------------------------------------
		// SETUP THE TOUCH AREA
		// ---------------------------------------------
		mTouchArea.setColor(0, 0, 0, 0);
		mSceneRef.attachChild(mTouchArea);
		mSceneRef.registerTouchArea(mTouchArea);

		// onUpdate moves this emitter while the fire trail is on.
		_baseEmitter = (BaseParticleEmitter) _particleSystem.getParticleEmitter();
		
		return true;
	}
	
	public void Update()
	{
	}
	
	public boolean getGone()
	{
		return _gone;
	}

	/**
	 * Explosion effect 
	 */
	public void Explode(float size)
	{
		// Be sure that there is no explosion during...erm, an explosion
		if( _mustBeIdle )
			return;
		
		// So the ball will be recycled and can come back anytime
		_gone = true;

		// Set explosion sprite 
		float x = mActorSprite.getX();
		// The explosion stays on screen while the ball is hidden and its body is inactive, so it
		// takes part in no collisions.
		float y = mActorSprite.getY();
		mExploSprite.setScale(size);
		mExploSprite.setPosition( (x - mActorSprite.getWidthScaled() / 2), (y  - mActorSprite.getWidthScaled() / 2) );
		ColoroidsActivity.m_Sounds.PlaySound("explosion");
		mExploSprite.setVisible(true);
		mActorSprite.setVisible(false);
		_particleSystem.setParticlesSpawnEnabled(false);
		_particleSystem.setVisible(false);
		_mustBeIdle = true;
		_goingToExplode = true;
		mFireEnabled = false;
		_spawned = false;
		mActorBody.setActive(false);
		
		// Restart the explosion animation from the first frame
		mExploSprite.setCurrentTileIndex(0);
		// Plays the six frames once. The listener decides between game over and going idle.
		mExploSprite.animate(new long[] { 130, 130, 130, 130, 130,  130 }, new int[] { 0, 1, 2, 3, 4, 5 }, 0, new AnimatedSprite.IAnimationListener() {
			@Override
			public void onAnimationEnd(AnimatedSprite pAnimatedSprite) 
			{
				// If health == 0, game over!
				if( ColoroidsActivity._worldHP <= 0 )
				{
					// On game over the ball is not idled and stays in its exploded state.
					ColoroidsActivity._dead = true;
				}
				// Otherwise, go to Idle (waiting for its return in game)
				else
				{
					// _mustBeIdle must be cleared before setIdle, because setIdle returns early
					// while it is true.
					ColoroidsActivity.mEngineRef.runOnUpdateThread(new Runnable() 
					{	
						@Override
						public void run() 
						{
							mExploSprite.setVisible(false);
							_mustBeIdle = false;
							setIdle();
						};
					});
				}
			}
		});
	}
	
	/**
	 * Remove physics from entity
	 */
	public void removeBody() 
	{
		// The connector is looked up by sprite, so this must happen before mActorSprite is nulled
		// below.
		final PhysicsConnector physicsConnector = ColoroidsActivity.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(mActorSprite);
		
		// Does nothing once _gone is set, and Explode and setIdle both set it. After it runs,
		// getX, getY and reset dereference the nulled fields.
		if (!_gone) 
		{
			_gone = true;	    	
			ColoroidsActivity.mPhysicsWorld.destroyBody(mActorBody);	    	
			ColoroidsActivity.mPhysicsWorld.unregisterPhysicsConnector(physicsConnector);			
			mActorBody = null;			
			mSceneRef.detachChild(mActorSprite);
			mSceneRef.unregisterTouchArea(mTouchArea);
			mSceneRef.detachChild(mTouchArea);
			_particleSystem.setParticlesSpawnEnabled(false);
			mSceneRef.detachChild(_particleSystem);
			
			mActorSprite = null;	
			mTouchArea = null;
			_particleSystem = null;
			
			System.gc();
		}
	}
	
	public void Spawned()
	{
		_spawned = true;
	}
	
	public boolean isSpawned()
	{
		return _spawned;
	}

	/**
	 * Method reset 
	 * @param randX
	 * @param randY
	 */
	public void reset(float randX, float randY, float speed) 
	{ 
		_flickering = false;
		_gone = false;
		
		_speed = speed;
		_goingToExplode = false;
		_mustBeIdle = false;
		
		// Each reuse speeds up shrinking by 0.00003, capped at 0.02. Starting from 0.0015, the cap
		// is reached after about 617 resets.
		mScaleSpeed += 0.00003; 
		mScaleSpeed = (float) Math.min(mScaleSpeed, 0.02);

		// Reattaches what setIdle detached. The touch area was only unregistered there, so it is
		// just registered again here.
		mSceneRef.registerTouchArea(mTouchArea);
		mSceneRef.attachChild(mActorSprite);
		mSceneRef.attachChild(_particleSystem);
		mSceneRef.attachChild(mExploSprite);
		
		mActorSprite.setVisible(true);
		mExploSprite.setVisible(true);
		mExploSprite.setIgnoreUpdate( false );
		mActorSprite.setColor(1, 1, 1, 1);		
		mActorBody.setActive(true);		
		// Takes pixel coordinates and converts them with the same /32 ratio.
		mActorBody.setTransform(randX/32, randY/32, 0);	
		mActorBody.setAngularVelocity(ColoroidsActivity.randomGenerator.nextInt(400)/ 100 + 0.5f);
		
		mIsFree = false;
		_spawned = false;
						
		mScale = mDefaultScale;
			
		// Entry speed is 8..19. This replaces the 10..21 drawn in the constructor.
		mRandSpeedEarth = ColoroidsActivity.randomGenerator.nextInt(12) + 8;
		
		direction = new Vector2(_earthVec.x - randX, _earthVec.y - randY);
		direction.nor();
		
		// Velocity towards Earth
		velocity = new Vector2(direction.x * mRandSpeedEarth, direction.y * mRandSpeedEarth);
		// Launches the ball straight at its aim point. The center force then takes over.
		mActorBody.setLinearVelocity(velocity);
		
		mActorSprite.setIgnoreUpdate( false );
		mActorSprite.setScale( mScale );
	}
	
	/**
	 * Set Ball as idle
	 */
	public void setIdle()
	{
		// The guards make every step here, including the ball-count decrement, happen at most once
		// per life. Nothing happens while an explosion is playing.
		if( _mustBeIdle || mIsFree || mActorBody == null)
			return;
	
		_gone = true;
		// -100 physics units is -3200 px, the same off-screen spot the explosion sprite is moved
		// to.
		mActorBody.setTransform( -100, -100, 0.0f);
		mActorBody.setLinearVelocity( 0, 0 );
		mActorBody.setActive( false );
		mExploSprite.setPosition( -3200, -3200);
		mFireEnabled = false;
		_spawned = false;
		mScale = mDefaultScale;
		_particleSystem.reset();		
		ColoroidsActivity.mBallCount--;
		mActorSprite.setIgnoreUpdate( true );
		
		mTouchArea.setIgnoreUpdate(true);
		mExploSprite.setIgnoreUpdate( true );
		
		mIsFree = true;
		
		mSceneRef.detachChild( _particleSystem );
		mSceneRef.detachChild(mActorSprite);
		mActorSprite.clearEntityModifiers();
		mSceneRef.unregisterTouchArea(mTouchArea);
		mSceneRef.detachChild( mExploSprite );
		_particleSystem.setVisible( false );
		_particleSystem.setParticlesSpawnEnabled( false );
	}
	
	public boolean goingToExplode()
	{
		return _goingToExplode;
	}
	
	public boolean isFree()
	{
		return mIsFree;
	}	

	public void stopParticle()
	{
		mFireEnabled = false;
	}
	
	public boolean isSameColor( int colorIndex )
	{
		return colorIndex == mColor;
	}

	public int getColor() { return mColor; }
	/**
	 * Get the x,y position of the entity
	 */
	public float getX() 
	{ 
		return mActorSprite.getX();
	}

	public float getY() 
	{ 
		return mActorSprite.getY(); 	
	}
}
