/*
 * Checks the move rules of CubeState and FaceTurn. One test turns a scrambled cube through every
 * pair of whole-cube rotations and round-trips it through its facelet string. The other checks how
 * FaceTurn.simplify merges, cancels and collects turns.
 */
package net.selvoza.android.rightprime.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import net.selvoza.android.rightprime.solver.CubeState;

/**
 * The move rules the solvers and the edited cube rest on.
 */
public class FaceTurnTest {

	/** A cube held in any of the 24 orientations reads back as the same cube. */
	@Test
	public void everyOrientationRoundTripsThroughTheFaceletString() {
		// The empty string keeps the orientation unchanged; the 81 ordered pairs of these nine
		// rotations must reach all 24 orientations.
		String[] rotations = { "", "x", "x2", "x'", "y", "y2", "y'", "z", "z'" };
		int orientations = 0;
		List seen = new ArrayList();
		for (String first : rotations) {
			for (String second : rotations) {
				CubeState cube = new CubeState();
				cube.applyMoveSequence("R U' F2 D L' B M y");
				cube.applyMoves(FaceTurn.splitMoves(first + " " + second));
				String facelets = cube.getFacelets();
				CubeState read = new CubeState(facelets);
				assertEquals(first + " " + second, facelets, read.getFacelets());
				// The same moves on the original and on the re-read cube must give equal facelets,
				// so reading back lost nothing.
				read.applyMoveSequence("R E'");
				cube.applyMoveSequence("R E'");
				assertEquals(cube.getFacelets(), read.getFacelets());
				// The middle letters of the first and third nine-letter blocks together tell one
				// orientation from another.
				String centres = "" + facelets.charAt(4) + facelets.charAt(22);
				if (!seen.contains(centres)) {
					seen.add(centres);
					orientations++;
				}
			}
		}
		assertEquals(24, orientations);
	}

	@Test
	public void simplifyMergesAndCancelsTurnsOfTheSameLayers() {
		List replaced = new ArrayList();
		assertArrayEquals(new FaceTurn[] { FaceTurn.R, FaceTurn.u2, FaceTurn.L },
				FaceTurn.simplify(new String[] { "R", "R", "R'", "U", "U'", "u", "u", "F2", "F2", "L" }, replaced));
		// Every one of the ten input moves ends up in replaced.
		assertEquals(10, replaced.size());
		assertEquals(0, FaceTurn.simplify(new String[] { "x", "x'" }, replaced).length);
		// A rotation followed by its inverse, and a null array, both give an empty result.
		assertEquals(0, FaceTurn.simplify(null, replaced).length);
	}
}
