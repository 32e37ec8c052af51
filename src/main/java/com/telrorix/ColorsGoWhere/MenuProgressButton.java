/*
 * Builds an on-screen button from a background sprite, a progress overlay sprite and an icon
 * sprite, and makes it clickable only between 60-second cooldowns. While the button is disabled,
 * an update handler on the background sprite counts the timer text down about once a second and
 * calls Enabled at zero. Enabled registers an invisible scaled touch rectangle and starts the icon
 * pulsing, and ResetProgress starts the cooldown again. A tap sets a flag that callers poll with
 * Clicked and clear with Reset, and it can swap the background texture once SetToggleSprite is
 * called. Every entity lives in the scene held in _sceneRef, so a call to ChangeScene must be
 * followed by RegTouch to show the button in the new scene.
 */
package com.telrorix.ColorsGoWhere;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class MenuProgressButton extends Entity {
	
	private Sprite _btnSprite;
	private Sprite _btnProgressSprite;
	private Sprite _btnIconSprite;

	private BitmapTextureAtlas mBitmapTextureAtlas;
	private TextureRegion mBgBtnTR;
	private TextureRegion mProgressBtnTR;
	private TextureRegion mIconBtnTR;

	private ChangeableText mTimerText;

	/**
	 * Construction position, returned by GetOriginalX and GetOriginalY; SetPosition and
	 * AnimateMove never change it.
	 */
	private float 	_originalX;
	private float 	_originalY;
	/**
	 * The icon's resting scale (0.4), which the pulse in Enabled grows from and returns to.
	 */
	private float   _defaultScale;

	private boolean _toggled = false;
	private boolean _hasToggle = false;
	
	private Sprite _toggleSprite;
	private Sprite _untoggledSprite;
	
	/**
	 * Set only by a press that lands on this rectangle, so a lift whose press began elsewhere is
	 * not counted as a click.
	 */
	private boolean _isDown = false;
	/**
	 * Stays true after a click until the caller calls Reset.
	 */
	private boolean _clicked = false;
	
	private Rectangle 	mTouchArea;
	
	private float _startX;
	private float _startY;
	
	/**
	 * Seconds left in the cooldown; it starts at 0, but the constructor enables the button at
	 * once.
	 */
	private int 	mTimerCount = 0;
	private boolean _enabled = false;
	/**
	 * Seconds gathered toward the next one-second countdown tick.
	 */
	private float   _dtime = 0;

	
	private Scene 	_sceneRef;
	
	@SuppressWarnings("deprecation")
	
	public MenuProgressButton(Scene scene, Context con, Vector2 position) {	
		// The base path applies to every later createFromAsset call, so it must be set before the
		// three regions are loaded.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		// The offsets put each image in its own 128-pixel quadrant of this 256x256 atlas.
		mBitmapTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBgBtnTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, con, "MetalMoonButton.png", 0, 0);
		mProgressBtnTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, con, "MetalMoonButtonOverlay.png", 128, 0);
		mIconBtnTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, con, "metalmoon.png", 0, 128);
		// The atlas must be loaded by the engine's texture manager before any sprite using these
		// regions can draw.
		ColoroidsActivity.mEngineRef.getTextureManager().loadTexture(mBitmapTextureAtlas);
		

		_sceneRef = scene;
	    
		_btnSprite = new Sprite(position.x, position.y, mBgBtnTR.getWidth(), mBgBtnTR.getHeight(), mBgBtnTR);
		// Scaling from the top-left corner keeps x,y fixed, which matches the touch rectangle and
		// the overlay.
		_btnSprite.setScaleCenter(0, 0);
		_btnSprite.setScale(0.7f);
		
		_btnProgressSprite = new Sprite(position.x, position.y, mProgressBtnTR.getWidth(), mProgressBtnTR.getHeight(), mProgressBtnTR);
		_btnProgressSprite.setScaleCenter(0, 0);
		_btnProgressSprite.setScale(0.7f);
		
		_btnIconSprite = new Sprite(position.x, position.y, mIconBtnTR.getWidth(), mIconBtnTR.getHeight(), mIconBtnTR);
		_btnIconSprite.setAlpha(0.3f);
		// The icon scales about its middle, so its unscaled size can be used to centre it on the
		// middle of the button's scaled width.
		_btnIconSprite.setScaleCenter(_btnIconSprite.getWidth()/2, _btnIconSprite.getWidth()/2);
		_btnIconSprite.setScale(0.4f);
		_btnIconSprite.setPosition(_btnSprite.getX() + _btnSprite.getWidthScaled()/2 - _btnIconSprite.getWidth()/2, _btnSprite.getY() + _btnSprite.getWidthScaled()/2 - _btnIconSprite.getHeight()/2);
		
		_originalX = position.x;
		_originalY  = position.y;
	
		
		// -------------- timer text
		mTimerText = new ChangeableText(position.x, position.y + 16, ColoroidsActivity.mFont, "                              ");
		// The blank string given above fixes how many characters setText can show later; the text
		// is centred on a point 64 pixels right of the icon's left edge.
		mTimerText.setPosition(_btnIconSprite.getX() - mTimerText.getWidth()/2 + 64, mTimerText.getY());
		_defaultScale = _btnIconSprite.getScaleX();
		
		//--- timer
		_btnSprite.registerUpdateHandler(new IUpdateHandler() {
			
			@Override
			public void reset() {
				
			}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// _dtime also grows while enabled; ResetProgress clears it, so the first tick
				// comes a second later.
				_dtime += pSecondsElapsed;
				if (_dtime > 1 && _enabled == false)
				{
					// Any time past one second is dropped when _dtime is zeroed, so each tick
					// takes slightly over a second. From 60, the display reads 59 after the first
					// tick, and after 60 ticks the count hits 0, is set back to 60 and the button
					// is enabled.
					mTimerCount --;
					_dtime = 0;
					mTimerText.setText("" + mTimerCount);
					mTimerText.setPosition(_btnIconSprite.getX() - mTimerText.getWidth()/2 + 63, mTimerText.getY());
					if (mTimerCount <= 0)
					{
						mTimerCount = 60;
						_dtime = 0;
						Enabled();
					}
				}
				
			}
		});

		 // The rectangle takes the unscaled texture size and, like the button, is drawn at 0.7 from
		 // its top-left corner, so it covers the button.
		 mTouchArea = new Rectangle(_originalX, _originalY, _btnSprite.getWidth(), _btnSprite.getHeight()) 
	        {
	            @Override
	            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
	            {
					// Every action returns true, so the rectangle consumes the event whatever
					// happens.
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					{
						_isDown = true;
						_clicked = false;

						_startX = pSceneTouchEvent.getX();
						_startY = pSceneTouchEvent.getY();

					}
					else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
					{

					}
					else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
					{
						// The click test uses how far the finger moved, not whether it is still on
						// the button.
						float lenX = Math.abs(_startX - pSceneTouchEvent.getX());
						float lenY = Math.abs(_startY - pSceneTouchEvent.getY());

						if (_isDown)
						{
							// If the scaled width were 90, a lift 50 pixels right of the press
							// still clicks, while a lift 100 pixels away does not.
							if (lenX < _btnSprite.getWidthScaled() && lenY < _btnSprite.getHeightScaled())
							{									
								_clicked = true;

								// _toggled true means the toggle texture is showing; each
								// click swaps it with the original kept in _untoggledSprite.
								if (_hasToggle)
								{
									if (_toggled)
									{
										_btnSprite.setTextureRegion(_untoggledSprite.getTextureRegion());
										_toggled = false;
									}
									else
									{
										_btnSprite.setTextureRegion(_toggleSprite.getTextureRegion());
										_toggled = true;
									}
								}
							}
						}

						_isDown = false;
					}
	                return true;
	            }
	        };
	        
	        // Alpha 0 hides the rectangle, and the corner-based 0.7 scale makes its bounds match
	        // the button.
	        mTouchArea.setColor(0f, 0f, 0f, 0f);
	        mTouchArea.setScaleCenter(0, 0);
	        mTouchArea.setScale(0.7f);
	        _sceneRef.attachChild(mTouchArea);
	    	_sceneRef.setTouchAreaBindingEnabled(true);
	    	// Enabled registers the touch area. RegTouch then attaches the sprites and text, and
	    	// skips the rectangle because it is already attached, so the invisible rectangle sits
	    	// below the sprites.
	    	Enabled();
	        RegTouch();
	}
	
	/**
	 * Starts a new cooldown. It stops the icon pulse, dims the icon, hides the overlay, shows the
	 * 60 count and unregisters the touch area so presses are ignored until Enabled runs.
	 */
	public void ResetProgress()
	{
		_btnIconSprite.clearEntityModifiers();
		_enabled = false;		
		_dtime = 0;
		mTimerText.setVisible(true);
		mTimerCount = 60;
		mTimerText.setText("" + mTimerCount);
		mTimerText.setPosition(_btnIconSprite.getX() - mTimerText.getWidth()/2 + 63, mTimerText.getY());
		_btnIconSprite.setAlpha(0.3f);
		_sceneRef.unregisterTouchArea(mTouchArea);
		_btnProgressSprite.setVisible(false); 
	}
	
	/**
	 * Each call adds another endless pulse (a loop count of -1, growing from 0.4 to 0.5 and back
	 * over 0.4 seconds), and only clearEntityModifiers in ResetProgress removes it.
	 */
	public void Enabled()
	{
		mTimerText.setText("");
		_enabled = true;		
		mTimerText.setVisible(false);
		_btnIconSprite.setAlpha(1.0f);
		_sceneRef.registerTouchArea(mTouchArea);
		_btnProgressSprite.setVisible(true);
		
		LoopEntityModifier loopAnim = new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.2f, _defaultScale, _defaultScale + 0.1f), 
				new ScaleModifier(0.2f, _defaultScale + 0.1f, _defaultScale)), -1);
		_btnIconSprite.registerEntityModifier(loopAnim);
		
	}
	
	/**
	 * Detaches everything from the old scene and switches the reference, but attaches nothing to
	 * the new one; RegTouch does that.
	 */
	public void ChangeScene(Scene scene)
	{
		if(_btnSprite.hasParent()) _sceneRef.detachChild(_btnSprite);
		if(_btnProgressSprite.hasParent()) _sceneRef.detachChild(_btnProgressSprite);
		if(_btnIconSprite.hasParent()) _sceneRef.detachChild(_btnIconSprite);
		if(mTouchArea.hasParent()) _sceneRef.detachChild(mTouchArea);
		if(mTimerText.hasParent()) _sceneRef.detachChild(mTimerText);

		_sceneRef.unregisterTouchArea(mTouchArea);
		_sceneRef = scene;
	}	
	
	/**
	 * Works like ChangeScene, except it keeps the current scene so RegTouch can attach everything
	 * again later.
	 */
	public void UnRegTouch()
	{
		if(_btnSprite.hasParent()) _sceneRef.detachChild(_btnSprite);
		if(_btnProgressSprite.hasParent()) _sceneRef.detachChild(_btnProgressSprite);
		if(_btnIconSprite.hasParent()) _sceneRef.detachChild(_btnIconSprite);
		if(mTouchArea.hasParent()) _sceneRef.detachChild(mTouchArea);
		if(mTimerText.hasParent()) _sceneRef.detachChild(mTimerText);

		_sceneRef.unregisterTouchArea(mTouchArea);
	}	

	public void RegTouch()
	{
	    // Attach order sets draw order, from the background up to the text on top. The touch
	    // area is registered only while the button is enabled.
	    if(!_btnSprite.hasParent()) _sceneRef.attachChild(_btnSprite);
	    if(!_btnProgressSprite.hasParent()) _sceneRef.attachChild(_btnProgressSprite);
    	if(!_btnIconSprite.hasParent()) _sceneRef.attachChild(_btnIconSprite);
    	if(!mTouchArea.hasParent()) _sceneRef.attachChild(mTouchArea);
    	if(!mTimerText.hasParent()) _sceneRef.attachChild(mTimerText);
    	if(_enabled) _sceneRef.registerTouchArea(mTouchArea);
	}
	
	public boolean Clicked()
	{
		return _clicked;
	}
	
	public void Reset()
	{
		_clicked = false;
	}
	
	/**
	 * Only the given sprite's texture region is used. The untoggled copy records the background
	 * texture at the time of this call, and each click swaps between the two.
	 */
	public void SetToggleSprite(Sprite sprite)
	{
		_toggleSprite = sprite;
		_untoggledSprite = new Sprite(_btnSprite.getX(), _btnSprite.getY(), _btnSprite.getTextureRegion());
		_hasToggle = true;
	}
	
	/**
	 * Detaching and re-attaching moves all five entities to the end of the scene's children, so
	 * they draw over anything attached earlier.
	 */
	public void MakeLast()
	{
		_sceneRef.detachChild(_btnSprite);
		_sceneRef.detachChild(mTouchArea);
		_sceneRef.detachChild(_btnProgressSprite);
		_sceneRef.detachChild(_btnIconSprite);
		_sceneRef.detachChild(mTimerText);
		
		
		_sceneRef.attachChild(_btnSprite);
    	_sceneRef.attachChild(_btnProgressSprite);
    	_sceneRef.attachChild(_btnIconSprite);
        _sceneRef.attachChild(mTouchArea);
        _sceneRef.attachChild(mTimerText);
	}
	
	/**
	 * While hidden, the touch rectangle stops receiving updates, so its modifiers pause too.
	 */
	public void Hide(boolean hide)
	{
		mTimerText.setVisible(!hide);
		_btnIconSprite.setVisible(!hide);
		_btnProgressSprite.setVisible(!hide);
		_btnSprite.setVisible(!hide);
		mTouchArea.setIgnoreUpdate(hide);
		if (hide) _sceneRef.unregisterTouchArea(mTouchArea);
	
		// After showing, the progress overlay and the touch area come back only when enabled and
		// the timer text only during the cooldown.
		if (hide == false)
		{
			if (_enabled)
			{
				_sceneRef.registerTouchArea(mTouchArea);
				_btnProgressSprite.setVisible(true);
				_btnIconSprite.setVisible(true);
				mTimerText.setVisible(false);
			}
			else
			{
				_btnProgressSprite.setVisible(false);
				_btnIconSprite.setVisible(true);
				mTimerText.setVisible(true);
			}
		}
	}
	
	/**
	 * Only the background sprite and the touch rectangle are faded, scaled or moved; the overlay,
	 * the icon and the timer text stay where they are.
	 */
	public void AnimateMove(float transTime, float fromX, float toX, float fromY, float toY, boolean scale, boolean in)
	{
		SetPosition(fromX, fromY);
		if (in == true)
		{
			AlphaModifier alphaModifier = new AlphaModifier(transTime, 0, 1);
			_btnSprite.registerEntityModifier(alphaModifier);
			alphaModifier.setRemoveWhenFinished(true);
		}
		else
		{
			AlphaModifier alphaModifier = new AlphaModifier(transTime, 1, 0);
			_btnSprite.registerEntityModifier(alphaModifier);
			alphaModifier.setRemoveWhenFinished(true);
		}
	
		if (scale && in)
		{
			// Scale-in ends at the 0.7 set in the constructor; _defaultScale is the icon's 0.4.
			ScaleModifier scaleModifier = new ScaleModifier(transTime, 0.1f, 0.7f);
			_btnSprite.registerEntityModifier(scaleModifier);
			// The rectangle gets its own deep copy, because a modifier keeps its own elapsed time
			// and can drive only one entity.
			mTouchArea.registerEntityModifier(scaleModifier.deepCopy());
			scaleModifier.setRemoveWhenFinished(true);
		}
		else if (scale && in == false)
		{
			ScaleModifier scaleModifier = new ScaleModifier(transTime, 0.7f, 0.1f);
			_btnSprite.registerEntityModifier(scaleModifier);
			mTouchArea.registerEntityModifier(scaleModifier.deepCopy());
			scaleModifier.setRemoveWhenFinished(true);
		}
		
		MoveModifier moveModifier = new MoveModifier(transTime, fromX, toX, fromY, toY, IEaseFunction.DEFAULT); 
		moveModifier.setRemoveWhenFinished(true);
		_btnSprite.registerEntityModifier(moveModifier);
		mTouchArea.registerEntityModifier(moveModifier.deepCopy());
	}
	
    /**
     * Moves only the background and the touch rectangle; the overlay, the icon and the text keep
     * their positions.
     */
    public void SetPosition(float x, float y)
    {
    	_btnSprite.setPosition(x,y);
    	mTouchArea.setPosition(x, y);
    }
	
	/**
	 * These read the background sprite live, so during AnimateMove they give the animated position
	 * and size.
	 */
	public float GetX()
	{
		return _btnSprite.getX();
	}

	public float GetY()
	{
		return _btnSprite.getY();
	}
	
	public float GetWidthScaled()
	{
		return _btnSprite.getWidthScaled();
	}
	
	public float GetHeightScaled()
	{
		return _btnSprite.getHeightScaled();
	}

	public float GetOriginalX()
	{
		return _originalX;
	}

	public float GetOriginalY()
	{
		return _originalY;
	}
	
	

	
}
