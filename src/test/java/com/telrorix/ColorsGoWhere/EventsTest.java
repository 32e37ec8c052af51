/*
 * Exercises timed and tapped events in a running game: the 20 s field recolouring and its flicker,
 * a field's colour tween, the rocket's all-colour mode and the moon button's countdown and touch
 * handling.
 */
package com.telrorix.ColorsGoWhere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;

public class EventsTest extends GameTestBase {
	@Test
	public void fieldsFlickerThenTakeNewColoursWhileNoRocketStarts() {
		play();
		ColoroidsActivity._spawning = false;
		// The first colour change comes 20 s into a game.
		runUntil(() -> ColoroidsActivity.mChangingFields, 25);
		// The rocket's path from 15 s is over by now; none starts during the change
		Sprite rocket = field(activity.mRaket, "_raketSprite");
		run(0.5f);
		// A Fly call during the change leaves the rocket where it is for the next second.
		activity.mRaket.Fly();
		float x = rocket.getX();
		run(1);
		assertEquals(x, rocket.getX(), 0);
		// The flicker lasts its whole 2 s
		for (AsteroidField field : activity.mFields)
			assertTrue(field.isFlickering());
		run(1);
		assertFalse(ColoroidsActivity.mChangingFields);
		Set<Integer> colours = new HashSet<Integer>();
		for (AsteroidField field : activity.mFields) {
			colours.add(field.GetColor());
			assertShows(field, field.GetColor());
		}
		// The new colours are a permutation, so all four differ.
		assertEquals(4, colours.size());
	}

	@Test
	public void aFieldTweensToAColourAndFlickersFromTheColourItShows() {
		play();
		AsteroidField field = activity.mFields[0];
		field.SetColor(2);
		run(1);
		assertShows(field, 2);
		field.Flicker(3);
		run(0.05f);
		// Yellow toward red, not blue toward red
		assertTrue(((Sprite) field(field(field, "_rot1"), "mActorSprite")).getRed() > 0.9f);
		run(2.5f);
		assertShows(field, 3);
	}

	@Test
	public void aTappedRocketOpensEveryFieldToEveryColour() {
		play();
		ColoroidsActivity._spawning = false;
		Sprite rocket = field(activity.mRaket, "_raketSprite");
		// Waits until the rocket is at least 60 px inside every edge, so the tap lands on it.
		runUntil(() -> rocket.getX() > 60 && rocket.getX() < 660 && rocket.getY() > 60 && rocket.getY() < 420, 20);
		tap(rocket.getX(), rocket.getY());
		assertTrue(ColoroidsActivity.mEverywhere);
		// A green ball now scores in the blue field
		Ball ball = bringIn(1, 20, 20);
		run(0.1f);
		assertTrue(ball.isFree());
		assertEquals(10, ColoroidsActivity.mScore);
		// The fields flicker for 12.8 s
		run(11);
		assertTrue(ColoroidsActivity.mEverywhere);
		run(3);
		assertFalse(ColoroidsActivity.mEverywhere);
	}

	@Test
	public void theMoonButtonSendsTheMoonThenCountsDown() {
		play();
		ColoroidsActivity._spawning = false;
		// Waits until no ball is in play, so none is in the moon's way except the one brought in.
		runUntil(() -> ballInPlay() == null, 15);
		tap(360, 430);
		// A ball in the moon's way is destroyed
		Ball ball = bringIn(0, 252, 182);
		run(0.2f);
		assertTrue(ball.goingToExplode());
		ChangeableText countdown = field(activity.mMoonButton, "mTimerText");
		// The countdown starts at about 60; a tap while it runs changes nothing, it is below 31
		// after 30 s, and it is empty once 61 s have passed.
		assertTrue(Integer.parseInt(countdown.getText()) >= 59);
		tap(360, 430);
		run(30);
		assertTrue(Integer.parseInt(countdown.getText()) < 31);
		run(31);
		assertEquals("", countdown.getText());
		tap(360, 430);
		assertTrue(Integer.parseInt(countdown.getText()) >= 59);
	}

	@Test
	public void theMoonButtonTakesTapsOnlyWhileShownAndEnabledWhereverItGoes() {
		play();
		ColoroidsActivity._spawning = false;
		runUntil(() -> ballInPlay() == null, 15);
		MenuProgressButton button = activity.mMoonButton;
		ChangeableText countdown = field(button, "mTimerText");
		// A hidden button ignores the tap.
		button.Hide(true);
		tap(360, 430);
		assertEquals("", countdown.getText());
		button.Hide(false);
		// Registering touch again after unregistering it must still give one working touch area.
		button.UnRegTouch();
		button.RegTouch();
		// Moved and scaled in, the sprite and its touch area end together at the button's 0.7
		button.AnimateMove(0.5f, 100, 300, 200, 385, true, true);
		run(0.7f);
		for (String part : new String[] { "_btnSprite", "mTouchArea" }) {
			Shape shape = field(button, part);
			assertEquals(300, shape.getX(), 0.01f);
			assertEquals(0.7f, shape.getScaleX(), 0.001f);
		}
		tap(360, 430);
		assertTrue(Integer.parseInt(countdown.getText()) >= 59);
		// After ChangeScene, the icon sprite belongs to the new scene, so detaching it there
		// succeeds.
		Scene other = new Scene();
		button.ChangeScene(other);
		button.RegTouch();
		assertTrue(other.detachChild(field(button, "_btnIconSprite")));
	}
}
