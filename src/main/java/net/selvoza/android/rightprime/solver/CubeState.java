package net.selvoza.android.rightprime.solver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.selvoza.android.rightprime.cube.SolveView;
import net.selvoza.android.rightprime.settings.FaceTurn;
import net.selvoza.android.rightprime.tables.CubeTables;

/**
 * A cube held as six Face objects indexed by face id 0-5, plus six position fields giving the face
 * id at down, front, left, back, right and up. Whole-cube rotations change the position fields and
 * turn sticker grids, while face turns move stickers between faces. The six fields must stay a
 * permutation of 0-5.
 */
public final class CubeState implements Serializable, Cloneable {

	Face faces[];

	byte rightFace;
	byte leftFace;
	byte upFace;
	byte downFace;
	byte backFace;
	byte frontFace;

	/**
	 * Twelve edges then eight corners. An index here is a slot index in the arrays built by
	 * getCubieNames.
	 */
	private static String pieceNames[] = new String[] { "UF", "UR", "UB", "UL",
			"DF", "DR", "DB", "DL", "FR", "FL", "BR", "BL", "UFR", "URB",
			"UBL", "ULF", "DRF", "DFL", "DLB", "DBR" };

	public static String colorSymbols[] = new String[] { "w", "b", "o", "g",
			"r", "y" };
	private static String colorNames[] = new String[] { "white", "blue",
			"orange", "green", "red", "yellow" };

	/**
	 * Indexed by face id: D=0, F=1, L=2, B=3, R=4, U=5. This is the same order as the "DFLBRU"
	 * lookup in setFromFacelets, so facelet strings round-trip.
	 */
	private static String faceLetters[] = new String[] { "D", "F", "L", "B",
			"R", "U" };

	private static String faceNames[] = new String[] { "down", "front", "left",
			"back", "right", "up" };

	public static final String faceSymbols[] = new String[] { "U", "D", "F",
			"B", "L", "R" };

	// up, front, down, back, right, left
	private static String moveNames[] = new String[] { "U", "U'", "U2", "F",
			"F'", "F2", "D", "D'", "D2", "B", "B'", "B2", "R", "R'", "R2",
			"L", "L'", "L2", "u", "u'", "u2", "f", "f'", "f2", "d", "d'", "d2",
			"b", "b'", "b2", "r", "r'", "r2", "l", "l'", "l2", "E", "E'", "E2",
			"M", "M'", "M2", "S", "S'", "S2", "x", "x'", "x2", "y", "y'", "y2",
			"z", "z'", "z2" };

	// B, U, F, D, R, L,
	private static String[][] moveTables = {
			{ "B", "B'", "B2", "U", "U'", "U2", "F", "F'", "F2", "D", "D'",
					"D2", "R", "R'", "R2", "L", "L'", "L2", "b", "b'", "b2",
					"u", "u'", "u2", "f", "f'", "f2", "d", "d'", "d2", "r",
					"r'", "r2", "l", "l'", "l2", "S", "S'", "S2", "M", "M'",
					"M2", "E'", "E", "E2", "x", "x'", "x2", "z'", "z", "z2",
					"y", "y'", "y2" },

			{ "F", "F'", "F2", "D", "D'", "D2", "B", "B'", "B2", "U", "U'",
					"U2", "R", "R'", "R2", "L", "L'", "L2", "f", "f'", "f2",
					"d", "d'", "d2", "b", "b'", "b2", "u", "u'", "u2", "r",
					"r'", "r2", "l", "l'", "l2", "S'", "S", "S2", "M", "M'",
					"M2", "E", "E'", "E2", "x", "x'", "x2", "z", "z'", "z2",
					"y'", "y", "y2" },

			{ "D", "D'", "D2", "B", "B'", "B2", "U", "U'", "U2", "F", "F'",
					"F2", "R", "R'", "R2", "L", "L'", "L2", "d", "d'", "d2",
					"b", "b'", "b2", "u", "u'", "u2", "f", "f'", "f2", "r",
					"r'", "r2", "l", "l'", "l2", "E'", "E", "E2", "M", "M'",
					"M2", "S'", "S", "S2", "x", "x'", "x2", "y'", "y", "y2",
					"z'", "z", "z2" },

			{ "U", "U'", "U2", "L", "L'", "L2", "D", "D'", "D2", "R", "R'",
					"R2", "F", "F'", "F2", "B", "B'", "B2", "u", "u'", "u2",
					"l", "l'", "l2", "d", "d'", "d2", "r", "r'", "r2", "f",
					"f'", "f2", "b", "b'", "b2", "E", "E'", "E2", "S'", "S",
					"S2", "M", "M'", "M2", "z", "z'", "z2", "y", "y'", "y2",
					"x'", "x", "x2" },
			{ "U", "U'", "U2", "R", "R'", "R2", "D", "D'", "D2", "L", "L'",
					"L2", "B", "B'", "B2", "F", "F'", "F2", "u", "u'", "u2",
					"r", "r'", "r2", "d", "d'", "d2", "l", "l'", "l2", "b",
					"b'", "b2", "f", "f'", "f2", "E", "E'", "E2", "S", "S'",
					"S2", "M'", "M", "M2", "z'", "z", "z2", "y", "y'", "y2",
					"x", "x'", "x2" },

			{ "U", "U'", "U2", "B", "B'", "B2", "D", "D'", "D2", "F", "F'",
					"F2", "L", "L'", "L2", "R", "R'", "R2", "u", "u'", "u2",
					"b", "b'", "b2", "d", "d'", "d2", "f", "f'", "f2", "l",
					"l'", "l2", "r", "r'", "r2", "E", "E'", "E2", "M'", "M",
					"M2", "S'", "S", "S2", "x'", "x", "x2", "y", "y'", "y2",
					"z'", "z", "z2" },
			{ "R", "R'", "R2", "F", "F'", "F2", "L", "L'", "L2", "B", "B'",
					"B2", "D", "D'", "D2", "U", "U'", "U2", "r", "r'", "r2",
					"f", "f'", "f2", "l", "l'", "l2", "b", "b'", "b2", "d",
					"d'", "d2", "u", "u'", "u2", "M", "M'", "M2", "E'", "E",
					"E2", "S", "S'", "S2", "y'", "y", "y2", "x", "x'", "x2",
					"z", "z'", "z2" },
			{ "L", "L'", "L2", "F", "F'", "F2", "R", "R'", "R2", "B", "B'",
					"B2", "U", "U'", "U2", "D", "D'", "D2", "l", "l'", "l2",
					"f", "f'", "f2", "r", "r'", "r2", "b", "b'", "b2", "u",
					"u'", "u2", "d", "d'", "d2", "M'", "M", "M2", "E", "E'",
					"E2", "S", "S'", "S2", "y", "y'", "y2", "x'", "x", "x2",
					"z", "z'", "z2" },
			{ "D", "D'", "D2", "F", "F'", "F2", "U", "U'", "U2", "B", "B'",
					"B2", "L", "L'", "L2", "R", "R'", "R2", "d", "d'", "d2",
					"f", "f'", "f2", "u", "u'", "u2", "b", "b'", "b2", "l",
					"l'", "l2", "r", "r'", "r2", "E'", "E", "E2", "M'", "M",
					"M2", "S", "S'", "S2", "x'", "x", "x2", "y'", "y", "y2",
					"z", "z'", "z2" }

	};

	/**
	 *  each entry is a face number and an index in that face.
	 */
	public static final int cubieIndexMap[][] = new int[][] {
			{ 0, 6 }, { 0, 7 }, { 0, 8 }, { 0, 3 }, { 0, 4 }, { 0, 5 }, { 0, 0 },
			{ 0, 1 }, { 0, 2 }, { 5, 0 }, { 5, 3 }, { 5, 6 }, { 5, 1 }, { 5, 4 },
			{ 5, 7 }, { 5, 2 }, { 5, 5 }, { 5, 8 }, { 2, 0 }, { 2, 3 }, { 2, 6 },
			{ 2, 1 }, { 2, 4 }, { 2, 7 }, { 2, 2 }, { 2, 5 }, { 2, 8 }, { 1, 0 },
			{ 1, 3 }, { 1, 6 }, { 1, 1 }, { 1, 4 }, { 1, 7 }, { 1, 2 }, { 1, 5 },
			{ 1, 8 }, { 4, 2 }, { 4, 1 }, { 4, 0 }, { 4, 5 }, { 4, 4 }, { 4, 3 },
			{ 4, 8 }, { 4, 7 }, { 4, 6 }, { 3, 0 }, { 3, 3 }, { 3, 6 }, { 3, 1 },
			{ 3, 4 }, { 3, 7 }, { 3, 2 }, { 3, 5 }, { 3, 8 } };

