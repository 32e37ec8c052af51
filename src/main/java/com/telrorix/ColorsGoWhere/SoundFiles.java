/*
 * Holds the game's sound effects and looping menu music and plays them by name. The constructor
 * loads only the click sound and the music from the "mfx/" assets; LoadSounds loads the rest and
 * must run before PlaySound or PlayCombo use those. Two flags are kept: _muted for effects, which
 * also zeroes the sound master volume, and _mutedMusic for music, which also pauses the loop.
 * Names that match nothing are ignored.
 */
package com.telrorix.ColorsGoWhere;

import android.content.Context;

import java.io.IOException;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.util.Debug;

public class SoundFiles // Class to store audio and control playback
{   
	// Sounds
	private Sound mExplosionSound; 
	private Sound mClickSound;				
	private Sound mThrowSound1;				
	private Sound mCombo2Sound;	
	private Sound mCombo3Sound;	
	private Sound mCombo4Sound;	
	private Sound mCombo5Sound;
	private Sound mRacketSound;
	private Sound mMetalMoonSound;
	
	private boolean _muted = false;
	private boolean _mutedMusic = false;
	
	// Music
	private Music mMusicLoop;
	
	// Initialises some sounds to load before we can even see
	public SoundFiles(Context c)
	{
		// Assets for menu
		SoundFactory.setAssetBasePath("mfx/");
		// Both factories resolve asset names against this folder; LoadSounds relies on it still
		// being set.
		MusicFactory.setAssetBasePath("mfx/");

		try 
    	{                 		
    		// Load sounds       	           	
            mClickSound 		= SoundFactory.createSoundFromAsset(ColoroidsActivity.mEngineRef.getSoundManager(), c, "click.ogg");    
        } 
        catch (final IOException e) 
        {
            Debug.e(e);
        }
        
        try 
    	{	
        	// Load music              	           	
        	mMusicLoop = MusicFactory.createMusicFromAsset(ColoroidsActivity.mEngineRef.getMusicManager(), c, "menuLoop.ogg"); 
        	// Loops at a tenth of full volume.
        	mMusicLoop.setLooping(true);
        	mMusicLoop.setVolume(0.1f);
        } 
        catch (final IOException e) 
        {
            Debug.e(e);
        }
	}
	
	
	public void LoadSounds(Context c)
	{
		// The first IOException stops loading and is logged, so every file after it stays unloaded.
		try 
		{
			// Load sounds       	           	
			mExplosionSound 	= SoundFactory.createSoundFromAsset(ColoroidsActivity.mEngineRef.getSoundManager(), c, "explosion.ogg"); 
			mThrowSound1 		= SoundFactory.createSoundFromAsset(ColoroidsActivity.mEngineRef.getSoundManager(), c, "throw1.ogg");  	        
			// Load combo sounds
			mCombo2Sound 		= SoundFactory.createSoundFromAsset(ColoroidsActivity.mEngineRef.getSoundManager(), c, "combo2.ogg");  	        
			mCombo3Sound 		= SoundFactory.createSoundFromAsset(ColoroidsActivity.mEngineRef.getSoundManager(), c, "combo3.ogg");  	        
			mCombo4Sound 		= SoundFactory.createSoundFromAsset(ColoroidsActivity.mEngineRef.getSoundManager(), c, "combo4.ogg");  	        
			mCombo5Sound		= SoundFactory.createSoundFromAsset(ColoroidsActivity.mEngineRef.getSoundManager(), c, "combo5.ogg");  	
			// Racket and metalmoon sounds
			mRacketSound 		= SoundFactory.createSoundFromAsset(ColoroidsActivity.mEngineRef.getSoundManager(), c, "racket.ogg");  	        
			mMetalMoonSound 	= SoundFactory.createSoundFromAsset(ColoroidsActivity.mEngineRef.getSoundManager(), c, "metalmoon.ogg");  	        
		} 
		catch (final IOException e) 
		{
		    Debug.e(e);
		}
	}
	
	
	public void PlaySound(String sound)
	{	
		// Effects are skipped while muted; "menuLoop" is checked separately, against the music
		// flag.
		if(!_muted)
		{
			if(sound.equals("explosion"))
				mExplosionSound.play();                 	
			else if(sound.equals("throw"))
				mThrowSound1.play(); 
			else if(sound.equals("click"))
				mClickSound.play(); 
			else if(sound.equals("racket"))
				mRacketSound.play(); 
			else if(sound.equals("metalmoon"))
				mMetalMoonSound.play(); 
		}
		
		// Only "menuLoop" starts the music here, while ResumeSound and StopSound take "musicloop".
		if (sound.equals("menuLoop") && !_mutedMusic)
		{
			mMusicLoop.play();
		}	
	}
	
	public void PlayCombo(int combo)
	{	
		// Values outside 2 to 5 play nothing; these ignore _muted, but Mute's zero master volume
		// still silences them.
		if(combo == 2)
			mCombo2Sound.play();                 	
		else if(combo == 3)
			mCombo3Sound.play(); 
		else if(combo == 4)
			mCombo4Sound.play(); 
		else if(combo == 5)
			mCombo5Sound.play(); 								
	}
	
	public void ResumeSound(String sound)
	{
		// Resumes the loop from where StopSound paused it.
		if(sound.equals("musicloop"))
		{
			mMusicLoop.resume();
		}
	}
	
	public void StopSound(String sound)
	{
		// "musicloop" pauses rather than stops, so ResumeSound can continue it.
		if(sound.equals("explosion"))
			mExplosionSound.stop();
		else if (sound.equals("musicloop"))
			if(mMusicLoop.isPlaying()) 
				mMusicLoop.pause();
	}
	
	public void Mute(boolean mute)
	{
		_muted = mute;
		// Master volume 0 silences every effect, including those played without the _muted check.
		if (mute)
			ColoroidsActivity.mEngineRef.getSoundManager().setMasterVolume(0);
		else
			ColoroidsActivity.mEngineRef.getSoundManager().setMasterVolume(1);
	}
	
	public void MuteMusic(boolean mute)
	{
		_mutedMusic = mute;
		if (mute)
		{
			ColoroidsActivity.mEngineRef.getMusicManager().setMasterVolume(0);
			if(mMusicLoop.isPlaying()) 
				mMusicLoop.pause();
		}
		else
		{
			// Unmuting starts the loop playing again as well as restoring the volume.
			mMusicLoop.play();
			ColoroidsActivity.mEngineRef.getMusicManager().setMasterVolume(1);	
		}
	}
	
	/**
	 * True means music is muted.
	 */
	public boolean GetMusicState()
	{
		return _mutedMusic;
	}

	/**
	 * True means effects are muted.
	 */
	public boolean GetSFXState()
	{
		return _muted;
	}
}
