package net.selvoza.android.rightprime.f2l.slot;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.selvoza.android.rightprime.solver.CubeState;
import net.selvoza.android.rightprime.solver.beginner.cross.WhiteCrossGenerator;

/**
 * Writes the slots table that SlotsSolver reads. A row holds the mask CubeState.getSlotMask gives
 * while the front right slot is to be solved, with the cross and 0 to 3 other slots solved and the
 * FR edge and the DRF corner anywhere else, a '|', and the fewest face turns that solve the slot
 * and leave the cross and the solved slots as they were. The build runs it with the table's path.
 */
public final class SlotsGenerator {

	private static final String[] MOVES = WhiteCrossGenerator.MOVES;

	/** The edge and the corner of the slots 0 to 3, as CubeState.getSlotMask pairs them. */
	private static final String[][] PAIRS = { { "FL", "DFL" }, { "BL", "DLB" }, { "BR", "DBR" },
			{ "FR", "DRF" } };

	private int[][][] edges = new int[4][][];
	private int[][][] corners = new int[4][][];
	private List[] edgePlaces = new List[4];
	private List[] cornerPlaces = new List[4];
	private int[][][] cross;
	private byte[] crossDistance;
	/** For each slot, the turns that bring its edge and corner home. */
	private byte[][] pairDistance = new byte[4][];
	/** The turns that bring the cross and the FR edge, or the cross and the DRF corner, home. */
	private byte[] crossEdgeDistance, crossCornerDistance;

	/** The pieces being searched: the cross edges, then edge and corner of each pair. */
	private int[] crossAt = new int[4];
	private int[] edgeAt = new int[4], cornerAt = new int[4];
	private boolean[] kept = new boolean[4];
	private int[] solution = new int[20];

	private SlotsGenerator() {
		cross = WhiteCrossGenerator.crossEdges(new List[4]);
		crossDistance = WhiteCrossGenerator.crossDistances(cross, new byte[24 * 24 * 24 * 24]);
		for (int k = 0; k < 4; k++) {
			edgePlaces[k] = new ArrayList();
			cornerPlaces[k] = new ArrayList();
			edges[k] = WhiteCrossGenerator.pieceMoves(PAIRS[k][0], edgePlaces[k]);
			corners[k] = WhiteCrossGenerator.pieceMoves(PAIRS[k][1], cornerPlaces[k]);
			pairDistance[k] = distances(new int[][][] { edges[k], corners[k] });
		}
		crossEdgeDistance = distances(new int[][][] { cross[0], cross[1], cross[2], cross[3], edges[3] });
		crossCornerDistance = distances(new int[][][] { cross[0], cross[1], cross[2], cross[3], corners[3] });
	}

	/** Breadth first from all pieces home over the places of the given pieces (24 each). */
	private static byte[] distances(int[][][] pieces) {
		int size = 1;
		for (int p = 0; p < pieces.length; p++)
			size *= 24;
		byte[] distance = new byte[size];
		Arrays.fill(distance, (byte) -1);
		int[] queue = new int[size];
		int tail = 0;
		distance[0] = 0;
		queue[tail++] = 0;
		for (int head = 0; head < tail; head++) {
			int s = queue[head];
			for (int m = 0; m < MOVES.length; m++) {
				int t = 0;
				for (int p = 0, rest = size; p < pieces.length; p++) {
					rest /= 24;
					t = t * 24 + pieces[p][s / rest % 24][m];
				}
				if (distance[t] < 0) {
					distance[t] = (byte) (distance[s] + 1);
					queue[tail++] = t;
				}
			}
		}
		return distance;
	}

	/** A bound no shorter than the turns still needed. */
	private int estimate() {
		int c = WhiteCrossGenerator.crossIndex(crossAt[0], crossAt[1], crossAt[2], crossAt[3]);
		int h = Math.max(crossDistance[c], pairDistance[3][edgeAt[3] * 24 + cornerAt[3]]);
		h = Math.max(h, crossEdgeDistance[c * 24 + edgeAt[3]]);
		h = Math.max(h, crossCornerDistance[c * 24 + cornerAt[3]]);
		for (int k = 0; k < 3; k++)
			if (kept[k])
				h = Math.max(h, pairDistance[k][edgeAt[k] * 24 + cornerAt[k]]);
		return h;
	}