	/**
	 * For each of the 54 facelets in up, right, front, down, left, back order, the second value is
	 * where its letter goes in the 67-slot buffer of getCubieNames, or -1 for a centre.
	 */
	private static int faceletMap[][];

	/**
	 * Facelets are loaded before any moves are applied.
	 */
	public CubeState(String facelets) {
		this();
		setFromFacelets(facelets);
	}

	/**
	 * The move string acts on the cube described by getFacelets, so the facelets must be set
	 * first.
	 */
	public CubeState(SolveView sv) {
		this();
		setFromFacelets(sv.getFacelets());
		applyMoveSequence(sv.getMoveString());
	}

	static {
		String faceKeys[] = new String[] { "UF", "UR", "UB", "UL", "DF", "DR",
				"DB", "DL", "FR", "FL", "BR", "BL", "UFR", "URB", "UBL", "ULF",
				"DRF", "DFL", "DLB", "DBR" };

		String whiteAndBlue[] = new String[] { "DF", "DR", "DL", "DB" };
		String whiteAndOrange[] = new String[] { "DF", "DR", "DL", "DB", "DFL",
				"FL" };
		String whiteAndGreen[] = new String[] { "DF", "DR", "DL", "DB", "DFL",
				"FL", "DLB", "BL" };
		String whiteAndRed[] = new String[] { "DF", "DR", "DL", "DB", "DFL",
				"FL", "DLB", "BL", "DBR", "BR" };
		String whiteAndYellow[] = new String[] { "DF", "DR", "DL", "DB", "DFL",
				"FL", "DLB", "BL", "DBR", "BR", "DFL", "FR" };

		// Filled slots come in runs: 0-1, 3-4, up to 33-34 for the 12 edges, and 36-38, 40-42, up
		// to 64-66 for the 8 corners, with one blank slot between runs. 12 × 3 + 8 × 4 − 1 = 67,
		// so the buffer ends on a letter and splitting on spaces yields exactly 20 names.
		faceletMap = new int[][] {
			{ 0, 44 }, { 0, 6 }, { 0, 40 }, { 0, 9 }, 
			{ 0, -1 }, // center,
								// 4
			{ 0, 3 }, { 0, 48 }, { 0, 0 }, { 0, 36 },
			{ 5, 38 }, { 5, 4 }, { 5, 41 }, { 5, 25 }, 
			{ 5, -1 }, // center, 4
			{ 5, 31 }, { 5, 53 }, { 5, 16 }, { 5, 66 },
			{ 2, 50 }, { 2, 1 }, { 2, 37 }, { 2, 27 }, 
			{ 2, -1 }, // center, 4
			{ 2, 24 }, { 2, 57 }, { 2, 13 }, { 2, 54 },
			{ 1, 56 }, { 1, 12 }, { 1, 52 }, { 1, 21 }, 
			{ 1, -1 }, // center, 4
			{ 1, 15 }, { 1, 60 }, { 1, 18 }, { 1, 64 },
			{ 4, 46 }, { 4, 10 }, { 4, 49 }, { 4, 34 }, 
			{ 4, -1 }, // center, 4
			{ 4, 28 }, { 4, 61 }, { 4, 22 }, { 4, 58 },
			{ 3, 42 }, { 3, 7 }, { 3, 45 }, { 3, 30 }, 
			{ 3, -1 }, // center, 4
			{ 3, 33 }, { 3, 65 }, { 3, 19 }, { 3, 62 } };
	}

	private void rotateX() {
		// x: the down face comes to the front, back goes to down, up to back and front to up.
		byte tmpFaceIndex = frontFace;
		frontFace = downFace;
		downFace = backFace;
		backFace = upFace;
		upFace = tmpFaceIndex;

		// The position fields are swapped first, so faces[backFace] and faces[downFace] here mean
		// the faces that just moved into those slots.
		Face faceLeft = faces[leftFace];
		Face faceRight = faces[rightFace];
		Face faceBack = faces[backFace];
		Face faceDown = faces[downFace];
		faceLeft.rotateCounterClockwise();
		faceRight.rotateClockwise();
		faceBack.rotate180();
		faceDown.rotate180();
	}

	/**
	 * Three quarter turns make one inverse turn. The inverse face turns below follow the same
	 * pattern.
	 */
	private void rotateYInverse() {
		rotateY();
		rotateY();
		rotateY();
	}

	private void rotateY2() {
		rotateY();
		rotateY();
	}

	/**
	 * y: the right face comes to the front, back goes to right, left to back and front to left. Up
	 * and down keep their slots and only have their grids turned.
	 */
	private void rotateY() {
		faces[upFace].rotateClockwise();
		faces[downFace].rotateCounterClockwise();

		byte tmpFaceIndex = frontFace;
		frontFace = rightFace;
		rightFace = backFace;
		backFace = leftFace;
		leftFace = tmpFaceIndex;
	}

	private void rotateZInverse() {
		rotateZ();
		rotateZ();
		rotateZ();
	}

	private void rotateZ2() {
		rotateZ();
		rotateZ();
	}

	/**
	 * z: left goes to up, down to left, right to down and up to right, while front and back keep
	 * their slots. Every grid turns, back in the opposite sense since it is seen from the other
	 * side.
	 */
	private void rotateZ() {
		faces[upFace].rotateClockwise();
		faces[leftFace].rotateClockwise();
		faces[rightFace].rotateClockwise();
		faces[downFace].rotateClockwise();

		faces[frontFace].rotateClockwise();
		faces[backFace].rotateCounterClockwise();

		byte tmpFaceIndex = upFace;
		upFace = leftFace;
		leftFace = downFace;
		downFace = rightFace;
		rightFace = tmpFaceIndex;
	}

	public final byte getFrontFace() {
		return this.frontFace;
	}

	public final byte getDownFace() {
		return this.downFace;
	}

	/**
	 * True only when every position holds the face id that reset puts there.
	 */
	public final boolean isOriented() {

		return frontFace == 1 && downFace == 0 && backFace == 3
				&& leftFace == 2 && rightFace == 4 && upFace == 5;
	}

	/**
	 * Writes 54 letters, nine per face in up, right, front, down, left, back order. In this branch
	 * each sticker is written as the letter of the position its face now holds; the other branch
	 * writes letters by fixed face id.
	 */
	public final String toFaceletString() {
		StringBuilder builder = new StringBuilder();

		String out;

		if (frontFace == 1 || downFace == 0) {

			char[] chars = faceChars();

			for (int i = 0; i < 9; i++) {
				byte col = faces[upFace].stickers[i];
				builder.append(chars[col]);
			}

			// // RIGHT
			for (int i = 0; i < 9; i++) {
				byte col = faces[rightFace].stickers[i];
				builder.append(chars[col]);
			}

			// // FRONT
			for (int i = 0; i < 9; i++) {
				byte col = faces[frontFace].stickers[i];
				builder.append(chars[col]);
			}

			// DOWN
			for (int i = 0; i < 9; i++) {
				byte col = faces[downFace].stickers[i];
				builder.append(chars[col]);
			}

			// LEFT
			for (int i = 0; i < 9; i++) {
				byte col = faces[leftFace].stickers[i];
				builder.append(chars[col]);
			}

			// BACK
			for (int i = 0; i < 9; i++) {
				byte col = faces[backFace].stickers[i];
				builder.append(chars[col]);
			}

			out = builder.toString();
		} else
			out = getFacelets();

		return out;

	}

	/**
	 * Maps a face id to the letter of the position that face holds; e.g. after reset, entry 1 is
	 * 'F'. If the position fields were not a permutation of 0-5, some entry would stay '\0'.
	 */
	final char[] faceChars() {
		char chars[] = new char[6];
		chars[frontFace] = 'F';
		chars[downFace] = 'D';
		chars[leftFace] = 'L';
		chars[rightFace] = 'R';
		chars[upFace] = 'U';
		chars[backFace] = 'B';
		return chars;
	}

