package net.selvoza.android.rightprime.kociemba;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Process;

import java.util.Random;

import net.selvoza.android.rightprime.R;
import net.selvoza.android.rightprime.cube.ScrambleTimer;
import net.selvoza.android.rightprime.cube.SolveView;
import net.selvoza.android.rightprime.settings.CubeCheckResult;
import net.selvoza.android.rightprime.settings.SolverMessageType;
import net.selvoza.android.rightprime.solver.CubeState;
import net.selvoza.android.rightprime.solver.Solver;
import net.selvoza.android.rightprime.solver.algorithm.BasicAlgorithm;

/**
 * Implements Kociemba's two-phase cube solving algorithm.
 * <p>
 * This class is a singleton, so only one copy of the pruning tables is ever held in
 * memory.
 * <p>
 * Solving cubes is time consuming, so solves and scrambles are run on a separate
 * {@link Thread}.
 */
public final class KociembaSolver implements Solver {

    // ======== statics ======== //

    /** The singleton instance of this {@link KociembaSolver}. */
    private static KociembaSolver instance = null;

    // ======== class data members ======== //

    /** Handler running on the background solver thread. */
    private SolverHandler handler;

    /** The pruning tables are used to estimate the distance to the solved state. */
    private PruningTables tables;

    /** An Android {@link Context}. */
    private Context appContext;

    // ======== constructor ======== //

    private KociembaSolver() {
        // don't instantiate me bro...
    }

    /**
     * Creates the solver and starts its background worker thread.
     * 
     * @see PruningTables
     */
    private KociembaSolver(Context applicationContext) {
        // The handler is bound to the new thread's looper, so every table, solve and scramble
        // request runs on that one background thread, one message at a time.
        super();
        if (null == applicationContext) {
            throw new IllegalArgumentException("you must provide a context");
        }
        // spawn the background thread
        final HandlerThread solverThread =
                new HandlerThread("Kociemba Handler Thread", Process.THREAD_PRIORITY_BACKGROUND);
        solverThread.start();
        handler = new SolverHandler(this, solverThread.getLooper());
        // Only the application-wide context is kept, so the singleton does not hold on to the
        // caller's context.
        appContext = applicationContext.getApplicationContext();
    }

    // ======== solving helpers ======== //

