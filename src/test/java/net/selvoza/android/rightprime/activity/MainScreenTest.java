package net.selvoza.android.rightprime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.time.Duration;
import java.util.concurrent.Callable;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import net.selvoza.android.rightprime.R;
import net.selvoza.android.rightprime.adapters.LoadListAdapter;
import net.selvoza.android.rightprime.cube.CubeSession;
import net.selvoza.android.rightprime.cube.SolveView;
import net.selvoza.android.rightprime.history.HistoryDatabase;
import net.selvoza.android.rightprime.history.HistoryEntry;
import net.selvoza.android.rightprime.kociemba.KociembaSolver;
import net.selvoza.android.rightprime.solver.CubeState;
import net.selvoza.android.rightprime.status.AnalyticsEvent;

/**
 * The main screen's jobs as a user runs them: the menu, the panels and the lists of the real
 * MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() throws Exception {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		assertEquals(AnalyticsEvent.LOADING, state());
		// the busy mode moves on by itself once the tables are loaded
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return state() == AnalyticsEvent.MAIN;
			}
		});
		assertTrue(KociembaSolver.getInstance().isReady());
	}

	@After
	public void freeSingletons() {
		KociembaSolver.clearInstance();
		CubeSession.reset();
	}

	private AnalyticsEvent state() {
		return activity.getScreenHost().getState();
	}

	private static void idleUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			idle(50);
			Thread.sleep(10);
		}
	}

	private static void idle(long millis) {
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Clicks the item once it is shown (home has none). */
	private void menu(final int id) throws Exception {
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return id == android.R.id.home || activity.findMenuItem(id).isVisible();
			}
		});
		Shadows.shadowOf(activity).clickMenuItem(id);
		idle(50);
	}

	private ListView list(int id) {
		return (ListView) activity.findViewById(id);
	}

	private void tap(ListView list, int row) {
		list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
		idle(50);
	}

	/** Menu Load, a tap on a row: the session holds that saved solve. */
	private SolveView loadRow(int row) throws Exception {
		menu(R.id.menu_load);
		assertTrue(activity.getLoadFragment().isVisible());
		HistoryEntry entry = (HistoryEntry) list(R.id.load_list_view).getItemAtPosition(row);
		tap(list(R.id.load_list_view), row);
		SolveView saved = HistoryDatabase.loadHistory(entry.getId(), activity);
		assertEquals(saved.getMoveString(), CubeSession.getCurrentCube().getMoveString());
		return CubeSession.getCurrentCube();
	}

	@Test
	public void editShowsTheEditPanelAndDoneClosesIt() throws Exception {
		menu(R.id.menu_edit);
		assertTrue(activity.getEditFragment().isVisible());
		assertEquals(AnalyticsEvent.EDITING_CUBE_GOOD, state());
		assertEquals(activity.getString(R.string.menu_done), activity.findMenuItem(R.id.menu_edit).getTitle());

		menu(R.id.menu_edit);
		assertFalse(activity.getEditFragment().isVisible());
		assertEquals(AnalyticsEvent.MAIN, state());
	}

	@Test
	public void aTapLoadsTheSavedSolve() throws Exception {
		loadRow(0);
		assertEquals(AnalyticsEvent.HISTORY_LOADED, state());
		assertFalse(activity.getLoadFragment().isVisible());
	}

	@Test
	public void aLongPressAndYesDeletesTheSavedSolve() throws Exception {
		menu(R.id.menu_load);
		ListView list = list(R.id.load_list_view);
		int count = list.getCount();
		HistoryEntry second = (HistoryEntry) list.getItemAtPosition(1);
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(50);

		assertEquals(count - 1, list.getCount());
		assertEquals(second.getId(), ((HistoryEntry) list.getItemAtPosition(0)).getId());
		// the row past the end is none
		assertNull(((LoadListAdapter) list.getAdapter()).getEntry(count - 1));
	}

	@Test
	public void homeShowsTheMovesAndATapSelectsTheStep() throws Exception {
		SolveView cube = loadRow(0);
		menu(android.R.id.home);
		assertTrue(activity.getMovesFragment().isVisible());
		assertTrue(activity.getMovesHelpFragment().isVisible());

		tap(list(R.id.moves_list_view), 2);
		assertEquals(2, cube.getSelectedEntry().getIndex());

		menu(android.R.id.home);
		assertFalse(activity.getMovesFragment().isVisible());
		assertFalse(activity.getMovesHelpFragment().isVisible());
	}

	@Test
	public void playStepsTheSelectionForwardAndPauseStops() throws Exception {
		SolveView cube = loadRow(0);
		cube.selectMoveIndex(1);
		menu(R.id.menu_play);
		idle(2100);
		assertTrue(cube.getSelectedEntry().getIndex() > 1);

		menu(R.id.menu_pause);
		assertNull(cube.getSelectedEntry());
		idle(4000);
		assertNull(cube.getSelectedEntry());
	}

	@Test
	public void scrambleThenSolveFromTheMenu() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putString(activity.getString(R.string.pref_solving_key), "1").commit();
		menu(R.id.menu_scramble);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return state() == AnalyticsEvent.SCRAMBLED;
			}
		});
		menu(R.id.menu_solve);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return state() == AnalyticsEvent.SOLVED;
			}
		});
		assertEquals("UUUUUUUUURRRRRRRRRFFFFFFFFFDDDDDDDDDLLLLLLLLLBBBBBBBBB",
				new CubeState(CubeSession.getCurrentCube()).toFaceletString());
	}

	@Test
	public void finishingWithFreeMemoryDropsTheSolverAndTheSession() {
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putBoolean(activity.getString(R.string.pref_freememory_key), true).commit();
		// a configuration change is no exit
		controller.recreate();
		activity = controller.get();
		assertNotNull(KociembaSolver.getInstance());
		assertNotNull(CubeSession.getInstance());

		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		controller.pause().stop().destroy();
		assertNull(KociembaSolver.getInstance());
		assertNull(CubeSession.getInstance());
	}

	/** Busy modes offer only the settings; editing offers Done, and Solve only for a solvable cube. */
	@Test
	public void theMenuFollowsTheMode() {
		int[] all = { R.id.menu_solve, R.id.menu_scramble, R.id.menu_edit, R.id.menu_load, R.id.menu_moves,
				R.id.menu_moves_help, R.id.menu_play, R.id.menu_play_back, R.id.menu_pause };
		activity.getScreenHost().setState(AnalyticsEvent.SOLVING);
		idle(50);
		for (int id : all) {
			assertFalse(activity.findMenuItem(id).isVisible());
		}
		assertTrue(activity.findMenuItem(R.id.menu_settings).isVisible());

		activity.getScreenHost().setState(AnalyticsEvent.EDITING_CUBE_BAD);
		idle(50);
		assertFalse(activity.findMenuItem(R.id.menu_solve).isVisible());
		assertTrue(activity.findMenuItem(R.id.menu_edit).isVisible());
		assertFalse(activity.getScreenHost().isActive());

		// a failed solve is a main mode; with no cube there are no moves to show or play
		activity.getScreenHost().setState(AnalyticsEvent.SOLVE_FAILED);
		idle(50);
		assertSame(AnalyticsEvent.SOLVE_FAILED, state());
		assertTrue(activity.findMenuItem(R.id.menu_solve).isVisible());
		assertEquals(activity.getString(R.string.menu_edit), activity.findMenuItem(R.id.menu_edit).getTitle());
		assertFalse(activity.findMenuItem(R.id.menu_moves).isVisible());
		assertFalse(activity.findMenuItem(R.id.menu_play).isVisible());
	}
}
