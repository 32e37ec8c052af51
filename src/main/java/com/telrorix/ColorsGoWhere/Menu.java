/*
 * Builds and drives the game's menu layer. The constructor packs the menu images into four texture
 * atlases and loads them. Initialize turns them into sprites and MenuButton objects on the static
 * menu, pause and tutorial scenes of ColoroidsActivity, so it must run before any method that uses
 * those sprites. The Switch methods then move the shared buttons between scenes, turn their touch
 * on or off, animate them and set the active state code, which the caller reads with GetActive
 * while polling getClick for the pressed button's name. SwitchToHighScore chains timers that end
 * in LoadScore, which fills in the score screen.
 */
package com.telrorix.ColorsGoWhere;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * One instance owns all menu textures and buttons. mBack, mSound and mMusic are not duplicated per
 * scene; the Switch methods move them between mMenuScene and mPauseScene with ChangeScene.
 */
public class Menu
{
	/**
	 * Engine passed to the constructor; it loads the atlases there and runs the game-over timers
	 * in SwitchToHighScore.
	 */
	private final Engine _engineRef;
	
	/**
	 * Main 1024x1024 atlas holding the logo, titles, button and trophy images at fixed pixel
	 * offsets; Unload and Load leave it alone.
	 */
	private final BitmapTextureAtlas mBitmapTextureAtlas;
	/**
	 * 512x512 atlas cut into a 2x2 grid of explosion frames, indices 0 to 3 as played in
	 * SwitchToHighScore.
	 */
	private BitmapTextureAtlas mExploTextureAtlas;
	/**
	 * Tutorial pages are split over two atlases, two pages each at y offsets 0 and 512; these two
	 * are the only atlases Unload and Load release and reload.
	 */
	private BitmapTextureAtlas mTutTextureAtlas;
	private BitmapTextureAtlas mTut2TextureAtlas;
	
	private TiledTextureRegion mExploTextureRegion;
	private TextureRegion mLogoTR;
	private TextureRegion mPauseTextTR;
	private TextureRegion mGameOverTextTR;
	private final TextureRegion mTwitterTR;
	private final TextureRegion mBackTR;
	private final TextureRegion mResumeTR;
	private final TextureRegion mSoundOffTR;
	private final TextureRegion mSoundOnTR;
	private final TextureRegion mRestartTR;
	private final TextureRegion mOpenfeintTR;
	private final TextureRegion mLoadingTR;
	private final TextureRegion mFacebookTR;
	private TextureRegion mStartTR;
	private TextureRegion mMusicOnTR;
	private TextureRegion mMusicOffTR;
	private TextureRegion mTrophyScoreTR;
	private TextureRegion mTrophyBestScoreTR;
	private TextureRegion mTutBtnTR;
	private TextureRegion mTutIntroTR;
	private TextureRegion mTutComboTR;
	private TextureRegion mTutMoonTR;
	private TextureRegion mTutRocketTR;
	
	
	/**
	 * Spinner shown by Loading; it is attached to mMenuScene the first time it is shown, not in
	 * Initialize.
	 */
	private Sprite mLoading;
	/**
	 * Score and best-score texts on the score screen, filled from ColoroidsActivity.mScore and
	 * mHighScore by LoadScore and hidden again by the pause, main and high-score switches.
	 */
	private ChangeableText mScoreTextFinal;
	private ChangeableText mBestScoreTextFinal;
	/**
	 * Kept as a field because SwitchToHighScore fades it in and holds it through alpha modifiers.
	 */
	private Sprite _gameoverTextSprite;
	/**
	 * Logo on the main menu; hidden for the tutorial and the game-over sequence, shown again by
	 * the main-menu switches.
	 */
	private Sprite _logo;
	
	//Menu Buttons
	private MenuButton mStart;
	/**
	 * mBack, mSound and mMusic move between mMenuScene and mPauseScene; every other button stays
	 * on the scene it was built on.
	 */
	private MenuButton mBack;
	private MenuButton mSound;
	private MenuButton mMusic;
	private MenuButton mResume;
	private MenuButton mRestart;
	private MenuButton mTwitter;
	private MenuButton mFacebook;
	private MenuButton mOpenF;
	private MenuButton mTutorial;
	
	/**
	 * One full-screen button per tutorial page, all on mTutScene; tapping the page shown is the
	 * click that moves on to the next one.
	 */
	private MenuButton mTutIntroBtn;
	private MenuButton mTutComboBtn;
	private MenuButton mTutMoonBtn;
	private MenuButton mTutRocketBtn;
	
	/**
	 * getClick never tests these two titles; they take part only through RegTouch, UnRegTouch and
	 * AnimateMove like the buttons.
	 */
	private MenuButton mPauseText;
	private MenuButton mGameOverText;
	
	//extras
	private AnimatedSprite _ExploSprite;
	/**
	 * Trophy images on the score screen; LoadScore grows them from scale 0.
	 */
	private Sprite _trophyScore;
	private Sprite _trophyBestScore;
	
	/**
	 * Written only by the Switch methods and by LoadScore's trophy modifier; SwitchToClear leaves
	 * it unchanged.
	 */
	int active = 0;
	//0 - Main Menu
	//1 - Pause Menu
	//2 - Scores shown
	//5 - High score menu
	//6 - Tutorial
	private boolean _loadingScore;
	/**
	 * True while the tutorial atlases are loaded in the texture manager. It starts true because
	 * the constructor loads them, and it makes a repeated Unload or Load do nothing.
	 */
	private boolean _loaded = true;
	