    /**
     * Does a phase 2 depth-first search with some branch pruning.
     * 
     * @param n
     *            the length of the phase 1 solution.
     * @param state
     *            the search state holding the phase 1 moves.
     * @param solveMonitor
     *            the solve being worked on.
     * @param tables
     *            is the data structure of pruning tables.
     * @return the total solution length, or -1 if no phase 2 solution was found.
     */
    private static int searchPhase2(final int n, final SearchState state,
            final SolveView solveMonitor, final PruningTables tables) {
        int maxTravelDistance;
        int urfDlfSliceDistance, urDfSliceDistance;
        int distance;

        // Phase 2 gets at most 10 moves, and never more than the page size leaves after the n
        // phase 1 moves; for example, a page size of 22 with n = 15 gives 7.
        maxTravelDistance = Math.min(10, solveMonitor.getPageSize() - n);

        // transfer coordinates coming from phase 1 into phase 2
        for (int i = 0; i < n; i++) {
            // A face 0..5 and a power 1..3 map to one of 18 table columns; for example, face 2
            // with power 3 gives 2 * 3 + 3 - 1 = 8.
            int nFaceMove = state.moveFace[i] * 3 + state.movePower[i] - 1;
            // Phase 1 does not track these coordinates, so the phase 1 moves are replayed from
            // depth 0 to depth n to get their values at depth n.
            state.urfDlfCoord[i + 1] = tables.urfDlfMove[state.urfDlfCoord[i]][nFaceMove];
            state.frBrCoord[i + 1] = tables.frBrMove[state.frBrCoord[i]][nFaceMove];
            state.parityCoord[i + 1] = PruningTables.PARITY_TABLE[state.parityCoord[i]][nFaceMove];
        }

        // The packed index is 48 * coordinate + 2 * frBr + parity; for example, 3, 5 and 1 give
        // 155, the high nibble of byte 77.
        urfDlfSliceDistance =
                PruningTables.getNibble(tables.urfDlfSlicePrune, 48 * state.urfDlfCoord[n]
                        + (state.frBrCoord[n] << 1) + state.parityCoord[n]);
        // The nibble is a lower bound on the moves still needed, so a value above the budget means
        // no phase 2 solution can fit.
        if (urfDlfSliceDistance > maxTravelDistance) {
            return -1; // the terminal state is too hard to reach with the remaining moves
        }

        // These two coordinates are replayed only after the first bound has passed, so that
        // cheaper rejection runs first.
        for (int i = 0; i < n; i++) {
            int nFaceMove = state.moveFace[i] * 3 + state.movePower[i] - 1;
            state.urUlCoord[i + 1] = tables.urUlMove[state.urUlCoord[i]][nFaceMove];
            state.ubDfCoord[i + 1] = tables.ubDfMove[state.ubDfCoord[i]][nFaceMove];
        }

        // The two coordinates are merged once at depth n; deeper levels update the merged
        // coordinate directly through urDfMove.
        state.urDfCoord[n] =
                tables.urUlUbDfMerge[state.urUlCoord[n]][state.ubDfCoord[n]];
        urDfSliceDistance =
                PruningTables.getNibble(tables.urDfSlicePrune, 48 * state.urDfCoord[n]
                        + (state.frBrCoord[n] << 1) + state.parityCoord[n]);
        if (urDfSliceDistance > maxTravelDistance) {
            return -1; // the terminal state is too hard to reach with the remaining moves
        }

        // The larger of the two lower bounds is used; zero means the phase 1 moves alone leave the
        // cube solved.
        state.maxBound[n] = Math.max(urfDlfSliceDistance, urDfSliceDistance);
        if (0 == state.maxBound[n]) {
            // already solved after the phase 1 moves
            return n;
        }

        // Power 0 makes the first increment below try a quarter turn of face 0. A bound of 1 at n
        // + 1 keeps the first pass out of the descend branch.
        state.movePower[n] = 0;
        state.moveFace[n] = 0;
        state.maxBound[n + 1] = 1;

        int phase2Depth = 1;
        boolean backtracked = false;
        int s = n;
        for (;;) {
            // Descend while the moves left from level s exceed the bound after move s. After a
            // backtrack (backtracked) the move at level s is advanced instead.
            if (n + phase2Depth - s > state.maxBound[s + 1] && !backtracked) {
                backtracked = false;
                // The first candidate at the new level already avoids the previous move's axis. R,
                // F, L and B start at the half turn.
                if (0 == state.moveFace[s] || 3 == state.moveFace[s]) {
                    // Increase current face, set power to 180 deg
                    state.moveFace[++s] = 1;
                    state.movePower[s] = 2;
                } else {
                    // Increase current face, set power to 90 deg clockwise
                    state.moveFace[++s] = 0;
                    state.movePower[s] = 1;
                }
            } else {
                // phase 2 only turns the R, F, L and B faces by 180 deg
                boolean powerLeft;
                // U and D step through powers 1, 2 and 3. The other faces jump from 2 to 4, so
                // only their half turn is ever tried.
                if (0 == state.moveFace[s] || 3 == state.moveFace[s]) {
                    powerLeft = ++state.movePower[s] <= 3;
                } else {
                    state.movePower[s] += 2;
                    powerLeft = state.movePower[s] <= 3;
                }
                if (powerLeft) {
                    backtracked = false;
                } else {
                    boolean faceFound = false;
                    // This skips the same face, and a face whose opposite with a number 3 higher
                    // was just turned. Each pair of opposite faces is therefore tried in one order
                    // only.
                    while (++state.moveFace[s] <= 5) {
                        if (0 == state.moveFace[s] || 3 == state.moveFace[s]) {
                            state.movePower[s] = 1;
                        } else {
                            state.movePower[s] = 2;
                        }
                        backtracked = false;
                        // skip faces on the same axis as the previous move
                        if (s == n || state.moveFace[s - 1] != state.moveFace[s]
                                && state.moveFace[s - 1] - 3 != state.moveFace[s]) {
                            faceFound = true;
                            break;
                        }
                    }
                    // With all six faces used up, go back one level and flag it to advance. At
                    // level n the depth limit grows by one, up to maxTravelDistance.
                    if (!faceFound) {
                        if (s != n) {
                            --s;
                            backtracked = true;
                        } else {
                            // all combinations of this depth failed, switch to the next depth
                            if (phase2Depth >= maxTravelDistance) {
                                return -1;
                            }
                            ++phase2Depth;
                            state.moveFace[s] = 0;
                            state.movePower[s] = 1;
                            backtracked = false;
                        }
                    }
                }
            }
            // While backtracked is set, level s only receives a new move on the next pass, so
            // no coordinates are computed.
            if (!backtracked) {
                final int tableOffset = state.moveFace[s] * 3 + state.movePower[s] - 1;

                // Applying the move at level s gives the coordinates at level s + 1.
                state.urfDlfCoord[s + 1] =
                        tables.urfDlfMove[state.urfDlfCoord[s]][tableOffset];
                state.frBrCoord[s + 1] =
                        tables.frBrMove[state.frBrCoord[s]][tableOffset];
                state.parityCoord[s + 1] =
                        PruningTables.PARITY_TABLE[state.parityCoord[s]][tableOffset];
                state.urDfCoord[s + 1] =
                        tables.urDfMove[state.urDfCoord[s]][tableOffset];
                distance =
                        Math.max(
                                PruningTables.getNibble(tables.urDfSlicePrune,
                                        48 * state.urDfCoord[s + 1]
                                                + (state.frBrCoord[s + 1] << 1)
                                                + state.parityCoord[s + 1]),
                                PruningTables.getNibble(tables.urfDlfSlicePrune,
                                        48 * state.urfDlfCoord[s + 1]
                                                + (state.frBrCoord[s + 1] << 1)
                                                + state.parityCoord[s + 1]));

                state.maxBound[s + 1] = distance;
                // A zero bound means both phase 2 distances are zero. The length returned is n
                // plus the current depth limit.
                if (0 == distance) {
                    // All phases (1 and 2) solved.
                    return n + phase2Depth;
                }
            }
        }
    }

