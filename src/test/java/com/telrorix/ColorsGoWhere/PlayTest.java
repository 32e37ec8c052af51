/*
 * Drives a started game and checks play from the outside: balls drawn toward the screen centre, a
 * flick throwing a ball outward, sorting into coloured fields with score and combo, and combo
 * popups being reused. Every test first calls play(), then advances the game with run(seconds).
 * Each reads the activity's static fields and reaches private members through field(...).
 */
package com.telrorix.ColorsGoWhere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;

import java.util.List;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;

public class PlayTest extends GameTestBase {
	/**
	 * Midpoint of the camera area; balls are expected to move toward it, and a flick throws one
	 * away from it.
	 */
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
		// Within one simulated second the ball must close more than 50 units of its distance to
		// the centre.
		assertTrue(CENTER.dst(ball.getX(), ball.getY()) < before - 50);
		run(3);
		// After three more seconds, spawning must have put at least a second ball in play.
		assertTrue(ColoroidsActivity.mBallCount >= 2);
	}

	@Test
	public void aFlickThrowsTheBallWithAFireTrail() {
		play();
		Ball ball = ballInPlay();
		// Unit direction from the centre out through the ball, scaled to 50, so the four moves
		// step the touch 50, 100, 150 and 200 units outward.
		Vector2 away = new Vector2(ball.getX(), ball.getY()).sub(CENTER).nor().scl(50);
		float x = ball.getX(), y = ball.getY();
		float before = CENTER.dst(x, y);
		touch(MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= 4; i++)
			touch(MotionEvent.ACTION_MOVE, x + away.x * i, y + away.y * i);
		touch(MotionEvent.ACTION_UP, x + away.x * 4, y + away.y * 4);
		run(0.2f);
		// 0.2 s after release the ball must be more than 60 units farther out than where it was
		// grabbed.
		assertTrue(CENTER.dst(ball.getX(), ball.getY()) > before + 60);
		ParticleSystem fire = field(ball, "_particleSystem");
		assertTrue(fire.isVisible());
		// A ball sorted while held hands the release to the ball under it, which throws nothing
		Ball held = bringIn(2, 200, 240), under = bringIn(3, 500, 240);
		run(0.05f);
		touch(MotionEvent.ACTION_DOWN, held.getX(), held.getY());
		held.setIdle();
		touch(MotionEvent.ACTION_UP, under.getX(), under.getY());
		run(0.05f);
		// Only checks that the ball under the release keeps a real-number position.
		assertFalse(Float.isNaN(under.getX()));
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
		// The first correct sort is worth 10; the second in a row adds 20, making 30.
		assertEquals(10, ColoroidsActivity.mScore);
		bringIn(0, 20, 20);
		run(0.1f);
		assertEquals(10 + 20, ColoroidsActivity.mScore);

		Ball wrong = bringIn(1, 20, 20);
		run(0.1f);
		assertTrue(wrong.goingToExplode());
		// A colour 1 ball in the blue field scores nothing and is marked to explode, and it is
		// freed within the next two seconds.
		assertEquals(30, ColoroidsActivity.mScore);
		run(2);
		assertTrue(wrong.isFree());
		// The wrong field ended the combo
		bringIn(0, 20, 20);
		run(0.1f);
		// The score rises by only 10, since the combo restarted after the wrong field.
		assertEquals(40, ColoroidsActivity.mScore);
	}

	@Test
	public void eachFieldShowsTheColourItSorts() {
		play();
		run(0.5f);
		for (int i = 0; i < 4; i++) {
			// For all four fields, field i sorts colour i.
			assertEquals(i, activity.mFields[i].GetColor());
			assertShows(activity.mFields[i], i);
		}
	}

	@Test
	public void aReusedComboPopupShowsAgainOnItsPoint() {
		play();
		Combo combo = field(activity, "mCombo");
		// Three popups are played at once on the same point.
		for (int i = 0; i < 3; i++)
			combo.PlayCombo(2, 200, 200);
		run(1.5f);
		// The first popup has grown to 1.6 and faded out; it comes back whole, centred on the point
		combo.PlayCombo(3, 200, 200);
		run(0.1f);
		List<AnimatedSprite> popups = field(combo, "_ComboSprite");
		float alpha = field(popups.get(0), "mAlpha");
		// The first popup must be at x = 168, 32 units left of the point, with its alpha restored
		// to 1.
		assertEquals(200 - 32, popups.get(0).getX(), 0.01f);
		assertEquals(1, alpha, 0);
	}
}
