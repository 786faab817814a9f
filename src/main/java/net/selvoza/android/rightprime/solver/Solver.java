package net.selvoza.android.rightprime.solver;

import net.selvoza.android.rightprime.cube.SolveView;

/**
 * Something that works a solve: a whole solver or one of its phases.
 */
public interface Solver {

	void solve(SolveView solve);
}
