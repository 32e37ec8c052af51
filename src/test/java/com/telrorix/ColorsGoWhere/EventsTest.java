package com.telrorix.ColorsGoWhere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;

public class EventsTest extends GameTestBase {
	@Test
	public void fieldsFlickerThenTakeNewColoursWhileNoRocketStarts() {
		play();
		ColoroidsActivity._spawning = false;
		runUntil(() -> ColoroidsActivity.mChangingWalls, 25);
		// The rocket's path from 15 s is over by now; none starts during the change
		Sprite rocket = field(activity.mRaket, "_raketSprite");
		run(0.5f);
		activity.mRaket.Fly();
		float x = rocket.getX();
		run(1);
		assertEquals(x, rocket.getX(), 0);
		run(1);
		assertFalse(ColoroidsActivity.mChangingWalls);
		Set<Integer> colours = new HashSet<Integer>();
		for (AsteroidField field : activity.mFields)
			colours.add(field.GetColor());
		assertEquals(4, colours.size());
	}

	@Test
	public void aTappedRocketOpensEveryFieldToEveryColour() {
		play();
		ColoroidsActivity._spawning = false;
		Sprite rocket = field(activity.mRaket, "_raketSprite");
		runUntil(() -> rocket.getX() > 60 && rocket.getX() < 660 && rocket.getY() > 60 && rocket.getY() < 420, 20);
		tap(rocket.getX(), rocket.getY());
		assertTrue(ColoroidsActivity.mEverywhere);
		// A green ball now scores in the blue field
		Ball ball = bringIn(1, 20, 20);
		run(0.1f);
		assertTrue(ball.isFree());
		assertEquals(10, ColoroidsActivity.mScore);
		run(15);
		assertFalse(ColoroidsActivity.mEverywhere);
	}

	@Test
	public void theMoonButtonSendsTheMoonThenCountsDown() {
		play();
		ColoroidsActivity._spawning = false;
		runUntil(() -> ballInPlay() == null, 15);
		tap(360, 430);
		// A ball in the moon's way is destroyed
		Ball ball = bringIn(0, 252, 182);
		run(0.2f);
		assertTrue(ball.goingToExplode());
		ChangeableText countdown = field(activity.mMoonButton, "mTimerText");
		assertTrue(Integer.parseInt(countdown.getText()) >= 59);
		tap(360, 430);
		run(30);
		assertTrue(Integer.parseInt(countdown.getText()) < 31);
		run(31);
		assertEquals("", countdown.getText());
		tap(360, 430);
		assertTrue(Integer.parseInt(countdown.getText()) >= 59);
	}
}
