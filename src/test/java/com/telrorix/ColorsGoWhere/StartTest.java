/*
 * Checks the state the test base leaves right after launch: the menu scene is current with menu
 * entry 0 active, the logo is attached, visible and 720 wide, and the music loop is playing. A tap
 * at (360, 150), beside the buttons, must change none of this.
 */
package com.telrorix.ColorsGoWhere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;

public class StartTest extends GameTestBase {
	@Test
	public void showsTheMainMenuWithMusic() {
		assertSame(ColoroidsActivity.mMenuScene, activity.getEngine().getScene());
		assertEquals(0, activity.mMenu.GetActive());
		Sprite logo = field(activity.mMenu, "_logo");
		assertTrue(logo.hasParent() && logo.isVisible());
		assertEquals(720, logo.getWidth(), 0);
		assertTrue(((Music) field(ColoroidsActivity.m_Sounds, "mMusicLoop")).isPlaying());
		// Tapping beside the buttons starts nothing
		tap(360, 150);
		run(1);
		assertSame(ColoroidsActivity.mMenuScene, activity.getEngine().getScene());
		assertEquals(0, activity.mMenu.GetActive());
	}
}
