/*
 * Hosts the cube, moves, moves-help, edit and load fragments and turns menu actions into solve and
 * scramble requests. solve reads the chosen method from preferences and sends the current cube
 * state to the Kociemba solver or the human solver, wrapped in a CubeTimer that reports back
 * through accept. scramble asks the Kociemba solver for a ScrambleTimer, which comes back through
 * onScrambleChanged. Each successful result is stored in the shared CubeSession and moves the
 * ScreenHost to a new state. onResume registers this activity and the fragments as session
 * listeners and picks the LOADING or MAIN state from whether the Kociemba solver is ready.
 */
package net.selvoza.android.rightprime.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import net.selvoza.android.rightprime.R;
import net.selvoza.android.rightprime.cube.CubeListener;
import net.selvoza.android.rightprime.cube.CubeSession;
import net.selvoza.android.rightprime.cube.CubeTimer;
import net.selvoza.android.rightprime.cube.ScrambleListener;
import net.selvoza.android.rightprime.cube.ScrambleTimer;
import net.selvoza.android.rightprime.cube.Solve;
import net.selvoza.android.rightprime.cube.SolveView;
import net.selvoza.android.rightprime.cube.SolveVisitor;
import net.selvoza.android.rightprime.fragments.CubeFragment;
import net.selvoza.android.rightprime.fragments.EditFragment;
import net.selvoza.android.rightprime.fragments.LoadFragment;
import net.selvoza.android.rightprime.fragments.MovesFragment;
import net.selvoza.android.rightprime.fragments.MovesHelpFragment;
import net.selvoza.android.rightprime.loader.ModeHandler;
import net.selvoza.android.rightprime.kociemba.KociembaSolver;
import net.selvoza.android.rightprime.solver.HumanSolver;
import net.selvoza.android.rightprime.solver.Solver;
import net.selvoza.android.rightprime.settings.SolverMethod;
import net.selvoza.android.rightprime.status.AnalyticsEvent;
import net.selvoza.android.rightprime.status.MenuHelper;
import net.selvoza.android.rightprime.status.ScreenHost;

/**
 * MainActivity for RightPrime - this starts the solvers and hosts the
 * fragments for the Cube, the list of moves, the moves help, the edit buttons
 * and loading.
 * 
 * @see CubeFragment
 * @see MovesFragment
 * @see EditFragment
 * @see KociembaSolver
 * 
 */

