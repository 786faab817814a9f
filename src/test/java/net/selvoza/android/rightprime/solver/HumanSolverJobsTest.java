/*
 * Drives the Solve menu job with each human method and checks the cube model those methods rely
 * on. The job test sets the solving preference and puts a random scramble in CubeSession. It waits
 * for the job, then walks the resulting steps. Each move must come from an algorithm, and the
 * cross, F2L, OLL and PLL stages must come in order. The other tests exercise piece detection,
 * slice turns, orientation remapping and algorithm simplification directly on CubeState.
 */
package net.selvoza.android.rightprime.solver;

import static net.selvoza.android.rightprime.activity.MainScreen.idle;
import static net.selvoza.android.rightprime.activity.MainScreen.idleUntil;
import static net.selvoza.android.rightprime.activity.MainScreen.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import net.selvoza.android.rightprime.R;
import net.selvoza.android.rightprime.activity.MainActivity;
import net.selvoza.android.rightprime.activity.MainScreen;
import net.selvoza.android.rightprime.cube.CubeSession;
import net.selvoza.android.rightprime.cube.Solve;
import net.selvoza.android.rightprime.cube.SolveStep;
import net.selvoza.android.rightprime.cube.SolveView;
import net.selvoza.android.rightprime.settings.SolvePhase;
import net.selvoza.android.rightprime.solver.algorithm.AlgorithmList;
import net.selvoza.android.rightprime.solver.algorithm.BasicAlgorithm;

