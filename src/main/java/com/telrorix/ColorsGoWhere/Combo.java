/*
 * Shows combo popups using a pool of three animated sprites that share one 4-tile texture. The
 * constructor parks each sprite off screen and loads the texture. Each PlayCombo call takes the
 * next sprite in turn, clamps its center inside the camera, picks the tile for the combo count and
 * runs a pop followed by a fade, after which the sprite is parked again.
 */
package com.telrorix.ColorsGoWhere;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Combo
{
	private final Scene _sceneRef;
	private List<AnimatedSprite> _ComboSprite = new ArrayList<AnimatedSprite>();
	private float _smallScale = 0f;
	/**
	 * The end scale is this plus 0.2 per combo step, e.g. combo 3 ends at 1.2 + 0.6 = 1.8.
	 */
	private float _bigScale = 1.2f;
	private BitmapTextureAtlas mBitmapTextureAtlas;
	private TiledTextureRegion mComboTR;
	private int _counter = 0;
	
	public Combo(Scene scene, Context con)
	{
		_sceneRef = scene;
		mBitmapTextureAtlas = new BitmapTextureAtlas(256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA); 
		// Splitting the 256 by 64 atlas into 4 columns and 1 row gives 64 by 64 tiles; each sprite
		// gets a deep copy, so their tile indexes stay separate.
		mComboTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlas, con, "ComboSprite.png", 0, 0, 4, 1);
		for(int i = 0; i < 3; i++)
		{
			_ComboSprite.add(new AnimatedSprite(ColoroidsActivity.CAMERA_WIDTH/2 - 32, ColoroidsActivity.CAMERA_HEIGHT/2 - 32, mComboTR.deepCopy())
					{
						@Override
						public void setPosition(float pX, float pY)
						{
							// Treats the given point as the sprite's center by offsetting it by
							// half the size; it scales about its center, so the scale does not
							// move it. Callers therefore pass center coordinates.
							super.setPosition(pX - this.getWidth() * 0.5f, pY - this.getHeight() * 0.5f);
						}
					});
		}
		for(int i = 0; i < 3; i++)
		{

			// 32,32 is the middle of a 64 by 64 tile, so scaling keeps the popup centered.
			_ComboSprite.get(i).setScaleCenter(32,32);
			_ComboSprite.get(i).setPosition(-1000, -1000);
			_sceneRef.attachChild(_ComboSprite.get(i));
		}
		
		ColoroidsActivity.mEngineRef.getTextureManager().loadTexture(mBitmapTextureAtlas);
	}
	public void PlayCombo(final int combo, float x, float y)
	{
		final int toUse;
		
		// Keeps the popup clear of the edges: a point within 64 of an edge moves to 70 from it,
		// e.g. x = 10 becomes 70.
		if(x < 64){x = 70;}
		else if(x + 64 > ColoroidsActivity.CAMERA_WIDTH){x = ColoroidsActivity.CAMERA_WIDTH - 70;}
		if(y < 64){y = 70;}
		else if(y + 64 > ColoroidsActivity.CAMERA_HEIGHT){y = ColoroidsActivity.CAMERA_HEIGHT - 70;}
		
		// Wraps the index so calls use sprites 0, 1, 2, 0 and so on.
		if(_counter > 2){_counter = 0;}
		
		// Final copy, so the finish callback parks this sprite even after _counter moves on.
		toUse = _counter;
		_counter++;
		
		_ComboSprite.get(toUse).setPosition(x, y);
		// A finished popup faded out, so it shows again from the start.
		_ComboSprite.get(toUse).setAlpha(1.0f);
		// Re-attaching puts the sprite last among the scene's children, so it draws on top.
		_sceneRef.detachChild(_ComboSprite.get(toUse));
		_sceneRef.attachChild(_ComboSprite.get(toUse));
		
		// Counts 2 to 5 pick tiles 0 to 3; any other count keeps the tile last shown.
		if(combo == 2)
		{
			_ComboSprite.get(toUse).setCurrentTileIndex(0);
		}
		else if(combo == 3)
		{
			_ComboSprite.get(toUse).setCurrentTileIndex(1);
		}
		else if(combo == 4)
		{
			_ComboSprite.get(toUse).setCurrentTileIndex(2);
		}
		else if(combo == 5)
		{
			_ComboSprite.get(toUse).setCurrentTileIndex(3);
		}
		
		SequenceEntityModifier animModifier = new SequenceEntityModifier(new ScaleModifier(0.3f, _smallScale, _bigScale + combo * 0.2f),
	     		  new AlphaModifier(1.0f, 1.0f, 0.0f))
	           	    {
		     			@Override
		     		    protected void onModifierFinished(IEntity pItem)
		     		    {
		     			_ComboSprite.get(toUse).setPosition(-1000, -1000);
		     		    }
		           	    };
		_ComboSprite.get(toUse).registerEntityModifier(animModifier);
		animModifier.setRemoveWhenFinished(true);
	}
}
