/*
 * Runs the Solve and Scramble menu jobs on the main screen with the solving preference set to "1".
 * Each test starts the activity and waits for the tables, then places a cube in the shared
 * CubeSession or asks for a scramble. It then idles until the session holds a different cube or a
 * toast appears. Outcomes are read back from the session, the cube fragment, the screen host's
 * state and the toasts. reset runs after each test so the singletons start over.
 */
package net.selvoza.android.rightprime.kociemba;

import static net.selvoza.android.rightprime.activity.MainScreen.idle;
import static net.selvoza.android.rightprime.activity.MainScreen.idleUntil;
import static net.selvoza.android.rightprime.activity.MainScreen.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import net.selvoza.android.rightprime.R;
import net.selvoza.android.rightprime.activity.MainActivity;
import net.selvoza.android.rightprime.activity.MainScreen;
import net.selvoza.android.rightprime.cube.CubeSession;
import net.selvoza.android.rightprime.cube.ScrambleTimer;
import net.selvoza.android.rightprime.cube.Solve;
import net.selvoza.android.rightprime.cube.SolveView;
import net.selvoza.android.rightprime.settings.CubeCheckResult;
import net.selvoza.android.rightprime.solver.CubeState;
import net.selvoza.android.rightprime.status.AnalyticsEvent;

/**
 * The Solve job with the Kociemba method and the Scramble job, run from the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class KociembaJobsTest {

    /**
     * Set fresh by startWithKociemba before each test.
     */
    private MainActivity activity;

    @Before
    public void startWithKociemba() throws Exception {
        activity = MainScreen.start().get();
        // commit writes the preference synchronously, so the value is in place before the tables
        // are awaited and any job runs.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(activity.getString(R.string.pref_solving_key), "1").commit();
        MainScreen.waitForTables();
    }

    @After
    public void freeSingletons() {
        // Clears the shared singletons so a cube or state left by one test cannot affect the next.
        MainScreen.reset();
    }

    /** Shows the cube, held in another orientation, and solves it from the menu's Solve. */
    private SolveView solveShown(final String facelets) throws Exception {
        final SolveView shown = new Solve(facelets);
        CubeSession.getInstance().setCube(shown);
        // Runs the pending main-looper tasks so the fragment shows the new cube before its state
        // is compared.
        idle(0);
        assertEquals(facelets, activity.getCubeFragment().getCubeState());
        menu(activity, R.id.menu_solve);
        // Either ending stops the wait: the job replaced the session cube, or it raised a toast
        // without replacing it.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return CubeSession.getInstance().getCube() != shown
                        || null != ShadowToast.getTextOfLatestToast();
            }
        });
        // Returned so a caller can check that a failed solve left this very object in the session.
        return shown;
    }

    @Test
    public void solveFindsTheMovesThatSolveTheShownCube() throws Exception {
        // The trailing x y turns the whole cube, so the solver gets a cube that is not in the
        // standard orientation.
        solveShown(KociembaSolverTest.scrambled("R U2 F' L D B2 R' U F2 D' L2 B x y"));

        final SolveView solve = CubeSession.getInstance().getCube();
        assertTrue(solve.hasSolvedStep());
        // The result must end exactly at SOLVED, in the standard orientation, although the input
        // was turned by x y.
        assertEquals(KociembaSolverTest.SOLVED, new CubeState(solve).toFaceletString());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnsolvableCubeGivesAToastAndSolveFailed() throws Exception {
        // a twisted corner
        final SolveView shown = solveShown(
                KociembaSolverTest.cycle(KociembaSolverTest.scrambled("R U F x y"), 8, 9, 20));

        assertEquals(activity.getString(R.string.solve_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(AnalyticsEvent.SOLVE_FAILED, activity.getScreenHost().getState());
        // On failure the session keeps the shown cube rather than a partial result.
        assertSame(shown, CubeSession.getInstance().getCube());
    }

    @Test
    public void scrambleGivesAValidUnsolvedStateInTheSession() throws Exception {
        // Captured so the wait can tell when the scramble job has put a new cube in the session.
        final SolveView before = CubeSession.getInstance().getCube();
        menu(activity, R.id.menu_scramble);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return CubeSession.getInstance().getCube() != before
                        || null != ShadowToast.getTextOfLatestToast();
            }
        });
        // One more pass so the fragment picks up the new session cube before it is compared.
        idle(0);

        final SolveView scramble = CubeSession.getInstance().getCube();
        assertTrue(scramble instanceof ScrambleTimer);
        assertEquals(CubeCheckResult.SOLVABLE,
                KociembaSolver.validateFacelets(scramble.getFacelets()));
        assertNotEquals(KociembaSolverTest.SOLVED, scramble.getFacelets());
        assertEquals(scramble.getFacelets(), activity.getCubeFragment().getCubeState());
        assertEquals(AnalyticsEvent.SCRAMBLED, activity.getScreenHost().getState());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
