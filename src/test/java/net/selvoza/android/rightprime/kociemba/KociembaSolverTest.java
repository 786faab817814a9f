/*
 * Tests the two-phase search and the facelet checks directly, without an activity. The pruning
 * tables are loaded once from the build's cache zip and shared by all the tests. scrambled and
 * cycle build test cubes: scrambled turns a solved cube by a move string, and cycle moves chosen
 * stickers to make cubes that cannot be solved. hasEntry looks for a step of a given type in a
 * solve's output.
 */
package net.selvoza.android.rightprime.kociemba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

import net.selvoza.android.rightprime.cube.Solve;
import net.selvoza.android.rightprime.cube.SolveStep;
import net.selvoza.android.rightprime.settings.CubeCheckResult;
import net.selvoza.android.rightprime.settings.SolverMessageType;
import net.selvoza.android.rightprime.solver.CubeState;

/**
 * The two-phase search with the tables the build generates, and the facelet checks.
 */
public class KociembaSolverTest {

    /**
     * Nine letters per face, in the order U, R, F, D, L, B.
     */
    static final String SOLVED = "UUUUUUUUURRRRRRRRRFFFFFFFFFDDDDDDDDDLLLLLLLLLBBBBBBBBB";

    /**
     * Shared by every test; if the zip is missing, loadTables throws and every test in the class
     * fails.
     */
    private static PruningTables tables;

    @BeforeClass
    public static void loadTables() throws Exception {
        tables = new PruningTables();
        // The zip is produced by the build, so these tests need the generated resources to exist.
        tables.load(new FileInputStream("target/generated-res/raw/kociemba_cache.zip"));
    }

    /** The facelets after the given moves from solved. */
    static String scrambled(final String moves) {
        final CubeState cube = new CubeState();
        cube.applyMoveSequence(moves);
        return cube.toFaceletString();
    }

    /** Cycles the facelets at the given indexes one place to the left. */
    static String cycle(final String facelets, final int... at) {
        // Example: cycle("ABC", 0, 2) puts C at 0 and A at 2, giving "CBA"; with two indexes it is
        // a swap.
        final char[] f = facelets.toCharArray();
        final char first = f[at[0]];
        for (int i = 0; i < at.length - 1; i++) {
            f[at[i]] = f[at[i + 1]];
        }
        f[at[at.length - 1]] = first;
        return new String(f);
    }

    /**
     * Scans the solve's steps in order and stops at the first whose type equals the given one.
     */
    private static boolean hasEntry(final Solve solve, final SolverMessageType type) {
        for (final Object step : solve) {
            if (type.equals(((SolveStep) step).getType())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void solvesACubeScrambledByKnownMoves() {
        final Solve solve =
                new Solve(scrambled("R U2 F' L D B2 R' U F2 D' L2 B U' R2 F D2 L' B' U2 R"));
        KociembaSolver.solve(solve, tables);

        assertTrue(solve.hasSolvedStep());
        // The move count must be positive and must fit within the solve's page size.
        assertTrue(solve.countMoves() > 0 && solve.countMoves() <= solve.getPageSize());
        assertEquals(SOLVED, new CubeState(solve).toFaceletString());
    }

    @Test
    public void unsolvableCubesGiveAFailureEntry() {
        // One cube has a twisted corner; the other replaces the last of the 54 letters with X.
        final String[] unsolvable = { cycle(scrambled("R U F"), 8, 9, 20), // a twisted corner
                SOLVED.substring(0, 53) + "X" };
        for (final String facelets : unsolvable) {
            final Solve solve = new Solve(facelets);
            KociembaSolver.solve(solve, tables);
            assertTrue(hasEntry(solve, SolverMessageType.FACELETS_ERROR));
            assertFalse(solve.hasSolvedStep());
            // A failed solve still counts as complete, so callers do not wait on it.
            assertTrue(solve.isComplete());
        }
    }

    @Test
    public void validateFaceletsTellsEachFault() {
        final String cube = scrambled("R U R' U' F2 D L' B");
        assertEquals(CubeCheckResult.SOLVABLE, KociembaSolver.validateFacelets(cube));
        // the same cube held in another orientation
        assertEquals(CubeCheckResult.SOLVABLE,
                KociembaSolver.validateFacelets(scrambled("R U R' U' F2 D L' B x' z")));
        // Overwrites the last facelet with a copy of the first; null gets the same result.
        assertEquals(CubeCheckResult.BAD_FACELET_COUNT,
                KociembaSolver.validateFacelets(cube.substring(0, 53) + cube.charAt(0)));
        assertEquals(CubeCheckResult.BAD_FACELET_COUNT, KociembaSolver.validateFacelets(null));
        // an edge showing U and D
        assertEquals(CubeCheckResult.DUPLICATE_EDGE,
                KociembaSolver.validateFacelets(cycle(SOLVED, 10, 28)));
        assertEquals(CubeCheckResult.EDGE_FLIP,
                KociembaSolver.validateFacelets(cycle(SOLVED, 5, 10)));
        // a corner showing U, L and F
        assertEquals(CubeCheckResult.DUPLICATE_CORNER,
                KociembaSolver.validateFacelets(cycle(SOLVED, 9, 38)));
        assertEquals(CubeCheckResult.CORNER_TWIST,
                KociembaSolver.validateFacelets(cycle(SOLVED, 8, 9, 20)));
        // two edges swapped
        assertEquals(CubeCheckResult.PARITY_ERROR,
                KociembaSolver.validateFacelets(cycle(cycle(SOLVED, 5, 7), 10, 19)));
    }

    @Test
    public void aCacheWithFewerTablesIsNotLoaded() throws Exception {
        // An in-memory zip holding a single entry, so the cache lacks every other table.
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("twist_move_data"));
        final ObjectOutputStream out = new ObjectOutputStream(zip);
        out.writeObject(new short[2187][18]);
        out.flush();
        zip.close();

        final PruningTables partial = new PruningTables();
        partial.load(new ByteArrayInputStream(bytes.toByteArray()));
        // The partial load leaves that instance unloaded, while the shared tables stay loaded.
        assertFalse(partial.isLoaded());
        assertTrue(tables.isLoaded());
    }

    @Test
    public void generateScrambleGivesAValidUnsolvedState() throws Exception {
        // Reflection reaches the no-argument constructor even if it is not public, giving a solver
        // of its own.
        final Constructor<KociembaSolver> constructor = KociembaSolver.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        final KociembaSolver solver = constructor.newInstance();

        final String facelets = solver.generateScramble();
        assertEquals(CubeCheckResult.SOLVABLE, KociembaSolver.validateFacelets(facelets));
        assertNotEquals(SOLVED, facelets);
        // Two calls in a row must give different states.
        assertNotEquals(facelets, solver.generateScramble());
    }
}