public class MainActivity extends Activity implements
		SharedPreferences.OnSharedPreferenceChangeListener, CubeListener,
		ScrambleListener, SolveVisitor {

	/**
	 * Starts true, is cleared in onPause and set again at the very end of onResume; isActive
	 * exposes it.
	 */
	private boolean resumed = true;
	/**
	 * Kept from onCreateOptionsMenu or onPrepareOptionsMenu so findMenuItem can look items up
	 * later; it stays null until the menu is first built.
	 */
	private Menu menu;
	/**
	 * Built once in onCreate by ModeHandler; every solve, scramble and lifecycle step reports its
	 * outcome through setState on it.
	 */
	private ScreenHost screenHost;

	/**
	 * Uses the HumanSolver and sets the chosen method on the solve. solveWithKociemba does not
	 * set a method.
	 */
	private void solveWith(SolverMethod m) {
		Solver solver = HumanSolver.getInstance();
		if (solver == null) {
			Toast.makeText(getApplicationContext(),
					R.string.warning_message_kociemba_service_not_bound,
					Toast.LENGTH_SHORT).show();
		} else {
			String cubeState = getCubeFragment().getCubeState();
			Solve solve = new CubeTimer(cubeState, this);
			// The method is set so that accept does not drop the finished result, which it does
			// whenever getMethod returns null.
			solve.setMethod(m);
			// The stored timeout preference, 20000 by default, is passed as the maximum length,
			// and the stored depth, 25 by default, as the page size.
			solve.setMaxLength(getSolvingTimeout());
			solve.setPageSize(getSolvingDepth());
			// The state is set to SOLVING after the request is handed over; the outcome arrives
			// later through accept, since this activity is passed to the CubeTimer.
			solver.solve(solve);
			screenHost.setState(AnalyticsEvent.SOLVING);
		}

	}

	private int getSolvingTimeout() {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);

		// Returns 20000 when no value is stored under the timeout key.
		return sp.getInt(getString(R.string.pref_solving_timeout_key), 20000);
	}

	private int getSolvingDepth() {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);

		// Returns 25 when no value is stored under the depth key.
		return sp.getInt(getString(R.string.pref_solving_depth_key), 25);
	}

	// Requests a solution for the current cube state from the Kociemba solver
	private void solveWithKociemba() {
		// Two guards come first: a null instance means the solver is not bound, and isReady false
		// means its data has not loaded yet; each shows its own toast and sends no request.
		KociembaSolver solver = KociembaSolver.getInstance();
		if (solver == null) {
			Toast.makeText(getApplicationContext(),
					R.string.warning_message_kociemba_service_not_bound,
					Toast.LENGTH_SHORT).show();
		} else if (!solver.isReady()) {
			Toast.makeText(getApplicationContext(),
					R.string.warning_message_kociemba_data_not_loaded,
					Toast.LENGTH_SHORT).show();
		} else {
			String cubeState = getCubeFragment().getCubeState();
			Solve solve = new CubeTimer(cubeState, this);
			solve.setMaxLength(getSolvingTimeout());
			solve.setPageSize(getSolvingDepth());
			solver.solve(solve);
			screenHost.setState(AnalyticsEvent.SOLVING);
		}
	}

	public MenuItem findMenuItem(int itemId) {
		return menu == null ? null : menu.findItem(itemId);
	}

	@Override
	public void onScrambleChanged(ScrambleTimer scramble) {
		if (scramble != null) {
			if (!scramble.hasSolvedStep()) {
				Toast.makeText(this, getString(R.string.solve_failed),
						Toast.LENGTH_SHORT).show();
				screenHost.setState(AnalyticsEvent.SCRAMBLE_FAILED);
			} else {
				// The scramble is made the current cube before its facelets are set to the result
				// state, so listeners of the session see the scrambled cube.
				CubeSession.getInstance().setCube(scramble);
				scramble.setFacelets(scramble.getResultState());
				screenHost.setState(AnalyticsEvent.SCRAMBLED);
			}
		}

	}

	@Override
	public void onCubeChanged(SolveView cube) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		PreferenceManager.getDefaultSharedPreferences(this)
				.registerOnSharedPreferenceChangeListener(this);

		// The ScreenHost must exist before anything that calls setState, including onResume.
		screenHost = ModeHandler.create(this);

		// Both solver instances are created here with this context; later calls use the
		// no-argument getInstance and check for null.
		KociembaSolver.getInstance(this);
		HumanSolver.getInstance(this);

		EditFragment editFragment = getEditFragment();
		CubeFragment cubeFragment = getCubeFragment();
		// Links the edit and cube fragments both ways: the cube listens to edits and the editor
		// gets the cube as its edit listener.
		editFragment.addListener(cubeFragment);
		cubeFragment.setEditListener(editFragment);

		// Makes sure a session exists before onResume calls CubeSession.getInstance.
		CubeSession.getOrCreate();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		this.menu = menu;
		inflater.inflate(R.menu.main_menu, menu);
		return true;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration made in onCreate.
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);

		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
				getString(R.string.pref_freememory_key), false)) {
			// isFinishing is false when the activity is only being recreated, so memory is freed
			// only on a real close and only if the free-memory preference is on.
			if (isFinishing()) {
				// If we are closing, release the solver and the session as
				// long as the user desires to free memory
				KociembaSolver.clearInstance();
				CubeSession.reset();
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (MenuHelper.handleMenuItem(item.getItemId(), screenHost)) {
			return true;
		}
		return super.onOptionsItemSelected(item);

	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The first menu seen is kept if onCreateOptionsMenu has not stored one.
		if (this.menu == null)
			this.menu = menu;
		if (MenuHelper.prepareMenu(screenHost)) {
			return true;
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Each resume calls dispose and then adds this activity and the four fragments as
		// listeners again; notifyListeners then pushes the current session to all of them so the
		// views match it.
		CubeSession.getInstance().dispose();
		CubeSession.getInstance().addListener(this);
		CubeSession.getInstance().addListener(getMovesFragment());
		CubeSession.getInstance().addListener(getCubeFragment());
		CubeSession.getInstance().addListener(getMovesHelpFragment());
		CubeSession.getInstance().notifyListeners();

		// Shows the loading screen until the Kociemba data is ready, and the main screen
		// otherwise.
		if (!KociembaSolver.getInstance().isReady()) {
			screenHost.setState(AnalyticsEvent.LOADING);
		} else {
			screenHost.setState(AnalyticsEvent.MAIN);
		}

		resumed = true;
	}

	public boolean isActive() {
		return resumed;
	}

	public ScreenHost getScreenHost() {
		return screenHost;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void accept(SolveView result) {
		if (result != null) {
			// A result without a method is dropped silently: no toast and no state change.
			if (result.getMethod() == null) {
				return;
			}
			// A result with a method but no solved step shows a toast and moves to SOLVE_FAILED;
			// otherwise it becomes the session's cube and the state moves to SOLVED.
			if (!result.hasSolvedStep()) {
				Toast.makeText(this, getString(R.string.solve_failed),
						Toast.LENGTH_SHORT).show();
				screenHost.setState(AnalyticsEvent.SOLVE_FAILED);
			} else {
				CubeSession.getInstance().setCube(result);
				screenHost.setState(AnalyticsEvent.SOLVED);
			}
		}

	}

	public LoadFragment getLoadFragment() {
		return (LoadFragment) getFragmentManager().findFragmentById(
				R.id.loadFragment);
	}

	public CubeFragment getCubeFragment() {
		return (CubeFragment) getFragmentManager().findFragmentById(
				R.id.cubeFragment);
	}

	public MovesFragment getMovesFragment() {
		return (MovesFragment) getFragmentManager().findFragmentById(
				R.id.movesFragment);
	}

	public MovesHelpFragment getMovesHelpFragment() {
		return (MovesHelpFragment) getFragmentManager().findFragmentById(
				R.id.movesHelpFragment);
	}

	public EditFragment getEditFragment() {
		return (EditFragment) getFragmentManager().findFragmentById(
				R.id.editFragment);
	}

	public void solve() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The preference holds the method code as a string, "0" by default, so "0" is parsed to 0
		// and passed to fromCode; a stored value that is not an integer makes parseInt throw
		// NumberFormatException.
		SolverMethod method = SolverMethod.fromCode(Integer.parseInt(prefs
				.getString(getString(R.string.pref_solving_key), "0")));
		switch (method) {
		case KOCIEMBA:
			solveWithKociemba();
			break;
		// Every human method takes the same path and differs only in the method set on the solve.
		case HUMAN_BEGINNER:
			solveWith(method);
			break;
		case HUMAN_INTERMEDIATE:
			solveWith(method);
			break;
		case HUMAN_ADVANCED:
			solveWith(method);
			break;
		case HUMAN_SPEEDCUBER:
			solveWith(method);
			break;
		case FRIDRICH_OPTIMAL:
			solveWith(method);
			break;
		// Any method not listed above falls back to the Kociemba solver.
		default:
			solveWithKociemba();
			break;

		}

	}

	public void scramble() {
		// Needs the same two guards as solveWithKociemba, because scrambles are also produced by
		// the Kociemba solver.
		KociembaSolver solver = KociembaSolver.getInstance();
		if (solver == null) {
			Toast.makeText(getApplicationContext(),
					R.string.warning_message_kociemba_service_not_bound,
					Toast.LENGTH_SHORT).show();
		} else if (!solver.isReady()) {
			Toast.makeText(getApplicationContext(),
					R.string.warning_message_kociemba_data_not_loaded,
					Toast.LENGTH_SHORT).show();
		} else {
			solver.requestScramble(new ScrambleTimer(this));
			screenHost.setState(AnalyticsEvent.SCRAMBLING);
		}
	}
}
