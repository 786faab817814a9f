package net.selvoza.android.rightprime.settings;

import java.util.ArrayList;
import java.util.List;

import net.selvoza.android.rightprime.solver.CubeState;

/**
 * The 54 moves a CubeState applies: face turns, wide turns, slices and whole-cube rotations, each
 * plain, prime and double. The axis is the reference face (0-5 for U, R, F, D, L, B), the turn
 * type is 1 for a clockwise quarter, 2 for a half and 3 for an anticlockwise quarter turn, and the
 * slice counts the layers from the reference face: 1 outer, 2 middle, 3 wide, 7 the whole cube.
 */
public enum FaceTurn {
	U("U", 0, 1, 1), UP("U'", 0, 3, 1), U2("U2", 0, 2, 1),
	F("F", 2, 1, 1), FP("F'", 2, 3, 1), F2("F2", 2, 2, 1),
	D("D", 3, 1, 1), DP("D'", 3, 3, 1), D2("D2", 3, 2, 1),
	B("B", 5, 1, 1), BP("B'", 5, 3, 1), B2("B2", 5, 2, 1),
	R("R", 1, 1, 1), RP("R'", 1, 3, 1), R2("R2", 1, 2, 1),
	L("L", 4, 1, 1), LP("L'", 4, 3, 1), L2("L2", 4, 2, 1),
	u("u", 0, 1, 3), uP("u'", 0, 3, 3), u2("u2", 0, 2, 3),
	f("f", 2, 1, 3), fP("f'", 2, 3, 3), f2("f2", 2, 2, 3),
	d("d", 3, 1, 3), dP("d'", 3, 3, 3), d2("d2", 3, 2, 3),
	b("b", 5, 1, 3), bP("b'", 5, 3, 3), b2("b2", 5, 2, 3),
	r("r", 1, 1, 3), rP("r'", 1, 3, 3), r2("r2", 1, 2, 3),
	l("l", 4, 1, 3), lP("l'", 4, 3, 3), l2("l2", 4, 2, 3),
	E("E", 3, 1, 2), EP("E'", 3, 3, 2), E2("E2", 3, 2, 2),
	M("M", 4, 1, 2), MP("M'", 4, 3, 2), M2("M2", 4, 2, 2),
	S("S", 2, 1, 2), SP("S'", 2, 3, 2), S2("S2", 2, 2, 2),
	x("x", 1, 1, 7), xP("x'", 1, 3, 7), x2("x2", 1, 2, 7),
	y("y", 0, 1, 7), yP("y'", 0, 3, 7), y2("y2", 0, 2, 7),
	z("z", 2, 1, 7), zP("z'", 2, 3, 7), z2("z2", 2, 2, 7);

	private final String notation;
	private final int axis;
	private final int turnType;
	private final int slice;

	private FaceTurn(String notation, int axis, int turnType, int slice) {
		this.notation = notation;
		this.axis = axis;
		this.turnType = turnType;
		this.slice = slice;
	}

	public final String getNotation() {
		return notation;
	}

	public final String getMnemonic() {
		return notation;
	}

	public final String getName() {
		return notation;
	}

	public final int getAxis() {
		return axis;
	}

	public final int getTurnType() {
		return turnType;
	}

	public final int getSlice() {
		return slice;
	}

	/**
	 * Null when the mnemonic names none of the moves.
	 */
	public static FaceTurn fromMnemonic(String mnemonic) {
		if (mnemonic != null)
			for (FaceTurn turn : values())
				if (turn.notation.equals(mnemonic))
					return turn;
		return null;
	}

	public static boolean isValid(String move) {
		return fromMnemonic(move) != null;
	}

	public static boolean isValidMove(String move) {
		return fromMnemonic(move) != null;
	}

	/**
	 * The tokens of a move string; runs of whitespace never give empty tokens.
	 */
	public static String[] splitMoves(String moves) {
		String trimmed = moves == null ? "" : moves.trim();
		return trimmed.length() == 0 ? new String[0] : trimmed.split("\\s+");
	}

	/**
	 * A resizable list of the named moves, or null for null input. An unknown name throws.
	 */
	public static List listOf(String[] names) {
		if (names == null)
			return null;
		List moves = new ArrayList(names.length);
		for (String name : names) {
			FaceTurn turn = fromMnemonic(name);
			if (turn == null)
				throw new IllegalArgumentException("invalid move " + name);
			moves.add(turn);
		}
		return moves;
	}

	public static List parseMoves(String moves) {
		return moves == null ? null : listOf(splitMoves(moves));
	}

	public static String[] namesOf(List moves) {
		if (moves == null)
			return null;
		String[] names = new String[moves.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = ((FaceTurn) moves.get(i)).notation;
		return names;
	}

	public static FaceTurn[] arrayOf(String moves) {
		return (FaceTurn[]) parseMoves(moves).toArray(new FaceTurn[0]);
	}

	/**
	 * Merges each run of turns of the same layers into one turn, dropping runs that cancel out;
	 * every move merged away is added to replaced. Never null, also for null moves.
	 */
	public static FaceTurn[] simplify(String[] moves, List replaced) {
		List out = new ArrayList();
		List in = listOf(moves);
		if (in != null)
			for (Object o : in) {
				FaceTurn turn = (FaceTurn) o;
				FaceTurn last = out.isEmpty() ? null : (FaceTurn) out.get(out.size() - 1);
				if (last == null || last.axis != turn.axis || last.slice != turn.slice) {
					out.add(turn);
					continue;
				}
				out.remove(out.size() - 1);
				replaced.add(last);
				replaced.add(turn);
				FaceTurn merged = of(last.axis, last.slice, last.turnType + turn.turnType);
				if (merged != null)
					out.add(merged);
			}
		return (FaceTurn[]) out.toArray(new FaceTurn[0]);
	}

	/**
	 * The turn of the given layers by a number of clockwise quarters; null for a whole turn.
	 */
	private static FaceTurn of(int axis, int slice, int quarters) {
		int type = quarters % 4;
		for (FaceTurn turn : values())
			if (turn.axis == axis && turn.slice == slice && turn.turnType == type)
				return turn;
		return null;
	}

	/**
	 * No single move leaves the cube as it was, so only a missing move counts.
	 */
	public static boolean isIdentity(FaceTurn move) {
		return move == null;
	}

	public static FaceTurn inverse(FaceTurn move) {
		return of(move.axis, move.slice, 4 - move.turnType);
	}

	public static FaceTurn fromMove(FaceTurn move) {
		return move;
	}

	public static String[] allMoves() {
		FaceTurn[] turns = values();
		String[] names = new String[turns.length];
		for (int i = 0; i < names.length; i++)
			names[i] = turns[i].notation;
		return names;
	}

	/**
	 * The rotations that bring a cube whose front and down centres are the given face ids back to
	 * the standard orientation (front 1, down 0).
	 */
	public static FaceTurn[] fromCentres(byte front, byte down) {
		CubeState turned = new CubeState();
		turned.getOrientationMoves(front, down);
		List rotations = listOf(turned.getOrientationMoves((byte) 1, (byte) 0));
		return rotations == null ? new FaceTurn[0] : (FaceTurn[]) rotations.toArray(new FaceTurn[0]);
	}
}
