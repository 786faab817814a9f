package net.selvoza.android.rightprime.activity;

import static org.junit.Assert.fail;

import java.time.Duration;
import java.util.concurrent.Callable;

import android.os.Looper;
import android.view.MenuItem;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import net.selvoza.android.rightprime.cube.CubeSession;
import net.selvoza.android.rightprime.kociemba.KociembaSolver;

/**
 * Drives the real MainActivity as a user does, for the job tests and ./start. The main looper is
 * paused; the solver threads run for real, so waits give them real time too.
 */
public final class MainScreen {

	private MainScreen() {
	}

	/** The main screen, started; it loads the Kociemba tables on its own. */
	public static ActivityController<MainActivity> start() {
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	public static void waitForTables() throws Exception {
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return KociembaSolver.getInstance().isReady();
			}
		});
	}

	/** Runs the main looper until the condition holds, while the solver threads work. */
	public static void idleUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			idle(50);
			Thread.sleep(10);
		}
	}

	/** Lets app time pass; 0 runs what is due now. */
	public static void idle(long millis) {
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Clicks the item once it is shown (home has none). */
	public static void menu(final MainActivity activity, final int id) throws Exception {
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				MenuItem item = activity.findMenuItem(id);
				return item == null || item.isVisible();
			}
		});
		Shadows.shadowOf(activity).clickMenuItem(id);
		idle(50);
	}

	public static void tap(ListView list, int row) {
		list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, list.getItemIdAtPosition(row));
		idle(50);
	}

	/** Drops the solver and the session, which outlive an activity. */
	public static void reset() {
		KociembaSolver.clearInstance();
		CubeSession.reset();
	}
}
