/*
 * Robolectric tests that replace the native touch and audio entry points with shadows, which log
 * each call into the shared calls list, then drive BejeweledActivity and compare that log. The
 * touch test sends hand-built multi-pointer events and checks which pointer ids and coordinates
 * reach the engine. The lifecycle test walks the activity through pause, resume and destroy,
 * checking the native audio calls, that a wake lock is held only while resumed, and that the
 * process is killed at the end. calls is static because shadow methods are static, so @Before
 * empties it between tests.
 */
package gametest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.PowerManager;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ea.EAMAudio.EAMAudioCoreWrapper;
import com.ea.game.bejeweled2.BejeweledActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowProcess;

/** Touch input and the audio and screen lifecycle of a started game. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GameTest.NativeTouch.class, GameTest.NativeAudio.class})
public class GameTest {

	static final List<String> calls = new ArrayList<>();

	@Before
	public void clearCalls() {
		calls.clear();
	}

	@Test
	public void touchesReachTheEngineByPointerId() {
		BejeweledActivity activity = Robolectric.buildActivity(BejeweledActivity.class).setup().get();
		// Drops whatever setup logged so that only the events below are compared.
		calls.clear();

		activity.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 5, 10, 20));
		// Pointer index 1 in the action's index bits marks the second pointer (id 7) as the one
		// going down, so only it is expected as a new Down.
		activity.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				5, 11, 21, 7, 30, 40));
		// One move event yields one Move entry per pointer, in pointer order.
		activity.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 5, 12, 22, 7, 31, 41));
		// The expected log turns the cancel into an Up for pointer 5 only, at its cancel
		// coordinates, with no entry for pointer 7.
		activity.dispatchTouchEvent(event(MotionEvent.ACTION_CANCEL, 5, 13, 23, 7, 32, 42));

		assertEquals(Arrays.asList("Down 5 10.0 20.0", "Down 7 30.0 40.0", "Move 5 12.0 22.0", "Move 7 31.0 41.0",
				"Up 5 13.0 23.0"), calls);
	}

	@Test
	public void audioAndWakeLockFollowTheActivity() {
		ActivityController<BejeweledActivity> controller = Robolectric.buildActivity(BejeweledActivity.class).setup();
		PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
		assertTrue(first.isHeld());
		// setup runs create, start and resume, so init is followed by exactly one resume.
		assertEquals(Arrays.asList("init", "resume"), calls);

		controller.pause();
		assertFalse(first.isHeld());
		controller.resume();
		// Resuming takes a new wake lock instead of reacquiring the first one, which assertNotSame
		// checks.
		PowerManager.WakeLock second = ShadowPowerManager.getLatestWakeLock();
		assertNotSame(first, second);
		assertTrue(second.isHeld());
		assertEquals(Arrays.asList("init", "resume", "pause", "resume"), calls);

		// After the final pause, destroy adds shutdown to the log, releases the second lock and
		// kills the process.
		controller.pause().stop().destroy();
		assertFalse(second.isHeld());
		assertEquals(Arrays.asList("init", "resume", "pause", "resume", "pause", "shutdown"), calls);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	/** Event with (id, x, y) triples, one for each pointer. */
	private static MotionEvent event(int action, float... pointers) {
		// Three floats per pointer; integer division drops one or two trailing floats, so 7 floats
		// give 2 pointers.
		int count = pointers.length / 3;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = (int) pointers[3 * i];
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = pointers[3 * i + 1];
			coords[i].y = pointers[3 * i + 2];
		}
		long now = SystemClock.uptimeMillis();
		// The arguments after coords are metaState 0, buttonState 0, xPrecision 1, yPrecision 1,
		// deviceId 0, edgeFlags 0, source 0 and flags 0.
		return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	// Named by a class-name string; each method must match the static signature of the native
	// method it replaces.
	@Implements(className = "com.ea.blast.TouchScreenAndroid")
	public static class NativeTouch {
		@Implementation
		protected static void NativeOnPointerDown(int touchId, float x, float y) {
			calls.add("Down " + touchId + " " + x + " " + y);
		}

		@Implementation
		protected static void NativeOnPointerMove(int touchId, float x, float y) {
			calls.add("Move " + touchId + " " + x + " " + y);
		}

		@Implementation
		protected static void NativeOnPointerUp(int touchId, float x, float y) {
			calls.add("Up " + touchId + " " + x + " " + y);
		}
	}

	// Replaces the four native audio calls, so no native library has to load under test.
	@Implements(EAMAudioCoreWrapper.class)
	public static class NativeAudio {
		@Implementation
		protected static void init() {
			calls.add("init");
		}

		@Implementation
		protected static void pause() {
			calls.add("pause");
		}

		@Implementation
		protected static void resume() {
			calls.add("resume");
		}

		@Implementation
		protected static void shutdown() {
			calls.add("shutdown");
		}
	}
}