	/** Depth first within the bound; true when the pieces are home, with the turns in solution[]. */
	private boolean search(int depth, int bound, int last) {
		int h = estimate();
		if (h == 0)
			return true;
		if (depth + h > bound)
			return false;
		for (int m = 0; m < MOVES.length; m++) {
			// no face twice running, and opposite faces in one order only
			if (last >= 0 && (m / 3 == last / 3 || (m / 6 == last / 6 && m < last)))
				continue;
			int[] crossWas = crossAt.clone(), edgeWas = edgeAt.clone(), cornerWas = cornerAt.clone();
			for (int e = 0; e < 4; e++)
				crossAt[e] = cross[e][crossAt[e]][m];
			for (int k = 0; k < 4; k++)
				if (kept[k] || k == 3) {
					edgeAt[k] = edges[k][edgeAt[k]][m];
					cornerAt[k] = corners[k][cornerAt[k]][m];
				}
			solution[depth] = m;
			if (search(depth + 1, bound, m))
				return true;
			crossAt = crossWas;
			edgeAt = edgeWas;
			cornerAt = cornerWas;
		}
		return false;
	}

	private static int slotOf(List places, int place) {
		return Integer.parseInt(((String) places.get(place)).split(" ")[0]);
	}

	private int write(Writer out) throws IOException {
		int rows = 0;
		for (int solved = 0; solved < 8; solved++) {
			List taken = new ArrayList();
			for (int k = 0; k < 3; k++) {
				kept[k] = (solved & (1 << k)) != 0;
				if (kept[k]) {
					taken.add(Integer.valueOf(slotOf(edgePlaces[k], 0)));
					taken.add(Integer.valueOf(slotOf(cornerPlaces[k], 0)));
				}
			}
			for (int e = 0; e < 24; e++)
				for (int c = 0; c < 24; c++) {
					int edgeSlot = slotOf(edgePlaces[3], e), cornerSlot = slotOf(cornerPlaces[3], c);
					// the edge cannot be in the cross, nor a piece in a solved slot
					if ((e == 0 && c == 0) || (edgeSlot >= 4 && edgeSlot <= 7)
							|| taken.contains(Integer.valueOf(edgeSlot))
							|| taken.contains(Integer.valueOf(cornerSlot)))
						continue;
					crossAt = new int[4];
					edgeAt = new int[4];
					cornerAt = new int[4];
					edgeAt[3] = e;
					cornerAt[3] = c;
					int bound = estimate();
					while (!search(0, bound, -1))
						bound++;
					out.write(mask(taken, e, c) + "|" + movesOf(bound) + "\n");
					rows++;
				}
		}
		return rows;
	}

	/** The mask as CubeState.getSlotMask writes it for these places. */
	private String mask(List taken, int e, int c) {
		String[] mask = new CubeState().reidWithMask(new String[0], new String[] { "DF", "DB",
				"DL", "DR" }, ".");
		for (int k = 0; k < 3; k++)
			if (kept[k]) {
				mask[slotOf(edgePlaces[k], 0)] = PAIRS[k][0];
				mask[slotOf(cornerPlaces[k], 0)] = PAIRS[k][1];
			}
		String[] edge = ((String) edgePlaces[3].get(e)).split(" ");
		String[] corner = ((String) cornerPlaces[3].get(c)).split(" ");
		mask[Integer.parseInt(edge[0])] = edge[1];
		mask[Integer.parseInt(corner[0])] = corner[1];
		return CubeState.joinWithSpaces(mask);
	}

	private String movesOf(int length) {
		String[] moves = new String[length];
		for (int i = 0; i < length; i++)
			moves[i] = MOVES[solution[i]];
		return CubeState.joinWithSpaces(moves);
	}

	public static void main(String[] args) throws IOException {
		long start = System.currentTimeMillis();
		Writer out = new OutputStreamWriter(new FileOutputStream(args[0]), "US-ASCII");
		int rows = new SlotsGenerator().write(out);
		out.close();
		System.out.println(rows + " slot states written to " + args[0] + " in "
				+ (System.currentTimeMillis() - start) + " ms");
	}
}
