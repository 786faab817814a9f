package net.selvoza.android.rightprime.solver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import android.content.Context;

import net.selvoza.android.rightprime.cube.SolveView;
import net.selvoza.android.rightprime.settings.SolvePhase;
import net.selvoza.android.rightprime.solver.algorithm.BasicAlgorithm;
import net.selvoza.android.rightprime.solver.algorithm.MutableAlgorithm;

/**
 * A solver that looks the moves for a state up in a table: a raw resource with one row per state,
 * each row holding the state's key and the moves that solve it. The table is read when a key is
 * looked up, a row at a time, so it is never held in memory.
 */
public abstract class BaseSolver implements Solver {

	public BaseSolver(Context context) {
		setContext(context);
	}

	/** The raw resource holding the table. */
	public abstract int getResourceId();

	public abstract boolean isSolved(CubeState cube);

	/** The key of a row. */
	protected abstract String getNamePart(String row);

	/** The moves of a row, separated by spaces. */
	protected abstract String getDataPart(String row);

	/** The key of the cube's state, as the rows hold it. */
	protected abstract String getKey(CubeState cube);

	public abstract Context getContext();

	public abstract void setContext(Context context);

	/** The algorithm that carries the moves of a solve into the view. */
	protected MutableAlgorithm createAlgorithm() {
		return new BasicAlgorithm();
	}

	/**
	 * The moves of the row whose key is the given one.
	 * 
	 * @throws IllegalStateException if the table has no such row
	 */
	public String solveWith(String key, SolveView solve) {
		BufferedReader rows = new BufferedReader(new InputStreamReader(getContext().getResources()
				.openRawResource(getResourceId())));
		try {
			for (String row = rows.readLine(); row != null; row = rows.readLine()) {
				if (row.length() != 0 && getNamePart(row).equals(key))
					return getDataPart(row);
			}
		} catch (IOException e) {
			throw new RuntimeException("cannot read the table", e);
		} finally {
			try {
				rows.close();
			} catch (IOException e) {
				// nothing was lost
			}
		}
		throw new IllegalStateException("no moves in the table for " + key);
	}

	@Override
	public void solve(SolveView solve) {
		solve.setState(SolvePhase.CROSS);
		CubeState cube = new CubeState(solve);
		if (isSolved(cube)) {
			solve.addComment();
			return;
		}
		MutableAlgorithm step = createAlgorithm();
		step.setMoves(solveWith(getKey(cube), solve));
		solve.addAlgorithm(step);
	}
}