    /**
     * Validates the given Rubik's cube representation.
     * 
     * @param facelets
     *            the current cube state
     * 
     * @return a populated {@link CubeCheckResult} indicating failure or success.
     */
    public static CubeCheckResult validateFacelets(final String facelets) {
        // A null string is reported as BAD_FACELET_COUNT.
        if (facelets != null) {
            final int[] counts = new int[6];
            // Exactly the first 54 characters are read. A shorter string, or a character that is
            // not a Face constant name, throws and is reported as BAD_FACELET_COUNT.
            for (int i = 0; i < 54; i++) {
                try {
                    ++counts[Face.valueOf(facelets.substring(i, i + 1)).ordinal()];
                } catch (final Exception ex) {
                    return CubeCheckResult.BAD_FACELET_COUNT;
                }
            }
            // Each of the six faces must appear exactly 9 times.
            for (int i = 0; i < 6; i++) {

                if (counts[i] != 9) {
                    return CubeCheckResult.BAD_FACELET_COUNT;
                }
            }

            // Once the counts pass, the parser checks the arrangement, and its error code is
            // mapped to the result.
            final FaceletParser faceletParser = new FaceletParser(facelets);

            // now check the whole color scheme.
            final CubeCoordinates coords = faceletParser.parse();

            // set return value = error code
            return CubeCheckResult.fromCode(coords.getErrorCode());
        }

        return CubeCheckResult.BAD_FACELET_COUNT;
    }

    // ======== workers ======== //

