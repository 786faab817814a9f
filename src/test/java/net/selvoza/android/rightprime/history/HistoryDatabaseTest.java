/*
 * Checks that the sample solves in a fresh application database load back intact, and that a solve
 * parsed from text writes back to text it can parse again. idOf finds a saved entry by name, and
 * movesOf reduces a loaded solve to its move notations. Together they compare loaded moves with
 * the expected list, and replay them on a CubeState to show the cube ends solved.
 */
package net.selvoza.android.rightprime.history;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.selvoza.android.rightprime.cube.Solve;
import net.selvoza.android.rightprime.cube.SolveStep;
import net.selvoza.android.rightprime.cube.SolveView;
import net.selvoza.android.rightprime.settings.FaceTurn;
import net.selvoza.android.rightprime.solver.CubeState;

/**
 * Saved solves come back from the database with every move they were saved with.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryDatabaseTest {

	/**
	 * Returns the id of the first listed entry with that name; throwing AssertionError makes a
	 * missing sample fail the test.
	 */
	private static long idOf(String name, Context context) {
		for (HistoryEntry entry : HistoryDatabase.loadAllHistory(context))
			if (name.equals(entry.getName()))
				return entry.getId();
		throw new AssertionError(name + " is not listed");
	}

	/**
	 * Keeps only the steps that are moves, in their order, as notation strings.
	 */
	private static String[] movesOf(SolveView solve) {
		List moves = new ArrayList();
		for (SolveStep step : (Iterable<SolveStep>) solve)
			if (step.isMove())
				moves.add(step.getMove().getNotation());
		return (String[]) moves.toArray(new String[0]);
	}

	@Test
	public void samplesLoadBackWithAllTheirMoves() {
		Context context = RuntimeEnvironment.getApplication();
		// A fresh application database starts with five saved entries.
		assertEquals(5, HistoryDatabase.loadAllHistory(context).size());

		SolveView allMoves = HistoryDatabase.loadHistory(idOf("all moves", context), context);
		assertArrayEquals(FaceTurn.allMoves(), movesOf(allMoves));

		// casey's moves solve its scramble, held upside down
		SolveView casey = HistoryDatabase.loadHistory(idOf("casey", context), context);
		assertEquals(43, movesOf(casey).length);
		CubeState last = new CubeState(casey.getFacelets());
		last.applyMoves(movesOf(casey));
		String facelets = last.toFaceletString();
		// Every face is a block of nine characters, and each is compared with the block's first
		// one, so any orientation of a solved cube passes.
		for (int face = 0; face < 54; face += 9)
			for (int i = 1; i < 9; i++)
				assertEquals(facelets.charAt(face), facelets.charAt(face + i));
		// The start state must differ from the end, so the moves did change the cube.
		assertTrue(!new CubeState(casey.getFacelets()).toFaceletString().equals(facelets));
	}

	@Test
	public void aSolveWrittenAsTextReadsBackWithItsMovesAndLabels() {
		Solve solve = new Solve();
		// the last line has moves alone, with no label and no prime
		solve.parseSolve("R U F2 D //scramble\nR U R' //trigger\nU2 D");
		assertArrayEquals(new String[] { "R", "U", "R'", "U2", "D" }, movesOf(solve));

		Solve copy = new Solve();
		// Parsing toString's output again must give the same scramble, moves and text, and the
		// "//trigger" label must survive.
		copy.parseSolve(solve.toString());
		assertArrayEquals(new String[] { "R", "U", "F2", "D" }, copy.getScramble());
		assertArrayEquals(movesOf(solve), movesOf(copy));
		assertEquals(solve.toString(), copy.toString());
		assertTrue(solve.toString().contains("//trigger"));
	}
}
