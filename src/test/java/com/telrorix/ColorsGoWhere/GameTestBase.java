package com.telrorix.ColorsGoWhere;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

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

	@SuppressWarnings("unchecked")
	static <T> T field(Object target, String name) {
		try {
			Field field = target.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(target);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