/**
 * The Solve job with the human methods, from the main screen, and the rules of the cube model the
 * phases rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class HumanSolverJobsTest {

    /**
     * The 18 face turns, in quarter, prime and half forms; the scrambles draw from these alone.
     */
    private static final String[] FACE_TURNS = { "U", "U'", "U2", "D", "D'", "D2", "F", "F'",
            "F2", "B", "B'", "B2", "R", "R'", "R2", "L", "L'", "L2" };

    @After
    public void freeSingletons() {
        MainScreen.reset();
    }

    /**
     * Draws length moves uniformly, with repeats allowed, separated by single spaces.
     */
    private static String scramble(final Random random, final int length) {
        final StringBuilder moves = new StringBuilder();
        for (int i = 0; i < length; i++) {
            moves.append(FACE_TURNS[random.nextInt(FACE_TURNS.length)]).append(' ');
        }
        return moves.toString().trim();
    }

    private static boolean isSolved(final CubeState cube) {
        final String facelets = cube.getFacelets();
        for (int i = 0; i < 54; i++) {
            // i / 9 * 9 + 4 is the middle of the face block holding i; for i = 20 it is 22.
            if (facelets.charAt(i) != facelets.charAt(i / 9 * 9 + 4)) {
                return false;
            }
        }
        return true;
    }

    /** 1 cross, 2 first two layers, 3 OLL, 4 PLL; 0 for the inspection. */
    private static int stage(final SolvePhase phase) {
        if (phase.name().startsWith("CROSS")) {
            return 1;
        }
        if (phase.name().startsWith("F2L")) {
            return 2;
        }
        // Every other phase counts as 0, which is below all of the four stages.
        return phase == SolvePhase.OLL ? 3 : phase == SolvePhase.PLL ? 4 : 0;
    }

    @Test
    public void eachHumanMethodSolvesTheShownCubeInLabelledPhases() throws Exception {
        final MainActivity activity = MainScreen.start().get();
        // A fixed seed makes the scrambles the same on every run.
        final Random random = new Random(5);
        // Each code is stored as the solving preference before its three solves.
        for (final String code : new String[] { "0", "2", "3", "4", "5" }) {
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putString(activity.getString(R.string.pref_solving_key), code).commit();
            for (int n = 0; n < 3; n++) {
                // The third scramble of each method also turns the whole cube, so methods must
                // handle another orientation.
                final String moves = scramble(random, 25) + (n == 2 ? " x y" : "");
                final CubeState scrambled = new CubeState();
                scrambled.applyMoveSequence(moves);
                final SolveView shown = new Solve(scrambled.toFaceletString());
                CubeSession.getInstance().setCube(shown);
                idle(0);
                menu(activity, R.id.menu_solve);
                idleUntil(new Callable<Boolean>() {
                    public Boolean call() {
                        return CubeSession.getInstance().getCube() != shown
                                || null != ShadowToast.getTextOfLatestToast();
                    }
                });
                // A toast would mean the solve failed.
                assertNull(ShadowToast.getTextOfLatestToast());

                final SolveView solve = CubeSession.getInstance().getCube();
                final String what = "method " + code + ", scramble " + moves;
                assertTrue(what, solve.hasSolvedStep());
                assertTrue(what, isSolved(new CubeState(solve)));
                // every move belongs to an algorithm, and the phases come in their order
                final List stages = new ArrayList();
                for (final Object entry : solve) {
                    final SolveStep step = (SolveStep) entry;
                    if (step.isMove()) {
                        assertNotNull(what, step.getAlgorithm());
                        final int stage = stage(step.getState());
                        // Stages may only stay the same or rise from move to move, so a cross move
                        // after an F2L move fails the test.
                        assertTrue(what, stages.isEmpty()
                                || stage >= (Integer) stages.get(stages.size() - 1));
                        // Each stage is recorded once, in the order first seen.
                        if (!stages.contains(stage)) {
                            stages.add(stage);
                        }
                    }
                }
                // All four stages must appear, even on a scramble that happens to leave one nearly
                // done.
                assertTrue(what + ": " + stages, stages.containsAll(Arrays.asList(1, 2, 3, 4)));
            }
        }
    }

    @Test
    public void piecesTheUpSliceAndTheCrossAreReadAsTheCubeIsTurned() {
        final String[] names = { "UF", "UR", "UB", "UL", "DF", "DR", "DB", "DL", "FR", "FL", "BR",
                "BL", "UFR", "URB", "UBL", "ULF", "DRF", "DFL", "DLB", "DBR" };
        final Random random = new Random(3);
        for (int n = 0; n < 300; n++) {
            final CubeState cube = new CubeState();
            // Zero to three moves keeps many pieces in place, so both outcomes of isSolved are
            // tested.
            cube.applyMoveSequence(scramble(random, random.nextInt(4)));
            // the pieces in place, as the facelets show them
            final String[] cubies = cube.fillMaskedCubies(new String[] { "UF" });
            // Edges fill the first 12 names; the eight corners follow from 12, and each piece must
            // read solved exactly when its name is at its own index.
            for (int i = 0; i < 12; i++) {
                assertEquals(names[i] + " after " + n, names[i].equals(cubies[i]),
                        EdgePiece.create(cube, (byte) i).isSolved());
            }
            for (int i = 0; i < 8; i++) {
                assertEquals(names[12 + i] + " after " + n, names[12 + i].equals(cubies[12 + i]),
                        CornerPiece.create(cube, (byte) i).isSolved());
            }
            // a quarter turn of the up slice is a U turn of the cube
            final Slice turned = new Slice(cube, cube.getTopFace());
            turned.rotateSlice();
            final CubeState u = cube.copy();
            u.applyMoveSequence("U");
            assertTrue(Arrays.equals(new Slice(u, u.getTopFace()).getStickers(),
                    turned.getStickers()));
        }
        final CubeState turnedCross = new CubeState();
        turnedCross.applyMoveSequence("D");
        // A D turn moves the cross out of place, while the untouched cube has it solved.
        assertFalse(turnedCross.isWhiteCrossSolved());
        assertTrue(new CubeState().isWhiteCrossSolved());
    }

    @Test
    public void aSimplifiedAlgorithmStillTakesMoreMoves() {
        final AlgorithmList list = new AlgorithmList();
        list.addAlgorithm(new BasicAlgorithm("R R U", "cross"));
        // Simplifying merges R R into R2, and appending F afterwards must still add to the
        // simplified moves.
        list.simplifyAll();
        final BasicAlgorithm algorithm = (BasicAlgorithm) list.get(0);
        algorithm.appendMoves("F");
        assertEquals(Arrays.asList("R2", "U", "F"), Arrays.asList(algorithm.getMoves()));
    }

    @Test
    public void remappedMovesTurnTheCubeAsTheMovesDoInTheirOwnFrame() {
        final String[] moves = { "R", "U'", "E", "y'", "M2", "d", "x", "S'", "z2", "f'", "B", "E2",
                "x'", "y2", "M", "z'", "l", "S2" };
        final CubeState start = new CubeState();
        start.applyMoveSequence("R U2 F' L D B2");
        // 36 pairs of faces; pairs that are the same face or opposite faces throw and are skipped.
        for (byte front = 0; front < 6; front++) {
            for (byte down = 0; down < 6; down++) {
                final CubeState inFrame = start.copy();
                final String[] turn;
                try {
                    turn = inFrame.getOrientationMoves(front, down);
                } catch (RuntimeException sameOrOpposite) {
                    continue;
                }
                // The moves as given on one copy must match, on another, the remapped moves
                // followed by the orientation turn.
                inFrame.applyMoves(moves);
                final CubeState remapped = start.copy();
                remapped.applyMoves(CubeState.remapMoves(front, down, moves));
                remapped.applyMoves(turn);
                assertEquals("frame " + front + "/" + down, inFrame, remapped);
            }
        }
    }
}
