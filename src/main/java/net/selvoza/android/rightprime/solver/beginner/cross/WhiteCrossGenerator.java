package net.selvoza.android.rightprime.solver.beginner.cross;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.selvoza.android.rightprime.solver.CubeState;

/**
 * Writes the whitecross table that CornerHumanSolver reads: one row for every place the four cross
 * edges can take, its key as CubeState.toEdgeString gives it for DF, DL, DB and DR, a '|' and the
 * fewest face turns that solve the cross. The build runs it with the table's path.
 */
public final class WhiteCrossGenerator {

	/** The face turns the table's solutions are made of. */
	public static final String[] MOVES = { "U", "U'", "U2", "D", "D'", "D2", "F", "F'", "F2", "B",
			"B'", "B2", "R", "R'", "R2", "L", "L'", "L2" };

	private static final String[] CROSS = { "DF", "DL", "DB", "DR" };

	private WhiteCrossGenerator() {
	}

	/**
	 * The places a piece can take, as "index letters" of CubeState.reidWithMask, and where each
	 * face turn takes it: row p, column m is the place move m takes it to from place p. Place 0 is
	 * its solved place. Made by turning a CubeState.
	 */
	public static int[][] pieceMoves(String piece, List places) {
		List cubes = new ArrayList();
		List rows = new ArrayList();
		cubes.add(new CubeState());
		places.add(placeOf((CubeState) cubes.get(0), piece));
		for (int p = 0; p < cubes.size(); p++) {
			int[] row = new int[MOVES.length];
			for (int m = 0; m < MOVES.length; m++) {
				CubeState turned = ((CubeState) cubes.get(p)).copy();
				turned.applyMoveSequence(MOVES[m]);
				String place = placeOf(turned, piece);
				row[m] = places.indexOf(place);
				if (row[m] < 0) {
					row[m] = places.size();
					places.add(place);
					cubes.add(turned);
				}
			}
			rows.add(row);
		}
		return (int[][]) rows.toArray(new int[0][]);
	}

	private static String placeOf(CubeState cube, String piece) {
		String[] reid = cube.reidWithMask(new String[] { piece }, null, ".");
		for (int i = 0; i < reid.length; i++)
			if (!".".equals(reid[i]))
				return i + " " + reid[i];
		throw new IllegalStateException("no " + piece);
	}

	/** The inverse of a face turn. */
	public static int inverse(int move) {
		return move - move % 3 + new int[] { 1, 0, 2 }[move % 3];
	}

	/** Where the four cross edges are: their places (0-23) as the digits of one number base 24. */
	public static int crossIndex(int df, int dl, int db, int dr) {
		return ((df * 24 + dl) * 24 + db) * 24 + dr;
	}

	/**
	 * Breadth first from the solved cross: the number of turns from each cross index, -1 where
	 * none, and into move[] the last turn of a shortest way there.
	 */
	public static byte[] crossDistances(int[][][] edges, byte[] move) {
		byte[] distance = new byte[24 * 24 * 24 * 24];
		Arrays.fill(distance, (byte) -1);
		int[] queue = new int[distance.length];
		int tail = 0;
		distance[0] = 0;
		queue[tail++] = 0;
		for (int head = 0; head < tail; head++) {
			int s = queue[head];
			for (int m = 0; m < MOVES.length; m++) {
				int t = crossIndex(edges[0][s / 13824][m], edges[1][s / 576 % 24][m],
						edges[2][s / 24 % 24][m], edges[3][s % 24][m]);
				if (distance[t] < 0) {
					distance[t] = (byte) (distance[s] + 1);
					move[t] = (byte) m;
					queue[tail++] = t;
				}
			}
		}
		return distance;
	}

	/** The cross edges' move tables, with their places added to places[]. */
	public static int[][][] crossEdges(List[] places) {
		int[][][] edges = new int[CROSS.length][][];
		for (int e = 0; e < CROSS.length; e++) {
			places[e] = new ArrayList();
			edges[e] = pieceMoves(CROSS[e], places[e]);
		}
		return edges;
	}

	public static void main(String[] args) throws IOException {
		List[] places = new List[CROSS.length];
		int[][][] edges = crossEdges(places);
		byte[] move = new byte[24 * 24 * 24 * 24];
		byte[] distance = crossDistances(edges, move);
		Writer out = new OutputStreamWriter(new FileOutputStream(args[0]), "US-ASCII");
		int rows = 0;
		for (int depth = 0; depth < 20; depth++)
			for (int s = 0; s < distance.length; s++) {
				if (distance[s] != depth)
					continue;
				String[] key = { ".", ".", ".", ".", ".", ".", ".", ".", ".", ".", ".", "." };
				int[] at = { s / 13824, s / 576 % 24, s / 24 % 24, s % 24 };
				for (int e = 0; e < CROSS.length; e++) {
					String[] place = ((String) places[e].get(at[e])).split(" ");
					key[Integer.parseInt(place[0])] = place[1];
				}
				// undo the last turn of a shortest way from the solved cross until it is reached
				List solution = new ArrayList();
				for (int t = s; t != 0;) {
					int back = inverse(move[t]);
					solution.add(MOVES[back]);
					t = crossIndex(edges[0][t / 13824][back], edges[1][t / 576 % 24][back],
							edges[2][t / 24 % 24][back], edges[3][t % 24][back]);
				}
				out.write(CubeState.joinWithSpaces(key) + "|"
						+ (s == 0 ? "" : CubeState.joinWithSpaces(solution.toArray())) + "\n");
				rows++;
			}
		out.close();
		System.out.println(rows + " cross states written to " + args[0]);
	}
}
