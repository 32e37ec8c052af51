/*
 * Runs the whole game on AndEngine. The engine calls onLoadEngine, onLoadResources, onLoadScene
 * and onLoadComplete in turn, and each step relies on the one before: the engine reference, then
 * the atlas, fonts, sounds, preferences, menu and background, then the scenes built from them. One
 * engine-level handler polls the menu for a click string on every frame and dispatches it through
 * OnClick. A handler on the game scene runs UpdateGame, which spawns pooled balls, scores or
 * explodes balls that reach a corner field, and recolours the fields and launches the rocket on
 * timers. Game state sits in static fields that are reset by NewGame.
 */
package com.telrorix.ColorsGoWhere;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * The game's start: loads textures, fonts, sounds and scenes, shows the main menu, acts on the
 * menu's clicks and runs the game. Its static state is what the other classes read.
 */
public class ColoroidsActivity extends BaseGameActivity
{
	/**
	 * Game coordinates in pixels; the RatioResolutionPolicy scales this 720x480 area to the screen
	 * and keeps its ratio.
	 */
	public static final int CAMERA_WIDTH = 720;
	public static final int CAMERA_HEIGHT = 480;
	public static final int CAMERA_HALF_WIDTH = CAMERA_WIDTH / 2;
	public static final int CAMERA_HALF_HEIGHT = CAMERA_HEIGHT / 2;

	// Best score and sound states are kept across runs
	private static final String PREFS = "ColoroidsPrefs";
	/**
	 * Each muted flag holds the state the sound object reports after a toggle, and that state is
	 * handed back to Mute or MuteMusic on start.
	 */
	private static final String PREF_HIGHSCORE = "highScore";
	private static final String PREF_SOUND_MUTED = "soundMuted";
	private static final String PREF_MUSIC_MUTED = "musicMuted";

	private static final String LEADERBOARD_LINK = "http://leaderboard.example/";
	/**
	 * The share line is URI-encoded and appended to this prefix.
	 */
	private static final String TWEET_LINK = "https://twitter.com/intent/tweet?text=";

	// Time the menu buttons take to move away
	private static final float MOVE_TIME = 0.4f;
	/**
	 * Three balls of each of the four colours are pooled up front, 12 in all; GetFreeBall makes
	 * more only when no free ball of a colour is left.
	 */
	private static final int BALLS_PER_COLOR = 3;
	private static final float SPAWN_TIME = 1.5f;
	// Balls enter this far outside an edge, at least this far from the corners
	private static final float SPAWN_MARGIN = 30;
	/**
	 * With a corner margin of 150, balls enter the left or right edge at y 150 to 329 and the top
	 * or bottom edge at x 150 to 569.
	 */
	private static final float SPAWN_CORNER = 150;
	// Sorts closer together than this make a combo
	private static final float COMBO_TIME = 1.5f;
	/**
	 * Points per sort are multiplied by the combo count, so a sort scores 10, 20 and so on up to
	 * 50.
	 */
	private static final int POINTS = 10;
	/**
	 * Seconds between colour changes, how long fields flicker before taking the new colours, and
	 * seconds between rocket flights.
	 */
	private static final float FIELDS_TIME = 20;
	private static final float FLICKER_TIME = 2;
	private static final float RAKET_TIME = 15;

	public static Engine mEngineRef;
	public static ShakeCamera mCamera;
	public static Scene mScene;
	public static Scene mMenuScene;
	public static Scene mPauseScene;
	public static Scene mTutScene;
	public static Font mFont;
	public static Font mFontSmall;
	public static Background BG;
	public static SoundFiles m_Sounds;
	/**
	 * Created in onLoadResources before anything else uses it; ShakeCamera also draws its offsets
	 * from it.
	 */
	public static Random randomGenerator;
	/**
	 * Built in onLoadScene with zero gravity, so balls keep moving only by their own velocity.
	 */
	public static PhysicsWorld mPhysicsWorld;

	// A ball's body is 1/32 of its sprite, so the density is high enough to give it a mass of
	// about 2.3, which a flick moves across a good part of the screen
	public static final FixtureDef BLUEBALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(300, 0.5f, 0.5f);
	/**
	 * Density 300, elasticity 0.5 and friction 0.5; each colour has its own FixtureDef object, but
	 * all four hold the same values.
	 */
	public static final FixtureDef GREENBALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(300, 0.5f, 0.5f);
	public static final FixtureDef YELLOWBALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(300, 0.5f, 0.5f);
	public static final FixtureDef REDBALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(300, 0.5f, 0.5f);

