/*
 * Runs MainActivity under Robolectric as a scripted session and prints what the screen shows after
 * each step. main runs this class through JUnitCore, which runs the single start method. start
 * launches the activity, waits for it to settle and saves a first shot. It then feeds each line of
 * the script file to act, lets 500 ms of app time pass, redraws and reports. The activity field
 * and the toast counter are shared by all the helpers, so start must set the activity before any
 * of them runs.
 */
package net.selvoza.android.rightprime.activity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.time.Duration;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.selvoza.android.rightprime.R;
import net.selvoza.android.rightprime.cube.CubeSession;
import net.selvoza.android.rightprime.cube.SolveView;
import net.selvoza.android.rightprime.kociemba.KociembaSolver;
import net.selvoza.android.rightprime.status.AnalyticsEvent;

/**
 * The host behind ./start: runs MainActivity under Robolectric, hands it the user actions of the
 * file named by -Dstart.file, one a line, and prints what the screen shows. Not a test: ./start
 * runs main, and surefire does not pick up its name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	/**
	 * Set once by start and read by every helper, so act, report, state and frame only work after
	 * start has assigned it.
	 */
	private MainActivity activity;
	/**
	 * Number of toasts already printed: report prints only the latest text, and only when the
	 * shown count has grown, so two toasts raised between reports print just the second.
	 */
	private int toasts;

	/**
	 * Running through JUnitCore lets the Robolectric runner build the Android environment; each
	 * failure's trace goes to stderr, and the exit code is 0 only for a successful run.
	 */
	public static void main(String[] args) {
		Result result = new JUnitCore().run(Start.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		System.out.println("> start");
		activity = MainScreen.start().get();
		report();
		// Waits until the tables are loaded and the main looper is empty before the first shot, so
		// it shows the settled screen.
		waitIdle();
		frame();
		shot("start");
		report();

		// An unset property gives the empty default, and the session then ends after the start
		// shot.
		String file = System.getProperty("start.file", "");
		if (file.length() == 0) {
			return;
		}
		BufferedReader in = new BufferedReader(new FileReader(file));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			// Trimming first means indented "#" lines count as comments too, and lines of only
			// spaces are skipped.
			line = line.trim();
			if (line.length() == 0 || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			// Splits on runs of whitespace, so "tap  list 3" gives the words tap, list and 3; a
			// line with too few words for its verb throws ArrayIndexOutOfBoundsException and fails
			// the run.
			act(line.split("\\s+"));
			// Half a second of app time, which run takes as ten 50 ms steps.
			run(500);
			// The measure and layout done by frame create the list rows as child views, which hold
			// needs through getChildAt on the next line.
			frame();
			report();
		}
		in.close();
	}

	/**
	 * a[0] is the verb; menu, tap, hold, button and shot read a[1], tap and hold also read a row
	 * number in a[2], and touch reads x and y in a[1] and a[2].
	 */
	private void act(String[] a) throws Exception {
		if ("menu".equals(a[0])) {
			// "home" maps to the platform's up button id; any other name is looked up as a field
			// of the app's R.id.
			int id = "home".equals(a[1]) ? android.R.id.home : id(a[1]);
			MenuItem item = activity.findMenuItem(id);
			// Only an item that exists and is hidden is refused; a null item still goes to
			// MainScreen.menu.
			if (item != null && !item.isVisible()) {
				System.out.println("not shown: " + a[1]);
			} else {
				MainScreen.menu(activity, id);
			}
		} else if ("tap".equals(a[0]) || "hold".equals(a[0])) {
			ListView list = (ListView) activity.findViewById(id(a[1]));
			int n = Integer.parseInt(a[2]);
			// A hidden list or a row past the end prints a note and does nothing, so the script
			// goes on.
			if (!list.isShown() || n >= list.getCount()) {
				System.out.println("no row " + n + " shown in " + a[1]);
				return;
			}
			if ("tap".equals(a[0])) {
				MainScreen.tap(list, n);
			} else {
				// getChildAt counts only the visible children, so row 7 with row 5 first on screen
				// is child 2; the long-click listener is then called directly with that child.
				View row = list.getChildAt(n - list.getFirstVisiblePosition());
				list.getOnItemLongClickListener().onItemLongClick(list, row, n, list.getItemIdAtPosition(n));
			}
		} else if ("touch".equals(a[0])) {
			// Down and up at the same point, 50 ms apart, dispatched to the decor view so they
			// reach whatever view lies under x and y.
			long t = SystemClock.uptimeMillis();
			float x = Float.parseFloat(a[1]);
			float y = Float.parseFloat(a[2]);
			View decor = activity.getWindow().getDecorView();
			decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		} else if ("button".equals(a[0])) {
			// Only the most recent dialog is checked; "yes" presses the positive button and any
			// other word presses the negative one.
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog == null || !dialog.isShowing()) {
				System.out.println("no dialog shown");
			} else {
				((AlertDialog) dialog).getButton("yes".equals(a[1]) ? DialogInterface.BUTTON_POSITIVE
						: DialogInterface.BUTTON_NEGATIVE).performClick();
			}
		} else if ("wait".equals(a[0])) {
			waitIdle();
		} else if ("shot".equals(a[0])) {
			shot(a[1]);
		} else {
			System.out.println("unknown action: " + a[0]);
		}
	}

	/**
	 * Reads the static int field of R.id with that name; an unknown name throws
	 * NoSuchFieldException.
	 */
	private static int id(String name) throws Exception {
		return R.id.class.getField(name).getInt(null);
	}

	/** Lets app time pass in steps of 50 ms, giving the background threads real time too. */
	private static void run(long millis) throws Exception {
		// Rounds up to whole 50 ms steps, so run(70) takes two steps; the 5 ms real sleep in each
		// step lets background threads move on while the main looper advances.
		for (long t = 0; t < millis; t += 50) {
			Thread.sleep(5);
			MainScreen.idle(50);
		}
	}

	/** Until the tables are loaded, no mode is busy and nothing is left on the main looper. */
	private void waitIdle() throws Exception {
		// A wall-clock limit of two minutes; when it is reached the loop just stops, with no
		// error.
		long end = System.currentTimeMillis() + 120000;
		// As a do-while, at least one 50 ms step runs even when everything is already idle.
		do {
			run(50);
		} while (System.currentTimeMillis() < end && (KociembaSolver.getInstance() == null
				|| !KociembaSolver.getInstance().isReady() || state() == null || state().isBusy()
				|| !Duration.ZERO.equals(Shadows.shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime())));
	}

	/**
	 * The screen host's current event, which report prints as the mode and waitIdle checks for
	 * busy.
	 */
	private AnalyticsEvent state() {
		return activity.getScreenHost().getState();
	}

	private void report() {
		System.out.println("  mode: " + state());
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
		// There may be no current cube, and then no moves line is printed.
		SolveView cube = CubeSession.getCurrentCube();
		if (cube != null) {
			System.out.println("  moves: " + cube.getMoveString().trim()
					+ (cube.getSelectedEntry() == null ? "" : "  (step " + cube.getSelectedEntry().getIndex() + " selected)"));
		}
	}

	/** Draws the window, and a dialog shown over it, as the display does. */
	private Bitmap frame() {
		int w = activity.getResources().getDisplayMetrics().widthPixels;
		int h = activity.getResources().getDisplayMetrics().heightPixels;
		View decor = activity.getWindow().getDecorView();
		// EXACTLY specs force the decor to the full display size, as the window on a device would
		// have.
		decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		decor.draw(canvas);
		// A showing dialog is drawn onto the same bitmap: it is 9/10 of the display wide and at
		// most the display high, and centred by translating. With w = 1080 it is 972 wide and
		// starts at x = 54.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View view = dialog.getWindow().getDecorView();
			view.measure(View.MeasureSpec.makeMeasureSpec(w * 9 / 10, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			canvas.translate((w - view.getWidth()) / 2, (h - view.getHeight()) / 2);
			view.draw(canvas);
		}
		return bitmap;
	}

	/**
	 * Writes target/<name>.png; the target directory has to exist, or FileOutputStream throws
	 * FileNotFoundException.
	 */
	private void shot(String name) throws Exception {
		Bitmap bitmap = frame();
		File out = new File("target", name + ".png");
		OutputStream stream = new FileOutputStream(out);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		stream.close();
		System.out.println("  saved " + out);
	}
}