	/**
	 * Map face indices to the letters of the positions those faces currently occupy.
	 * 
	 * @param cube the cube whose orientation is used
	 * @param faceIndices the face indices to convert
	 * @return the face letters, or null for a null or empty array
	 */
	static String labelFor(CubeState cube, byte[] faceIndices) {
		String out;
		if (faceIndices != null && faceIndices.length != 0) {
			StringBuilder builder = new StringBuilder();
			char[] chars = cube.faceChars();
			for (byte b : faceIndices)
				builder.append(chars[b]);
			out = builder.toString();
		} else
			out = null;
		return out;
	}

	/**
	 * 
	 * Get the cube's reid notation.
	 * 
	 * @return the cube's reid notation as an array of cubie names
	 */
	private String[] getCubieNames() {

		// Names come out in pieceNames order, each as the letters now in that slot, so an edge
		// reading "RU" in slot UR is present but flipped.
		String facelets = toFaceletString();

		// Any other length would shift every facelet in the faceletMap lookup.
		if (facelets.length() != 54)
			throw new RuntimeException(
					"invalid facelets, incorrect number of positions in facelet string");

		char letters[] = facelets.toUpperCase().toCharArray();

		String assemble[] = new String[60 + 7];

		// Every slot the map leaves unfilled stays a space and becomes a separator for the split
		// below.
		Arrays.fill(assemble, " ");

		for (int i = 0; i < faceletMap.length; i++) {
			int output = faceletMap[i][1];
			if (-1 == output)
				continue;
			assemble[output] = Character.toString(letters[i]);
		}

		StringBuilder builder = new StringBuilder();

		for (String s : assemble)
			builder.append(s);

		return builder.toString().split(" ");
	}

	/**
	 * Rotate an entire cube based upon the color of the front face and the down face. <br>
	 * <p>
	 * Mutate this state to the new state based on the moves.
	 * </p>
	 * 
	 * @param frontColor to be on the front position. specified by one of the color static field in this class
	 * @param downColor to be on the down position. specified by one of the color static field in this class
	 * @return the moves for setting the cube in the necessary position, or null if none are needed
	 */
	public final String[] getOrientationMoves(byte frontColor, byte downColor) {

		String[] moves = new String[2];
		String[] rotationMoves = null;

		// if colour would be on front and down face
		if (frontColor == downColor) {
			throw new RuntimeException(
					"can't have the same colour on the front AND down faces!");
		}

		// check for centres on opposite faces
		int pair = ((downColor << 3) + frontColor);

		// The pair puts down above bit 3 and front in bits 0-2, which fits because colours are
		// 0-5; e.g. down 3, front 1 gives 25 = 0b11001. The six constants are the opposite pairs
		// 0/5, 1/3 and 2/4 in both orders, the same opposites reset sets up.
		boolean opposing = false;

		if (pair == 0b101000) {
			opposing = true;
		} else if (pair == 0b00101) {
			opposing = true;
		} else if (pair == 0b11001) {
			opposing = true;
		} else if (pair == 0b01011) {
			opposing = true;
		} else if (pair == 0b10100) {
			opposing = true;
		} else if (pair == 0b100010) {
			opposing = true;
		}

		if (opposing) {
			throw new RuntimeException(colorNames[frontColor]
					+ " and "
					+ colorNames[downColor]
					+ " are opposites, you cannot make them adjacent");
		}

		/* front face orientation */

		if (!(frontColor == frontFace && downColor == downFace)) {

			// These checks run one after another, not as else-if. Once frontColor is at the front
			// it equals no other position, so at most one of them fires. Only x and y turns are
			// used here because the down colour is fixed afterwards.
			if (frontColor == rightFace) {
				moves[0] = "y";
				rotateY();

			}

			if (frontColor == backFace) {
				moves[0] = "y2";
				rotateY2();
			}

			if (frontColor == leftFace) {
				moves[0] = "y'";
				rotateYInverse();
			}

			if (frontColor == upFace) {
				moves[0] = "x'";
				rotateXInverse();
			}

			if (frontColor == downFace) {
				moves[0] = "x";
				rotateX();
			}

			/* down face orientation */

			if (downColor == rightFace) {
				// Only z turns are used from here, as they keep the front face in place. downColor
				// cannot be at the front or back at this point: both cases were rejected above as
				// equal to or opposite frontColor.
				moves[1] = "z";
				rotateZ();
			}

			if (downColor == leftFace) {
				moves[1] = "z'";
				rotateZInverse();
			}

			if (downColor == upFace) {
				moves[1] = "z2";
				rotateZ2();
			}

			// Null when no rotation was needed. Otherwise only the non-null moves are returned,
			// the front move first.
			if (moves[0] != null || moves[1] != null) {
				if (moves[0] == null) {
					rotationMoves = new String[1];
					rotationMoves[0] = moves[1];
				} else if (moves[1] == null) {
					rotationMoves = new String[1];
					rotationMoves[0] = moves[0];
				} else {
					// moves[0] != null && moves[1] != null
					rotationMoves = moves;
				}
			}
		}

		return rotationMoves;
	}

	/**
	 * 
	 * Keep the cubies that are passed in, but any other cubie geometry gets turned into the mask characters.
	 * 
	 * @param cubies the cubies to keep
	 * @param maskChars the text used for the masked cubies, "@?" if null
	 */
	private String[] maskCubies(String cubies[], String maskChars) {

		// Each kept cubie is found by its letters in any order, so it is located wherever it sits
		// however it is twisted, and its slot keeps the current text. A name matching no slot
		// throws from indexOfCubie, and a duplicate name writes the same slot twice.
		String[] geometry = getCubieNames();

		if (geometry == null || geometry.length != 20)
			throw new IllegalStateException("bad reid notation");

		if (maskChars == null)
			maskChars = "@?";

		String maskedGeometry[] = new String[20];
		Arrays.fill(maskedGeometry, maskChars);

		for (String cubie : cubies) {
			int index = indexOfCubie(geometry, cubie);
			maskedGeometry[index] = geometry[index];
		}
		return maskedGeometry;
	}

	/**
	 * Null in gives null out. An empty array leaves the builder empty, and substring(1) then
	 * throws StringIndexOutOfBoundsException. A null element appears as "null".
	 */
	public static String joinWithSpaces(Object array[]) {
		String out = null;
		if (array != null) {
			StringBuilder builder = new StringBuilder();
			for (Object item : array)
				builder.append(" " + item);
			out = builder.substring(1);
		}
		return out;
	}

	/**
	 * Get the index of a move in an array of moves.
	 * 
	 * @param moveArray the moves to search
	 * @param move the move
	 * @return the index of the move
	 * @throws RuntimeException if the move can't be found in the array.
	 */
	private static final int indexOfMove(String moveArray[], String move) {
		if (move == null || move.length() == 0 || moveArray == null)
			throw new RuntimeException("null or zero length move");
		// The loop runs to moveNames.length, so moveArray needs at least that many entries.
		// moveNames and every moveTables row have 54.
		for (int i = 0; i < moveNames.length; i++)
			if (move.equals(moveArray[i]))
				return i;
		throw new RuntimeException("invalid move " + move);
	}

	/**
	 * Re-map a move such that it can be executed on a different cube orientation.
	 * 
	 * @param frontTopologyOrientation for which the move was designed for, 0-5 being front,down,left,back,right,up respectively
	 * @param downTopologyOrientation for which the move was designed for, 0-5 being front,down,left,back,right,up respectively
	 * @param moves the moves to map on to a new orientation
	 * @return new moves that act on the same underlying cube but from a rotated perspective.
	 */
	public static final String[] remapMoves(byte frontTopologyOrientation,
			byte downTopologyOrientation, String[] moves) {

		// When the orientation is already standard, the moves array itself is returned, not a
		// copy.
		if (frontTopologyOrientation == 1 && downTopologyOrientation == 0)

			return moves;

		if (moves == null)
			return null;

		// A fresh cube is turned to the given orientation and then asked for the rotations back to
		// front 1, down 0. The moves are pushed through the table of each of those rotations in
		// order.
		CubeState rotateCube = new CubeState();
		rotateCube.getOrientationMoves(frontTopologyOrientation,
				downTopologyOrientation);

		// Not null here: the cube has just left the standard orientation, so at least one rotation
		// is needed to return.
		String returnMoves[] = rotateCube.getOrientationMoves((byte) 1,
				(byte) 0);

		String newMoves[] = moves;

		for (String cubeOrientationMove : returnMoves) {
			newMoves = remapWholeCubeMove(cubeOrientationMove, newMoves);
		}

		return newMoves;
	}