	public static TiledTextureRegion _mExplosionTR;
	public static TiledTextureRegion mBlueBallTextureRegion;
	public static TiledTextureRegion mGreenBallTextureRegion;
	public static TiledTextureRegion mYellowBallTextureRegion;
	public static TiledTextureRegion mRedBallTextureRegion;
	public static TextureRegion mFireParticleRegion;

	/**
	 * The same four objects as mFields, in the same order.
	 */
	public static AsteroidField _Asteroidfield1;
	public static AsteroidField _Asteroidfield2;
	public static AsteroidField _Asteroidfield3;
	public static AsteroidField _Asteroidfield4;

	public static int mScore;
	public static int mHighScore;
	/**
	 * Set to 3 by NewGame.
	 */
	public static int _worldHP;
	/**
	 * Counts balls in play and caps spawning; NewBall and SpawnBall add one each, and setIdle
	 * takes one away.
	 */
	public static int mBallCount;
	public static boolean _spawning;
	/**
	 * Checked first in every game update; once it is true, GameOver runs.
	 */
	public static boolean _dead;
	/**
	 * While this is true, every field accepts every colour, and field colour changes wait.
	 */
	public static boolean mEverywhere;
	/**
	 * True from the start of a flicker until the new colours are set.
	 */
	public static boolean mChangingFields;

	/**
	 * Package-private, so the tests reach them directly.
	 */
	Menu mMenu;
	Raket mRaket;
	MenuProgressButton mMoonButton;
	/**
	 * Balls are never removed from the pool, only parked with setIdle.
	 */
	final List<Ball> mBalls = new ArrayList<Ball>();
	// The fields and the corners they sit on, in the same order
	AsteroidField[] mFields;
	/**
	 * Corners (0,0), (720,0), (0,480) and (720,480); index i is the corner of mFields[i].
	 */
	final Vector2[] mFieldCorners = {
			new Vector2(0, 0), new Vector2(CAMERA_WIDTH, 0),
			new Vector2(0, CAMERA_HEIGHT), new Vector2(CAMERA_WIDTH, CAMERA_HEIGHT) };
	/**
	 * A ball counts as inside a field when it is closer than this to the field's corner.
	 */
	private float mFieldRadius;
	private Combo mCombo;
	private TextureRegion mFieldRegion;
	private TextureRegion mRaketRegion;
	private SharedPreferences mPrefs;

	private float mGameTime;
	private float mSpawnTimer;
	/**
	 * Counts down on every frame and may go below zero; only whether it is above zero matters,
	 * since that means a combo is still open.
	 */
	private float mComboTimer;
	private int mComboCount;
	/**
	 * Both are set to their full periods by NewGame, so the first colour change comes at 20 s and
	 * the first rocket at 15 s.
	 */
	private float mFieldsTimer;
	private float mRaketTimer;

	@Override
	public Engine onLoadEngine()
	{
		mCamera = new ShakeCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		EngineOptions options = new EngineOptions(true, ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);
		// Both flags must be set for SoundFiles to load its sounds and music.
		options.setNeedsSound(true).setNeedsMusic(true);
		mEngineRef = new Engine(options);
		return mEngineRef;
	}

