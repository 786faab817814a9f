/*
 * Keeps one process-wide solver that handles solve requests on a background thread. The first call
 * to getInstance(Context) builds it: it starts a HandlerThread, creates the corner and slot
 * solvers from the context, and binds a SolveHandler to the thread's looper. After that, solve
 * only posts the request to that handler and returns.
 */
package net.selvoza.android.rightprime.solver;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import net.selvoza.android.rightprime.cube.SolveView;
import net.selvoza.android.rightprime.solver.Solver;
import net.selvoza.android.rightprime.solver.beginner.cross.CornerHumanSolver;
import net.selvoza.android.rightprime.f2l.slot.SlotSolverChain;

public final class HumanSolver implements Solver {

    /**
     * Set by the first getInstance(Context); the no-argument getInstance returns null until then.
     */
    private static HumanSolver instance;
    private SolveHandler handler;
    CornerHumanSolver cornerSolver;
    SlotSolverChain edgeSolver;
    
    private HumanSolver(){
        
    }
    
    private HumanSolver(final Context aContext){
        if(aContext == null)
            throw new IllegalArgumentException("you must provide a context");
        final HandlerThread handlerThread = new HandlerThread("RightPrime Human Solver Hanlder Thread", Process.THREAD_PRIORITY_BACKGROUND);
        // The thread must be started before getLooper is called, because getLooper waits on a
        // started thread until its looper is ready.
        handlerThread.start();
        final Looper looper = handlerThread.getLooper();
        this.cornerSolver = new CornerHumanSolver(aContext);
        this.edgeSolver = new SlotSolverChain(aContext);
        this.handler = new SolveHandler(this, looper);
        
    }
    
    public final static synchronized HumanSolver getInstance() {
        return HumanSolver.instance;
    }
    
    /**
     * Later calls return the first instance and ignore their context. A null context on the first
     * call throws and leaves instance unset.
     */
    public final static synchronized HumanSolver getInstance(final Context aContext) {
        if (HumanSolver.instance != null) {
            return HumanSolver.instance;
        }
        HumanSolver.instance = new HumanSolver(aContext);
        return HumanSolver.instance;
    }
    
    @Override
    public final void solve(SolveView request){
        // Null requests are dropped without error.
        if(request != null)          
            handler.postSolve(request);
    }
    
}