	/**
	 * Translate moves through the table of a whole cube move.
	 * 
	 * @param wholeCubeMove one of the x, y or z moves
	 * @param moves the moves to translate
	 * @return the translated moves
	 */
	private static final String[] remapWholeCubeMove(String wholeCubeMove,
			String[] moves) {
		if (moves == null)
			throw new NullPointerException("must send a non-null moves array");
		// The list check is a substring test, so fragments such as "2" pass it. indexOfMove below
		// then throws for anything that is not a move name.
		if (wholeCubeMove == null
				|| !"x y z x2 y2 z2 x' y' z'".contains(wholeCubeMove))
			throw new IllegalArgumentException("bad whole cube move "
					+ wholeCubeMove);

		// Whole-cube moves sit at indices 45-53 of moveNames, so subtracting 45 gives the
		// moveTables row: x gives 0, y gives 3, z2 gives 8. Each row lists, in moveNames order,
		// what every move becomes under that rotation.
		String[] table = moveTables[indexOfMove(moveNames, wholeCubeMove) - 45];

		String newMoves[] = new String[moves.length];

		for (int i = 0; i < moves.length; i++) {

			String move = moves[i];

			newMoves[i] = remapMove(table, move);
		}
		return newMoves;
	}

	/**
	 * Turn a move into a different move altogether.
	 * 
	 * @param table the map for the moves
	 * @param move the move to translate into something else
	 * @return the translated move
	 */
	private static final String remapMove(String table[], String move) {
		// The move's index in moveNames picks its image in the table row.
		int index = indexOfMove(moveNames, move);
		return table[index];
	}

	/**
	 * Orient a copy of this cube for the given slot.
	 * 
	 * @param slotNumber the slot, 0-3
	 * @return the whole cube rotations used to orient the copy
	 */
	public final String[] getSlotAlgorithm(byte slotNumber) {

		// This works on a copy, so this cube's orientation is unchanged. Slots 0-3 ask for face
		// ids 2, 3, 4 and 1 at the front, all with face id 0 down. It returns null when the copy
		// already has that orientation, e.g. slot 3 on a cube in reset orientation.
		CubeState cubeCopy = copy();

		String[] orientationMoves = null;

		switch (slotNumber) {

		case 0:
			orientationMoves = cubeCopy.getOrientationMoves(
					(byte) 2, (byte) 0);
			break;

		case 1:
			orientationMoves = cubeCopy.getOrientationMoves((byte) 3,
					(byte) 0);
			break;

		case 2:
			orientationMoves = cubeCopy.getOrientationMoves((byte) 4,
					(byte) 0);
			break;

		case 3:
			orientationMoves = cubeCopy.getOrientationMoves((byte) 1,
					(byte) 0);
			break;

		default:
			throw new IllegalArgumentException("no such slot");
		}

		return orientationMoves;
	}

	/**
	 * Create a clone of this object.
	 * 
	 * @return the clone of this object
	 */
	@Override
	public final Object clone() {
		return copy();
	}

