/*
 * Loads the backdrop images into two texture atlases, then builds a layered space scene on demand.
 * Initialize must run before the other methods: it sets the background sprite, a far rotating star
 * layer, two clouds scrolled each frame, and a near star layer, then either a planet pair with a
 * tiled world sprite or four looping ball sprites. SetWorldState only works after Initialize with
 * planets true, and HideAsteroids only after planets false, because each relies on sprites
 * assigned in just that branch. ActivateMetal needs MakeMoon to have run first.
 */
package com.telrorix.ColorsGoWhere;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;

public class Background extends Entity {
	private final Engine mEngineRef;
	
	/**
	 * Holds every single-image region below at its own pixel offset in one 1024x1024 atlas, so
	 * resizing any image may require moving the others' offsets to avoid overlap.
	 */
	private final BitmapTextureAtlas mBitmapTextureAtlas;
	private final TextureRegion mBgTextureRegion;
	
	private final BitmapTextureAtlas mWorldTextureAtlas;
	/**
	 * Cut into 3 columns and 1 row, so SetWorldState accepts tile indices 0 to 2.
	 */
	private final TiledTextureRegion mWorldTextureRegion;
	private AnimatedSprite mWorldSprite;
	
	private Sprite _bg;	
	private final TextureRegion mMoonTR ;
	private MetalMoon mMetalMoon;
	private TextureRegion mMetalMoonTR;
	private final TextureRegion mJupiterTR;
	
	private AnimatedSprite animSprite1;
	private AnimatedSprite animSprite2;
	private AnimatedSprite animSprite3;
	private AnimatedSprite animSprite4;
	
	private final TextureRegion mRotStars1;
	private final TextureRegion mRotStars2;
	private final TextureRegion mClouds1;
	private final TextureRegion mClouds2;

	public Background(final Engine engine, Context cont){ 		
		// Set before any createFromAsset call, since every file name below is resolved against
		// this base path.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		this.mEngineRef = engine;
		
		this.mBitmapTextureAtlas =  new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mWorldTextureAtlas = new BitmapTextureAtlas(1024,1024,TextureOptions.BILINEAR);
		this.mBgTextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas,
			 cont, "space2.png", 0, 0);
		
