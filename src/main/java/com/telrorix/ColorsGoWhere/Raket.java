/*
 * A rocket sprite flies across the screen on a random straight path, and the player can tap it to
 * blow it up. The constructor builds a hidden explosion sprite and the rocket, attaches both to
 * the scene and makes the rocket a touch area. Fly() starts a new path only when _startNew is
 * true; the MoveModifier's finish listener sets it back to true and removes the touch area. A
 * touch-down shrinks the rocket, flickers four asteroid fields and plays the explosion, but the
 * path keeps running until the modifier ends, so the next flight waits for that. MakeLast
 * re-attaches the rocket so it is drawn after the scene's other children.
 */
package com.telrorix.ColorsGoWhere;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Raket
{
	/**
	 * True while no path is running; Fly clears it and the move modifier's finish listener sets it
	 * again.
	 */
	private boolean 			_startNew = true;
	private final Scene 		_sceneRef;	
	
	/**
	 * Animates its own deep copy of the shared explosion region rather than the shared one.
	 */
	private AnimatedSprite 		mExploSprite;	
	
	private final Sprite 		_raketSprite; 
	
	public Raket(Scene scene,  TextureRegion mTextureRegionRaket)
	{
		_sceneRef = scene;
		// ==================================
		// Create a sprite for bomb explosion
		// ==================================
		mExploSprite = new AnimatedSprite(0, 0, ColoroidsActivity._mExplosionTR.deepCopy())
		{	    
		    @Override
		    public void setPosition(float pX, float pY) 
			{    
		    	// Centres the explosion horizontally on the given x; it scales about its centre, so
		    	// the unscaled width does that. The y coordinate is used as passed.
		    	super.setPosition(pX-this.getWidth()*0.5f, pY);
			}
		};
		// Scaling about the middle keeps the 3x explosion centred where setPosition places it.
		mExploSprite.setScaleCenter(mExploSprite.getWidth()/2, mExploSprite.getHeight()/2);
		mExploSprite.setScale(3.0f);	
		// ==================================
		_raketSprite		= new Sprite(-1000, -1000, mTextureRegionRaket)
		{
			// getX/getY report the centre of the scaled sprite, but setPosition is not overridden,
			// so positions written to it, such as by the MoveModifier, are still the top-left
			// corner.
			@Override
			public float getX() 
			{
				return this.mX+this.getWidthScaled()*0.5f;
			}
			@Override
			public float getY() 
			{	
				return this.mY+this.getHeightScaled()*0.5f;
			}
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
		        if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
		        {
		        	// Removed first so further taps during the explosion cannot trigger it again.
		        	_sceneRef.unregisterTouchArea(_raketSprite);
		        	// Sound			        			        	
		        	ColoroidsActivity.m_Sounds.PlaySound("explosion");		        				        	        	
		        	// Shrinks from full size to nothing in 0.1 s; Fly resets the scale to 1 before
		        	// the next flight.
		        	ScaleModifier scaleModifier = new ScaleModifier(0.1f, 1.0f, 0.0f);
		        	_raketSprite.registerEntityModifier(scaleModifier);  
		        	scaleModifier.setRemoveWhenFinished(true); 
					// Flicker asteroid fields
					ColoroidsActivity._Asteroidfield1.FlickerFreedom();
					ColoroidsActivity._Asteroidfield2.FlickerFreedom();
					ColoroidsActivity._Asteroidfield3.FlickerFreedom();
					ColoroidsActivity._Asteroidfield4.FlickerFreedom();
		        	// ==================
		        	// bomb explosion
		        	// ==================
		        	mExploSprite.setVisible(true);
		        	// Passes the rocket's centre; the overridden setPosition then shifts x left by
		        	// half the explosion width.
		        	mExploSprite.setPosition(_raketSprite.getX(), _raketSprite.getY());
		        	// 100 ms per frame, played once; the end listener hides both sprites.
		        	mExploSprite.animate(100, false, new AnimatedSprite.IAnimationListener()
		        	{			        		
		        		public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
		        			mExploSprite.setVisible(false);   
		        			_raketSprite.setVisible(false);
		        		}
		        	});	
		        	// ================
		        }	        
		        else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
		        {
		        	;
		        }
		        else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
		        {			        				        				    
		        	;
		        }   	        	        			        	
		        // Every action is consumed, including the ignored move and up events.
		        return true; 
			}
		};		
		// Here the rocket is still at -1000, so this parks the explosion off screen too.
		mExploSprite.setPosition(_raketSprite.getX(), _raketSprite.getY());			
		scene.attachChild(_raketSprite);
		// Attached after the rocket so it is drawn on top of it.
		scene.attachChild(mExploSprite);
		mExploSprite.setVisible(false);
		_sceneRef.registerTouchArea(_raketSprite);
		// Binding keeps later events of a touch going to the area that took the down event.
		_sceneRef.setTouchAreaBindingEnabled(true);
	}
	
	public void Fly()
	{
		// This is a no-op while a path is running or the fields are changing, so it can be called
		// every frame.
		if(_startNew && !ColoroidsActivity.mChangingFields)
		{
			// Reset scale
			_raketSprite.setScale(1.0f);
			// Re-registered because a tap or the end of the previous path unregistered it.
			_sceneRef.registerTouchArea(_raketSprite);
			// activate
			_raketSprite.setVisible(true);
			_startNew = false;
			// Determine a new movement path
			float	randXStart;
			float	randYStart;
			float	randXFinish;
			float	randYFinish;
			// Select path
			if(ColoroidsActivity.randomGenerator.nextInt(2) == 1) // across, from one side to the other
			{
				int leftOrRight = ColoroidsActivity.randomGenerator.nextInt(2);
				if(leftOrRight == 0)
				{
					// Both ends are 200 beyond the screen edge, so the rocket enters and leaves
					// out of view.
					randXStart = -200;
					randXFinish = ColoroidsActivity.CAMERA_WIDTH +200;
				}
				else
				{
					randXFinish = -200;
					randXStart = ColoroidsActivity.CAMERA_WIDTH +200;	
				}
				// The y values fall in 100 to CAMERA_HEIGHT-101; a height of 480 gives 100 to 379.
				randYStart = ColoroidsActivity.randomGenerator.nextInt(ColoroidsActivity.CAMERA_HEIGHT-200)+100;
				randYFinish = ColoroidsActivity.randomGenerator.nextInt(ColoroidsActivity.CAMERA_HEIGHT-200)+100;
			}
			else
			{
				// from top to bottom or bottom to top
				int topOrBottom = ColoroidsActivity.randomGenerator.nextInt(2);
				if(topOrBottom == 0)
				{
					randYStart = ColoroidsActivity.CAMERA_HEIGHT +200;
					randYFinish = -200;
				}
				else
				{
					randYStart = -200;
					randYFinish = ColoroidsActivity.CAMERA_HEIGHT +200;	
				}
				randXFinish = ColoroidsActivity.randomGenerator.nextInt(ColoroidsActivity.CAMERA_WIDTH-200)+100;
				randXStart = ColoroidsActivity.randomGenerator.nextInt(ColoroidsActivity.CAMERA_WIDTH-200)+100;
			}
			// Determine rotation for graphics rotation
	        float deltaY = (randYFinish-randYStart);
	        float deltaX = (randXFinish-randXStart);
	        // deltaX is zero on a straight vertical path. Float division then gives ±Infinity, and
	        // atan turns that into ±90°. A straight path down gives angle 90 and rotation 180.
	        float	tangent = deltaY/deltaX;
	        float	angle = (float)Math.atan(tangent);
	        float	rotation = (float)Math.toDegrees(angle);
	        
	        // atan only returns -90° to 90°, so paths moving left add 180°; a leftward level path
	        // gives angle 0 and rotation 180.
	        if(randXFinish < randXStart)
	        	rotation = (float)Math.toDegrees(angle)+180;

	        // A rightward level path (rotation 0) ends up at 90.
	        _raketSprite.setRotation(rotation+90);			        
			
			// ======	
			// SPEED !!
			// ======	
			int	moveDuration = ColoroidsActivity.randomGenerator.nextInt(1)+2;
			// ======	
			// SOUND !!
			// ======	
	    	ColoroidsActivity.m_Sounds.PlaySound("racket");
			// Setup modifier for movement path
			MoveModifier moveModifier = new MoveModifier(moveDuration, randXStart, randXFinish, randYStart, randYFinish, new IEntityModifier.IEntityModifierListener()
				{			
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) 
					{				
						// Lets the next Fly call start a new path, whether or not the rocket was
						// tapped.
						_startNew = true;
						_sceneRef.unregisterTouchArea(_raketSprite);
					}			
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem){}
				});
			moveModifier.setRemoveWhenFinished(true);
			_raketSprite.registerEntityModifier(moveModifier);
		}
	}

	/**
	 * Detaching and re-attaching moves the rocket to the end of the child list, so it is drawn
	 * over children added earlier.
	 */
	public void MakeLast()
	{
		_sceneRef.detachChild(_raketSprite);
		_sceneRef.attachChild(_raketSprite);
	}
}
