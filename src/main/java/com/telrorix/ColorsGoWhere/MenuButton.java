/*
 * Makes a tappable menu button from a sprite and a transparent rectangle that serves as its touch
 * area. The rectangle's handler records where a press starts. On a release within the sprite's
 * scaled size of that point, it latches a click and, when a toggle sprite is set, flips between
 * two textures; callers poll Clicked and clear it with Reset. The sprite and the touch area are
 * attached, registered and positioned separately: RegTouch attaches and registers both, the UnReg
 * methods undo that, and several move and animate methods move only the sprite.
 */
package com.telrorix.ColorsGoWhere;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class MenuButton extends Entity
{
    private Sprite _btnSprite;
    private Scene _sceneRef;
    private Rectangle mTouchArea;
    /**
     * Position and scale taken at construction; SetDefault restores them.
     */
    private float _originalX, _originalY, _defaultScale;
    private float _startX, _startY;
    private Sprite _toggleSprite, _untoggledSprite;
	/**
	 * _hasToggle is set by SetToggleSprite; until then a tap only latches a click.
	 */
	private boolean _toggled = false;
	private boolean _hasToggle = false;
    private boolean _isDown = false;
    /**
     * Latched by a tap and held until Reset or the next press.
     */
    private boolean _clicked = false;
    
	public MenuButton(Scene scene, Sprite btnSprite, Vector2 position)
	{
		_sceneRef = scene;
		_btnSprite = btnSprite;
		
		btnSprite.setPosition(position.x, position.y);
		
		// set original positions for default symantics
		_originalX = position.x;
		_originalY = position.y;
		_defaultScale = _btnSprite.getScaleX();
		
		// Sized to the sprite's scaled size at construction. It changes later only through
		// SetScale or ChangeTouchArea.
		mTouchArea = new Rectangle(0, 0, btnSprite.getWidthScaled(), btnSprite.getHeightScaled())
        {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
            {
            	// A press starts a possible tap; _isDown records that the press began on this
            	// area.
            	if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    _isDown = true;
               	 	_clicked = false;
               	 	_startX = pSceneTouchEvent.getX();
                    _startY = pSceneTouchEvent.getY();
                }
                else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE)
                {
                	; // nothing to do on move
                }
                else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP)
                {
                    // A release counts as a tap only when the finger moved less than the sprite's
                    // scaled width and height, e.g. with a 100 by 50 sprite, 40 px across and 20
                    // px down is a tap but 60 px down is not.
                    float lenX = Math.abs(_startX - pSceneTouchEvent.getX());
                    float lenY = Math.abs(_startY - pSceneTouchEvent.getY());
                    if(_isDown && (lenX < _btnSprite.getWidthScaled() && lenY < _btnSprite.getHeightScaled()))
                    {
                        _clicked = true;
                        // Flipping uses both texture regions that SetToggleSprite supplies.
                        if(_hasToggle)
                        {
                            if(_toggled)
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
                    _isDown = false;
                }
                // Returns true for every event, so the touch is consumed here.
                return true;
            }
        };
        mTouchArea.setPosition(_originalX, _originalY);
        mTouchArea.setScaleCenter(_btnSprite.getScaleCenterX(), _btnSprite.getScaleCenterY());
        // Fully transparent, so the rectangle catches touches without showing.
        mTouchArea.setColor(0,0,0,0);
        // Only attached here; taps reach it once RegTouch or Hide(false) registers it.
        _sceneRef.attachChild(mTouchArea);
        
        // With binding on, the move and up events after a press on this area go to it even once
        // the finger leaves it, which is why the release is judged by distance.
        _sceneRef.setTouchAreaBindingEnabled(true);
	}
	/**
	 * Sets the toggle look directly without latching a click; it needs SetToggleSprite first.
	 */
	public void setState(boolean state)
	{
		if(!state)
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
	public void ChangeTouchArea(float width, float height)
    {	
		mTouchArea.setWidth(width);
		mTouchArea.setHeight(height);
    }
	/**
	 * Leaves the button detached from both scenes; RegTouch afterwards attaches and registers it
	 * in the new one.
	 */
	public void ChangeScene(Scene scene)
	{
		if(_btnSprite.hasParent()){_sceneRef.detachChild(_btnSprite);}
		if(mTouchArea.hasParent()){_sceneRef.detachChild(mTouchArea);}
		_sceneRef.unregisterTouchArea(mTouchArea);
		_sceneRef = scene;
	}
	public void UnRegTouch()
	{
		if(_btnSprite.hasParent()){_sceneRef.detachChild(_btnSprite);}
		if(mTouchArea.hasParent()){_sceneRef.detachChild(mTouchArea);}
		_sceneRef.unregisterTouchArea(mTouchArea);
	}
	/**
	 * Keeps both drawn but stops taps.
	 */
	public void UnRegTouchOnly()
	{
		_sceneRef.unregisterTouchArea(mTouchArea);
	}
	public void RegTouch()
	{
		// Attaches only what is not yet attached, then registers the area for touches.
		if(!_btnSprite.hasParent()){_sceneRef.attachChild(_btnSprite);}
		if(!mTouchArea.hasParent()){_sceneRef.attachChild(mTouchArea);}
		_sceneRef.registerTouchArea(mTouchArea);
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
	 * Restores position, scale, opacity, visibility and updates for the sprite only; re-attaching
	 * puts it last so it draws above its siblings.
	 */
	public void SetDefault()
	{
		SetPositionSprite(_originalX, _originalY);
		_btnSprite.setScale(_defaultScale);
		if(_btnSprite.hasParent()){_sceneRef.detachChild(_btnSprite);}
		_sceneRef.attachChild(_btnSprite);
		_btnSprite.setAlpha(1.0f);
		_btnSprite.setVisible(true);
		_btnSprite.setIgnoreUpdate(false);
	}
	public void SetToggleSprite(Sprite sprite)
	{
		_toggleSprite = sprite;
		// Copies the current texture region as the untoggled look, so call this while the button
		// shows that look.
		_untoggledSprite = new Sprite(_btnSprite.getX(), _btnSprite.getY(), _btnSprite.getTextureRegion());
		_hasToggle = true;
	}
	/**
	 * Re-attaching both moves them to the end of the child list, so they draw over earlier
	 * children, with the touch area after the sprite.
	 */
	public void MakeLast()
	{
		_sceneRef.detachChild(_btnSprite);
		_sceneRef.detachChild(mTouchArea);
		_sceneRef.attachChild(_btnSprite);
		_sceneRef.attachChild(mTouchArea);
	}
	/**
	 * A hidden button takes no touches; showing it registers its touch area again.
	 */
	public void Hide(boolean hide)
	{
		_btnSprite.setVisible(!hide);
		mTouchArea.setIgnoreUpdate(hide);
		if(hide){_sceneRef.unregisterTouchArea(mTouchArea);}
		else{_sceneRef.registerTouchArea(mTouchArea);}
	}
	/**
	 * The scale and alpha modifiers are registered separately, so they run together over 1 s; in
	 * goes from scale 0 and alpha 0 up to 1, out does the reverse.
	 */
	public void AnimateScale(boolean in)
	{
		if(in)
		{
			ScaleModifier scaleModifier = new ScaleModifier(1.0f, 0.0f, 1.0f);
            _btnSprite.registerEntityModifier(scaleModifier);
            scaleModifier.setRemoveWhenFinished(true);
            AlphaModifier alphaModifier = new AlphaModifier(1.0f, 0.0f, 1.0f);
            _btnSprite.registerEntityModifier(alphaModifier);
            alphaModifier.setRemoveWhenFinished(true);
		}
		else
		{
			ScaleModifier scaleModifier = new ScaleModifier(1.0f, 1.0f, 0.0f);
            _btnSprite.registerEntityModifier(scaleModifier);
            scaleModifier.setRemoveWhenFinished(true);
            AlphaModifier alphaModifier = new AlphaModifier(1.0f, 1.0f, 0.0f);
            _btnSprite.registerEntityModifier(alphaModifier);
            alphaModifier.setRemoveWhenFinished(true);
		}
	}
	/**
	 * Moves only the sprite, so the touch area stays put; the sprite is first placed at the start
	 * point, then fades, optionally scales between 0.1 and the default scale, and moves, all at
	 * once over the same duration.
	 */
	public void AnimateMove(float duration, float fromX, float toX, float fromY, float toY, boolean scale, boolean in)
	{
		SetPositionSprite(fromX, fromY);
		
		if(in)
        {
            AlphaModifier alphaModifier = new AlphaModifier(duration, 0f, 1f);
            _btnSprite.registerEntityModifier(alphaModifier);
            alphaModifier.setRemoveWhenFinished(true);
        }
        else
        {
            AlphaModifier alphaModifier = new AlphaModifier(duration, 1f, 0f);
            _btnSprite.registerEntityModifier(alphaModifier);
            alphaModifier.setRemoveWhenFinished(true);
        }
         
        if(scale && in)
        {
            ScaleModifier scaleModifier = new ScaleModifier(duration, 0.1f, _defaultScale);
            _btnSprite.registerEntityModifier(scaleModifier);
            scaleModifier.setRemoveWhenFinished(true);
        }
        else if(scale && !in)
        {
            ScaleModifier scaleModifier = new ScaleModifier(duration, _defaultScale, 0.1f);
            _btnSprite.registerEntityModifier(scaleModifier);
            scaleModifier.setRemoveWhenFinished(true);
        }
        
        MoveModifier moveModifier = new MoveModifier(duration, fromX, toX, fromY, toY, IEaseFunction.DEFAULT);
        moveModifier.setRemoveWhenFinished(true);
        _btnSprite.registerEntityModifier(moveModifier);
        
	}
	public void SetPosition(float x, float y)
	{
		_btnSprite.setPosition(x, y);
		mTouchArea.setPosition(x, y);
	}
	public void SetPositionSprite(float x, float y)
	{
		_btnSprite.setPosition(x, y);
	}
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
	public Sprite GetSprite()
	{
		return _btnSprite;
	}
	/**
	 * Scales both: the touch area takes the sprite's unscaled size and grows about the scale
	 * center copied from the sprite, so it covers the sprite.
	 */
	public void SetScale(float scale)
	{
		_btnSprite.setScale(scale);
		ChangeTouchArea(_btnSprite.getWidth(), _btnSprite.getHeight());
		mTouchArea.setScale(scale);
	}
}
