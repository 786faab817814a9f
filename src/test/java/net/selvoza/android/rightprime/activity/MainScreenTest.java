/*
 * Drives the real MainActivity through the MainScreen helpers and checks the main screen's menu,
 * panels and lists. Each test starts from a fresh activity that has left LOADING for MAIN once the
 * Kociemba tables are ready. Afterwards the solver and session singletons are dropped so they do
 * not carry into the next test. The tests open and close panels by menu clicks, load and delete
 * saved solves in the Load list, and play a loaded solve forward. They also check that finishing
 * with free memory set releases the singletons, and which menu items each state shows.
 */
package net.selvoza.android.rightprime.activity;

import static net.selvoza.android.rightprime.activity.MainScreen.idle;
import static net.selvoza.android.rightprime.activity.MainScreen.idleUntil;
import static net.selvoza.android.rightprime.activity.MainScreen.menu;
import static net.selvoza.android.rightprime.activity.MainScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import net.selvoza.android.rightprime.R;
import net.selvoza.android.rightprime.adapters.LoadListAdapter;
import net.selvoza.android.rightprime.cube.CubeSession;
import net.selvoza.android.rightprime.cube.SolveView;
import net.selvoza.android.rightprime.history.HistoryDatabase;
import net.selvoza.android.rightprime.history.HistoryEntry;
import net.selvoza.android.rightprime.kociemba.KociembaSolver;
import net.selvoza.android.rightprime.status.AnalyticsEvent;

