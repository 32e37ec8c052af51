/*
 * Wraps a sprite centred on a point that spins by a fixed step on every engine update. The
 * constructor only builds the sprite; Initialize must be called to attach it to a scene, give it a
 * random start angle from 0 to 359 and register the rotation handler.
 */
package com.telrorix.ColorsGoWhere;

import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class RotatingSprite
{
	private 		float 		_rotation;
	private 		Vector2 	_position;
	
	private final 	float 		_rotationSpeed;
	private 		Sprite 		mActorSprite;
	
	public RotatingSprite(TextureRegion tileRegion, Vector2 pos, float rotSpeed)
	{
		_position 		= pos;
		_rotationSpeed 	= rotSpeed;
		
		mActorSprite = new Sprite(_position.x, _position.y, tileRegion)
		{
			@Override
			public void setPosition(float pX, float pY)
			{
				// Subtracting half the scaled size makes the passed point the sprite's centre.
				super.setPosition(pX-this.getWidthScaled()*0.5f, pY-this.getHeightScaled()*0.5f);
			}
		};	
	}
	
	public void Initialize(Scene scene)
	{
		scene.attachChild(mActorSprite);

		this._rotation = ColoroidsActivity.randomGenerator.nextInt(360);
		
		mActorSprite.setPosition(_position.x, _position.y);		
		mActorSprite.registerUpdateHandler(new IUpdateHandler()
			{
				public void onUpdate(float pSecondsElapsed) 
				{				
					// Update rotation
					_rotation += _rotationSpeed;
					mActorSprite.setRotation(_rotation);
				}
				public void reset() {}				
			});
	}
	
	public void SetScale(float scale)
	{
		mActorSprite.setScale(scale);
	}
	
	public void SetColor(float red, float green, float blue)
	{
		mActorSprite.setColor(red, green, blue);
	}
	
	public void RegMod (IEntityModifier mod)
	{
		mActorSprite.registerEntityModifier(mod);
		// The sprite drops the modifier once it ends.
		mod.setRemoveWhenFinished(true);
	}
	
	/**
	 * Re-attaching to ColoroidsActivity.mScene draws the sprite after earlier children.
	 */
	public void MakeLast()
	{
		ColoroidsActivity.mScene.detachChild(mActorSprite);
		ColoroidsActivity.mScene.attachChild(mActorSprite);
	}

}
