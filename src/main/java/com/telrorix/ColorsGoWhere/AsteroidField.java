package com.telrorix.ColorsGoWhere;

import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.ColorModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * Two rotating sprites drawn as one field. Colour changes and scale always go to both sprites.
 */
public class AsteroidField extends Entity {
	
	private RotatingSprite _rot1;
	private RotatingSprite _rot2;
	private TextureRegion _textureRegion;
	
	private boolean _flickering = false;
	
	private int _color;
	private float red, green, blue;
	
	private float _red,_green,_blue;
	
	private static float red1 = 0.91f,
		red2 = 0.1f,
		red3 = 0.29f;
	private static float blue1 = 0.21f,
		blue2 = 0.52f,
		blue3 = 0.8f;
	private static float green1 = 0.21f,
		green2 = 0.8f,
		green3 = 0.31f;
	private static float yellow1 = 0.94f,
		yellow2 = 0.73f,
		yellow3 = 0.07f;
			

	/**
	 * The colour index maps 0 blue, 1 green, 2 yellow, 3 red, as in SetColor(int) and Ball. Any
	 * other index tweens the sprites from black to white and stores white.
	 */
	public AsteroidField(Vector2 pos, TextureRegion tr, int color){
		
		
		_textureRegion = tr.deepCopy();		
		
		_rot1 = new RotatingSprite(_textureRegion,pos,.01f);
		_rot2 = new RotatingSprite(_textureRegion.deepCopy(),pos,.02f);
		
		_rot1.Initialize(ColoroidsActivity.mScene);
		_rot2.Initialize(ColoroidsActivity.mScene);
		
		_color = color;
		
		if(color == 0){ 
			_red = AsteroidField.blue1;
			_green = AsteroidField.blue2;
			_blue = AsteroidField.blue3;
			SetColor(AsteroidField.blue1,AsteroidField.blue2,AsteroidField.blue3);
		}
		
		else if(color == 1){
			_red = AsteroidField.green1;
			_green = AsteroidField.green2;
			_blue = AsteroidField.green3;
			SetColor(AsteroidField.green1,AsteroidField.green2,AsteroidField.green3);
		}
			
		else if(color == 2){
			_red = AsteroidField.yellow1;
			_green = AsteroidField.yellow2;
			_blue = AsteroidField.yellow3;
			SetColor(AsteroidField.yellow1,AsteroidField.yellow2,AsteroidField.yellow3);
		}
		
		else if(color == 3){
			_red = AsteroidField.red1;
			_green = AsteroidField.red2;
			_blue = AsteroidField.red3;
			SetColor(AsteroidField.red1,AsteroidField.red2,AsteroidField.red3);
		}
		
		else
			SetColor(1,1,1);
		
	}
	
	public void MakeLast(){
		_rot1.MakeLast();
	}
	
	/**
	 * If the target differs from the stored colour, a 0.5 s tween from the stored colour is
	 * registered on each sprite and the target is stored. Otherwise the colour is set on both
	 * sprites at once.
	 */
	private void SetColor(float red, float green, float blue){
		
		if(red != _red || green != _green || blue != _blue){
			ColorModifier cm = new ColorModifier(0.5f,_red,red,_green,green,_blue,blue);
			_rot1.RegMod(cm);
			_rot2.RegMod(cm.deepCopy());
			cm.setRemoveWhenFinished(true);
			_red = red;
			_green = green;
			_blue = blue;
		}
		else{
			this._rot1.SetColor(red, green, blue);
			this._rot2.SetColor(red, green, blue);
		}
	}
	
	public int GetColor(){
		return _color;
	}
	
	/**
	 * This index maps 0 blue, 1 green, 2 yellow, 3 red, the same as the constructor. An index
	 * outside 0..3 only changes the stored index.
	 */
	public void SetColor(int color){
		_color = color;
		if(color == 0)
			SetColor(AsteroidField.blue1,AsteroidField.blue2,AsteroidField.blue3);
		
		else if(color == 1)
			SetColor(AsteroidField.green1,AsteroidField.green2,AsteroidField.green3);
		
		else if(color == 2)
			SetColor(AsteroidField.yellow1,AsteroidField.yellow2,AsteroidField.yellow3);
		
		else if(color == 3)
			SetColor(AsteroidField.red1,AsteroidField.red2,AsteroidField.red3);
		
	}
	
	@Override
	public void setScale(float scale){
		_rot1.SetScale(scale);
		_rot2.SetScale(scale);
	}
	
	/**
	 * Four 0.4 s steps toward white and back, looped 8 times, last 12.8 s. mEverywhere stays true
	 * for that span, and Flicker on every field does nothing while it is set. This does nothing
	 * while this field's own Flicker runs.
	 */
	public void FlickerFreedom(){
		if(!_flickering){
			LoopEntityModifier flickerLoop = new LoopEntityModifier(new SequenceEntityModifier(	
				new ColorModifier(0.4f,_red,1,_green,1,_blue,1),
				new ColorModifier(0.4f,1,_red,1,_green,1,_blue),
				new ColorModifier(0.4f,_red,1,_green,1,_blue,1),
				new ColorModifier(0.4f,1,_red,1,_green,1,_blue)),
					8,
					new IEntityModifier.IEntityModifierListener(){

						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier,
								IEntity pItem) {
						
							ColoroidsActivity.mEverywhere = true;
						}

						@Override
						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {
							
							ColoroidsActivity.mEverywhere = false;
						}
				});
			_rot1.RegMod(flickerLoop);
			_rot2.RegMod(flickerLoop.deepCopy());
		}
	}
	
	public boolean isFlickering(){
		return _flickering;
	}


	/**
	 * Uses the same index mapping as SetColor(int). Four 0.5 s steps go to the target and back
	 * twice, 2 s in all, then each sprite shows the target.
	 */
	public void Flicker(int color){
		if(!ColoroidsActivity.mEverywhere){
		_flickering = true;
			// red, green and blue are fields, so an index outside 0..3 keeps the target from the
			// previous call.
			if(color == 0){
				red = AsteroidField.blue1;
				green = AsteroidField.blue2;
				blue = AsteroidField.blue3;
			}
			else if(color == 1){
				red = AsteroidField.green1;
				green = AsteroidField.green2;
				blue = AsteroidField.green3;
			}
			else if(color == 2){
				red = AsteroidField.yellow1;
				green = AsteroidField.yellow2;
				blue = AsteroidField.yellow3;
			}
			else if(color == 3){
				red = AsteroidField.red1;
				green = AsteroidField.red2;
				blue = AsteroidField.red3;
			}
			
			
			SequenceEntityModifier animModifier = new SequenceEntityModifier(
				new IEntityModifier.IEntityModifierListener() {
					
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
					
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						// The target becomes the shown and stored colour, so the next tween or
						// flicker starts from it.
						pItem.setColor(red, green, blue);
						_flickering = false;
						_red = red;
						_green = green;
						_blue = blue;
					}
				},
				new ColorModifier(0.5f,_red,red,_green,green,_blue,blue),
				new ColorModifier(0.5f,red,_red,green,_green,blue,_blue),
				new ColorModifier(0.5f,_red,red,_green,green,_blue,blue),
				new ColorModifier(0.5f,red,_red,green,_green,blue,_blue));
			_rot1.RegMod(animModifier);
			_rot2.RegMod(animModifier.deepCopy());
		}
	}
}