/**
 * The main screen's jobs as a user runs them: the menu, the panels and the lists of the real
 * MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Kept so a test can recreate or tear down the activity; activity is reassigned after a
	 * recreate because the controller then holds a new instance.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() throws Exception {
		controller = MainScreen.start();
		activity = controller.get();
		// A freshly set-up activity must still be loading, since the tables load on solver threads
		// that need real time.
		assertEquals(AnalyticsEvent.LOADING, state());
		// the busy mode moves on by itself once the tables are loaded
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return state() == AnalyticsEvent.MAIN;
			}
		});
		// Reaching MAIN is taken as the signal the tables loaded; this checks the solver agrees.
		assertTrue(KociembaSolver.getInstance().isReady());
	}

	@After
	public void freeSingletons() {
		// The solver and session outlive an activity, so without this the next test would start
		// with loaded tables and the previous session.
		MainScreen.reset();
	}

	private AnalyticsEvent state() {
		// Read on each call, so assertions made after idling see the state the looper moved to.
		return activity.getScreenHost().getState();
	}

	private ListView list(int id) {
		return (ListView) activity.findViewById(id);
	}

	/** Menu Load, a tap on a row: the session holds that saved solve. */
	private SolveView loadRow(int row) throws Exception {
		menu(activity, R.id.menu_load);
		assertTrue(activity.getLoadFragment().isVisible());
		// The entry is read before the tap so its id can be looked up in the database afterwards.
		HistoryEntry entry = (HistoryEntry) list(R.id.load_list_view).getItemAtPosition(row);
		tap(list(R.id.load_list_view), row);
		SolveView saved = HistoryDatabase.loadHistory(entry.getId(), activity);
		// Comparing the database copy's moves with the session's current cube proves the tap put
		// that saved solve into the session.
		assertEquals(saved.getMoveString(), CubeSession.getCurrentCube().getMoveString());
		return CubeSession.getCurrentCube();
	}

	@Test
	public void editShowsTheEditPanelAndDoneClosesIt() throws Exception {
		// The edit item toggles: the first click opens the edit panel, enters EDITING_CUBE_GOOD
		// and retitles the item to Done.
		menu(activity, R.id.menu_edit);
		assertTrue(activity.getEditFragment().isVisible());
		assertEquals(AnalyticsEvent.EDITING_CUBE_GOOD, state());
		assertEquals(activity.getString(R.string.menu_done), activity.findMenuItem(R.id.menu_edit).getTitle());

		// The second click on the same item closes the panel and returns to MAIN.
		menu(activity, R.id.menu_edit);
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
		menu(activity, R.id.menu_load);
		ListView list = list(R.id.load_list_view);
		int count = list.getCount();
		HistoryEntry second = (HistoryEntry) list.getItemAtPosition(1);
		// The long press is sent straight to the list's listener for row 0, then the confirmation
		// dialog's positive button does the delete.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(50);

		// One row fewer, and the former second row is now first.
		assertEquals(count - 1, list.getCount());
		assertEquals(second.getId(), ((HistoryEntry) list.getItemAtPosition(0)).getId());
		// the row past the end is none
		assertNull(((LoadListAdapter) list.getAdapter()).getEntry(count - 1));
	}

	@Test
	public void homeShowsAndHidesTheMovesAndTheirHelp() throws Exception {
		loadRow(0);
		// Home has no menu item, so menu() does not wait for it to show before clicking.
		menu(activity, android.R.id.home);
		assertTrue(activity.getMovesFragment().isVisible());
		assertTrue(activity.getMovesHelpFragment().isVisible());

		menu(activity, android.R.id.home);
		assertFalse(activity.getMovesFragment().isVisible());
		assertFalse(activity.getMovesHelpFragment().isVisible());
	}

	@Test
	public void playStepsTheSelectionForwardAndPauseStops() throws Exception {
		SolveView cube = loadRow(0);
		// Starting from index 1 makes any forward step visible as a larger index.
		cube.selectMoveIndex(1);
		menu(activity, R.id.menu_play);
		// 2100 ms of app time lets play advance the selection at least once.
		idle(2100);
		assertTrue(cube.getSelectedEntry().getIndex() > 1);

		menu(activity, R.id.menu_pause);
		// Pause clears the selection, and four more seconds of app time show nothing selects
		// again.
		assertNull(cube.getSelectedEntry());
		idle(4000);
		assertNull(cube.getSelectedEntry());
	}

	@Test
	public void finishingWithFreeMemoryDropsTheSolverAndTheSession() {
		// Turns on the free-memory setting that finishing is checked against.
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putBoolean(activity.getString(R.string.pref_freememory_key), true).commit();
		// a configuration change is no exit
		controller.recreate();
		activity = controller.get();
		// Both singletons survive the recreate despite the setting.
		assertNotNull(KociembaSolver.getInstance());
		assertNotNull(CubeSession.getInstance());

		// Back press makes the activity finish, unlike the recreate.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		controller.pause().stop().destroy();
		// Tearing down a finishing activity with free memory set drops both the solver and the
		// session.
		assertNull(KociembaSolver.getInstance());
		assertNull(CubeSession.getInstance());
	}

	/** Busy modes offer only the settings; editing offers Done, and Solve only for a solvable cube. */
	@Test
	public void theMenuFollowsTheMode() {
		// Every action item; in a busy state all must be hidden.
		int[] all = { R.id.menu_solve, R.id.menu_scramble, R.id.menu_edit, R.id.menu_load, R.id.menu_moves,
				R.id.menu_moves_help, R.id.menu_play, R.id.menu_play_back, R.id.menu_pause };
		// The state is set directly rather than by the menu; idle lets the menu refresh before its
		// items are checked.
		activity.getScreenHost().setState(AnalyticsEvent.SOLVING);
		idle(50);
		for (int id : all) {
			assertFalse(activity.findMenuItem(id).isVisible());
		}
		assertTrue(activity.findMenuItem(R.id.menu_settings).isVisible());

		// With a bad edited cube, Solve is hidden but the edit item stays for Done, and home-up is
		// off.
		activity.getScreenHost().setState(AnalyticsEvent.EDITING_CUBE_BAD);
		idle(50);
		assertFalse(activity.findMenuItem(R.id.menu_solve).isVisible());
		assertTrue(activity.findMenuItem(R.id.menu_edit).isVisible());
		assertFalse(activity.getScreenHost().isHomeUpEnabled());

		// a failed solve is a main mode; with no cube there are no moves to show or play
		activity.getScreenHost().setState(AnalyticsEvent.SOLVE_FAILED);
		idle(50);
		// SOLVE_FAILED stays as set rather than being moved to another state.
		assertSame(AnalyticsEvent.SOLVE_FAILED, state());
		assertTrue(activity.findMenuItem(R.id.menu_solve).isVisible());
		// Here the edit item carries its normal Edit title, not Done.
		assertEquals(activity.getString(R.string.menu_edit), activity.findMenuItem(R.id.menu_edit).getTitle());
		assertFalse(activity.findMenuItem(R.id.menu_moves).isVisible());
		assertFalse(activity.findMenuItem(R.id.menu_play).isVisible());
	}
}
