/*
 * Solves the four first-two-layer slots by table lookup and records each step on a SolveView. For
 * a basic method, solve runs slots 0 to 3 in order on the view itself. For an advanced method, it
 * runs each ordering from a PermutationIterator on its own branch and then merges the branches.
 * solveSlots handles each slot through the shared SlotsSolver, then checks that all slots are
 * solved.
 */
package net.selvoza.android.rightprime.f2l.slot;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import net.selvoza.android.rightprime.R;
import net.selvoza.android.rightprime.cube.SolveView;
import net.selvoza.android.rightprime.permutation.PermutationIterator;
import net.selvoza.android.rightprime.settings.SolvePhase;
import net.selvoza.android.rightprime.settings.SolverMethod;
import net.selvoza.android.rightprime.solver.Solver;
import net.selvoza.android.rightprime.solver.CubeState;
import net.selvoza.android.rightprime.solver.algorithm.BasicAlgorithm;
import net.selvoza.android.rightprime.solver.algorithm.MutableAlgorithm;

/**
 * Solves the four F2L slots one after another using the slot tables.
 * Advanced methods try every ordering of the slots on branches of the solve view.
 */
public final class SlotSolverChain implements Solver {
	/** Table solver for the slots. */
	private SlotsSolver slotSolver;
	
	/**
	 * Constructs a new SlotSolverChain solver.
	 * @param context to provide at run-time the Context to the internal Solvers that will be used
	 */
	public SlotSolverChain(final Context context) {
		new LastSlotFullEdgeSolver(context);
		this.slotSolver = new SlotsSolver(context);
	}

	/**
	 * Fresh algorithm with an empty label; entries added without a preamble keep that empty label
	 * because nothing sets it afterwards.
	 */
	private static MutableAlgorithm newSolution() {
		BasicAlgorithm retval = new BasicAlgorithm();
		retval.setLabel("");
		return retval;
	}
	
	private void solveSlots(final SolveView branchView, final List<Byte> orderedSlots) {
		if (null == branchView || null == orderedSlots) {
			throw new IllegalArgumentException("must pass reasonable parameters");
		}
		
		for (int i = 0; i < orderedSlots.size(); i++) {
			// Stops as soon as the view reports completion; this return also skips the all-slots
			// check at the end.
			if (branchView.isComplete()) {
				return;
			}
			byte slot = orderedSlots.get(i);
			// Maps slot id to the phase shown for it: 0 front-left, 1 left-back, 2 right-back, 3
			// front-right; any other value, such as 4, throws.
			switch (slot) {
			case 0:
				branchView.setState(SolvePhase.F2L_FL_SLOT);
				break;
			case 1:
				branchView.setState(SolvePhase.F2L_LB_SLOT);
				break;
			case 2:
				branchView.setState(SolvePhase.F2L_RB_SLOT);
				break;
			case 3:
				branchView.setState(SolvePhase.F2L_FR_SLOT);
				break;
			default:
				throw new IllegalArgumentException("no such slotID");
			}
			// Preamble moves go onto a new CubeState before the mask is read, so the table key
			// reflects the cube after the preamble.
			CubeState cube = new CubeState(branchView);
			String[] preambleMoves = cube.getSlotAlgorithm(slot);
			cube.applyMoves(preambleMoves);
			String mask = cube.getSlotMask();
			
			if (!cube.isSlotThreeSolved()) {
				String solution = this.slotSolver.solveWith(mask, branchView);
				cube.applyMoveSequence(solution);
				// With a preamble, an advanced method records one algorithm whose solution moves
				// are remapped by the cube's front and down faces; other methods record the
				// preamble and the solution as two entries. A null or empty preamble gives one
				// unlabeled entry.
				if (null != preambleMoves && 0 != preambleMoves.length) {
					if (SolverMethod.isAdvanced(branchView.getMethod())) {
						String[] reidWithPreamble = CubeState.remapMoves(cube.getFrontFace(), cube.getDownFace(), CubeState.splitMoves(solution));
						MutableAlgorithm combine = newSolution();
						combine.setLabel(branchView.getState().name());
						combine.setNameResId(R.string.algorithm_optimal_slot);
						combine.setMoves(reidWithPreamble);
						branchView.addAlgorithm(combine);
					} else {
						BasicAlgorithm algo = new BasicAlgorithm();
						// the preamble
						algo.setLabel("TODO LOOK THIS UP IN CONTEXT");
						algo.setMoves(preambleMoves);
						branchView.addAlgorithm(algo);
						// the solution
						MutableAlgorithm combine = newSolution();
						combine.setLabel(branchView.getState().name());
						combine.setNameResId(R.string.algorithm_optimal_slot);
						combine.setMoves(solution);
						branchView.addAlgorithm(combine);
					}
				} else {
					MutableAlgorithm combine = newSolution();
					combine.setMoves(solution);
					branchView.addAlgorithm(combine);
				}
			} else {
				branchView.addComment();
			}
		}
		
		// After solving, make sure that ALL slots are solved
		CubeState theCube = new CubeState(branchView);
		// Reached only when every listed slot was visited without the view completing; any slot
		// still unsolved ends the solve with an exception.
		if (!theCube.areAllSlotsSolved()) {
			throw new IllegalStateException("slot solver did not solve all slots for cube \n" + theCube);
		}
	}

	@Override
	public final void solve(final SolveView solveView) {
		if (null == solveView) {
			throw new IllegalArgumentException("cannot solve a null solve history");
		}
		List<Byte> orderedSlots = Arrays.asList(new Byte[] {(byte) 0, (byte) 1, (byte) 2, (byte) 3});
		if (SolverMethod.isAdvanced(solveView.getMethod())) {
			// solve each permuted ordering of the slots on its own branch
			PermutationIterator iter = new PermutationIterator(orderedSlots);
			// At most 24 orderings of four slots are tried; the loop ends early once the view
			// reports completion.
			while (iter.hasNext() && !solveView.isComplete()) {
				List<Byte> slotOrdering = iter.nextPermutation();
				SolveView branchSlotPermutation = solveView.branch();
				solveSlots(branchSlotPermutation, slotOrdering);
			}
			solveView.mergeBranch();
		} else {
			// Otherwise attempt the completion with a fixed approach:
			solveSlots(solveView, orderedSlots);
		}
	}
	
	
}
