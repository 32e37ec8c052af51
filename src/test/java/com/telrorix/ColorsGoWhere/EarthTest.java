/*
 * Plays until the Earth is hit: unsorted balls cost hit points, change the Earth's tile and shake
 * the camera, and at zero the game ends on the score screen with the best score saved and shown.
 * Also checks that back on that screen returns to the main menu and that Play then starts a fresh
 * game.
 */
package com.telrorix.ColorsGoWhere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;

public class EarthTest extends GameTestBase {
	private void runUntilScreen(int screen) {
		// Waits up to 120 s for the menu to report the given screen.
		runUntil(() -> activity.mMenu.GetActive() == screen, 120);
	}

	@Test
	public void ballsLeftToShrinkHitEarthUntilTheGameIsOver() {
		play();
		ColoroidsActivity._spawning = false;
		// Field 0 takes blue at the start, so a blue ball at (20, 20) scores 10, one sort with no
		// combo.
		bringIn(0, 20, 20);
		run(0.1f);
		assertEquals(10, ColoroidsActivity.mScore);
		// Spawning is turned back on so that balls come, go unsorted and reach the Earth.
		ColoroidsActivity._spawning = true;

		AnimatedSprite earth = field(ColoroidsActivity.BG, "mWorldSprite");
		runUntil(() -> ColoroidsActivity._worldHP < 3, 60);
		assertEquals(2, ColoroidsActivity._worldHP);
		assertEquals(1, earth.getCurrentTileIndex());
		// The camera centre moving off (360, 240) shows the shake.
		assertTrue(ColoroidsActivity.mCamera.getCenterX() != ColoroidsActivity.CAMERA_HALF_WIDTH
				|| ColoroidsActivity.mCamera.getCenterY() != ColoroidsActivity.CAMERA_HALF_HEIGHT);

		// The score screen comes only after screen 5.
		runUntilScreen(5);
		assertEquals(0, ColoroidsActivity._worldHP);
		assertFalse(ColoroidsActivity._spawning);
		runUntilScreen(2);
		assertSame(ColoroidsActivity.mMenuScene, activity.getEngine().getScene());
		// Balls may have drifted into their fields meanwhile
		int best = ColoroidsActivity.mScore;
		assertTrue(best >= 10);
		assertEquals(best, ColoroidsActivity.mHighScore);
		assertEquals(best, activity.getSharedPreferences("ColoroidsPrefs", Context.MODE_PRIVATE).getInt("highScore", 0));
		assertEquals("" + best, ((ChangeableText) field(activity.mMenu, "mBestScoreTextFinal")).getText());
	}

	@Test
	public void backOnTheScoreScreenReturnsToTheMainMenu() {
		play();
		// With one hit point left, the next hit ends the game.
		ColoroidsActivity._worldHP = 1;
		runUntilScreen(2);
		// The back button of the score screen.
		tap(665, 445);
		run(1);
		assertEquals(0, activity.mMenu.GetActive());
		// Play works again and starts a whole new game
		play();
		assertSame(ColoroidsActivity.mScene, activity.getEngine().getScene());
		assertEquals(3, ColoroidsActivity._worldHP);
		assertFalse(ColoroidsActivity._dead);
	}
}