		this.mWorldTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mWorldTextureAtlas,cont,"WorldStatesSprite.png",0,0,3,1);		
		this.mMoonTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas,
				 cont, "moon.png", 753, 864);
		this.mMetalMoonTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas,
				 cont, "metalmoon.png", 881, 864);
		
		this.mJupiterTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas,
				 cont, "jupiter.png", 625, 864);
		
		this.mRotStars1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas,
				 cont, "starsFront.png", 720, 256);
		this.mRotStars2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas,
				 cont, "starsBack.png", 720, 512);
		this.mClouds1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas,
				 cont, "spaceCLouds1.png", 0, 480);
		this.mClouds2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas,
				 cont, "spaceCLouds2.png", 0, 736);
		// Both atlases are loaded only once every region has been placed on them.
		mEngineRef.getTextureManager().loadTexture(this.mBitmapTextureAtlas);
		mEngineRef.getTextureManager().loadTexture(mWorldTextureAtlas);		
	}
		
	
	public void Initialize(Scene scene, boolean planets){
			
		// Stretched to the full camera size whatever the image size is, and this sprite is the one
		// whose alpha SetBgOpacity later changes.
		_bg = new Sprite(0,  0,ColoroidsActivity.CAMERA_WIDTH,ColoroidsActivity.CAMERA_HEIGHT, this.mBgTextureRegion.deepCopy()){
					// Turns on texturing, the texture-coordinate array and dithering before this
					// sprite draws.
					@Override
					protected void onInitDraw(GL10 pGL) {
						super.onInitDraw(pGL);
						GLHelper.enableTextures(pGL);
						GLHelper.enableTexCoordArray(pGL);
						GLHelper.enableDither(pGL);
					}
		};
		
		scene.setBackground(new SpriteBackground(_bg));
		
		// Attached first, so later children draw over it; the same 3.81 scale is used for the near
		// star layer.
		RotatingSprite rotSprite2 = new RotatingSprite(this.mRotStars2.deepCopy(), new Vector2(ColoroidsActivity.CAMERA_WIDTH/2, ColoroidsActivity.CAMERA_HEIGHT/2),0.03f);
		rotSprite2.Initialize(scene);
		rotSprite2.SetScale(3.81f);
		
		if(planets){
			Sprite jupiterSprite = new Sprite(ColoroidsActivity.CAMERA_WIDTH/2 +ColoroidsActivity.CAMERA_WIDTH/6f, ColoroidsActivity.CAMERA_HEIGHT/2 +ColoroidsActivity.CAMERA_HEIGHT/7,mJupiterTR.deepCopy());
			jupiterSprite.setScale(0.7f);
			scene.attachChild(jupiterSprite);
		}
		
		// The two clouds sit exactly one camera width apart horizontally, at x 255 and
		// CAMERA_WIDTH + 255.
		final Sprite cloud2Sprite = new Sprite(ColoroidsActivity.CAMERA_WIDTH + 255,0,ColoroidsActivity.CAMERA_WIDTH,ColoroidsActivity.CAMERA_HEIGHT,this.mClouds2.deepCopy());
		scene.attachChild(cloud2Sprite);
		
		final Sprite cloud1Sprite = new Sprite(255,0,ColoroidsActivity.CAMERA_WIDTH,ColoroidsActivity.CAMERA_HEIGHT,this.mClouds1.deepCopy());
		scene.attachChild(cloud1Sprite);
		
		final ScrollingSprite scrollSprite = new ScrollingSprite(cloud1Sprite,cloud2Sprite,0.1f);		
		// Calls the scroller on every scene update, so the clouds move once per frame with no
		// dependence on elapsed time.
		scene.registerUpdateHandler(new IUpdateHandler()
		{
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				scrollSprite.Update();
			}
		});
		

		// Attached after the clouds, so this star layer draws over them.
		RotatingSprite rotSprite = new RotatingSprite(this.mRotStars1, new Vector2(ColoroidsActivity.CAMERA_WIDTH/2, ColoroidsActivity.CAMERA_HEIGHT/2),0.06f);
		rotSprite.Initialize(scene);
		rotSprite.SetScale(3.81f);
		
		if(planets){
			// Offset 128 from the screen centre on both axes; tile 0 is shown until SetWorldState
			// picks another.
			this.mWorldSprite = new AnimatedSprite(ColoroidsActivity.CAMERA_WIDTH/2 - 128 ,ColoroidsActivity.CAMERA_HEIGHT/2 - 128, this.mWorldTextureRegion);
	 		this.mWorldSprite.setScale(0.8f);
	 		this.mWorldSprite.setCurrentTileIndex(0);
	 		scene.attachChild(this.mWorldSprite);
		}
		else{
	 		// Each ball starts off screen or in a corner and gets its own copy of the shared
	 		// region.
	 		animSprite1 = new AnimatedSprite(-100, 100, ColoroidsActivity.mBlueBallTextureRegion.deepCopy());
	 		animSprite2 = new AnimatedSprite(ColoroidsActivity.CAMERA_WIDTH+100, 400, ColoroidsActivity.mRedBallTextureRegion.deepCopy());
	 		animSprite3 = new AnimatedSprite(ColoroidsActivity.CAMERA_WIDTH+100, 200, ColoroidsActivity.mYellowBallTextureRegion.deepCopy());
	 		animSprite4 = new AnimatedSprite(0, 0, ColoroidsActivity.mGreenBallTextureRegion.deepCopy());
			// The constructor with no count loops without end. Each MoveModifier takes duration,
			// start x, end x, start y, end y, and x runs between -100 and CAMERA_WIDTH + 100, so
			// balls enter and leave fully off screen. One cycle of this loop lasts 7.3 + 1 + 9.3 +
			// 4 + 8.3 + 1 = 30.9 s.
			final LoopEntityModifier flyModifier = new LoopEntityModifier(new SequenceEntityModifier(
					new MoveModifier(7.3f, -100, ColoroidsActivity.CAMERA_WIDTH + 100, 100, 300),
					new DelayModifier(1.0f),
				    new MoveModifier(9.3f, ColoroidsActivity.CAMERA_WIDTH + 100, -100, 400, 200),
				    new DelayModifier(4.0f),
				    new MoveModifier(8.3f, -100, ColoroidsActivity.CAMERA_WIDTH + 100, 200, 10),
				    new DelayModifier(1.0f)));
			animSprite1.registerEntityModifier(flyModifier);
			// One cycle lasts 32.3 s; ball 3's loop lasts 34.9 s and ball 4's 33.2 s, so the four
			// balls drift out of step over time.
			final LoopEntityModifier flyModifier2 = new LoopEntityModifier(new SequenceEntityModifier(
					new DelayModifier(1.0f),
					new MoveModifier(9.3f,ColoroidsActivity.CAMERA_WIDTH + 100, -100, 450, 200),
				    new DelayModifier(2.0f),
				    new MoveModifier(7.3f,ColoroidsActivity.CAMERA_WIDTH + 100, -100, 250, 400),
				    new DelayModifier(3.0f),
				    new MoveModifier(7.7f,- 100, ColoroidsActivity.CAMERA_WIDTH + 100, 120, 250),
				    new DelayModifier(2.0f)));
			animSprite2.registerEntityModifier(flyModifier2);
			final LoopEntityModifier flyModifier3 = new LoopEntityModifier(new SequenceEntityModifier(
					new DelayModifier(3.0f),
					new MoveModifier(7.3f, ColoroidsActivity.CAMERA_WIDTH + 100, -100, 150, 340),
					new MoveModifier(9.3f, ColoroidsActivity.CAMERA_WIDTH + 100, -100, 38, 251),
					new MoveModifier(11.3f, -100, ColoroidsActivity.CAMERA_WIDTH + 100, 20, 300),
				    new DelayModifier(4.0f)));
			animSprite3.registerEntityModifier(flyModifier3);
			final LoopEntityModifier flyModifier4 = new LoopEntityModifier(new SequenceEntityModifier(
					new MoveModifier(8.2f, -100, ColoroidsActivity.CAMERA_WIDTH + 100, 420, 100),
					new DelayModifier(1.0f),
				    new MoveModifier(7.7f, -100, ColoroidsActivity.CAMERA_WIDTH + 100, 100, 300),
				    new DelayModifier(2.0f),
				    new MoveModifier(9.3f, ColoroidsActivity.CAMERA_WIDTH + 100, -100, 200, 350),
				    new DelayModifier(5.0f)));
			animSprite4.registerEntityModifier(flyModifier4);
	 		
			scene.attachChild(animSprite1);
			scene.attachChild(animSprite2);
			scene.attachChild(animSprite3);
			scene.attachChild(animSprite4);

		}
	}
	

	/**
	 * Fixed at half opacity; nothing here restores it.
	 */
	public void SetBgOpacity(){
		_bg.setAlpha(0.5f);
	}
	
	public void HideAsteroids(boolean hide){
		animSprite1.setVisible(!hide);
		animSprite2.setVisible(!hide);
		animSprite3.setVisible(!hide);
		animSprite4.setVisible(!hide);
	}
	
	public void SetWorldState(int stateNr){
		this.mWorldSprite.setCurrentTileIndex(stateNr);
	}
	
	public void MakeMoon(Scene scene){
		// Moved by a quarter of the scaled size on setPosition while reporting its centre on getX
		// and getY. With a scaled width of 128, setPosition(x, y) stores mX = x - 32 and getX then
		// returns x + 32.
		Sprite moonSprite = new Sprite(ColoroidsActivity.CAMERA_WIDTH/2 - ColoroidsActivity.CAMERA_WIDTH/3f, ColoroidsActivity.CAMERA_HEIGHT/2 - ColoroidsActivity.CAMERA_HEIGHT/3, mMoonTR){
			@Override
			public void setPosition(float pX, float pY){
				super.setPosition(pX - getWidthScaled()*0.25f, pY - getHeightScaled()*0.25f);
			}
			@Override
			public float getX(){
				return mX + getWidthScaled()*0.5f;
			}
			@Override
			public float getY(){
				return mY + getHeightScaled()*0.5f;
			}
		};
		
		// Unlike the plain moon, setPosition subtracts half the scaled size, so
		// setPosition(getX(), getY()) leaves this sprite where it was.
		Sprite metalMoonSprite = new Sprite(ColoroidsActivity.CAMERA_WIDTH/2 - ColoroidsActivity.CAMERA_WIDTH/3f,ColoroidsActivity.CAMERA_HEIGHT/2 - ColoroidsActivity.CAMERA_HEIGHT/3 , mMetalMoonTR){
			@Override
			public void setPosition(float pX, float pY){
				super.setPosition(pX -getWidthScaled()*0.5f, pY - getHeightScaled()*0.5f);
			}
			@Override
			public float getX(){
				return mX + getWidthScaled()*0.5f;
			}
			@Override
			public float getY(){
				return mY + getHeightScaled()*0.5f;
			}
		};
		
		// Both sprites are handed to MetalMoon, which is given an x of CAMERA_WIDTH / 3.2 left of
		// centre, not the CAMERA_WIDTH / 3 the sprites were built with.
		mMetalMoon = new MetalMoon(scene, ColoroidsActivity.CAMERA_WIDTH/2 - ColoroidsActivity.CAMERA_WIDTH/3.2f, ColoroidsActivity.CAMERA_HEIGHT/2 - ColoroidsActivity.CAMERA_HEIGHT/3, moonSprite, metalMoonSprite);
	}
	
	public void ActivateMetal(){
		this.mMetalMoon.Activate();
	}
}