    /**
     * Runs the solve. It uses the given <tt>solveMonitor</tt> as if it were INSIDE the
     * solver.
     * 
     * @param solveMonitor
     *            is used to update the solution progress
     * @param tables
     *            data used to estimate the distance to goal.
     */
    protected static void solve(final SolveView solveMonitor, final PruningTables tables) {
        // Null arguments throw, but null or empty facelets are reported to the monitor instead.
        if (null == solveMonitor || null == tables) {
            throw new NullPointerException(
                    "cannot solve with null pruning data or null history");
        } else if (null == solveMonitor.getFacelets() || 0 == solveMonitor.getFacelets().length()) {
            solveMonitor.addEntry(SolverMessageType.INVALID_CUBE_STATE);
            return;
        }
        final int[] counts = new int[6];
        // The cube is taken after the monitor's steps (such as the inspection turns); CubeState
        // throws on facelets it cannot read.
        final String facelets;
        try {
            facelets = new CubeState(solveMonitor).toFaceletString();
        } catch (final Exception ex) {
            solveMonitor.addEntry(SolverMessageType.FACELETS_ERROR);
            return;
        }
        // The same count check as validateFacelets, reported here as FACELETS_ERROR.
        for (int i = 0; i < 54; i++) {
            try {
                ++counts[Face.valueOf(facelets.substring(i, i + 1)).ordinal()];
            } catch (final Exception ex) {
                solveMonitor.addEntry(SolverMessageType.FACELETS_ERROR);
                return;
            }
        }
        for (int i = 0; i < 6; i++) {
            if (counts[i] != 9) {
                solveMonitor.addEntry(SolverMessageType.FACELETS_ERROR);
                return;
            }
        }

        // check the cube
        final FaceletParser faceletParser = new FaceletParser(facelets);

        // now check the whole color scheme.
        final CubeCoordinates coords = faceletParser.parse();

        if (coords.getErrorCode() != 0) {
            solveMonitor.addEntry(SolverMessageType.FACELETS_ERROR);
            return;
        }

        boolean backtracked = false;

        final SearchState state = new SearchState();

        // As in phase 2, power 0 together with a bound of 1 at depth 1 makes the first move tried
        // a quarter turn of face 0.
        state.movePower[0] = 0;
        state.moveFace[0] = 0;
        state.flipCoord[0] = coords.getFlip();
        state.twistCoord[0] = coords.getTwist();
        state.parityCoord[0] = coords.getCornerParity();
        state.sliceCoord[0] = coords.getFrBr() / 24;
        state.urfDlfCoord[0] = coords.getUrfDlf();
        state.frBrCoord[0] = coords.getFrBr();
        state.urUlCoord[0] = coords.getUrUl();
        state.ubDfCoord[0] = coords.getUbDf();
        state.depthBound[1] = 1;
        int distance;
        int phase1Depth = 1;

        int s = 0;

        // The timeout is measured from here and includes every deepening step.
        long startTime = System.currentTimeMillis();
        for (;;) {
            // Same descend rule as phase 2, with phase1Depth as the current depth limit of phase 1.
            if (phase1Depth - s > state.depthBound[s + 1] && !backtracked) {
                backtracked = false;
                // Phase 1 tries all three powers of every face. The first candidate avoids the
                // previous move's axis.
                if (0 == state.moveFace[s] || 3 == state.moveFace[s]) {
                    // increase current axis, set power to 90 deg clockwise
                    state.moveFace[++s] = 1;
                    state.movePower[s] = 1;
                } else {
                    // increase current axis, set power to 90 deg clockwise
                    state.moveFace[++s] = 0;
                    state.movePower[s] = 1;
                }
            } else {
                ++state.movePower[s];
                if (state.movePower[s] > 3) {
                    boolean faceFound = false;
                    while (++state.moveFace[s] <= 5) {
                        state.movePower[s] = 1;
                        backtracked = false;
                        // skip faces on the same axis as the previous move
                        if (s == 0 || state.moveFace[s - 1] != state.moveFace[s]
                                && state.moveFace[s - 1] - 3 != state.moveFace[s]) {
                            faceFound = true;
                            break; // another move face & new power done
                        }
                    }
                    if (!faceFound) {
                        // Completion and timeout are polled only when a level runs out of faces,
                        // not at every node.
                        if (solveMonitor.isComplete()) {
                            return;
                        }
                        // The limit is maxLength << 10 milliseconds; for example, 20 gives 20480
                        // ms.
                        if (System.currentTimeMillis() - startTime > (solveMonitor.getMaxLength() << 10)) {
                            solveMonitor
                                    .addEntry(SolverMessageType.TIMEOUT);
                            return;
                        }
                        if (s != 0) {
                            --s;
                            backtracked = true;
                        } else {
                            // The depth limit never grows past the page size.
                            if (phase1Depth >= solveMonitor.getPageSize()) {
                                solveMonitor
                                        .addEntry(SolverMessageType.NO_SOLUTION);
                                return;
                            }
                            ++phase1Depth; // increase the max search length
                            // Progress is phase1Depth / pageSize * 100; for example, 11 of 22 gives 50.
                            final Float progress =
                                    Float.valueOf(phase1Depth).floatValue()
                                            / Float.valueOf(
                                                    solveMonitor.getPageSize()).floatValue()
                                            * 100f;
                            solveMonitor.setProgress(progress.intValue());
                            state.moveFace[s] = 0;
                            state.movePower[s] = 1;
                            backtracked = false;
                        }
                    }
                } else {
                    backtracked = false; // another power set done
                }
            }

            if (!backtracked) {
                final int tableOffset = state.moveFace[s] * 3 + state.movePower[s] - 1;

                state.flipCoord[s + 1] = tables.flipMove[state.flipCoord[s]][tableOffset];
                state.twistCoord[s + 1] = tables.twistMove[state.twistCoord[s]][tableOffset];
                state.sliceCoord[s + 1] = tables.frBrMove[state.sliceCoord[s] * 24][tableOffset] / 24;

                // The index is 495 * coordinate + slice; for example, 2 and 10 give 1000, the low
                // nibble of byte 500.
                distance =
                        Math.max(
                                PruningTables.getNibble(tables.sliceFlipPrune,
                                        495 * state.flipCoord[s + 1] + state.sliceCoord[s + 1]),
                                PruningTables.getNibble(tables.sliceTwistPrune,
                                        495 * state.twistCoord[s + 1] + state.sliceCoord[s + 1]));
                state.depthBound[s + 1] = distance;
                // In the last five levels, a phase-1-solved node gets a bound of 10, which exceeds
                // the moves left, so it is never expanded. Phase 2 is tried only when exactly the
                // full depth is reached.
                if (distance == 0 && s >= phase1Depth - 5) {
                    state.depthBound[s + 1] = 10;
                    if (s == phase1Depth - 1) { // phase 1 solved at full depth, try phase 2
                        final int solutionLength = searchPhase2(phase1Depth, state, solveMonitor, tables);
                        // Accept if phase 2 added no moves, or if its first move is neither the
                        // last phase 1 face nor that face's lower-numbered opposite.
                        if (solutionLength >= 0
                                && (solutionLength == phase1Depth || (state.moveFace[phase1Depth - 1] != state.moveFace[phase1Depth] && state.moveFace[phase1Depth - 1] != state.moveFace[phase1Depth] + 3))) {
                            reportSolution(solveMonitor, state, solutionLength);
                            return; // call it quits
                        }
                    }
                }
            }
        }
    }