	@Override
	public void onLoadResources()
	{
		randomGenerator = new Random();

		// Balls, explosion, fire, rocket and field share one atlas
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// The images share one 512x512 atlas at separate offsets: ball strips of 4 tiles at y 0,
		// 64, 128 and 192, the 6-tile explosion at y 256, fire and rocket at y 320, and the field
		// at x 256. A changed image must not overlap another one.
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBlueBallTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas, this, "BlueBall.png", 0, 0, 4, 1);
		mGreenBallTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas, this, "GreenBall.png", 0, 64, 4, 1);
		mYellowBallTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas, this, "YellowBall.png", 0, 128, 4, 1);
		mRedBallTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas, this, "RedBall.png", 0, 192, 4, 1);
		_mExplosionTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas, this, "Explosion.png", 0, 256, 6, 1);
		mFireParticleRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, this, "FireParticle.png", 0, 320);
		mRaketRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, this, "Rocket.png", 32, 320);
		mFieldRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, this, "AsteroidField.png", 256, 0);
		// The atlas is handed to the texture manager only after all its regions are placed.
		mEngineRef.getTextureManager().loadTexture(atlas);

		// Bold white fonts of size 36 and 28, each on its own atlas.
		mFont = LoadFont(36);
		mFontSmall = LoadFont(28);

		m_Sounds = new SoundFiles(this);
		m_Sounds.LoadSounds(this);

		mPrefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		mHighScore = mPrefs.getInt(PREF_HIGHSCORE, 0);
		// Sound is always set from the saved flag, but music is only muted when the saved flag is
		// true; otherwise it keeps the default of SoundFiles.
		m_Sounds.Mute(mPrefs.getBoolean(PREF_SOUND_MUTED, false));
		if (mPrefs.getBoolean(PREF_MUSIC_MUTED, false))
			m_Sounds.MuteMusic(true);

		// Created here because onLoadScene draws on BG and mMenu.
		mMenu = new Menu(mEngineRef, this);
		BG = new Background(mEngineRef, this);
	}

	private Font LoadFont(float size)
	{
		// Makes a 256x256 atlas for one font and loads both the texture and the font before
		// returning it.
		BitmapTextureAtlas fontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Font font = new Font(fontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), size, true, Color.WHITE);
		mEngineRef.getTextureManager().loadTexture(fontTexture);
		mEngineRef.getFontManager().loadFont(font);
		return font;
	}

	@Override
	public Scene onLoadScene()
	{
		mScene = new Scene();
		mMenuScene = new Scene();
		mPauseScene = new Scene();
		mTutScene = new Scene();
		// These two are shown over another scene
		mPauseScene.setBackgroundEnabled(false);
		mTutScene.setBackgroundEnabled(false);

		// Steps at the default rate, with zero gravity and no sleeping bodies.
		mPhysicsWorld = new MaxStepPhysicsWorld(MaxStepPhysicsWorld.STEPSPERSECOND_DEFAULT, new Vector2(0, 0), false);
		// The world steps only while the game scene updates, so a modal child scene such as the
		// pause menu freezes it.
		mScene.registerUpdateHandler(mPhysicsWorld);
		mPhysicsWorld.setContactListener(new ContactListener()
		{
			@Override
			public void beginContact(Contact contact)
			{
				// The moon's body holds an int[], a ball's body its Ball
				Object a = contact.getFixtureA().getBody().getUserData();
				Object b = contact.getFixtureB().getBody().getUserData();
				// Box2D gives the two fixtures in either order, so both orders are checked.
				if (a instanceof int[] && b instanceof Ball)
					MoonHit((Ball) b);
				else if (b instanceof int[] && a instanceof Ball)
					MoonHit((Ball) a);
			}

			@Override
			public void endContact(Contact contact) {}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {}
		});

		// The game: background with Earth, the moon, a field in each corner, the balls
		BG.Initialize(mScene, true);
		BG.MakeMoon(mScene);
		mFieldRadius = mFieldRegion.getWidth() / 2;
		_Asteroidfield1 = new AsteroidField(mFieldCorners[0], mFieldRegion, 0);
		_Asteroidfield2 = new AsteroidField(mFieldCorners[1], mFieldRegion, 1);
		_Asteroidfield3 = new AsteroidField(mFieldCorners[2], mFieldRegion, 2);
		_Asteroidfield4 = new AsteroidField(mFieldCorners[3], mFieldRegion, 3);
		mFields = new AsteroidField[] { _Asteroidfield1, _Asteroidfield2, _Asteroidfield3, _Asteroidfield4 };
		// Makes the 12 pooled balls, each parked off screen.
		for (int color = 0; color < 4; color++)
			for (int i = 0; i < BALLS_PER_COLOR; i++)
				NewBall(color);
		mRaket = new Raket(mScene, mRaketRegion);
		mCombo = new Combo(mScene, this);
		// Puts the moon button at (315, 385), near the bottom centre.
		mMoonButton = new MenuProgressButton(mScene, this, new Vector2(CAMERA_HALF_WIDTH - 45, CAMERA_HEIGHT - 95));
		mScene.registerUpdateHandler(new IUpdateHandler()
		{
			@Override
			public void onUpdate(float pSecondsElapsed)
			{
				UpdateGame(pSecondsElapsed);
			}

			@Override
			public void reset() {}
		});

		// The menu: background with flying asteroids, then the menu items over it
		BG.Initialize(mMenuScene, false);
		mMenu.Initialize();

		// Registered on the engine rather than on a scene, so clicks are polled whatever scene is
		// shown. Each click plays the click sound, is handled, and is then cleared so it acts only
		// once.
		mEngineRef.registerUpdateHandler(new IUpdateHandler()
		{
			@Override
			public void onUpdate(float pSecondsElapsed)
			{
				String click = mMenu.getClick();
				if (click.equals("nothing"))
					return;
				m_Sounds.PlaySound("click");
				OnClick(click);
				mMenu.ResetClicks();
			}

			@Override
			public void reset() {}
		});
		// The menu scene is the first scene shown.
		return mMenuScene;
	}

	@Override
	public void onLoadComplete()
	{
		// Sets the menu's toggles to the states loaded from the preferences.
		mMenu.setSoundState(m_Sounds.GetMusicState(), m_Sounds.GetSFXState());
		m_Sounds.PlaySound("menuLoop");
		mMenu.SwitchToMainFirst();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Back from a page opened by the menu
		mMenu.Loading(false);
		if (!m_Sounds.GetMusicState())
			m_Sounds.ResumeSound("musicloop");
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (InGame())
			Pause(false);
		m_Sounds.StopSound("musicloop");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// In a game, back and menu both open the pause menu and consume the key. Outside a game,
		// only back is handled; the menu key falls through to the default.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)
		{
			if (InGame())
			{
				Pause(true);
				return true;
			}
			if (keyCode == KeyEvent.KEYCODE_BACK)
			{
				Back();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void OnClick(String click)
	{
		if (click.equals("start"))
		{
			// The menu buttons move away over MOVE_TIME. Only then is the menu unloaded, the game
			// scene shown and the state reset.
			mMenu.StartScene(MOVE_TIME);
			AfterMove(new Runnable()
			{
				@Override
				public void run()
				{
					mMenu.Unload();
					mEngineRef.setScene(mScene);
					NewGame();
				}
			});
		}
		else if (click.equals("resume") || click.equals("restart"))
		{
			// Resume and restart both close the pause menu after the move; restart also resets the
			// game.
			final boolean restart = click.equals("restart");
			mMenu.BackToScene(MOVE_TIME);
			AfterMove(new Runnable()
			{
				@Override
				public void run()
				{
					mScene.clearChildScene();
					if (restart)
						NewGame();
				}
			});
		}
		else if (click.equals("back"))
			Back();
		else if (click.equals("sound"))
		{
			// Toggles the state first, then saves the new one.
			m_Sounds.Mute(!m_Sounds.GetSFXState());
			mPrefs.edit().putBoolean(PREF_SOUND_MUTED, m_Sounds.GetSFXState()).commit();
		}
		else if (click.equals("music"))
		{
			m_Sounds.MuteMusic(!m_Sounds.GetMusicState());
			mPrefs.edit().putBoolean(PREF_MUSIC_MUTED, m_Sounds.GetMusicState()).commit();
		}
		else if (click.equals("tutorial"))
		{
			// The tutorial is drawn over the menu and the menu keeps updating below it, but only
			// the tutorial gets touches.
			mMenuScene.setChildScene(mTutScene, false, false, true);
			mMenu.SwitchToTutorial();
		}
		else if (click.equals("tutFin"))
			EndTutorial();
		else if (click.equals("twitter"))
			OpenLink(TWEET_LINK + Uri.encode(ShareLine()));
		else if (click.equals("facebook"))
		{
			Intent intent = new Intent(this, ShareOnFacebook.class);
			intent.putExtra("facebookMessage", ShareLine());
			startActivity(intent);
		}
		else if (click.equals("openfeint"))
		{
			// The online leaderboard is gone: its page opens instead
			mMenu.Loading(true);
			OpenLink(LEADERBOARD_LINK);
		}
	}

	/**
	 * What the back button and the back key do on the screen the menu shows.
	 */
	private void Back()
	{
		// Screen 0 is the main menu, 1 the pause menu, 2 the score screen and 6 the tutorial; any
		// other screen ignores back.
		int active = mMenu.GetActive();
		if (active == 0)
			finish();
		else if (active == 1)
		{
			// The game ends and the main menu comes back
			mScene.clearChildScene();
			// Leaves the game as it is; the next start resets it through NewGame.
			mEngineRef.setScene(mMenuScene);
			mMenu.SwitchToMain();
		}
		else if (active == 2)
		{
			mMenu.BackFromHigh(MOVE_TIME);
			AfterMove(new Runnable()
			{
				@Override
				public void run()
				{
					mMenu.SwitchToMain();
				}
			});
		}
		else if (active == 6)
			EndTutorial();
	}

	private void EndTutorial()
	{
		mMenu.ResetTut();
		mMenuScene.clearChildScene();
		BG.HideAsteroids(false);
		mMenu.SwitchToMain();
	}

	private void AfterMove(final Runnable action)
	{
		// A one-shot timer on the engine: it removes itself before running the action, so the
		// action runs once, MOVE_TIME after the call.
		mEngineRef.registerUpdateHandler(new TimerHandler(MOVE_TIME, new ITimerCallback()
		{
			@Override
			public void onTimePassed(TimerHandler pTimerHandler)
			{
				mEngineRef.unregisterUpdateHandler(pTimerHandler);
				action.run();
			}
		}));
	}

	private void OpenLink(String link)
	{
		Intent intent = new Intent(this, WebBrowser.class);
		intent.putExtra("link", link);
		startActivity(intent);
	}

	private String ShareLine()
	{
		// With a best score of 70, this gives "My best score is 70! Can you sort the colours
		// better?".
		return "My best score is " + mHighScore + "! Can you sort the colours better?";
	}

	private boolean InGame()
	{
		// Only the bare game scene counts, with no pause or score screen over it and the game not
		// yet over.
		return mEngineRef.getScene() == mScene && !mScene.hasChildScene() && !_dead;
	}

	private void Pause(boolean animate)
	{
		// The game stays drawn but frozen, and touches go only to the pause menu.
		mScene.setChildScene(mPauseScene, false, true, true);
		if (animate)
			mMenu.SwitchToPause();
		else
			mMenu.SwitchToPauseNoAnim();
	}

	private void NewGame()
	{
		_worldHP = 3;
		BG.SetWorldState(0);
		mScore = 0;
		for (Ball ball : mBalls)
			ball.setIdle();
		mBallCount = 0;
		_spawning = true;
		mEverywhere = false;
		mChangingFields = false;
		_dead = false;
		mGameTime = 0;
		mSpawnTimer = 0;
		mComboCount = 0;
		mComboTimer = 0;
		// The spawn timer stays at zero, so the first ball comes on the first update.
		mFieldsTimer = FIELDS_TIME;
		mRaketTimer = RAKET_TIME;
	}

	/**
	 * Runs on each update of the game scene, so it stops while the pause menu is shown.
	 */
	private void UpdateGame(float pSecondsElapsed)
	{
		if (_dead)
		{
			// GameOver puts a scene over this one that stops its updates, so this path runs once
			// per game.
			GameOver();
			return;
		}
		mGameTime += pSecondsElapsed;

		// More and faster balls as the game goes on
		mSpawnTimer -= pSecondsElapsed;
		// The cap on balls in play is min(2 + whole 20 s periods, 8): 2 at the start, 4 at 45 s
		// and 8 from 120 s. Speed is min(t/10, 15): 0 at the start, 6 at 60 s and 15 from 150 s.
		if (_spawning && mSpawnTimer <= 0 && mBallCount < Math.min(2 + (int) (mGameTime / 20), 8))
		{
			mSpawnTimer = SPAWN_TIME;
			SpawnBall(Math.min(mGameTime / 10, 15));
		}

		mComboTimer -= pSecondsElapsed;
		for (Ball ball : mBalls)
			if (!ball.isFree() && !ball.goingToExplode())
				SortBall(ball);

		mFieldsTimer -= pSecondsElapsed;
		// While a flicker or the all-colour mode lasts, the timer is not refilled, so the change
		// comes on the first frame after both have ended.
		if (mFieldsTimer <= 0 && !mChangingFields && !mEverywhere)
		{
			mFieldsTimer = FIELDS_TIME;
			ChangeFields();
		}

		mRaketTimer -= pSecondsElapsed;
		if (mRaketTimer <= 0)
		{
			mRaketTimer = RAKET_TIME;
			mRaket.Fly();
		}

		if (mMoonButton.Clicked())
		{
			mMoonButton.Reset();
			BG.ActivateMetal();
			mMoonButton.ResetProgress();
		}
	}

	private void SpawnBall(float speed)
	{
		Ball ball = GetFreeBall(randomGenerator.nextInt(4));
		float x, y;
		// Edge 0 is left (x = -30), 1 right (x = 750), 2 top (y = -30) and 3 bottom (y = 510).
		int edge = randomGenerator.nextInt(4);
		if (edge < 2)
		{
			x = edge == 0 ? -SPAWN_MARGIN : CAMERA_WIDTH + SPAWN_MARGIN;
			y = SPAWN_CORNER + randomGenerator.nextInt((int) (CAMERA_HEIGHT - 2 * SPAWN_CORNER));
		}
		else
		{
			x = SPAWN_CORNER + randomGenerator.nextInt((int) (CAMERA_WIDTH - 2 * SPAWN_CORNER));
			y = edge == 2 ? -SPAWN_MARGIN : CAMERA_HEIGHT + SPAWN_MARGIN;
		}
		// Counted before reset, as NewBall does.
		mBallCount++;
		ball.reset(x, y, speed);
	}

	private Ball GetFreeBall(int color)
	{
		for (Ball ball : mBalls)
			if (ball.isFree() && ball.isSameColor(color))
				return ball;
		return NewBall(color);
	}

	private Ball NewBall(int color)
	{
		TiledTextureRegion region = color == 0 ? mBlueBallTextureRegion
				: color == 1 ? mGreenBallTextureRegion
				: color == 2 ? mYellowBallTextureRegion
				: mRedBallTextureRegion;
		// Starts far off screen at (-3200, -3200) until it is brought in.
		Ball ball = new Ball(mScene, region, -3200, -3200, color);
		// setIdle counts the ball out of play, so it is counted in first
		mBallCount++;
		ball.setIdle();
		mBalls.add(ball);
		return ball;
	}

	/**
	 * A ball in a field of its colour (or in any field while they take every colour) scores, and
	 * sorts soon after each other make a combo; a ball in another field explodes.
	 */
	private void SortBall(Ball ball)
	{
		// The first field within range decides the outcome and the method returns; a ball in no
		// field is left alone.
		for (int i = 0; i < mFields.length; i++)
		{
			if (mFieldCorners[i].dst(ball.getX(), ball.getY()) >= mFieldRadius)
				continue;
			if (mEverywhere || ball.isSameColor(mFields[i].GetColor()))
			{
				// A sort within 1.5 s of the previous one raises the count, up to 5; otherwise the
				// count restarts at 1. Three sorts 1 s apart score 10, 20 and 30; a fourth 2 s
				// later scores 10.
				mComboCount = mComboTimer > 0 ? Math.min(mComboCount + 1, 5) : 1;
				mComboTimer = COMBO_TIME;
				mScore += POINTS * mComboCount;
				if (mComboCount >= 2)
				{
					mCombo.PlayCombo(mComboCount, ball.getX(), ball.getY());
					m_Sounds.PlayCombo(mComboCount);
				}
				ball.setIdle();
			}
			else
			{
				// A wrong field breaks any open combo.
				mComboCount = 0;
				mComboTimer = 0;
				ball.Explode(1.0f);
			}
			return;
		}
	}

	private void ChangeFields()
	{
		mChangingFields = true;
		// Shuffling a permutation of 0 to 3 gives the four fields four different colours; the list
		// is final because the timer callback reads it.
		final List<Integer> colors = Arrays.asList(0, 1, 2, 3);
		Collections.shuffle(colors, randomGenerator);
		for (int i = 0; i < mFields.length; i++)
			mFields[i].Flicker(colors.get(i));
		// The timer runs on the game scene, so a pause delays the new colours along with
		// everything else.
		mScene.registerUpdateHandler(new TimerHandler(FLICKER_TIME, new ITimerCallback()
		{
			@Override
			public void onTimePassed(TimerHandler pTimerHandler)
			{
				mScene.unregisterUpdateHandler(pTimerHandler);
				for (int i = 0; i < mFields.length; i++)
					mFields[i].SetColor(colors.get(i));
				mChangingFields = false;
			}
		}));
	}

	private void MoonHit(final Ball ball)
	{
		// No body may change during the world step that reports the contact
		mEngineRef.runOnUpdateThread(new Runnable()
		{
			@Override
			public void run()
			{
				// The ball may have been parked before this runs.
				if (!ball.isFree())
					ball.Explode(1.0f);
			}
		});
	}

	private void GameOver()
	{
		_spawning = false;
		// The best score is saved only when it is beaten.
		if (mScore > mHighScore)
		{
			mHighScore = mScore;
			mPrefs.edit().putInt(PREF_HIGHSCORE, mHighScore).commit();
		}
		// The menu plays the big explosion over the frozen game, then shows the scores itself
		mMenuScene.setBackgroundEnabled(false);
		// Because this child scene is modal for updates, the game freezes beneath it.
		mScene.setChildScene(mMenuScene, false, true, true);
		mMenu.SwitchToHighScore();
	}
}
