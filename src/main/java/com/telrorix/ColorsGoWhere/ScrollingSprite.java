package com.telrorix.ColorsGoWhere;

import org.anddev.andengine.entity.sprite.Sprite;

public class ScrollingSprite
{
	// Scrolls two sprites horizontally at a constant rate
	
	private final Sprite _sprite1;
	private final Sprite _sprite2;
	
	private final float	_speed;
	
	public ScrollingSprite(Sprite s1, Sprite s2, float speed)
	{
		_sprite1 = s1;
		_sprite2 = s2;

		// The two sprites start CAMERA_WIDTH apart.
		_sprite1.setPosition(-400, 0);
		_sprite2.setPosition(ColoroidsActivity.CAMERA_WIDTH-400, 0);
		
		_speed = speed;
	}
	
	public void 		Update()
	{
		float o1 = _sprite1.getX();
		float o2 = _sprite2.getX();

		// A sprite that would pass -CAMERA_WIDTH jumps to CAMERA_WIDTH behind the other one, so
		// they stay CAMERA_WIDTH apart. Only one sprite wraps per frame.
		if(o1-_speed <= -ColoroidsActivity.CAMERA_WIDTH-0.047f)
		{
			o1 = o2+ColoroidsActivity.CAMERA_WIDTH;
		}
		else if (o2-_speed <= -ColoroidsActivity.CAMERA_WIDTH-0.047f)
		{
			o2 = o1+ColoroidsActivity.CAMERA_WIDTH;
		}
		// update
		_sprite2.setPosition(o2-_speed, 0);
		_sprite1.setPosition(o1-_speed, 0);			

	}	
}