	/**
	 * Determine if two cube states are equal.
	 * 
	 * @param other_ the comparator of the current cube state.
	 * @return true for equal cubestates false otherwise
	 */
	@Override
	public final boolean equals(Object other_) {

		// After the identity shortcut, two states are equal only if the six position fields and
		// all 54 stickers match. The same sticker pattern under different position fields is not
		// equal.
		if (super.equals(other_))
			return true;
		else if (other_ != null && other_ instanceof CubeState) {
			CubeState other = (CubeState) other_;
			byte bytes[] = encodeState();
			byte otherBytes[] = other.encodeState();
			if (otherBytes.length == bytes.length) {
				for (int i = 0; i < bytes.length; i++)
					if (bytes[i] != otherBytes[i]) {
						return false;
					}
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		return Arrays.hashCode(encodeState());
	}

	private byte[] encodeState() {
		// Six position bytes come first, then nine stickers per face by face id: face k fills
		// indices 6 + 9k to 14 + 9k, giving 6 + 54 = 60 bytes.
		byte all[] = new byte[60];
		all[0] = this.frontFace;
		all[1] = this.leftFace;
		all[2] = this.rightFace;
		all[3] = this.backFace;
		all[4] = this.upFace;
		all[5] = this.downFace;

		for (int i = 0; i < 9; i++) {
			all[i + 6] = this.faces[0].stickers[i];
		}

		for (int i = 0; i < 9; i++) {
			all[i + 15] = this.faces[1].stickers[i];
		}

		for (int i = 0; i < 9; i++) {
			all[i + 24] = this.faces[2].stickers[i];
		}

		for (int i = 0; i < 9; i++) {
			all[i + 33] = this.faces[3].stickers[i];
		}

		for (int i = 0; i < 9; i++) {
			all[i + 42] = this.faces[4].stickers[i];
		}

		for (int i = 0; i < 9; i++) {
			all[i + 51] = this.faces[5].stickers[i];
		}

		return all;
	}

	/**
	 * Create a clone of this cube state.
	 * 
	 * @return a clone of this cube state
	 */
	public final CubeState copy() {
		try {
			// super.clone copies the position bytes but shares the faces array, so a new array is
			// built. Otherwise slot swaps in cycleFaces on one cube would show in the other.
			CubeState out = (CubeState) super.clone();
			if (this.faces != null) {
				out.faces = new Face[this.faces.length];
				for (int i = 0; i < this.faces.length; i++) {
					out.faces[i] = this.faces[i].copy();
				}
			}
			out.frontFace = this.frontFace;
			out.leftFace = this.leftFace;
			out.rightFace = this.rightFace;
			out.backFace = this.backFace;
			out.upFace = this.upFace;
			out.downFace = this.downFace;
			return out;
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException("Couldn't copy the cube!");
		}
	}

	/**
	 * Is the white cross in the CubeState solved?
	 * 
	 * @return true if the white cross is solved
	 */
	public final boolean isWhiteCrossSolved() {
		// check the white cross is solved at the bottom
		Face cf = faces[downFace];
		// The four edge stickers of the down face are compared with its centre, and the side
		// sticker of each of those edges with its own face's centre.
		return cf.stickers[1] == cf.stickers[4]
				&& cf.stickers[3] == cf.stickers[4]
				&& cf.stickers[5] == cf.stickers[4]
				&& cf.stickers[7] == cf.stickers[4]
				&& faces[frontFace].stickers[7] == faces[frontFace].stickers[4]
				&& faces[rightFace].stickers[7] == faces[rightFace].stickers[4]
				&& faces[backFace].stickers[7] == faces[backFace].stickers[4]
				&& faces[leftFace].stickers[7] == faces[leftFace].stickers[4];
	}

	public final boolean isDownFaceSolved() {
		// check every sticker on the down face matches its centre
		Face cf = faces[downFace];

		// Starts false so an empty sticker array reports unsolved. The first mismatch stops the
		// loop.
		boolean out = false;
		
		for(byte sticker : cf.stickers )
		{
			if( sticker == cf.stickers[4])
				out = true;
			else
			{
				out = false;
				break;
			}
		}
		
		return out;
		
	}

	/**
	 * Measure if the slot is currently solved.
	 * 
	 * @param slotNum the slot to check if it is solved.
	 * @return true if the corner and the edge of the slot are solved.
	 */
	private boolean isSlotSolved(byte slotNum) {

		CornerPiece cornerPiece = null;
		EdgePiece edgePiece = null;
		// Slot 3 is the slot isSlotThreeSolved reports, and getSlotMask pairs slots 0, 1 and
		// 2 with the FL, BL and BR pieces.
		switch (slotNum) {
		case 0:
			cornerPiece = CornerPiece.create(this, (byte) 5);
			edgePiece = EdgePiece.create(this, (byte) 9);
			break;
		case 1:
			cornerPiece = CornerPiece.create(this, (byte) 6);
			edgePiece = EdgePiece.create(this, (byte) 11);
			break;
		case 2:
			cornerPiece = CornerPiece.create(this, (byte) 7);
			edgePiece = EdgePiece.create(this, (byte) 10);
			break;
		case 3:
			cornerPiece = CornerPiece.create(this, (byte) 4);
			edgePiece = EdgePiece.create(this, (byte) 8);
			break;
		default:
			throw new IndexOutOfBoundsException("bad slot id");
		}
		return cornerPiece.isSolved() && edgePiece.isSolved();
	}

	/**
	 * Parse a series of moves in to a string array.
	 * 
	 * @param moves the concatenated series of moves
	 * @return a string array of moves
	 */
	public final static String[] splitMoves(String moves) {
		// Input that is blank after trimming gives one empty string, since "".split(" ") returns
		// [""]. Consecutive spaces also give empty entries, which applyMove rejects.
		if (moves == null)
			return null;
		else if (moves.length() == 0)
			return new String[0];
		return moves.trim().split(" ");
	}

	/**
	 * Create reid notation for this cube, masking the pieces that are not needed for the next slot.
	 * 
	 * @return the masked reid notation, or an empty string if slot 3 is already solved
	 */
	public final String getSlotMask() {

		if (!isWhiteCrossSolved())
			throw new IllegalStateException(
					"Cannot create a slot mask when the white cross is not solved");

		// step 1: Edges to optimise: DL, DR, DF, DB
		List<String> cubies = new ArrayList<String>();
		cubies.add("DF");
		cubies.add("DB");
		cubies.add("DL");
		cubies.add("DR");

		// keep the pieces of slots that are already solved
		if (isSlotSolved((byte) 3)) {
			return "";
		} else {
			// The pieces of slots 0-2 are added only when that slot is already solved, so only
			// they, the cross edges and FR/DRF can appear by name.
			if (isSlotSolved((byte) 0)) {
				cubies.add("FL");
				cubies.add("DFL");
			}
			if (isSlotSolved((byte) 1)) {
				cubies.add("BL");
				cubies.add("DLB");
			}
			if (isSlotSolved((byte) 2)) {
				cubies.add("BR");
				cubies.add("DBR");
			}
		}

		String ans[] = cubies.toArray(new String[cubies.size()]);

		String unpositionedCorner[] = new String[] { "FR", "DRF" };

		// create the permutation mask
		ans = reidWithMask(unpositionedCorner, ans, ".");

		if (ans.length < 20) {
			throw new IllegalStateException("reid mask is less than 20 moves");
		}

		StringBuilder builder = new StringBuilder();

		for (int i = 0; i < 20; i++)
			builder.append(ans[i]).append(" ");

		return builder.toString().trim();
	}

	public final void applyMoveSequence(String sequence) {
		if (sequence != null && sequence.length() != 0) {
			applyMoves(sequence.split(" "));
		}
	}

	public final void applyRotation(FaceTurn rotation) {
		if (rotation != null) {
			applyMove(rotation.getNotation());
		}
	}

	public final void applyMoves(String moves[]) {
		if (moves != null && moves.length != 0) {
			for (String m : moves)
				applyMove(m);
		}
	}

	/**
	 * keepCubies are shown wherever they now sit. An inPlaceCubies entry is shown only when a slot
	 * holds exactly its own name, meaning the piece is in place and in home orientation. All other
	 * slots hold the mask.
	 */
	public final String[] reidWithMask(String[] keepCubies,
			String[] inPlaceCubies, String mask) {

		String cubieNames[] = getCubieNames();

		String[] ans = maskCubies(keepCubies, mask);

		if (inPlaceCubies != null)
			for (int i = 0; i < 20; i++) {

				if (pieceNames[i].equals(cubieNames[i])) {
					int value = CubeTables.indexOf(inPlaceCubies,
							pieceNames[i]);
					if (value != -1)
						ans[i] = pieceNames[i];
				}
			}
		return ans;
	}

	private static int indexOfCubie(String arr[], String cubie) {

		if (cubie == null || arr == null)
			throw new RuntimeException("bad cubie or cube state");

		int len = cubie.length();

		if (len < 2 || len > 3)
			throw new RuntimeException("cubie isn't valid " + cubie);

		// Only entries of the same length are compared, so an edge name never matches a corner.
		// The first match is returned.
		int i = 0;
		for (String c : arr) {
			if (c.length() == len) {
				if (isSamePiece(c, cubie))
					return i;
			}
			i++;
		}
		throw new RuntimeException("Couldn't find " + cubie + " in " + arr);
	}

	/**
	 * Two nulls count as equal and one null does not. Otherwise the strings are equal when their
	 * sorted characters match, e.g. "URB" and "BUR".
	 */
	public static final boolean isSamePiece(String reference, String test) {

		boolean out = true;

		if ((reference != null || test != null)) {

			if (reference != null && test == null)
				out = false;

			else if (test != null && reference == null)
				out = false;

			else if (!reference.equals(test)) {
				if (reference.length() != test.length()) {

					out = false;
				} else {
					char[] refArr = reference.toCharArray(), testArr = test
							.toCharArray();
					Arrays.sort(refArr);
					Arrays.sort(testArr);

					out = Arrays.equals(refArr, testArr);
				}
			}

		}

		return out;

	}

	/**
	 * Are all of the slots in the bottom layer solved?
	 * 
	 * @return true if all of the slots in the bottom layer solved.
	 */
	public final boolean areAllSlotsSolved() {
		return isSlotSolved((byte) 0) && isSlotSolved((byte) 1)
				&& isSlotSolved((byte) 3) && isSlotSolved((byte) 2);
	}

	public final boolean isSlotThreeSolved() {
		return isSlotSolved((byte) 3);
	}

	/**
	 * True when the four down corners are in place and not twisted.
	 */
	public final boolean areDownCornersSolved() {
		String[] cubies = getCubieNames();
		for (int i = 16; i < 20; i++)
			if (!pieceNames[i].equals(cubies[i]))
				return false;
		return true;
	}

	/**
	 * Determine the move-compatible notation for the edges of this cube. Reid notation is based upon the name the cubies based upon the orientation of the faces.
	 * 
	 * @param anchor an array of reid moves which hide the moves you do not wish to show.
	 * @return the move-compatible reid notation of the 12 edges, separated by spaces.
	 */
	public final String toEdgeString(String[] anchor) {

		// The first 12 entries are the edges, following pieceNames order.
		String[] reid = maskCubies(anchor, ".");

		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < 12; i++) {
			builder.append(reid[i]).append(" ");
		}
		return builder.toString().trim();
	}

	/**
	 * Get the move-compatible notation for the entire cube.
	 * 
	 * @param anchor an array of reid moves which hide the moves you do not wish to show.
	 * @return a string array which is the move-compatible reid notation for the moves passed in.
	 */
	public final String[] fillMaskedCubies(String[] anchor) {

		// Like reidWithMask, except every piece sitting in its home slot in home order is shown,
		// not only listed ones.
		String[] maskedCubies = maskCubies(anchor, ".");

		String[] geometry = getCubieNames();

		if (geometry == null || geometry.length != 20)
			throw new IllegalStateException("bad reid notation");

		String staticCubies[] = new String[20];

		for (int i = 0; i < pieceNames.length; i++) {
			if (pieceNames[i].equals(geometry[i])) {
				staticCubies[i] = pieceNames[i];
			} else {
				staticCubies[i] = null;
			}
		}

		if (maskedCubies == null || maskedCubies.length != 20
				|| staticCubies.length != 20)
			throw new IllegalStateException("bad reid arrays");

		for (int i = 0; i < maskedCubies.length; i++) {
			if (staticCubies[i] != null)
				maskedCubies[i] = staticCubies[i];
		}

		return maskedCubies;
	}

	public final byte getTopFace() {
		return this.upFace;
	}

	/**
	 * These move Face objects between id slots without turning their grids or changing the
	 * position fields. orientToStandard sets those fields afterwards.
	 */
	private void cycleFacesY() {
		Face temp = faces[1];
		faces[1] = faces[4];
		faces[4] = faces[3];
		faces[3] = faces[2];
		faces[2] = temp;
	}

	private void cycleFacesX() {
		Face temp = faces[1];
		faces[1] = faces[0];
		faces[0] = faces[3];
		faces[3] = faces[5];
		faces[5] = temp;
	}

	private void cycleFacesZ() {
		Face temp = faces[5];
		faces[5] = faces[2];
		faces[2] = faces[0];
		faces[0] = faces[4];
		faces[4] = temp;
	}

	private void orientToStandard() {
		// The centres are read before any cycling, so the position fields set at the end take the
		// centre values of the slots as the input filled them.
		byte top = faces[5].stickers[4];
		byte front = faces[1].stickers[4];
		byte left = faces[2].stickers[4];
		byte right = faces[4].stickers[4];
		byte back = faces[3].stickers[4];
		byte down = faces[0].stickers[4];

		// the centres are not in the standard orientation, so rotate the faces
		if (front != 1 || down != 0) {

			// Each rotation is applied as one, two or three quarter cycles, with prime meaning
			// three.
			FaceTurn simpleRotations[] = FaceTurn.fromCentres(front, down);

			for (FaceTurn t : simpleRotations) {
				switch (t) {
				case x:
					cycleFacesX();
					break;
				case x2:
					cycleFacesX();
					cycleFacesX();
					break;
				case xP:
					cycleFacesX();
					cycleFacesX();
					cycleFacesX();
					break;
				case y:
					cycleFacesY();
					break;
				case y2:
					cycleFacesY();
					cycleFacesY();
					break;
				case yP:
					cycleFacesY();
					cycleFacesY();
					cycleFacesY();
					break;
				case z:
					cycleFacesZ();
					break;
				case z2:
					cycleFacesZ();
					cycleFacesZ();
					break;
				case zP:
					cycleFacesZ();
					cycleFacesZ();
					cycleFacesZ();
					break;
				default:
					throw new IllegalStateException("bad cube moves");
				}
			}
			frontFace = front;
			rightFace = right;
			upFace = top;
			downFace = down;
			backFace = back;
			leftFace = left;
		}
	}

	@Override
	public final String toString() {
		StringBuffer in = new StringBuffer();
		// Position names first, then a net with up on top; left, front, right and back across the
		// middle; and down below. Each sticker prints as colorSymbols of its face id.
		in.append("D=").append(faceNames[downFace]).append(",");
		in.append("F=").append(faceNames[frontFace]).append(",");
		in.append("L=").append(faceNames[leftFace]).append(",");
		in.append("B=").append(faceNames[backFace]).append(",");
		in.append("R=").append(faceNames[rightFace]).append(",");
		in.append("U=").append(faceNames[upFace]).append("\n");

		in.append("            +---+---+---+\n");
		in.append("            | ").append(colorSymbols[faces[upFace].stickers[0]])
				.append(" | ").append(colorSymbols[faces[upFace].stickers[1]])
				.append(" | ").append(colorSymbols[faces[upFace].stickers[2]])
				.append(" |\n");
		in.append("            +---+---+---+\n");
		in.append("            | ").append(colorSymbols[faces[upFace].stickers[3]])
				.append(" | ").append(colorSymbols[faces[upFace].stickers[4]])
				.append(" | ").append(colorSymbols[faces[upFace].stickers[5]])
				.append(" |\n");
		in.append("            +---+---+---+\n");
		in.append("            | ").append(colorSymbols[faces[upFace].stickers[6]])
				.append(" | ").append(colorSymbols[faces[upFace].stickers[7]])
				.append(" | ").append(colorSymbols[faces[upFace].stickers[8]])
				.append(" |\n");
		in.append("+---+---+---+---+---+---+---+---+---+---+---+---+\n");
		in.append("| ").append(colorSymbols[faces[leftFace].stickers[0]])
				.append(" | ")
				.append(colorSymbols[faces[leftFace].stickers[1]]).append(" | ")
				.append(colorSymbols[faces[leftFace].stickers[2]]).append(" | ")
				.append(colorSymbols[faces[frontFace].stickers[0]]).append(" | ")
				.append(colorSymbols[faces[frontFace].stickers[1]]).append(" | ")
				.append(colorSymbols[faces[frontFace].stickers[2]]).append(" | ")
				.append(colorSymbols[faces[rightFace].stickers[0]]).append(" | ")
				.append(colorSymbols[faces[rightFace].stickers[1]]).append(" | ")
				.append(colorSymbols[faces[rightFace].stickers[2]]).append(" | ")
				.append(colorSymbols[faces[backFace].stickers[0]]).append(" | ")
				.append(colorSymbols[faces[backFace].stickers[1]]).append(" | ")
				.append(colorSymbols[faces[backFace].stickers[2]])
				.append(" | \n");

		in.append("+---+---+---+---+---+---+---+---+---+---+---+---+\n");
		in.append("| ").append(colorSymbols[faces[leftFace].stickers[3]])
				.append(" | ")
				.append(colorSymbols[faces[leftFace].stickers[4]]).append(" | ")
				.append(colorSymbols[faces[leftFace].stickers[5]]).append(" | ")
				.append(colorSymbols[faces[frontFace].stickers[3]]).append(" | ")
				.append(colorSymbols[faces[frontFace].stickers[4]]).append(" | ")
				.append(colorSymbols[faces[frontFace].stickers[5]]).append(" | ")
				.append(colorSymbols[faces[rightFace].stickers[3]]).append(" | ")
				.append(colorSymbols[faces[rightFace].stickers[4]]).append(" | ")
				.append(colorSymbols[faces[rightFace].stickers[5]]).append(" | ")
				.append(colorSymbols[faces[backFace].stickers[3]]).append(" | ")
				.append(colorSymbols[faces[backFace].stickers[4]]).append(" | ")
				.append(colorSymbols[faces[backFace].stickers[5]])
				.append(" | \n");

		in.append("+---+---+---+---+---+---+---+---+---+---+---+---+\n");
		in.append("| ").append(colorSymbols[faces[leftFace].stickers[6]])
				.append(" | ")
				.append(colorSymbols[faces[leftFace].stickers[7]]).append(" | ")
				.append(colorSymbols[faces[leftFace].stickers[8]]).append(" | ")
				.append(colorSymbols[faces[frontFace].stickers[6]]).append(" | ")
				.append(colorSymbols[faces[frontFace].stickers[7]]).append(" | ")
				.append(colorSymbols[faces[frontFace].stickers[8]]).append(" | ")
				.append(colorSymbols[faces[rightFace].stickers[6]]).append(" | ")
				.append(colorSymbols[faces[rightFace].stickers[7]]).append(" | ")
				.append(colorSymbols[faces[rightFace].stickers[8]]).append(" | ")
				.append(colorSymbols[faces[backFace].stickers[6]]).append(" | ")
				.append(colorSymbols[faces[backFace].stickers[7]]).append(" | ")
				.append(colorSymbols[faces[backFace].stickers[8]])
				.append(" | \n");

		in.append("+---+---+---+---+---+---+---+---+---+---+---+---+\n");
		in.append("            | ").append(colorSymbols[faces[downFace].stickers[0]])
				.append(" | ").append(colorSymbols[faces[downFace].stickers[1]])
				.append(" | ").append(colorSymbols[faces[downFace].stickers[2]])
				.append(" |\n");
		in.append("            +---+---+---+\n");
		in.append("            | ").append(colorSymbols[faces[downFace].stickers[3]])
				.append(" | ").append(colorSymbols[faces[downFace].stickers[4]])
				.append(" | ").append(colorSymbols[faces[downFace].stickers[5]])
				.append(" |\n");
		in.append("            +---+---+---+\n");
		in.append("            | ").append(colorSymbols[faces[downFace].stickers[6]])
				.append(" | ").append(colorSymbols[faces[downFace].stickers[7]])
				.append(" | ").append(colorSymbols[faces[downFace].stickers[8]])
				.append(" |\n");
		in.append("            +---+---+---+\n");
		return in.toString();
	}

	public CubeState() {
		reset();
	}

	/**
	 * Set this state from a facelet string.
	 * 
	 * @param facelets the 54 facelets, each one of the letters D, F, L, B, R or U.
	 */
	private void setFromFacelets(String facelets) {

		// Expects 54 letters, nine per face in up, right, front, down, left, back order, the same
		// order toFaceletString writes. Case is ignored.
		if (facelets == null || facelets.length() != 54)
			throw new RuntimeException("Bad Facelets");

		// reset runs first so positions and faces start from the standard layout before the
		// stickers are overwritten.
		reset();

		String faceletsStr = facelets.toUpperCase();

		for (byte iface = 0; iface < 6; iface++) {
			Face cFace = faces[iface];
			// Offsets are U 0, R 9, F 18, D 27, L 36, B 45, for face ids 5, 4, 1, 0, 2 and 3.
			int start = 0;
			if (4 == iface)
				start += 3 + 3 + 3;
			if (1 == iface)
				start += 3 + 3 + 3 + 3 + 3 + 3;
			if (0 == iface)
				start += 3 + 3 + 3 + 3 + 3 + 3 + 3 + 3 + 3;
			if (2 == iface)
				start += 3 + 3 + 3 + 3 + 3 + 3 + 3 + 3 + 3 + 3 + 3 + 3;
			if (3 == iface)
				start += 3 + 3 + 3 + 3 + 3 + 3 + 3 + 3 + 3 + 3 + 3 + 3 + 3
						+ 3 + 3;

			for (int i = 0; i < 9; i++) {
				// Letters map through "DFLBRU" to face ids 0-5, matching faceLetters. Any other
				// character is stored as -1.
				cFace.stickers[i] = (byte) ("DFLBRU".indexOf(faceletsStr.charAt(i + start)));
			}
		}

		// This runs last, after every sticker is in place, because it reads the centres.
		orientToStandard();
	}

	private void reset() {
		faces = new Face[6];

		faces[0] = new Face((byte) 0);
		faces[1] = new Face((byte) 1);
		faces[2] = new Face((byte) 2);
		faces[3] = new Face((byte) 3);
		faces[4] = new Face((byte) 4);
		faces[5] = new Face((byte) 5);

		frontFace = 1;
		leftFace = 2;
		rightFace = 4;
		backFace = 3;
		upFace = 5;
		downFace = 0;
	}

	/**
	 * Turn the cube. <br>
	 * <p>
	 * Mutate this state to the new state based on the move.
	 * </p>
	 * 
	 * @param cubeMove the single move to execute on the cube.
	 */
	private void applyMove(String cubeMove) {

		// The matching index in moveNames selects the case, so the case numbers must follow
		// moveNames order. A string that matches no name throws after the loop.
		if (cubeMove == null || cubeMove.length() == 0)
			throw new RuntimeException("no move specified");

		for (int i = 0; i < moveNames.length; i++)
			if (moveNames[i].equals(cubeMove))
			{
				switch (i) {
				case 0:
					// U
					turnUp();
					break;

				case 1:
					// U'
					turnUpInverse();
					break;

				case 2:
					// U2
					turnUp();
					turnUp();
					break;

				case 3:
					// F
					turnFront();
					break;

				case 4:
					// F'
					turnFrontInverse();
					break;

				case 5:
					// F2
					turnFront();
					turnFront();
					break;

				case 6:
					// D
					turnDown();
					break;

				case 7:
					// D'
					turnDownInverse();
					break;

				case 8:
					// D2
					turnDown();
					turnDown();
					break;

				case 9:
					// B
					turnBack();
					break;

				case 10:
					// B'
					turnBackInverse();
					break;

				case 11:
					// B2
					turnBack();
					turnBack();
					break;

				case 12:
					// R
					turnRight();
					break;

				case 13:
					// R'
					turnRightInverse();
					break;

				case 14:
					// R2
					turnRight();
					turnRight();
					break;

				case 15:
					// L
					turnLeft();
					break;

				case 16:
					// L'
					turnLeftInverse();
					break;

				case 17:
					// L2
					turnLeft();
					turnLeft();
					break;

				// Wide moves are a whole-cube rotation plus a face turn: u is y then D, d is y'
				// then U, r is x then L, l is x' then R, f is z then B, b is z' then F.
				case 18:
					// u
					turnUpWide();
					break;

				// Inverse wide moves use the inverse rotation and inverse face turn directly: u'
				// is y' then D'.
				case 19:
					// u'
					rotateYInverse();
					turnDownInverse();
					break;

				case 20:
					// u2
					turnUpWide();
					turnUpWide();
					break;

				case 21:
					// f
					turnFrontWide();
					break;

				case 22:
					// f'
					rotateZInverse();
					turnBackInverse();
					break;

				case 23:
					// f2
					turnFrontWide();
					turnFrontWide();
					break;

				case 24:
					// d
					turnDownWide();
					break;

				case 25:
					// d'
					rotateY();
					turnUpInverse();
					break;

				case 26:
					// d2
					turnDownWide();
					turnDownWide();
					break;

				case 27:
					// b
					turnBackWide();
					break;

				case 28:
					// b'
					rotateZ();
					turnFrontInverse();
					break;

				case 29:
					// b2
					turnBackWide();
					turnBackWide();
					break;

				case 30:
					// r
					turnRightWide();
					break;

				case 31:
					// r'
					rotateXInverse();
					turnLeftInverse();
					break;

				case 32:
					// r2
					turnRightWide();
					turnRightWide();
					break;

				case 33:
					// l
					turnLeftWide();
					break;

				case 34:
					// l'
					rotateX();
					turnRightInverse();
					break;

				case 35:
					// l2
					turnLeftWide();
					turnLeftWide();
					break;

				// Slices are E = y', U, D'; M = L', R, x'; S = z, F', B. Their prime and double
				// forms repeat the single slice move.
				case 36:
					// E
					turnEquator();
					break;

				case 37:
					// E'
					turnEquator();
					turnEquator();
					turnEquator();

					break;

				case 38:
					// E2
					turnEquator();
					turnEquator();

					break;

				case 39:
					// M
					turnMiddle();
					break;

				case 40:
					// M'
					turnMiddle();
					turnMiddle();
					turnMiddle();
					break;

				case 41:
					// M2
					turnMiddle();
					turnMiddle();
					break;

				case 42:
					// S
					turnStanding();

					break;

				case 43:
					// S'
					turnStanding();
					turnStanding();
					turnStanding();
					break;

				case 44:
					// S2
					turnStanding();
					turnStanding();
					break;

				case 45:
					// x
					rotateX();
					break;

				case 46:
					// x'
					rotateXInverse();
					break;

				case 47:
					// x2
					rotateX();
					rotateX();
					break;

				case 48:
					// y
					rotateY();
					break;

				case 49:
					// y'
					rotateYInverse();
					break;

				case 50:
					// y2
					rotateY2();
					break;

				case 51:
					// z
					rotateZ();
					break;

				case 52:
					// z'
					rotateZInverse();
					break;

				case 53:
					// z2
					rotateZ2();
					break;
				default:
					throw new RuntimeException("Unknown move : " + i);
				}
				return;
			}

		throw new RuntimeException("invalid move : " + cubeMove);

	}

	private void turnFrontInverse() {
		turnFront();
		turnFront();
		turnFront();
	}

	/**
	 * The up face's bottom row (6, 7, 8) is saved because it is overwritten first. Up 6, 7, 8 come
	 * from left 8, 5, 2; left from down 2, 1, 0; down from right 0, 3, 6; and right from the saved
	 * row.
	 */
	private void turnFront() {
		faces[frontFace].rotateClockwise();

		byte edge0 = faces[upFace].stickers[3 + 3];
		byte edge1 = faces[upFace].stickers[3 + 3 + 1];
		byte edge2 = faces[upFace].stickers[3 + 3 + 2];

		faces[upFace].stickers[3 + 3] = faces[leftFace].stickers[3 + 3 + 2];
		faces[upFace].stickers[3 + 3 + 1] = faces[leftFace].stickers[3 + 2];
		faces[upFace].stickers[3 + 3 + 2] = faces[leftFace].stickers[2];

		faces[leftFace].stickers[3 + 3 + 2] = faces[downFace].stickers[2];
		faces[leftFace].stickers[3 + 2] = faces[downFace].stickers[1];
		faces[leftFace].stickers[2] = faces[downFace].stickers[0];

		faces[downFace].stickers[2] = faces[rightFace].stickers[0];
		faces[downFace].stickers[1] = faces[rightFace].stickers[3];
		faces[downFace].stickers[0] = faces[rightFace].stickers[3 + 3];

		faces[rightFace].stickers[0] = edge0;
		faces[rightFace].stickers[3] = edge1;
		faces[rightFace].stickers[3 + 3] = edge2;
	}

	private void turnRightInverse() {
		turnRight();
		turnRight();
		turnRight();
	}

	/**
	 * The back column is read in reverse (0, 3, 6 against up 8, 5, 2), since back stickers are
	 * indexed as seen from behind.
	 */
	private void turnRight() {
		faces[rightFace].rotateClockwise();

		byte edge0 = faces[upFace].stickers[3 + 3 + 2];
		byte edge1 = faces[upFace].stickers[3 + 2];
		byte edge2 = faces[upFace].stickers[2];

		faces[upFace].stickers[3 + 3 + 2] = faces[frontFace].stickers[3 + 3 + 2];
		faces[upFace].stickers[3 + 2] = faces[frontFace].stickers[3 + 2];
		faces[upFace].stickers[2] = faces[frontFace].stickers[2];

		faces[frontFace].stickers[3 + 3 + 2] = faces[downFace].stickers[3 + 3 + 2];
		faces[frontFace].stickers[3 + 2] = faces[downFace].stickers[3 + 2];
		faces[frontFace].stickers[2] = faces[downFace].stickers[2];

		faces[downFace].stickers[3 + 3 + 2] = faces[backFace].stickers[0];
		faces[downFace].stickers[3 + 2] = faces[backFace].stickers[3];
		faces[downFace].stickers[2] = faces[backFace].stickers[6];

		faces[backFace].stickers[0] = edge0;
		faces[backFace].stickers[3] = edge1;
		faces[backFace].stickers[6] = edge2;
	}

	private void turnBackInverse() {
		turnBack();
		turnBack();
		turnBack();
	}

	private void turnBack() {
		faces[backFace].rotateClockwise();

		byte edge0 = faces[upFace].stickers[0];
		byte edge1 = faces[upFace].stickers[1];
		byte edge2 = faces[upFace].stickers[2];

		faces[upFace].stickers[0] = faces[rightFace].stickers[2];
		faces[upFace].stickers[1] = faces[rightFace].stickers[3 + 2];
		faces[upFace].stickers[2] = faces[rightFace].stickers[3 + 3 + 2];

		faces[rightFace].stickers[2] = faces[downFace].stickers[3 + 3 + 2];
		faces[rightFace].stickers[3 + 2] = faces[downFace].stickers[3 + 3 + 1];
		faces[rightFace].stickers[3 + 3 + 2] = faces[downFace].stickers[3 + 3];

		faces[downFace].stickers[3 + 3 + 2] = faces[leftFace].stickers[3 + 3];
		faces[downFace].stickers[3 + 3 + 1] = faces[leftFace].stickers[3];
		faces[downFace].stickers[3 + 3] = faces[leftFace].stickers[0];

		faces[leftFace].stickers[3 + 3] = edge0;
		faces[leftFace].stickers[3] = edge1;
		faces[leftFace].stickers[0] = edge2;
	}

	private void turnLeftInverse() {
		turnLeft();
		turnLeft();
		turnLeft();
	}

	private void turnLeft() {
		faces[leftFace].rotateClockwise();

		byte edge0 = faces[upFace].stickers[0];
		byte edge1 = faces[upFace].stickers[3];
		byte edge2 = faces[upFace].stickers[3 + 3];

		faces[upFace].stickers[0] = faces[backFace].stickers[3 + 3 + 2];
		faces[upFace].stickers[3] = faces[backFace].stickers[3 + 2];
		faces[upFace].stickers[3 + 3] = faces[backFace].stickers[2];

		faces[backFace].stickers[3 + 3 + 2] = faces[downFace].stickers[0];
		faces[backFace].stickers[3 + 2] = faces[downFace].stickers[3];
		faces[backFace].stickers[2] = faces[downFace].stickers[3 + 3];

		faces[downFace].stickers[0] = faces[frontFace].stickers[0];
		faces[downFace].stickers[3] = faces[frontFace].stickers[3];
		faces[downFace].stickers[3 + 3] = faces[frontFace].stickers[3 + 3];

		faces[frontFace].stickers[0] = edge0;
		faces[frontFace].stickers[3] = edge1;
		faces[frontFace].stickers[3 + 3] = edge2;
	}

	private void turnUpInverse() {
		turnUp();
		turnUp();
		turnUp();
	}

	private void turnUp() {
		faces[upFace].rotateClockwise();

		byte edge0 = faces[frontFace].stickers[0];
		byte edge1 = faces[frontFace].stickers[1];
		byte edge2 = faces[frontFace].stickers[2];
		faces[frontFace].stickers[0] = faces[rightFace].stickers[0];
		faces[frontFace].stickers[1] = faces[rightFace].stickers[1];
		faces[frontFace].stickers[2] = faces[rightFace].stickers[2];

		faces[rightFace].stickers[0] = faces[backFace].stickers[0];
		faces[rightFace].stickers[1] = faces[backFace].stickers[1];
		faces[rightFace].stickers[2] = faces[backFace].stickers[2];

		faces[backFace].stickers[0] = faces[leftFace].stickers[0];
		faces[backFace].stickers[1] = faces[leftFace].stickers[1];
		faces[backFace].stickers[2] = faces[leftFace].stickers[2];

		faces[leftFace].stickers[0] = edge0;
		faces[leftFace].stickers[1] = edge1;
		faces[leftFace].stickers[2] = edge2;
	}

	private void turnDownInverse() {
		turnDown();
		turnDown();
		turnDown();
	}

	private void turnDown() {
		faces[downFace].rotateClockwise();

		byte edge0 = faces[frontFace].stickers[3 + 3];
		byte edge1 = faces[frontFace].stickers[3 + 3 + 1];
		byte edge2 = faces[frontFace].stickers[3 + 3 + 2];

		faces[frontFace].stickers[3 + 3] = faces[leftFace].stickers[3 + 3];
		faces[frontFace].stickers[3 + 3 + 1] = faces[leftFace].stickers[3 + 3 + 1];
		faces[frontFace].stickers[3 + 3 + 2] = faces[leftFace].stickers[3 + 3 + 2];

		faces[leftFace].stickers[3 + 3] = faces[backFace].stickers[3 + 3];
		faces[leftFace].stickers[3 + 3 + 1] = faces[backFace].stickers[3 + 3 + 1];
		faces[leftFace].stickers[3 + 3 + 2] = faces[backFace].stickers[3 + 3 + 2];

		faces[backFace].stickers[3 + 3] = faces[rightFace].stickers[3 + 3];
		faces[backFace].stickers[3 + 3 + 1] = faces[rightFace].stickers[3 + 3 + 1];
		faces[backFace].stickers[3 + 3 + 2] = faces[rightFace].stickers[3 + 3 + 2];

		faces[rightFace].stickers[3 + 3] = edge0;
		faces[rightFace].stickers[3 + 3 + 1] = edge1;
		faces[rightFace].stickers[3 + 3 + 2] = edge2;
	}

	private void rotateXInverse() {
		rotateX();
		rotateX();
		rotateX();
	}

	private void turnUpWide() {
		rotateY();
		turnDown();
	}

	private void turnDownWide() {
		rotateYInverse();
		turnUp();
	}

	private void turnLeftWide() {
		rotateXInverse();
		turnRight();
	}

	private void turnRightWide() {
		rotateX();
		turnLeft();
	}

	private void turnFrontWide() {
		rotateZ();
		turnBack();
	}

	private void turnBackWide() {
		rotateZInverse();
		turnFront();
	}

	private void turnEquator() {

		rotateYInverse();

		turnUp();

		turnDownInverse();

	}

	private void turnMiddle() {

		turnLeftInverse();

		turnRight();

		rotateXInverse();
	}

	private void turnStanding() {

		rotateZ();// z

		turnFrontInverse();

		turnBack();

	}

	/**
	 * Same up, right, front, down, left, back order as toFaceletString, but letters come from
	 * faceLetters by face id, whatever position that face holds.
	 */
	public final String getFacelets() {
		StringBuilder builder = new StringBuilder();

		for (int i = 0; i < 9; i++) {
			byte col = faces[upFace].stickers[i];
			builder.append(faceLetters[col]);
		}
		// RIGHT
		for (int i = 0; i < 9; i++) {
			byte col = faces[rightFace].stickers[i];
			builder.append(faceLetters[col]);
		}

		// FRONT
		for (int i = 0; i < 9; i++) {
			byte col = faces[frontFace].stickers[i];
			builder.append(faceLetters[col]);
		}

		// DOWN
		for (int i = 0; i < 9; i++) {
			byte col = faces[downFace].stickers[i];
			builder.append(faceLetters[col]);
		}

		// LEFT
		for (int i = 0; i < 9; i++) {
			byte col = faces[leftFace].stickers[i];
			builder.append(faceLetters[col]);
		}

		// BACK
		for (int i = 0; i < 9; i++) {
			byte col = faces[backFace].stickers[i];
			builder.append(faceLetters[col]);
		}

		return builder.toString();
	}

}