    private static void reportSolution(final SolveView solveMonitor, final SearchState state,
            final int solutionLength) {

        // Faces 0..5 become U R F D L B, and powers 2 and 3 add "2" and "'"; for example, face 2
        // with power 3 gives F'.
        final BasicAlgorithm algorithm = new BasicAlgorithm("kociemba solve");
        algorithm.setNameResId(R.string.alg_kociemba);
        algorithm.setShortNameResId(R.string.alg_kociemba_short);

        // convert each face and power into move notation
        for (int i = 0; i < solutionLength; i++) {
            String moveStr = null;
            switch (state.moveFace[i]) {
                case 0:
                    moveStr = "U";
                    break;
                case 1:
                    moveStr = "R";
                    break;
                case 2:
                    moveStr = "F";
                    break;
                case 3:
                    moveStr = "D";
                    break;
                case 4:
                    moveStr = "L";
                    break;
                case 5:
                    moveStr = "B";
                    break;
                default:
                    break;
            }
            switch (state.movePower[i]) {
                case 2:
                    moveStr += "2";
                    break;
                case 3:
                    moveStr += "'";
                    break;
                default:
                    break;
            }
            algorithm.appendMoves(moveStr);
        }

        // The algorithm is added before the solve is marked done.
        solveMonitor.addAlgorithm(algorithm);

        solveMonitor.markSolved();
    }

