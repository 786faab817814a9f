/*
 * Supplies the pieces a solver for the four bottom cross edges needs: the raw resource whitecross,
 * a rule for splitting an entry string into a 27-character name and a data part, and a key built
 * from the edges DF, DL, DB and DR of a cube state. It also supplies the solved test, which defers
 * to the cube's white cross check, and a step description read through the context stored here.
 */
package net.selvoza.android.rightprime.solver.beginner.cross;

import android.content.Context;

import net.selvoza.android.rightprime.R;
import net.selvoza.android.rightprime.solver.BaseSolver;
import net.selvoza.android.rightprime.solver.CubeState;
import net.selvoza.android.rightprime.solver.algorithm.BasicAlgorithm;
import net.selvoza.android.rightprime.solver.algorithm.MutableAlgorithm;

public final class CornerHumanSolver extends BaseSolver {

	/**
	 * createAlgorithm reads this field, so it must be set through setContext before an algorithm
	 * is created.
	 */
	private Context context;
	
	/**
	 * The order of these four edges fixes the order of the key that getKey produces.
	 */
	private static final String[] crossEdges = { "DF", "DL", "DB", "DR" };

	public CornerHumanSolver(Context context) {
		super(context);
	}
	

	@Override
	protected final MutableAlgorithm createAlgorithm() {
		BasicAlgorithm stepInfo = new BasicAlgorithm();
		stepInfo.setLabel(context.getString(R.string.algorithm_optimal_cross_description));
		stepInfo.setNameResId(R.string.algorithm_optimal_cross_description);
		stepInfo.setShortNameResId(R.string.phase_cross_short);
		return stepInfo;
	}
	
	
	@Override
	public final int getResourceId() {
		return R.raw.whitecross;
	}

	@Override
	protected final String getNamePart(String coordinate) {
		// Characters 0 to 26 form the name. For a 40-character entry, the name is its first 27
		// characters.
		return coordinate.substring(0, 27);
	}


	@Override
	protected final String getDataPart(String coordinate) {
		// Starts at index 28, so the character at index 27 belongs to neither part. For a
		// 40-character entry, the data part is characters 28 to 39.
		return coordinate.substring(28, coordinate.length());
	}
	
	@Override
	protected final String getKey(CubeState cube) {
		return cube.toEdgeString(crossEdges);
	}

	@Override
	public final Context getContext() {
		return context;
	}

	@Override
	public final void setContext(Context context) {
		this.context = context;
	}

	@Override
	public final boolean isSolved(CubeState cube) {
		// A null cube is rejected with an exception instead of being reported as unsolved.
		if (cube == null) {
			throw new IllegalArgumentException("a null cube cannot be solved");
		}
		return cube.isWhiteCrossSolved();	
	}
}
