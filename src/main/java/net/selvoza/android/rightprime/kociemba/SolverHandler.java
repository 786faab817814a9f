package net.selvoza.android.rightprime.kociemba;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import net.selvoza.android.rightprime.R;
import net.selvoza.android.rightprime.cube.ScrambleTimer;
import net.selvoza.android.rightprime.cube.SolveView;
import net.selvoza.android.rightprime.cube.StepEntry;
import net.selvoza.android.rightprime.history.HistoryEntry;
import net.selvoza.android.rightprime.settings.SolvePhase;
import net.selvoza.android.rightprime.settings.SolverMessageType;
import net.selvoza.android.rightprime.solver.CubeState;

/**
 * This {@link Handler} processes table loading, solve and scramble requests for the
 * {@link KociembaSolver} on its worker thread.
 */
final class SolverHandler extends Handler {

    /**
     * Back-reference used to reach the tables and the context.
     */
    private KociembaSolver solver;

    /**
     * Creates a {@link SolverHandler} for the given solver, running on the given looper.
     */
    SolverHandler(KociembaSolver solver, Looper looper) {
        super(looper);
        this.solver = solver;
    }

    /**
     * Asks this {@link Handler} to load all of the necessary pruning tables into memory.
     */
    public final void requestTables() {
        // Codes 10, 20 and 30 are the cases handleMessage switches on.
        this.sendMessage(this.obtainMessage(10));
    }

    /**
     * Posts a message indicating a new seed state needs to be generated.
     * 
     * @param scrambleTimer
     *            is the object that will watch over the solve. It includes a reference to
     *            the initial state generated.
     */
    public final void requestScramble(final ScrambleTimer scrambleTimer) {
        // A null timer is dropped here, so handleMessage's null check only fires for messages
        // posted some other way.
        if (null != scrambleTimer) {
            this.sendMessage(this.obtainMessage(30,
                    scrambleTimer));
        }
    }

    /**
     * Posts a message to the worker that handles solving cubes.
     * 
     * @param solveMonitor
     *            is the object that will watch over the solve. It includes a reference to
     *            the state to solve.
     */
    public final void requestSolve(final SolveView solveMonitor) {
        if (null != solveMonitor) {
            // Null or empty facelets are dropped silently here, with no message reported to the
            // monitor.
            if (null != solveMonitor.getFacelets() && 0 != solveMonitor.getFacelets().length()) {
                this.sendMessage(this.obtainMessage(20,
                        solveMonitor));
            }
        }
    }

    // ======== implementation of android.os.Handler ======== //

    /**
     * Here we process a KociembaSolver message.
     */
    @Override
    public final void handleMessage(Message message) {
        // All messages already run on the single looper thread; the lock also guards against
        // direct callers.
        synchronized (this) {
            switch (message.what) {
                case 10: // load the pruning tables
                    // Tables are loaded only once. isReady() stays false until load() returns.
                    if (null == solver.getTables()) {
                        solver.setTables(new PruningTables());
                        solver.getTables().load(
                                solver.getAppContext().getResources().openRawResource(R.raw.kociemba_cache));
                    }
                    break;
                case 20: // solve
                    final SolveView solveMonitor = (SolveView) message.obj;
                    if (null == solveMonitor) {
                        throw new RuntimeException(
                                "Don't post the solve message directly, use the solve method!");
                    } else if (!solver.isReady()) {
                        solveMonitor.addEntry(SolverMessageType.SOLVER_NOT_READY);
                    } else {
                        final CubeState cubeState = new CubeState(solveMonitor);
                        // Inspection steps are applied to a branch and the branch is solved and
                        // normalized. Only then is it merged into the monitor, whose merged steps
                        // tell whether it was solved.
                        if (!cubeState.isOriented()) {
                            final SolveView inspectSolveMonitor = solveMonitor.branch();
                            // before we solve, give the inspection steps
                            HistoryEntry.applyInspection(inspectSolveMonitor);
                            // do the actual solve
                            KociembaSolver.solve(inspectSolveMonitor, solver.getTables());
                            inspectSolveMonitor.normalizeAlgorithms();
                            solveMonitor.mergeBranch();
                            solveMonitor.setProgress(100);
                        } else {
                            KociembaSolver.solve(solveMonitor, solver.getTables());
                        }
                    }
                    break;
                case 30: // scramble
                    final ScrambleTimer scrambleTimer = (ScrambleTimer) message.obj;
                    if (null == scrambleTimer) {
                        throw new RuntimeException(
                                "Don't post the scramble message directly, use the scramble method!");
                    } else if (!solver.isReady()) {
                        scrambleTimer.addEntry(SolverMessageType.SOLVER_NOT_READY);
                    } else {
                        // The scramble, phase and entry are set before solving. The timer starts
                        // only after solve() returns.
                        scrambleTimer.setFacelets(solver.generateScramble());
                        scrambleTimer.setState(SolvePhase.THINKING);
                        final StepEntry entry = new StepEntry(scrambleTimer);
                        entry.setType(SolverMessageType.SCRAMBLED);
                        scrambleTimer.addStep(entry);
                        // solve the generated scramble
                        KociembaSolver.solve(scrambleTimer, solver.getTables());
                        scrambleTimer.start();
                    }
                    break;
                default:
                    super.handleMessage(message);
            }
        }
    }

}