    /**
     * Resets this KociembaSolver.
     */
    public static final synchronized void clearInstance() {
        // The next getInstance(Context) builds a new instance and loads the tables again; the old
        // instance reports isReady() as false.
        if (null != instance) {
            instance.tables = null;
            // ends the old handler thread
            instance.handler.getLooper().quit();
            instance.handler = null;
            instance.appContext = null;
        }
        instance = null;
    }

    /**
     * Retrieves an Android {@link Context}.
     * 
     * @return An Android {@link Context}.
     */
    protected final Context getAppContext() {
        return appContext;
    }

    /**
     * Retrieves the tables!.
     * 
     * @return The tables!.
     */
    protected final PruningTables getTables() {
        return tables;
    }

    // ======== accessors ======== //

    /**
     * Sets the tables!.
     * 
     * @param tables
     *            The tables! to set.
     */
    protected final void setTables(final PruningTables tables) {
        this.tables = tables;
    }

    /**
     * Get an instance of this KociembaSolver.
     * 
     * @return an instance of this KociembaSolver. It may be <tt>null</tt> if this is the
     *         first access.
     */
    public static final synchronized KociembaSolver getInstance() {
        // This returns null until getInstance(Context) has run.
        return instance;
    }

    /**
     * Get an instance of this KociembaSolver, creating it on first access. A new instance
     * loads its pruning tables in the background.
     * 
     * @return an instance of this {@link KociembaSolver}. It may not be ready to solve if
     *         you get the instance too soon.
     * @param context
     *            an Android context.
     */
    public static final synchronized KociembaSolver getInstance(final Context context) {
        // A fresh instance never has tables, so the load is always queued on the worker thread.
        // This returns before loading ends; isReady() tells when it has.
        if (null == instance) {
            instance = new KociembaSolver(context);
            if (instance.getTables() == null) {
                instance.handler.requestTables();
            }
        }
        return instance;
    }

    /**
     * Posts a message indicating a new seed state needs to be generated.
     * 
     * @param scrambleTimer
     *            is the object that will watch over the solve. It includes a reference to
     *            the initial state generated.
     */
    public final void requestScramble(final ScrambleTimer scrambleTimer) {
        handler.requestScramble(scrambleTimer);
    }

    /**
     * Posts a message to the worker that handles solving cubes.
     * 
     * @param solveMonitor
     *            is the object that will watch over the solve. It includes a reference to
     *            the state to solve.
     */
    @Override
    public final void solve(final SolveView solveMonitor) {
        handler.requestSolve(solveMonitor);
    }

    /**
     * Generates a random cube state whose corner and edge parity match and returns its
     * facelets.
     * 
     * @return the facelets of the random cube.
     */
    public final String generateScramble() {
        // A new Random is created on each call.
        final Random r = new Random();
        final CubeCoordinates coords = new CubeCoordinates();

        // Flip is drawn from 0..2047 and twist from 0..2186, once each.
        coords.setFlip((short) r.nextInt(2048));
        coords.setTwist((short) r.nextInt(2187));
        // The permutations are redrawn until edge and corner parity agree. The bounds are 8! =
        // 40320 and 12! = 479001600.
        do {
            coords.setCornerPerm(r.nextInt(40320));
            coords.setEdgePerm(r.nextInt(479001600));
        } while ((coords.getEdgeParity() ^ coords.getCornerParity()) != 0);

        return coords.toFaceletParser().getFacelets();
    }

    /**
     * Convenience method determines if this KociembaSolver is ready to solve a cube.
     * 
     * @return <tt>true</tt> if and only if the pruning tables are not <tt>null</tt> and
     *         they finished loading. Similarly, it will be <tt>false</tt> if the tables
     *         are still loading OR if the {@link #tables} field is <tt>null</tt>.
     */
    public final boolean isReady() {
        // This stays false while the tables are null or still loading.
        return null == tables ? false : tables.isLoaded();
    }
}
