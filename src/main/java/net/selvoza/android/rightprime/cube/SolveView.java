/*
 * Read and write view of a solve as a sorted set of steps, implemented by Solve and by snapshot
 * branches.
 */
package net.selvoza.android.rightprime.cube;

import java.util.SortedSet;

import net.selvoza.android.rightprime.settings.SolvePhase;
import net.selvoza.android.rightprime.settings.SolverMessageType;
import net.selvoza.android.rightprime.settings.SolverMethod;
import net.selvoza.android.rightprime.solver.CubeState;
import net.selvoza.android.rightprime.solver.algorithm.Algorithm;

public interface SolveView extends Comparable, SortedSet {

	SolvePhase getState();
	 
	void addComment();

	int countMoves();

	String getName();

	String[] getScramble();

	SolveStep getSelectedEntry();

	void normalizeAlgorithms();

	/**
	 * Returns an independent copy of the steps; mergeBranch later folds the branch with the fewest
	 * moves back in.
	 */
	SolveView branch();

	void mergeBranch();

	void markSolved();

	void setProgress(int progress);

	void addEntry(SolverMessageType type);

	void setState(SolvePhase value);

	void addListener(SolveListener listener);

	void addAlgorithm(Algorithm algorithm);

	void selectMoveIndex(int value);

	/**
	 * Gives the cube before the step at moveIndex, while faceletsAfter gives it after that step.
	 */
	CubeState faceletsAt(int moveIndex);

	void notifyChanged();

	CubeState faceletsAfter(int moveIndex);

	SolveStep getEntry(int index);

	void playBack();

	void play();

	void pause();

	int getLastIndex();

	boolean isComplete();

	boolean hasSolvedStep();

	String getMoveString();

	int getMaxLength();

	int getPageSize();

	Long getStartTime();

	SolverMethod getMethod();

	String getFacelets();
}
