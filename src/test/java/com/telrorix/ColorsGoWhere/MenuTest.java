/*
 * Drives the menus through taps, keys and lifecycle calls: pause, resume, restart and leave, sound
 * and music toggles kept across a new activity, the four-page tutorial, button hit areas, the
 * share and leaderboard activities, and back on the main menu closing the app.
 */
package com.telrorix.ColorsGoWhere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MenuTest extends GameTestBase {
	/**
	 * Assumes that a ball is in play, which play() waits for.
	 */
	private float ballX() {
		return ballInPlay().getX();
	}

	@Test
	public void pauseFreezesTheGameAndResumesRestartsOrLeaves() {
		play();
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(1, activity.mMenu.GetActive());
		assertSame(ColoroidsActivity.mPauseScene, ColoroidsActivity.mScene.getChildScene());
		// While paused, the ball does not move.
		float x = ballX();
		run(1);
		assertEquals(x, ballX(), 0);

		// Resume; after the menu has moved away the pause scene is gone and the ball moves again.
		tap(276, 280);
		run(0.5f);
		assertFalse(ColoroidsActivity.mScene.hasChildScene());
		run(0.5f);
		assertTrue(x != ballX());

		ColoroidsActivity.mScore = 50;
		key(KeyEvent.KEYCODE_MENU);
		// The menu key pauses and the restart button resets the score of 50 to 0.
		tap(444, 280);
		run(0.5f);
		assertFalse(ColoroidsActivity.mScene.hasChildScene());
		assertEquals(0, ColoroidsActivity.mScore);

		// Leaving the app mid-game shows the pause menu at once
		controller.pause();
		assertSame(ColoroidsActivity.mPauseScene, ColoroidsActivity.mScene.getChildScene());
		assertFalse(((Music) field(ColoroidsActivity.m_Sounds, "mMusicLoop")).isPlaying());
		controller.resume();
		assertTrue(((Music) field(ColoroidsActivity.m_Sounds, "mMusicLoop")).isPlaying());

		// Back from the pause menu shows the main menu.
		tap(650, 440);
		assertSame(ColoroidsActivity.mMenuScene, activity.getEngine().getScene());
		assertEquals(0, activity.mMenu.GetActive());
	}

	@Test
	public void soundAndMusicTogglesAreKeptAcrossRuns() {
		// Sound and music buttons; a true state means muted, and the music loop stops.
		tap(684, 37);
		tap(622, 37);
		assertTrue(ColoroidsActivity.m_Sounds.GetSFXState());
		assertTrue(ColoroidsActivity.m_Sounds.GetMusicState());
		assertFalse(((Music) field(ColoroidsActivity.m_Sounds, "mMusicLoop")).isPlaying());

		// A fresh activity reads the saved flags back in onLoadResources.
		controller.pause().stop().destroy();
		controller = Robolectric.buildActivity(ColoroidsActivity.class).setup();
		activity = controller.get();
		assertTrue(ColoroidsActivity.m_Sounds.GetSFXState());
		assertTrue(ColoroidsActivity.m_Sounds.GetMusicState());
		assertFalse(((Music) field(ColoroidsActivity.m_Sounds, "mMusicLoop")).isPlaying());
		tap(622, 37);
		assertTrue(((Music) field(ColoroidsActivity.m_Sounds, "mMusicLoop")).isPlaying());
	}

	@Test
	public void theTutorialShowsFourPagesThenTheMainMenu() {
		// The tutorial button opens screen 6, with the tutorial scene over the menu.
		tap(360, 445);
		assertEquals(6, activity.mMenu.GetActive());
		assertSame(ColoroidsActivity.mTutScene, ColoroidsActivity.mMenuScene.getChildScene());
		// One tap per page; after the fourth, the tutorial closes and the main menu returns with
		// its logo.
		for (int page = 0; page < 4; page++) {
			tap(360, 240);
			run(1);
		}
		assertFalse(ColoroidsActivity.mMenuScene.hasChildScene());
		assertEquals(0, activity.mMenu.GetActive());
		Sprite logo = field(activity.mMenu, "_logo");
		assertTrue(logo.isVisible());
		// The back key ends it too
		tap(360, 445);
		tap(360, 240);
		// Back on screen 6 ends the tutorial instead of closing the app.
		key(KeyEvent.KEYCODE_BACK);
		assertFalse(ColoroidsActivity.mMenuScene.hasChildScene());
		assertEquals(0, activity.mMenu.GetActive());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void aHiddenButtonTakesNoTapAndAScaledOneTakesTapsAllOverIt() {
		MenuButton tutorial = field(activity.mMenu, "mTutorial");
		tutorial.Hide(true);
		tap(360, 445);
		assertEquals(0, activity.mMenu.GetActive());
		tutorial.Hide(false);
		// Drawn at 0.7 until now, at full size it reaches further right
		tutorial.SetScale(1);
		tap(tutorial.GetX() + tutorial.GetWidthScaled() * 0.9f, 445);
		assertEquals(6, activity.mMenu.GetActive());
	}

	@Test
	public void twitterFacebookAndLeaderboardOpenTheirActivities() {
		// A best score of 70 must appear in both share texts; its digits survive the URI encoding.
		ColoroidsActivity.mHighScore = 70;
		tap(155, 445);
		Intent tweet = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebBrowser.class.getName(), tweet.getComponent().getClassName());
		assertTrue(tweet.getStringExtra("link").contains("70"));

		tap(95, 445);
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShareOnFacebook.class.getName(), share.getComponent().getClassName());
		assertTrue(share.getStringExtra("facebookMessage").contains("70"));

		// The leaderboard button opens WebBrowser and shows the spinner until the activity
		// resumes.
		tap(35, 445);
		Intent board = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebBrowser.class.getName(), board.getComponent().getClassName());
		Sprite spinner = field(activity.mMenu, "mLoading");
		assertTrue(spinner.isVisible());
		controller.pause().resume();
		assertFalse(spinner.isVisible());
	}

	@Test
	public void backOnTheMainMenuLeavesTheGame() {
		// On the main menu, back finishes the activity.
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(activity.isFinishing());
	}
}
