/*
 * Checks, for each FaceTurn value, that CubeView.applyTurn on a scrambled facelet array gives the
 * same string as CubeState applying that turn's notation.
 */
package net.selvoza.android.rightprime.views;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import net.selvoza.android.rightprime.settings.FaceTurn;
import net.selvoza.android.rightprime.solver.CubeState;

public class CubeViewTurnTest {

	@Test
	public void everyMoveTurnsTheFaceletsAsCubeStateDoes() {
		CubeState scrambled = new CubeState("UUUUUUUUURRRRRRRRRFFFFFFFFFDDDDDDDDDLLLLLLLLLBBBBBBBBB");
		// The scramble mixes the faces, so a misplaced sticker changes the string, where on a
		// solved cube it could go unseen.
		scrambled.applyMoveSequence("R U F' D2 L B' R2 U' F");
		String start = scrambled.toFaceletString();
		for (FaceTurn turn : FaceTurn.values()) {
			CubeState expected = new CubeState(start);
			expected.applyMoves(new String[] {turn.getNotation()});
			char[] facelets = start.toCharArray();
			CubeView.applyTurn(facelets, turn.getAxis(), turn.getTurnType(), turn.getSlice());
			assertEquals(turn.getNotation(), expected.toFaceletString(), new String(facelets));
		}
	}
}
