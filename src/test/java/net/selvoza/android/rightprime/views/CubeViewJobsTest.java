package net.selvoza.android.rightprime.views;

import static net.selvoza.android.rightprime.activity.MainScreen.idle;
import static net.selvoza.android.rightprime.activity.MainScreen.menu;
import static net.selvoza.android.rightprime.activity.MainScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.FileOutputStream;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import net.selvoza.android.rightprime.R;
import net.selvoza.android.rightprime.activity.MainActivity;
import net.selvoza.android.rightprime.activity.MainScreen;
import net.selvoza.android.rightprime.cube.CubeSession;
import net.selvoza.android.rightprime.cube.SolveStep;
import net.selvoza.android.rightprime.cube.SolveView;
import net.selvoza.android.rightprime.status.AnalyticsEvent;

/**
 * The cube view on the main screen: the solved cube at the start, painting stickers in edit mode,
 * and stepping through a saved solve from the moves list. Screenshots go to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CubeViewJobsTest {
	private static final String SOLVED = "UUUUUUUUURRRRRRRRRFFFFFFFFFDDDDDDDDDLLLLLLLLLBBBBBBBBB";
	// the default colours of U, D, F, B, L, R
	private static final int[] COLOURS = {-256, -1, -14663472, -16740352, -40928, -3145728};

	private MainActivity activity;
	private CubeView view;

	@Before
	public void start() {
		activity = MainScreen.start().get();
		idle(0);
		view = activity.getCubeFragment().getCubeView();
	}

	@After
	public void freeSingletons() {
		MainScreen.reset();
	}

	/** Draws the screen, which also gives the view its sticker outlines, and saves it. */
	private Bitmap screenshot(final String name) throws Exception {
		final View screen = activity.getWindow().getDecorView();
		final Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		final FileOutputStream out = new FileOutputStream("target/" + name + ".png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		final int[] at = new int[2];
		view.getLocationInWindow(at);
		return Bitmap.createBitmap(bitmap, at[0], at[1], view.getWidth(), view.getHeight());
	}

	private void touch(final float x, final float y) {
		final MotionEvent down = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0);
		view.dispatchTouchEvent(down);
		down.recycle();
	}

	@Test
	public void theMainScreenShowsTheSolvedCubeInTheSettingsColours() throws Exception {
		assertEquals(SOLVED, view.getCubeState());
		final Bitmap cube = screenshot("cubeview-solved");
		// with hints on every face shows; the middle of the view is on the front face
		for (int colour : COLOURS) {
			boolean found = false;
			for (int x = 0; x < cube.getWidth() && !found; x += 2) {
				for (int y = 0; y < cube.getHeight() && !found; y += 2) {
					found = cube.getPixel(x, y) == colour;
				}
			}
			assertTrue(Integer.toHexString(colour), found);
		}
		assertEquals(COLOURS[2], cube.getPixel(cube.getWidth() / 2, cube.getHeight() / 2));
	}

	@Test
	public void touchingStickersInEditModePaintsThemAndChecksTheCube() throws Exception {
		menu(activity, R.id.menu_edit);
		assertEquals(AnalyticsEvent.EDITING_CUBE_GOOD, activity.getScreenHost().getState());
		final ListView colours = (ListView) activity.findViewById(R.id.edit_list_view);
		screenshot("cubeview-edit");

		// the front face's top right sticker, under the middle of the view, in the bottom colour
		tap(colours, 1);
		touch(view.getWidth() / 2, view.getHeight() / 2);
		idle(0);
		assertEquals(SOLVED.substring(0, 20) + "D" + SOLVED.substring(21), view.getCubeState());
		assertEquals(AnalyticsEvent.EDITING_CUBE_BAD, activity.getScreenHost().getState());
		screenshot("cubeview-painted");

		// touching everywhere paints every sticker but the centres, hidden faces too
		tap(colours, 4);
		for (int x = 0; x < view.getWidth(); x += 3) {
			for (int y = 0; y < view.getHeight(); y += 3) {
				touch(x, y);
			}
		}
		idle(0);
		assertEquals("LLLLULLLL" + "LLLLRLLLL" + "LLLLFLLLL" + "LLLLDLLLL" + "LLLLLLLLL" + "LLLLBLLLL",
				view.getCubeState());
		assertEquals(view.getCubeState(), activity.getCubeFragment().getCubeState());
	}

	@Test
	public void selectingAStepInTheMovesListTurnsTheCubeToIt() throws Exception {
		menu(activity, R.id.menu_load);
		tap((ListView) activity.findViewById(R.id.load_list_view), 0);
		final SolveView solve = CubeSession.getInstance().getCube();
		assertEquals(solve.getFacelets(), view.getCubeState());
		final ListView moves = (ListView) activity.findViewById(R.id.moves_list_view);

		// a jump shows the step's state at once
		tap(moves, 3);
		assertEquals(solve.faceletsAfter(3).toFaceletString(), view.getCubeState());
		// the help panel shows the step's phase and its algorithm's label and name
		final SolveStep step = solve.getEntry(3);
		assertEquals(activity.getString(step.getState().getTitleRes()) + "\n" + step.getAlgorithm().getLabel()
				+ activity.getString(step.getAlgorithm().getNameResId()) + "\n",
				((TextView) activity.findViewById(R.id.moves_textview)).getText().toString());

		// the next step turns its layer, the one before turns it back
		tap(moves, 4);
		idle(150);
		assertTrue(view.animating);
		screenshot("cubeview-turning");
		idle(2000);
		assertEquals(solve.faceletsAfter(4).toFaceletString(), view.getCubeState());
		tap(moves, 3);
		idle(2000);
		assertEquals(solve.faceletsAfter(3).toFaceletString(), view.getCubeState());
	}
}