	/**
	 * Only builds regions and hands the atlases to the engine's texture manager; no sprite exists
	 * until Initialize runs.
	 */
	public Menu(final Engine en, Context context)
	{
		_engineRef = en;
		
		// BILINEAR filtering smooths the sprites that are scaled later, from the 0.7 to 1.3 button
		// scales up to the 6x explosion.
		this.mBitmapTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR); 
		this.mExploTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR);
		this.mTutTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR);
		this.mTut2TextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR);
		
		// Asset names below are looked up under gfx/ in the assets; the base path is static in the
		// factory, so it also applies to regions other code creates after this.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		// Splits the image into 2 columns and 2 rows, giving four frames of equal size.
		this.mExploTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mExploTextureAtlas, context, "ExplosionBigSprite.png", 0, 0, 2, 2);
		// Each offset places an image inside the 1024x1024 atlas; a new image needs an offset
		// whose area overlaps none of these and stays within the atlas, or the pictures bleed into
		// each other.
		this.mLogoTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, context, "logo.png", 0, 384);
		this.mPauseTextTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, context, "pauseText.png", 600, 0);
		this.mGameOverTextTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, context, "GameOver.png", 0, 768);
		this.mTwitterTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, context, "twitter.png", 0, 0);
		this.mBackTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, context, "back.png", 128, 0);
		this.mResumeTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, context, "resume.png", 384, 0);	
		this.mSoundOffTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, context, "soundoff.png", 0, 128);
		this.mSoundOnTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, context, "soundon.png", 128, 128);
		this.mRestartTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, context, "restart.png", 256, 128);
		this.mOpenfeintTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, context, "openfeint.png", 384, 128);
		this.mLoadingTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, context, "Loading.png", 448, 128);
		this.mFacebookTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, context, "facebook.png", 0, 256);
		this.mStartTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, context, "Play.png", 128, 256);
		this.mMusicOnTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, context, "musicon.png", 384, 256);
		this.mMusicOffTR= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, context, "musicoff.png", 448, 256);
		this.mTrophyScoreTR= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, context, "TrophyScore.png", 768, 256);
		this.mTrophyBestScoreTR= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, context, "TrophyBest.png",768, 512);
		this.mTutBtnTR= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, context, "Tutorial.png", 768, 768);
		
		// Each tutorial atlas holds two pages stacked vertically, one at y 0 and one at y 512.
		this.mTutIntroTR= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTutTextureAtlas, context, "TutIntro.png", 0, 0);
		this.mTutComboTR= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTutTextureAtlas, context, "TutCombo.png", 0, 512);
		this.mTutMoonTR= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTut2TextureAtlas, context, "TutMoon.png", 0, 0);
		this.mTutRocketTR= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTut2TextureAtlas, context, "TutRocket.png", 0, 512);
		
		// All four atlases are loaded here; only the two tutorial ones are later dropped and
		// reloaded by Unload and Load.
		en.getTextureManager().loadTexture(this.mBitmapTextureAtlas);
		en.getTextureManager().loadTexture(this.mExploTextureAtlas);
		en.getTextureManager().loadTexture(this.mTutTextureAtlas);
		en.getTextureManager().loadTexture(this.mTut2TextureAtlas);
	}
	
	/**
	 * Creates every sprite and button. It reads ColoroidsActivity's static scenes, camera sizes
	 * and mFontSmall, so those must be set first, and it should run once, since each call attaches
	 * a fresh set of sprites to the scenes.
	 */
	public void Initialize()
	{
		//Create Explosion Sprite
		_ExploSprite = new AnimatedSprite(ColoroidsActivity.CAMERA_WIDTH/2-128, ColoroidsActivity.CAMERA_HEIGHT/2-128, this.mExploTextureRegion);
		// Scaling happens around local point (128,128), which the position above puts exactly at
		// the screen centre, so the explosion grows from the middle of the screen.
		_ExploSprite.setScaleCenter(128, 128);
		//Create Background Overlay
		Rectangle BgOverlay = new Rectangle(0,0,ColoroidsActivity.CAMERA_WIDTH,ColoroidsActivity.CAMERA_HEIGHT);
		// Dark, 40% opaque veil attached first to the pause scene, so everything attached later
		// draws on top of it and what lies beneath shows faintly through.
		BgOverlay.setColor(0.1f, 0.1f, 0.1f, 0.4f);
		ColoroidsActivity.mPauseScene.attachChild(BgOverlay);
		// Built on a copy of the logo region, so changes to this sprite's region do not reach
		// mLogoTR.
		_logo = new Sprite(ColoroidsActivity.CAMERA_HALF_WIDTH-360, 45, this.mLogoTR.deepCopy());
		ColoroidsActivity.mMenuScene.attachChild(_logo);
		Sprite pauseTextSprite = new Sprite(0, 0, mPauseTextTR);
		// Scale centre (0.5,0.5) is almost the top-left corner, so the 1.2x scale grows right and
		// down; centre minus half the scaled width therefore centres the enlarged title. For
		// example a scaled width of 480 on an 800-wide camera gives x = 400 - 240 = 160.
		pauseTextSprite.setScaleCenter(0.5f, 0.5f);
		pauseTextSprite.setScale(1.2f);
		mPauseText= new MenuButton(ColoroidsActivity.mPauseScene, pauseTextSprite,
				new Vector2(ColoroidsActivity.CAMERA_WIDTH/2-pauseTextSprite.getWidthScaled()/2,40));
		// Centred with its unscaled size, which is its real size at scale 1; it lives on
		// mMenuScene because SwitchToHighScore switches to that scene after the explosion.
		_gameoverTextSprite = new Sprite(0, 0, this.mGameOverTextTR);
		_gameoverTextSprite.setScaleCenter(_gameoverTextSprite.getWidth()/2, _gameoverTextSprite.getHeight()/2);
		_gameoverTextSprite.setScale(1f);
		mGameOverText = new MenuButton(ColoroidsActivity.mMenuScene, _gameoverTextSprite,
				new Vector2(ColoroidsActivity.CAMERA_WIDTH/2-_gameoverTextSprite.getWidth()/2, ColoroidsActivity.CAMERA_HEIGHT/2-_gameoverTextSprite.getHeight()/2));
		
		//Create Buttons
		Sprite startSprite = new Sprite(0, 0, this.mStartTR);
		mStart= new MenuButton(ColoroidsActivity.mMenuScene, startSprite,
				new Vector2(ColoroidsActivity.CAMERA_WIDTH/2-128,ColoroidsActivity.CAMERA_HEIGHT/2+32));
		
		
		Sprite tutSprite = new Sprite(0,0,this.mTutBtnTR);
		// Scaling 0.7 around the top-left corner keeps the position fixed, and getHeightScaled
		// gives the shrunk height, so the button sits 10 pixels above the bottom edge.
		tutSprite.setScaleCenter(0, 0);
		tutSprite.setScale(0.7f);
		mTutorial = new MenuButton(ColoroidsActivity.mMenuScene, tutSprite,
				new Vector2(ColoroidsActivity.CAMERA_WIDTH/2-65,ColoroidsActivity.CAMERA_HEIGHT-tutSprite.getHeightScaled()-10));
		
		
		// The 0.795 scale from the top-left corner and y = CAMERA_HEIGHT-60 line this icon up with
		// mFacebook at x 70 and mTwitter at x 130, 60 pixels apart.
		Sprite openfeintSprite = new Sprite(0, 0, this.mOpenfeintTR.deepCopy());
		openfeintSprite.setScaleCenter(0,0);
		openfeintSprite.setScale(0.795f);
		mOpenF = new MenuButton(ColoroidsActivity.mMenuScene, openfeintSprite,
				new Vector2(10,ColoroidsActivity.CAMERA_HEIGHT-60));
		
		// The spinner sits over the spot of mOpenF (x 13 against 10, 56 against 60 from the
		// bottom) and starts hidden.
		mLoading = new Sprite(13,ColoroidsActivity.CAMERA_HEIGHT-56,this.mLoadingTR);
		mLoading.setScaleCenter(0.5f, 0.5f);
		mLoading.setScale(0.695f);
		// Rotates about the centre of its scaled size; with the scale centre at (0.5,0.5) the
		// scaled image starts near the top-left, so that point is the middle of the drawn image.
		mLoading.setRotationCenter(mLoading.getWidthScaled()/2,mLoading.getHeightScaled()/2);
        mLoading.setVisible(false);
        
		Sprite facebookSprite = new Sprite(0, 0, this.mFacebookTR);
		facebookSprite.setScaleCenter(0,0);
		facebookSprite.setScale(0.8f);
		mFacebook= new MenuButton(ColoroidsActivity.mMenuScene, facebookSprite,
				new Vector2(70,ColoroidsActivity.CAMERA_HEIGHT-60));
		
		Sprite twitterSprite = new Sprite(0, 0, this.mTwitterTR);
		twitterSprite.setScaleCenter(0, 0);
		twitterSprite.setScale(0.795f);
		mTwitter = new MenuButton(ColoroidsActivity.mMenuScene, twitterSprite,
				new Vector2(130,ColoroidsActivity.CAMERA_HEIGHT-60));
		
		
		Sprite backSprite = new Sprite(0, 0, this.mBackTR);
		// No scale centre is set here, unlike the buttons around it; the position subtracts the
		// scaled size to keep a 10 pixel margin from the bottom-right corner.
		backSprite.setScale(0.8f);
		mBack= new MenuButton(ColoroidsActivity.mPauseScene, backSprite,
				new Vector2(ColoroidsActivity.CAMERA_WIDTH-backSprite.getWidthScaled()-10, ColoroidsActivity.CAMERA_HEIGHT-backSprite.getHeightScaled()-10));
		
		
		Sprite resumeSprite = new Sprite(0, 0, this.mResumeTR);
		// Resume and restart grow 1.3x about (64,64) and sit 20 pixels either side of the centre
		// line, 40 below the vertical middle; restart uses resumeSprite's height, so both share
		// one row.
		resumeSprite.setScaleCenter(64,64);
		resumeSprite.setScale(1.3f);
		mResume = new MenuButton(ColoroidsActivity.mPauseScene, resumeSprite,
				new Vector2(ColoroidsActivity.CAMERA_WIDTH/2-resumeSprite.getWidth()-20,ColoroidsActivity.CAMERA_HEIGHT/2-resumeSprite.getHeight()/2+40));
		
		mResume.ChangeTouchArea(128,128);
		
		Sprite restartSprite = new Sprite(0, 0, this.mRestartTR);
		restartSprite.setScaleCenter(64,64);
		restartSprite.setScale(1.3f);
		mRestart = new MenuButton(ColoroidsActivity.mPauseScene, restartSprite,
				new Vector2(ColoroidsActivity.CAMERA_WIDTH/2+20,ColoroidsActivity.CAMERA_HEIGHT/2-resumeSprite.getHeight()/2+40));
		
		mRestart.ChangeTouchArea(128,128);
		
		
		// Both on and off images are built; SetToggleSprite hands the off image to the button and
		// setSoundState chooses between them.
		Sprite musicSprite = new Sprite(0, 300, this.mMusicOnTR);
		Sprite musicSpriteOff = new Sprite(0, 300, this.mMusicOffTR);
		// Music sits two icon widths plus 2 from the right edge and sound one width plus 4, both
		// measured with musicSprite's width, which puts the pair side by side at the top-right, 5
		// pixels down.
		mMusic = new MenuButton(ColoroidsActivity.mMenuScene, musicSprite,
				new Vector2(ColoroidsActivity.CAMERA_WIDTH - musicSprite.getWidthScaled()*2-2, 5));
		mMusic.SetToggleSprite(musicSpriteOff);
		
		Sprite soundSprite = new Sprite(0, 300, this.mSoundOnTR);
		Sprite soundSpriteOff = new Sprite(0, 300, this.mSoundOffTR);
		mSound = new MenuButton(ColoroidsActivity.mMenuScene, soundSprite,
				new Vector2(ColoroidsActivity.CAMERA_WIDTH - musicSprite.getWidthScaled()-4,  5));
		mSound.SetToggleSprite(soundSpriteOff);
		
		// The trophy's scale centre (128,128) lands at x = CAMERA_WIDTH/4 + 50; the best-score
		// trophy below lands at 3*CAMERA_WIDTH/4 - 50, a mirror image about the centre. LoadScore
		// centres each score text on these same x values.
		_trophyScore = new Sprite(ColoroidsActivity.CAMERA_WIDTH/4-128+50,80,this.mTrophyScoreTR);
		_trophyScore.setScaleCenter(128,128);
		// 1.2 here and 1.21 below are the end values LoadScore animates to, so the trophies finish
		// at the size set here.
		_trophyScore.setScale(1.2f);
		ColoroidsActivity.mMenuScene.attachChild(_trophyScore);
		
		_trophyBestScore = new Sprite(ColoroidsActivity.CAMERA_WIDTH/4-128+ColoroidsActivity.CAMERA_WIDTH/2-50,80,this.mTrophyBestScoreTR);
		_trophyBestScore.setScaleCenter(128,128);
		_trophyBestScore.setScale(1.21f);
		ColoroidsActivity.mMenuScene.attachChild(_trophyBestScore);


		// The run of spaces sets the text's character capacity, so later scores must fit in it;
		// alpha 0 keeps it unseen until LoadScore fades it in, and LoadScore also replaces this
		// position.
		mScoreTextFinal = new ChangeableText(_trophyScore.getX()+100, ColoroidsActivity.CAMERA_HEIGHT/2+25, ColoroidsActivity.mFontSmall, "                              ");
		ColoroidsActivity.mMenuScene.attachChild(mScoreTextFinal);
		mScoreTextFinal.setAlpha(0.0f);
		
		mBestScoreTextFinal = new ChangeableText(_trophyBestScore.getX()+100, ColoroidsActivity.CAMERA_HEIGHT/2+25, ColoroidsActivity.mFontSmall, "                            ");
		ColoroidsActivity.mMenuScene.attachChild(mBestScoreTextFinal);
		mBestScoreTextFinal.setAlpha(0.0f);
		
		
		// Each page is stretched to the full camera size and scaled to 0 around its middle, so it
		// stays invisible until AnimateScale(true) grows it; position (0,0) lets it cover the
		// whole screen.
		Sprite tutIntroSprite = new Sprite(0, 0,ColoroidsActivity.CAMERA_WIDTH,ColoroidsActivity.CAMERA_HEIGHT, this.mTutIntroTR);
		tutIntroSprite.setScaleCenter(tutIntroSprite.getWidth()/2,tutIntroSprite.getHeight()/2);
		tutIntroSprite.setScale(0.0f);
		mTutIntroBtn= new MenuButton(ColoroidsActivity.mTutScene, tutIntroSprite,
				new Vector2(0,0));
		
		Sprite tutComboSprite = new Sprite(0, 0,ColoroidsActivity.CAMERA_WIDTH,ColoroidsActivity.CAMERA_HEIGHT, this.mTutComboTR);
		tutComboSprite.setScaleCenter(tutComboSprite.getWidth()/2,tutComboSprite.getHeight()/2);
		tutComboSprite.setScale(0.0f);
		mTutComboBtn= new MenuButton(ColoroidsActivity.mTutScene, tutComboSprite,
				new Vector2(0,0));
		
		Sprite tutMoonSprite = new Sprite(0, 0,ColoroidsActivity.CAMERA_WIDTH,ColoroidsActivity.CAMERA_HEIGHT, this.mTutMoonTR);
		tutMoonSprite.setScaleCenter(tutMoonSprite.getWidth()/2,tutMoonSprite.getHeight()/2);
		tutMoonSprite.setScale(0.0f);
		mTutMoonBtn= new MenuButton(ColoroidsActivity.mTutScene, tutMoonSprite,
				new Vector2(0,0));
		
		Sprite tutRocketSprite = new Sprite(0, 0,ColoroidsActivity.CAMERA_WIDTH,ColoroidsActivity.CAMERA_HEIGHT, this.mTutRocketTR);
		tutRocketSprite.setScaleCenter(tutRocketSprite.getWidth()/2,tutRocketSprite.getHeight()/2);
		tutRocketSprite.setScale(0.0f);
		mTutRocketBtn= new MenuButton(ColoroidsActivity.mTutScene, tutRocketSprite,
				new Vector2(0,0));
		
	}
	
	/**
	 * Releases only the tutorial atlases; a second call does nothing until Load runs. SwitchToMain
	 * reloads them 0.8 s after showing the main menu.
	 */
	public void Unload()
	{
		if(_loaded)
		{
    		ColoroidsActivity.mEngineRef.getTextureManager().unloadTexture(mTutTextureAtlas);
    		ColoroidsActivity.mEngineRef.getTextureManager().unloadTexture(mTut2TextureAtlas);
    		_loaded = false;
		}
	}
	
	
	/**
	 * Reloads the tutorial atlases only if Unload dropped them; otherwise it does nothing.
	 */
	public void Load()
	{
		if(!_loaded)
		{
			ColoroidsActivity.mEngineRef.getTextureManager().loadTexture(mTutTextureAtlas);
			ColoroidsActivity.mEngineRef.getTextureManager().loadTexture(mTut2TextureAtlas);
			_loaded=true;
		}
	}
	
	 /**
	  * Tests the buttons in a fixed order and returns the name of the first one clicked; if two
	  * report a click in the same poll, the one tested earlier wins. The intro, combo and rocket
	  * pages are not tested here; their handlers in SwitchToTutorial consume those clicks.
	  */
	 public String getClick() 
	 { 
		 // Result when no tested button was clicked, replaced only by the moon branch.
		 String click = "nothing";
		 
		 //Main Menu
		 if(mStart.Clicked()) 
			 return "start"; 

		 //pause menu
		 if(mBack.Clicked())
			 return "back";
		 else if(mResume.Clicked())
			 return "resume";
		 else if(mSound.Clicked())
			 return "sound";
		 else if(mMusic.Clicked())
			 return "music";
		 else if(mRestart.Clicked())
			 return "restart";
		 
		 //Main Menu / pause menu / highscore screen
		 else if(mTwitter.Clicked())
			 return "twitter";
		 else if(mFacebook.Clicked())
			 return "facebook";
		 else if(mOpenF.Clicked())
			 return "openfeint";
		  else if(mTutorial.Clicked())
			 return "tutorial";
		 else if(mTutMoonBtn.Clicked())
		 {
			 
			 // The moon page is the last one: its touch goes off, and every update handler on the
			 // other three page sprites is cleared, which removes the page handlers
			 // SwitchToTutorial added, so a later tutorial run starts with one handler per page.
			 // The page then shrinks away and the button is reset before "tutFin" is returned.
			 mTutMoonBtn.UnRegTouchOnly();
			 mTutIntroBtn.GetSprite().clearUpdateHandlers();
			 mTutComboBtn.GetSprite().clearUpdateHandlers();
			 mTutRocketBtn.GetSprite().clearUpdateHandlers();
			 mTutMoonBtn.AnimateScale(false);
			 mTutMoonBtn.Reset();
			 click= "tutFin";
		 }
		 
		 return click;
	 }
	 
	 /**
	  * Shows the spinning sprite when passed true while it is hidden; any other call, including
	  * true while it already shows, hides it and clears all of its update handlers, which stops
	  * the spin.
	  */
	 public void Loading(boolean load)
	    {
			if(load == true && mLoading.isVisible()==false)
			{
				
				// Detaching and then attaching makes the spinner the last child of mMenuScene, so
				// it draws over the sprites attached before it.
				if(mLoading.hasParent()==true)
					ColoroidsActivity.mMenuScene.detachChild(mLoading);
				if(mLoading.hasParent()==false)
				{
					ColoroidsActivity.mMenuScene.attachChild(mLoading);
				}
				mLoading.setVisible(true);
	  			// Turns in 45 degree steps, one each time more than 0.08 s have built up. At 60
	  			// frames a second (about 0.0167 s each) the fifth frame passes 0.08, so a step
	  			// comes about every 0.083 s and a full turn of 8 steps takes about 0.67 s; time
	  			// past 0.08 is dropped when dTime resets to 0.
	  			mLoading.registerUpdateHandler(new IUpdateHandler()
				{
					
					float dTime = 0;
					public void onUpdate(float pSecondsElapsed) 
					{
						
						dTime+=pSecondsElapsed;
						if(dTime > 0.08)
						{
							dTime = 0;
							mLoading.setRotation(mLoading.getRotation()+45.0f);
						}
					} 
					public void reset() {} 
				});
			}
			else
			{
				mLoading.setVisible(false);
				mLoading.clearUpdateHandlers();
			}
	    }
	    
	    /**
	     * Turns off touch on the intro, combo and moon pages; it touches only these three.
	     */
	    public void ResetTut()
	    {
	    	mTutIntroBtn.UnRegTouch();
	    	mTutComboBtn.UnRegTouch();
	    	mTutMoonBtn.UnRegTouch();
	    }
	    
	    
	    /**
	     * Passes the stored on/off flags to the two toggle buttons that received their off images
	     * through SetToggleSprite.
	     */
	    public void setSoundState(boolean music, boolean sound)
	    {
	    	mMusic.setState(music);
	    	mSound.setState(sound);
	    }
	 
	 /**
	  * Clears the click state of every button getClick tests and of the intro, combo and moon
	  * pages; the rocket page and the two titles are not reset here.
	  */
	 public void ResetClicks() 
	 { 
		 mStart.Reset();
		 mBack.Reset();
		 
		 mSound.Reset();
		 mMusic.Reset();
		 mTutorial.Reset();
		 
		 mResume.Reset();
		 mRestart.Reset();
		 
		 mTwitter.Reset();
		 mFacebook.Reset();
		 mOpenF.Reset();
		 
		 mTutIntroBtn.Reset();
		 mTutComboBtn.Reset();
		 mTutMoonBtn.Reset();
	 }
	 
	 /**
	  * Plays SwitchToPause's entry moves in reverse: back slides below the bottom edge, sound and
	  * music up to y -100, resume off the lower left, restart off the lower right and the title
	  * above the top by its own height. It changes no touch registration and no active code.
	  */
	 public void BackToScene(float time)
	 {
		//back
		 mBack.AnimateMove(time,mBack.GetOriginalX(),mBack.GetOriginalX(), mBack.GetOriginalY(),ColoroidsActivity.CAMERA_HEIGHT+10,false,false);
		//sound
		 mSound.AnimateMove(time,mSound.GetOriginalX(),mSound.GetOriginalX(), mSound.GetOriginalY(),-100, false,false);
		//music
		 mMusic.AnimateMove(time,mMusic.GetOriginalX(),mMusic.GetOriginalX(), mMusic.GetOriginalY(),-100,false, false);
		
		//resume
		 mResume.AnimateMove(time,mResume.GetOriginalX(),-mResume.GetWidthScaled()-10, mResume.GetOriginalY(),ColoroidsActivity.CAMERA_HEIGHT+10,true, false);
		//restart
		 mRestart.AnimateMove(time,mRestart.GetOriginalX(),ColoroidsActivity.CAMERA_WIDTH+10, mRestart.GetOriginalY(),ColoroidsActivity.CAMERA_HEIGHT+10,true, false);
		 
		 mPauseText.AnimateMove(time,mPauseText.GetOriginalX(),mPauseText.GetOriginalX(), mPauseText.GetOriginalY(),-mPauseText.GetHeightScaled(),false, true);
		 
	 }
	 
	 /**
	  * Slides the main-menu items out over the given time: back, start, tutorial, mTwitter,
	  * mFacebook and mOpenF below the bottom edge, sound and music above the top. Touch and active
	  * are left unchanged.
	  */
	 public void StartScene(float time)
	 {
		//back
		 mBack.AnimateMove(time,mBack.GetOriginalX(),mBack.GetOriginalX(), mBack.GetOriginalY(),ColoroidsActivity.CAMERA_HEIGHT+10,false, false);
		//sound
		 mSound.AnimateMove(time,mSound.GetOriginalX(),mSound.GetOriginalX(), mSound.GetOriginalY(),-100, false,false);
		//music
		 mMusic.AnimateMove(time,mMusic.GetOriginalX(),mMusic.GetOriginalX(), mMusic.GetOriginalY(),-100, false,false);
		//start
		 mStart.AnimateMove(time,mStart.GetOriginalX(),mStart.GetOriginalX(), mStart.GetOriginalY(),ColoroidsActivity.CAMERA_HEIGHT+10,false, false);
		 //tutorial
		 mTutorial.AnimateMove(time,mTutorial.GetOriginalX(),mTutorial.GetOriginalX(), mTutorial.GetOriginalY(),ColoroidsActivity.CAMERA_HEIGHT+10,false, false);
		 
		//twitter / facebook / openfeint
		 mTwitter.AnimateMove(time,mTwitter.GetOriginalX(),mTwitter.GetOriginalX(), mTwitter.GetOriginalY(),ColoroidsActivity.CAMERA_HEIGHT+10,false, true);
		 mFacebook.AnimateMove(time,mFacebook.GetOriginalX(),mFacebook.GetOriginalX(), mFacebook.GetOriginalY(),ColoroidsActivity.CAMERA_HEIGHT+10,false, true);
		 mOpenF.AnimateMove(time,mOpenF.GetOriginalX(),mOpenF.GetOriginalX(), mOpenF.GetOriginalY(),ColoroidsActivity.CAMERA_HEIGHT+10,false, true);
	 }
	 
	 /**
	  * Slides out, below the bottom edge, the four buttons LoadScore brought onto the score
	  * screen; the trophies and score texts are not changed here.
	  */
	 public void BackFromHigh(float time)
	 {
		//back
		 mBack.AnimateMove(time,mBack.GetOriginalX(),mBack.GetOriginalX(), mBack.GetOriginalY(),ColoroidsActivity.CAMERA_HEIGHT+10,false, false);
		 //twitter / facebook / openfeint
		 mTwitter.AnimateMove(time,mTwitter.GetOriginalX(),mTwitter.GetOriginalX(), mTwitter.GetOriginalY(),ColoroidsActivity.CAMERA_HEIGHT+10,false, true);
		 mFacebook.AnimateMove(time,mFacebook.GetOriginalX(),mFacebook.GetOriginalX(), mFacebook.GetOriginalY(),ColoroidsActivity.CAMERA_HEIGHT+10,false, true);
		 mOpenF.AnimateMove(time,mOpenF.GetOriginalX(),mOpenF.GetOriginalX(), mOpenF.GetOriginalY(),ColoroidsActivity.CAMERA_HEIGHT+10,false, true);
		 
	 }
	 
	 /**
	  * active becomes 6. The intro page is shown, and each page's handler, once its page is clicked,
	  * hides that page and shows the next: intro, then combo, then rocket, then moon. The click on
	  * the moon page is handled in getClick.
	  */
	 public void SwitchToTutorial()
	 {
		 // Cleared so the next LoadScore runs in full.
		 _loadingScore = false;
		 this.active = 6;
		 Loading(false);
		 // Every menu and pause button loses touch first, so none of them reacts while the pages
		 // are shown.
		 SwitchToClear();
		 this._logo.setVisible(false);
		 // HideAsteroids(true) is called here and in SwitchToHighScore; only LoadScore calls
		 // HideAsteroids(false).
		 ColoroidsActivity.BG.HideAsteroids(true);
		 mTutIntroBtn.RegTouch();
		 mTutIntroBtn.AnimateScale(true);
		 // Each page handler polls its button every frame and stays on its sprite after its page
		 // is done, until getClick's tutFin branch clears it.
		 mTutIntroBtn.GetSprite().registerUpdateHandler(new IUpdateHandler()
		 {
			 public void onUpdate(float pSecondsElapsed)
			 {
				 if(mTutIntroBtn.Clicked())
				 {
					// The current page is shrunk and disarmed before the next is armed and grown,
					// so only one page takes touches at a time.
					mTutIntroBtn.AnimateScale(false);
					mTutIntroBtn.Reset();
					mTutIntroBtn.UnRegTouchOnly();
					mTutComboBtn.RegTouch();
					mTutComboBtn.AnimateScale(true);
				 }

			 }
			 public void reset() {}
		 });
		 
		 mTutComboBtn.GetSprite().registerUpdateHandler(new IUpdateHandler()
		 {
			 public void onUpdate(float pSecondsElapsed)
			 {
				 if(mTutComboBtn.Clicked())
				 {
					mTutComboBtn.AnimateScale(false);
					mTutComboBtn.Reset();
					mTutComboBtn.UnRegTouchOnly();
					mTutRocketBtn.RegTouch();
					mTutRocketBtn.AnimateScale(true);
				 }

			 }
			 public void reset() {}
		 });
		 
		 mTutRocketBtn.GetSprite().registerUpdateHandler(new IUpdateHandler()
		 {
			 public void onUpdate(float pSecondsElapsed)
			 {
				 if(mTutRocketBtn.Clicked())
				 {
					mTutRocketBtn.AnimateScale(false);
					mTutRocketBtn.Reset();
					mTutRocketBtn.UnRegTouchOnly();
					mTutMoonBtn.RegTouch();
					mTutMoonBtn.AnimateScale(true);
				 }

			 }
			 public void reset() {}
		 });
		 
	 }
	  
 	 /**
 	  * Hides the score screen, turns off main-menu touch, moves back, sound and music onto
 	  * mPauseScene and slides every pause item in from off screen: back from below, sound and
 	  * music from y -100, resume from the lower left, restart from the lower right and the title
 	  * from above.
 	  */
 	 public void SwitchToPause()
	 {
	      _loadingScore = false;
	      Loading(false);
	      this.mScoreTextFinal.setVisible(false);
		  this.mBestScoreTextFinal.setVisible(false);
	      this._trophyScore.setVisible(false);
	      this._trophyBestScore.setVisible(false);
	      this.active = 1;
	      mStart.UnRegTouch();
		  this.mTutorial.UnRegTouch();
		  mTwitter.UnRegTouch();
		  mFacebook.UnRegTouch();
		  mOpenF.UnRegTouch();
		  mGameOverText.UnRegTouch();
		  
		  // ChangeScene runs before RegTouch here as in every switch, moving the button onto
		  // mPauseScene before its touch is turned on.
		  mBack.ChangeScene(ColoroidsActivity.mPauseScene);
		  mBack.RegTouch();
		  
		  mResume.RegTouch();
		  
		  mSound.ChangeScene(ColoroidsActivity.mPauseScene);
		  mSound.RegTouch();
		  mMusic.ChangeScene(ColoroidsActivity.mPauseScene);
		  mMusic.RegTouch();
		  
		  mRestart.RegTouch();
		  
		//back
		mBack.AnimateMove(0.3f,mBack.GetOriginalX(),mBack.GetOriginalX(), ColoroidsActivity.CAMERA_HEIGHT+10,mBack.GetOriginalY(), false, true);
		//sound
		mSound.AnimateMove(0.4f,mSound.GetOriginalX(),mSound.GetOriginalX(), -100,mSound.GetOriginalY(), false, true);
		//music
		mMusic.AnimateMove(0.4f,mMusic.GetOriginalX(),mMusic.GetOriginalX(), -100,mMusic.GetOriginalY(), false, true);
				
		//resume
		mResume.AnimateMove(0.4f,-mResume.GetWidthScaled()-10,mResume.GetOriginalX(), ColoroidsActivity.CAMERA_HEIGHT+10,mResume.GetOriginalY(),true, true);
		//restart
		mRestart.AnimateMove(0.4f,ColoroidsActivity.CAMERA_WIDTH+10,mRestart.GetOriginalX(), ColoroidsActivity.CAMERA_HEIGHT+10,mRestart.GetOriginalY(),true, true);
				
		// The title is given touch like the buttons, though getClick never tests it.
		mPauseText.RegTouch();
		mPauseText.AnimateMove(0.4f,mPauseText.GetOriginalX(),mPauseText.GetOriginalX(), -mPauseText.GetHeightScaled(),mPauseText.GetOriginalY(),false, true);
	}
 	 
 	 //Same as SwitchToPause, but places the buttons directly without animating them
 	 public void SwitchToPauseNoAnim()
	 {
	      // Same state changes and touch calls as SwitchToPause in the same order, so a change to
	      // one belongs in the other too.
	      _loadingScore = false;
	      Loading(false);
	      this.mScoreTextFinal.setVisible(false);
		  this.mBestScoreTextFinal.setVisible(false);
	      this._trophyScore.setVisible(false);
	      this._trophyBestScore.setVisible(false);
	      this.active = 1;
	      mStart.UnRegTouch();
		  this.mTutorial.UnRegTouch();
		  mTwitter.UnRegTouch();
		  mFacebook.UnRegTouch();
		  mOpenF.UnRegTouch();
		  mGameOverText.UnRegTouch();
		  
		  mBack.ChangeScene(ColoroidsActivity.mPauseScene);
		  mBack.RegTouch();
		  
		  mResume.RegTouch();
		  
		  mSound.ChangeScene(ColoroidsActivity.mPauseScene);
		  mSound.RegTouch();
		  mMusic.ChangeScene(ColoroidsActivity.mPauseScene);
		  mMusic.RegTouch();
		  
		  mRestart.RegTouch();	
		  mPauseText.RegTouch();
		  
		  mBack.SetDefault();
		  mSound.SetDefault();
		  mMusic.SetDefault();
		  mResume.SetDefault();
		  mRestart.SetDefault();
		  mPauseText.SetDefault();
	}
	 
	 /**
	  * Slides sound and music down from y -100 and the other main-menu items up from below, shows
	  * the logo, sets active to 0, arms the main-menu buttons and disarms the resume, restart and
	  * title items.
	  */
	 public void SwitchToMain()
	 {
		  _loadingScore = false;
		  Loading(false);
		  this.mScoreTextFinal.setVisible(false);
		  this.mBestScoreTextFinal.setVisible(false);
	      this._trophyScore.setVisible(false);
	      this._trophyBestScore.setVisible(false);
	      
	      mBack.AnimateMove(0.4f,mBack.GetOriginalX(),mBack.GetOriginalX(), ColoroidsActivity.CAMERA_HEIGHT+10,mBack.GetOriginalY(), false, true);
			
			//sound
			mSound.AnimateMove(0.4f,mSound.GetOriginalX(),mSound.GetOriginalX(), -100,mSound.GetOriginalY(), false, true);
			//music
			mMusic.AnimateMove(0.4f,mMusic.GetOriginalX(),mMusic.GetOriginalX(), -100,mMusic.GetOriginalY(), false, true);
					
			//start
			mStart.AnimateMove(0.4f,mStart.GetOriginalX(),mStart.GetOriginalX(), ColoroidsActivity.CAMERA_HEIGHT+10,mStart.GetOriginalY(), true, true);
			  
			//tutorial
			mTutorial.AnimateMove(0.4f,mTutorial.GetOriginalX(),mTutorial.GetOriginalX(), ColoroidsActivity.CAMERA_HEIGHT+10,mTutorial.GetOriginalY(), false, true);	

			//twitter, facebook and openfeint
			mTwitter.AnimateMove(0.4f,mTwitter.GetOriginalX(),mTwitter.GetOriginalX(), ColoroidsActivity.CAMERA_HEIGHT+10,mTwitter.GetOriginalY(), false, true);
			mFacebook.AnimateMove(0.4f,mFacebook.GetOriginalX(),mFacebook.GetOriginalX(), ColoroidsActivity.CAMERA_HEIGHT+10,mFacebook.GetOriginalY(), false, true);
			mOpenF.AnimateMove(0.4f,mOpenF.GetOriginalX(),mOpenF.GetOriginalX(), ColoroidsActivity.CAMERA_HEIGHT+10,mOpenF.GetOriginalY(), false, true);
			
			
			_logo.setVisible(true);	  
		  
		  mTutorial.RegTouch();
		  this.active = 0;
		  mStart.RegTouch();
		 
		  
		  
		  // Back, sound and music are moved back from mPauseScene, where the pause switches put
		  // them.
		  mSound.ChangeScene(ColoroidsActivity.mMenuScene);
		  mSound.RegTouch();
		  mMusic.ChangeScene(ColoroidsActivity.mMenuScene);
		  mMusic.RegTouch();
		  mBack.ChangeScene(ColoroidsActivity.mMenuScene);
		  mBack.RegTouch();
		  
		  mGameOverText.UnRegTouch();
		  
		  mResume.UnRegTouch();
		  mRestart.UnRegTouch();
		  
		  mTwitter.RegTouch();
		  mFacebook.RegTouch();
		  mOpenF.RegTouch();
		  
		  mPauseText.UnRegTouch();
		  
		  // Reloads the tutorial atlases 0.8 s later, after the 0.4 s slides have finished; the
		  // timer unregisters itself so it fires once.
		  ColoroidsActivity.mEngineRef.registerUpdateHandler(new TimerHandler(0.8f, new ITimerCallback()
		  {
			  public void onTimePassed(final TimerHandler pTimerHandler)
			  {
				  ColoroidsActivity.mEngineRef.unregisterUpdateHandler(pTimerHandler);
				  Load();
		          
			  }
		  }));
	 }
	 
	 
	 //Same as SwitchToMain, without the animations and the delayed texture reload
	 public void SwitchToMainFirst()
	 {
		  // Unlike SwitchToMain it never calls Load, so the tutorial atlases stay as they are:
		  // loaded unless Unload ran.
		  _loadingScore = false;
		  Loading(false);
		  this.mScoreTextFinal.setVisible(false);
		  this.mBestScoreTextFinal.setVisible(false);
	      this._trophyScore.setVisible(false);
	      this._trophyBestScore.setVisible(false);
	      
	      _logo.setVisible(true);	  
		  
		  mTutorial.RegTouch();
		  this.active = 0;
		  mStart.RegTouch();
		 
		  
		  
		  mSound.ChangeScene(ColoroidsActivity.mMenuScene);
		  mSound.RegTouch();
		  mMusic.ChangeScene(ColoroidsActivity.mMenuScene);
		  mMusic.RegTouch();
		  mBack.ChangeScene(ColoroidsActivity.mMenuScene);
		  mBack.RegTouch();
		  
		  mGameOverText.UnRegTouch();
		  
		  mResume.UnRegTouch();
		  mRestart.UnRegTouch();
		  
		  mTwitter.RegTouch();
		  mFacebook.RegTouch();
		  mOpenF.RegTouch();
		  
		  mPauseText.UnRegTouch();
		  
	 }
	 
	 /**
	  * Turns off touch on the main and pause buttons and the pause title and hides the spinner;
	  * the tutorial pages and the game-over title keep their touch state, and active and positions
	  * stay unchanged.
	  */
	 public void SwitchToClear()
	 {
		 Loading(false);
		 mTutorial.UnRegTouch();
		 mStart.UnRegTouch();
		  mBack.UnRegTouch();
		  mSound.UnRegTouch();
		  mMusic.UnRegTouch();
		  
		  mResume.UnRegTouch();
		  mRestart.UnRegTouch();
		  
		  mTwitter.UnRegTouch();
		  mFacebook.UnRegTouch();
		  mOpenF.UnRegTouch();
		  
		  mPauseText.UnRegTouch();
	 }
	 
	 /**
	  * Game-over sequence. The explosion grows from 0.2x to 6x over 1.6 s and plays its 4 frames of
	  * 300 ms, 1.2 s in all, once. When it ends, the menu scene replaces the game. After 0.4 s the
	  * game-over text fades in and the explosion is detached. The 2.4 s timer then holds the text
	  * with a 0.4 s modifier and 0.6 s later calls LoadScore, 3.0 s after the animation ended.
	  */
	 public void SwitchToHighScore()
	 {
		 // Everything is disarmed first, so no button reacts during the explosion; sound and music
		 // are moved back to mMenuScene without touch.
		 Loading(false);
		 this.active = 5;
		 
		 this.mScoreTextFinal.setVisible(false);
		 this.mBestScoreTextFinal.setVisible(false);
	     this._trophyScore.setVisible(false);
	     this._trophyBestScore.setVisible(false);
	     
	     ColoroidsActivity.BG.HideAsteroids(true);
		 mBack.UnRegTouch();
		 mTwitter.UnRegTouch();
		 mFacebook.UnRegTouch();
		 mOpenF.UnRegTouch();
	     _logo.setVisible(false);
	     
	     mPauseText.UnRegTouch();
			  
		  mStart.UnRegTouch();
		  mTutorial.UnRegTouch();
			  
		  mSound.ChangeScene(ColoroidsActivity.mMenuScene);
		  mSound.UnRegTouch();
		  mMusic.ChangeScene(ColoroidsActivity.mMenuScene);
		  mMusic.UnRegTouch();
		  
		  mResume.UnRegTouch();
		  mRestart.UnRegTouch();
		  
		  // The explosion is attached to mMenuScene before the engine switches to that scene in
		  // onAnimationEnd.
		  ColoroidsActivity.mMenuScene.attachChild(this._ExploSprite);
		  // Frame 0 is set first so each run starts from the first frame rather than the one the
		  // last run ended on.
		  this._ExploSprite.setCurrentTileIndex(0, 0);
		  this._ExploSprite.animate(200L);

		  // Scale goes from 0.2 to 6.0 over 1.6 s around the screen centre set in Initialize, so
		  // it is still growing for 0.4 s after the 1.2 s of frames end.
		  ScaleModifier scaleModifier = new ScaleModifier(1.6f,0.2f,6.0f);			
		  this._ExploSprite.registerEntityModifier(scaleModifier);
		  scaleModifier.setRemoveWhenFinished(true);
		  this._ExploSprite.animate(new long[]{300,300,300,300},new int[]{0,1,2,3},0, new AnimatedSprite.IAnimationListener()
			{

				public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) 
				{
					// clearChildScene drops whatever child scene mScene holds before the menu
					// scene replaces mScene in the engine.
					ColoroidsActivity.mScene.clearChildScene();
					ColoroidsActivity.mEngineRef.setScene(ColoroidsActivity.mMenuScene);
					ColoroidsActivity.mMenuScene.setBackgroundEnabled(true);
					// Both timers below are registered at this moment, so their 0.4 s and 2.4 s
					// delays count from the end of the explosion, not from each other.
					_engineRef.registerUpdateHandler(new TimerHandler(0.4f, new ITimerCallback()
					{
						public void onTimePassed(final TimerHandler pTimerHandler)
						{
							AlphaModifier animModifier = new AlphaModifier(0.4f,0.0f,1.0f);
							_gameoverTextSprite.registerEntityModifier(animModifier);
							animModifier.setRemoveWhenFinished(true);
							mGameOverText.RegTouch();
							// Each timer unregisters itself first or last in its callback, so each
							// fires once.
							_engineRef.unregisterUpdateHandler(pTimerHandler);
							ColoroidsActivity.mMenuScene.detachChild(_ExploSprite);
						}
					}));
					_engineRef.registerUpdateHandler(new TimerHandler(2+0.4f, new ITimerCallback()
					{
						public void onTimePassed(final TimerHandler pTimerHandler)
						{
							_engineRef.unregisterUpdateHandler(pTimerHandler);
							// Alpha from 1 to 1 keeps the title fully shown for 0.4 s; the nested
							// timer is registered at once, so its 0.6 s runs alongside this hold.
							AlphaModifier animModifier = new AlphaModifier(0.4f,1.0f,1.0f);
							_gameoverTextSprite.registerEntityModifier(animModifier);
							animModifier.setRemoveWhenFinished(true);
					    	_engineRef.registerUpdateHandler(new TimerHandler(0.6f, new ITimerCallback()
							{
								public void onTimePassed(final TimerHandler pTimerHandler)
								{
									_engineRef.unregisterUpdateHandler(pTimerHandler);
									// The title loses touch just before the score screen takes
									// over.
									mGameOverText.UnRegTouch();
									LoadScore();
								}
							}));
					    	
						}
					}));
				}
				});
		  

	 }
	 
	 /**
	  * Builds the score screen once per pass: _loadingScore blocks repeat calls until a Switch
	  * method other than SwitchToHighScore and SwitchToClear clears it. It calls
	  * HideAsteroids(false), brings back, mTwitter, mFacebook and mOpenF up from below over 1.3 s
	  * and grows the trophies from 0.
	  */
	 public void LoadScore()
	 {
		 if(!_loadingScore)
		 {
			 ColoroidsActivity.BG.HideAsteroids(false);
			  _logo.setAlpha(1.0f);
			  
			  mBack.ChangeScene(ColoroidsActivity.mMenuScene);
			  mBack.RegTouch();
			  mTwitter.RegTouch();
			  mFacebook.RegTouch();
			  mOpenF.RegTouch();
			  
			  mBack.AnimateMove(1.3f,mBack.GetOriginalX(),mBack.GetOriginalX(), ColoroidsActivity.CAMERA_HEIGHT+10,mBack.GetOriginalY(), false, true);
			  mTwitter.AnimateMove(1.3f,mTwitter.GetOriginalX(),mTwitter.GetOriginalX(), ColoroidsActivity.CAMERA_HEIGHT+10,mTwitter.GetOriginalY(), false, true);
			  mFacebook.AnimateMove(1.3f,mFacebook.GetOriginalX(),mFacebook.GetOriginalX(), ColoroidsActivity.CAMERA_HEIGHT+10,mFacebook.GetOriginalY(), false, true);
			  mOpenF.AnimateMove(1.3f,mOpenF.GetOriginalX(),mOpenF.GetOriginalX(), ColoroidsActivity.CAMERA_HEIGHT+10,mOpenF.GetOriginalY(), false, true);
			  _trophyScore.setVisible(true);
			  _trophyBestScore.setVisible(true);
			 
			  // The texts are set before setPosition below, so getWidth measures the new digits
			  // when centring them.
			  mScoreTextFinal.setText(""+ColoroidsActivity.mScore);
			  mBestScoreTextFinal.setText(""+ColoroidsActivity.mHighScore);
			  // The score trophy grows from 0 to 1.2 over 1.5 s and, when done, sets active to 2
			  // and starts a 5 s fade-in of both texts; the best trophy grows from 0 to 1.21 over
			  // 1 s with no callback, so the state change waits for the slower one.
			  ScaleModifier animModifier2 = new ScaleModifier(1.5f,0.0f,1.2f)
				{
				  protected void onModifierFinished(IEntity pItem)
				  {
					  active = 2;
				  	  AlphaModifier animModifier = new AlphaModifier(5,0.0f,1.0f);
					  mScoreTextFinal.registerEntityModifier(animModifier);
					  // The second text gets its own copy, since one modifier keeps one elapsed
					  // time and would advance twice per frame if two entities shared it.
					  mBestScoreTextFinal.registerEntityModifier(animModifier.deepCopy());
					  mScoreTextFinal.setVisible(true);
					  mBestScoreTextFinal.setVisible(true);
					  animModifier.setRemoveWhenFinished(true);
				  }
				};
			  ScaleModifier animModifier3 = new ScaleModifier(1f,0.0f,1.21f);

			  // Each text is centred on its trophy's x, CAMERA_WIDTH/4 + 50 and 3*CAMERA_WIDTH/4 -
			  // 50, at y 245. For example a 60-pixel score on an 800-wide camera gives 200 - 30 +
			  // 50 = 220.
			  mScoreTextFinal.setPosition(
					  ColoroidsActivity.CAMERA_WIDTH/4-mScoreTextFinal.getWidth()/2+50,
					  245);
			  mBestScoreTextFinal.setPosition(
					  ColoroidsActivity.CAMERA_WIDTH/4+ColoroidsActivity.CAMERA_WIDTH/2-mBestScoreTextFinal.getWidth()/2-50,
					  245);
			  
			  
			  _trophyScore.registerEntityModifier(animModifier2);
			  _trophyBestScore.registerEntityModifier(animModifier3);
			  animModifier2.setRemoveWhenFinished(true);
		      animModifier3.setRemoveWhenFinished(true);
			 
			 // Set last, after every modifier is registered, so any later call returns at once.
			 this._loadingScore = true; 
		 }
	 }
	 
		 
	 /**
	  * Returns the code last set by a Switch method or, 1.5 s into LoadScore's trophy animation,
	  * 2.
	  */
	 public int GetActive()
	 {
		 return this.active;
	 }
}
