package com.telrorix.ColorsGoWhere;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Starts the game as the launcher does and drives it by touches, keys and time. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h480dp-land-mdpi")
public abstract class GameTestBase {
	ActivityController<ColoroidsActivity> controller;
	ColoroidsActivity activity;

	@Before
	public void launch() {
		controller = Robolectric.buildActivity(ColoroidsActivity.class).setup();
		activity = controller.get();
		run(0.5f);
	}

	void run(float seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Runs the game in small steps until the condition holds, failing after the given time. */
	void runUntil(BooleanSupplier condition, float maxSeconds) {
		for (float t = 0; !condition.getAsBoolean(); t += 0.05f) {
			assertTrue("waited " + maxSeconds + " s", t < maxSeconds);
			run(0.05f);
		}
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		run(0.1f);
	}

	void key(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		run(0.1f);
	}

	/** Taps Play and waits for the menu to move away and the first ball to come. */
	void play() {
		tap(360, 300);
		run(0.6f);
	}

	Ball ballInPlay() {
		for (Ball ball : activity.mBalls)
			if (!ball.isFree())
				return ball;
		return null;
	}

	Ball freeBall(int color) {
		for (Ball ball : activity.mBalls)
			if (ball.isFree() && ball.isSameColor(color))
				return ball;
		return null;
	}

	/** Brings a parked ball into play at a point, as spawning does. */
	Ball bringIn(int color, float x, float y) {
		Ball ball = freeBall(color);
		ColoroidsActivity.mBallCount++;
		ball.reset(x, y, 0);
		return ball;
	}

	/** Both sprites of the field show colour 0 blue, 1 green, 2 yellow or 3 red. */
	static void assertShows(AsteroidField field, int colour) {
		float[][] shown = { { 0.21f, 0.52f, 0.8f }, { 0.21f, 0.8f, 0.31f }, { 0.94f, 0.73f, 0.07f }, { 0.91f, 0.1f, 0.29f } };
		for (String rot : new String[] { "_rot1", "_rot2" }) {
			Sprite sprite = field(field(field, rot), "mActorSprite");
			assertArrayEquals(shown[colour], new float[] { sprite.getRed(), sprite.getGreen(), sprite.getBlue() }, 0.001f);
		}
	}

	/** A field of the target's class or of one it extends. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object target, String name) {
		for (Class<?> type = target.getClass();; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(target);
			} catch (NoSuchFieldException e) {
				if (type.getSuperclass() == null)
					throw new AssertionError(e);
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
	}
}
