package com.telrorix.ColorsGoWhere;

import org.anddev.andengine.engine.camera.Camera;

/**
 * A camera that can shake: for a while its centre jumps by up to the intensity, in pixels, on
 * every update, then goes back to where it was.
 */
public class ShakeCamera extends Camera
{
	private boolean _shaking = false;
	private float _duration;
	private float _intensity;
	private float _elapsed;
	private float _centerX;
	private float _centerY;

	public ShakeCamera(float x, float y, float width, float height)
	{
		super(x, y, width, height);
	}

	public void shake(float duration, float intensity)
	{
		// A shake during a shake keeps the centre from before the first one.
		if (!_shaking)
		{
			_centerX = getCenterX();
			_centerY = getCenterY();
		}
		_shaking = true;
		_duration = duration;
		_intensity = intensity;
		_elapsed = 0;
	}

	@Override
	public void onUpdate(float pSecondsElapsed)
	{
		super.onUpdate(pSecondsElapsed);
		if (_shaking)
		{
			_elapsed += pSecondsElapsed;
			if (_elapsed < _duration)
			{
				setCenter(_centerX + (ColoroidsActivity.randomGenerator.nextFloat() * 2 - 1) * _intensity,
						_centerY + (ColoroidsActivity.randomGenerator.nextFloat() * 2 - 1) * _intensity);
			}
			else
			{
				setCenter(_centerX, _centerY);
				_shaking = false;
			}
		}
	}
}
