package com.telrorix.ColorsGoWhere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;

public class PlayTest extends GameTestBase {
	private static final Vector2 CENTER = new Vector2(ColoroidsActivity.CAMERA_HALF_WIDTH, ColoroidsActivity.CAMERA_HALF_HEIGHT);

	@Test
	public void playStartsAGameWithBallsComingToEarth() {
		play();
		assertSame(ColoroidsActivity.mScene, activity.getEngine().getScene());
		assertEquals(3, ColoroidsActivity._worldHP);
		assertEquals(0, ColoroidsActivity.mScore);
		assertTrue(ColoroidsActivity._spawning);
		Ball ball = ballInPlay();
		assertNotNull(ball);
		float before = CENTER.dst(ball.getX(), ball.getY());
		run(1);
		assertTrue(CENTER.dst(ball.getX(), ball.getY()) < before - 50);
		run(3);
		assertTrue(ColoroidsActivity.mBallCount >= 2);
	}

	@Test
	public void aFlickThrowsTheBallWithAFireTrail() {
		play();
		Ball ball = ballInPlay();
		Vector2 away = new Vector2(ball.getX(), ball.getY()).sub(CENTER).nor().scl(50);
		float x = ball.getX(), y = ball.getY();
		float before = CENTER.dst(x, y);
		touch(MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= 4; i++)
			touch(MotionEvent.ACTION_MOVE, x + away.x * i, y + away.y * i);
		touch(MotionEvent.ACTION_UP, x + away.x * 4, y + away.y * 4);
		run(0.2f);
		assertTrue(CENTER.dst(ball.getX(), ball.getY()) > before + 60);
		ParticleSystem fire = field(ball, "_particleSystem");
		assertTrue(fire.isVisible());
	}

	@Test
	public void sortingScoresWithCombosAndAWrongFieldExplodes() {
		play();
		ColoroidsActivity._spawning = false;
		// Field 1 sits in the top-left corner and takes blue (0) balls
		assertEquals(0, ColoroidsActivity._Asteroidfield1.GetColor());
		Ball first = bringIn(0, 20, 20);
		run(0.1f);
		assertTrue(first.isFree());
		assertEquals(10, ColoroidsActivity.mScore);
		bringIn(0, 20, 20);
		run(0.1f);
		assertEquals(10 + 20, ColoroidsActivity.mScore);

		Ball wrong = bringIn(1, 20, 20);
		run(0.1f);
		assertTrue(wrong.goingToExplode());
		assertEquals(30, ColoroidsActivity.mScore);
		run(2);
		assertTrue(wrong.isFree());
		// The wrong field ended the combo
		bringIn(0, 20, 20);
		run(0.1f);
		assertEquals(40, ColoroidsActivity.mScore);
	}

	@Test
	public void eachFieldShowsTheColourItSorts() {
		float[][] shown = { { 0.21f, 0.52f, 0.8f }, { 0.21f, 0.8f, 0.31f }, { 0.94f, 0.73f, 0.07f }, { 0.91f, 0.1f, 0.29f } };
		play();
		run(0.5f);
		for (int i = 0; i < 4; i++) {
			AsteroidField field = activity.mFields[i];
			assertEquals(i, field.GetColor());
			Sprite sprite = field(field(field, "_rot1"), "mActorSprite");
			assertEquals(shown[i][0], sprite.getRed(), 0.001f);
			assertEquals(shown[i][1], sprite.getGreen(), 0.001f);
			assertEquals(shown[i][2], sprite.getBlue(), 0.001f);
		}
	}
}
