/*
 * Takes SolveView requests posted from any thread and, on the thread of the given Looper, runs a
 * sequence of solving phases on each one. The sequence is picked from the view's solver method,
 * and every phase changes the same SolveView that the next phase then reads. Three of the methods
 * use the corner and edge solvers held by the shared HumanSolver. If either solver is missing, the
 * request only records SOLVER_NOT_READY on the view. An unknown method records WRONG_SOLVER.
 */
package net.selvoza.android.rightprime.solver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import net.selvoza.android.rightprime.cube.SolveView;
import net.selvoza.android.rightprime.history.HistoryEntry;
import net.selvoza.android.rightprime.settings.SolverMessageType;
import net.selvoza.android.rightprime.settings.SolverMethod;
import net.selvoza.android.rightprime.settings.SolvePhase;
import net.selvoza.android.rightprime.solver.state.algorithm.f2l.F2lCorners;
import net.selvoza.android.rightprime.solver.beginner.cross.CrossPhase;
import net.selvoza.android.rightprime.solver.cube.algorithm.f2l.F2lEdgeSolver;
import net.selvoza.android.rightprime.f2l.slot.F2lSlot;
import net.selvoza.android.rightprime.service.solver.algorithm.oll.OllCase;
import net.selvoza.android.rightprime.solver.pll.PllCase;

final class SolveHandler
extends Handler
{
   /** message code for a solve request */
   private static final int SOLVE = 10;
   
   /**
    * Supplies cornerSolver and edgeSolver to three of the methods; they are checked on every
    * message rather than at construction, so a request arriving while either is null gets
    * SOLVER_NOT_READY instead of failing.
    */
   private HumanSolver solverSet;
   
   SolveHandler(final HumanSolver solver, final Looper loop)
   {
      // The looper decides which thread runs handleMessage, so the solving work happens there
      // rather than on the thread that calls postSolve.
      super(loop);
      this.solverSet = solver;
   }
   
   /** process the cube asynchronously */
   public final void postSolve(SolveView cube)
   {
      // A null view, null facelets or an empty facelet string is dropped before queueing, and
      // nothing is recorded on the view for it.
      if (cube == null
       || cube.getFacelets() == null
       || cube.getFacelets().length() == 0)
      {
         return;
      }
      
      // The view travels in the message's obj field; sendMessage returns at once and the phases
      // run later on the looper thread.
      sendMessage(obtainMessage(SOLVE, cube));
      
   }
   

   /**
    * Handle messages
    */
   public final void handleMessage(Message msg)
   {
      // Locking on the handler keeps a solve from overlapping any other code that synchronizes on
      // this same handler object.
      synchronized (this)
      {
         switch (msg.what)
         {
            case SOLVE:
               SolveView currentResult = (SolveView) msg.obj;
               // A SOLVE message sent without an object, for example through sendEmptyMessage,
               // arrives with a null obj and is rejected here.
               if (currentResult == null)
               {
                  throw new RuntimeException("Don't post the solve message directly, use the solve method!");
               }

               // The method picks the phase sequence; each phase works on the state left by
               // the one before it.
               SolverMethod method = currentResult.getMethod();
               // If getMethod returns null, switching on it throws a NullPointerException before
               // any phase runs.
               switch (method)
               {
                  case HUMAN_BEGINNER:
                     // The state is set to INSPECTION before the inspection step, so each phase
                     // after it starts from that state.
                     currentResult.setState(SolvePhase.INSPECTION);
                     HistoryEntry.applyInspection(currentResult);
                     CrossPhase.solveCross(currentResult);
                     F2lCorners.solveAll(currentResult);
                     F2lEdgeSolver.solve(currentResult);
                     OllCase.solve(currentResult);
                     PllCase.solve(currentResult);
                     
                     // Reached only after all five phases have run in order.
                     currentResult.markSolved();
                     break;
                     
                  case HUMAN_INTERMEDIATE:
                     currentResult.setState(SolvePhase.INSPECTION);
                     HistoryEntry.applyInspection(currentResult);
                     CrossPhase.solveCross(currentResult);
                     F2lCorners.solveAll(currentResult);
                     F2lEdgeSolver.solve(currentResult);
                     OllCase.solve(currentResult);
                     PllCase.solve(currentResult);
                     
                     currentResult.markSolved();
                     break;
                     
                  case HUMAN_ADVANCED:
                     // Both shared solvers must be set; otherwise the request ends with
                     // SOLVER_NOT_READY recorded and no phase runs.
                     if (solverSet.cornerSolver == null
                      || solverSet.edgeSolver == null)
                     {
                        currentResult.addEntry(SolverMessageType.SOLVER_NOT_READY);
                        break;
                     }

                     currentResult.setState(SolvePhase.INSPECTION);
                     HistoryEntry.applyInspection(currentResult);
                     solverSet.cornerSolver.solve(currentResult);
                     // If the view is already complete after the corner step, the break skips the
                     // remaining phases and markSolved.
                     if (currentResult.isComplete())
                     {
                        break;
                     }
                     // This method uses F2lSlot for the second stage instead of the shared edge
                     // solver.
                     F2lSlot.solveAll(currentResult);
                     if (currentResult.isComplete())
                     {
                        break;
                     }
                     OllCase.solve(currentResult);
                     PllCase.solve(currentResult);
                     
                     currentResult.markSolved();
                     break;
                     
                  case HUMAN_SPEEDCUBER:
                     if (solverSet.cornerSolver == null
                      || solverSet.edgeSolver == null)
                     {
                        currentResult.addEntry(SolverMessageType.SOLVER_NOT_READY);
                        break;
                     }
                     currentResult.setState(SolvePhase.INSPECTION);
                     HistoryEntry.applyInspection(currentResult);
                     solverSet.cornerSolver.solve(currentResult);
                     if (currentResult.isComplete())
                     {
                        break;
                     }
                     F2lSlot.solveAll(currentResult);
                     if (currentResult.isComplete())
                     {
                        break;
                     }
                     OllCase.solve(currentResult);
                     PllCase.solve(currentResult);
                     
                     currentResult.markSolved();
                     break;
                     
                  case FRIDRICH_OPTIMAL:
                     if (solverSet.cornerSolver == null
                      || solverSet.edgeSolver == null)
                     {
                        currentResult.addEntry(SolverMessageType.SOLVER_NOT_READY);
                        break;
                     }
                     currentResult.setState(SolvePhase.INSPECTION);
                     HistoryEntry.applyInspection(currentResult);
                     solverSet.cornerSolver.solve(currentResult);
                     if (currentResult.isComplete())
                     {
                        break;
                     }
                     // FRIDRICH_OPTIMAL uses the shared edgeSolver for its second stage instead of
                     // F2lSlot.
                     solverSet.edgeSolver.solve(currentResult);
                     if (currentResult.isComplete())
                     {
                        break;
                     }
                     OllCase.solve(currentResult);
                     PllCase.solve(currentResult);
                     
                     currentResult.markSolved();
                     break;
                     
                  default:
                     // No state is changed for an unhandled method; only the message is recorded.
                     currentResult.addEntry(SolverMessageType.WRONG_SOLVER);
               }
               break;
               
            default:
               // Codes other than SOLVE get the base Handler's default handling.
               super.handleMessage(msg);
         }
      }
   }
}
