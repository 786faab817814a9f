/*
 * Matches the top layer of a cube against a table of orientation cases and applies the matching
 * case's moves until that layer is uniform. Each constant holds a 21-character pattern, a move
 * list and a string resource id. solve builds a slice from the cube's top face and picks a case
 * according to the view's method. It then asks that case how many rotations of the slice make its
 * pattern match. It adds any needed alignment turn and then the case's moves to both the view and
 * the local cube state, and re-reads the slice on the next pass. Patterns are compared against
 * sticker 16 of the slice, not against a fixed colour.
 */
package net.selvoza.android.rightprime.service.solver.algorithm.oll;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

import net.selvoza.android.rightprime.R;
import net.selvoza.android.rightprime.cube.SolveView;
import net.selvoza.android.rightprime.settings.SolvePhase;
import net.selvoza.android.rightprime.solver.Slice;
import net.selvoza.android.rightprime.solver.CubeState;
import net.selvoza.android.rightprime.solver.algorithm.Algorithm;
import net.selvoza.android.rightprime.solver.algorithm.alignment.AlignmentAlgorithm;

/**
 * Contains basic information on all OLL cases, and provides an interface to apply these algorithms in the context of 3x3x3 cube solving.
 */
public enum OllCase implements Algorithm {
	
	/**
	 * In each pattern, position i stands for sticker i of the slice. '1' means that sticker must
	 * equal sticker 16, '0' means it must differ, and any other character is ignored. The move
	 * array is applied after any alignment turn, and the resource id names the case.
	 */
	OLL_SOLVED("000000000000111111111", new String[0], R.string.entry_type_oll_solved), 
	OLL_01("101010000010001111001", new String[] {"F", "R", "U", "R'", "U'", "F'"}, R.string.alg_oll_01), 
	OLL_02("101001010110010110000", new String[] {"F", "R", "U", "R'", "U'", "R", "U", "R'", "U'", "F'"}, R.string.alg_oll_02), 
	OLL_03("000101000101010111010", new String[] {"F", "R", "U", "R'", "U'", "R", "U", "R'", "U'", "R", "U", "R'", "U'", "F'"}, R.string.alg_oll_03), 
	OLL_04("111010000000001011011", new String[] {"f", "R", "U", "R'", "U'", "f'"}, R.string.alg_oll_04), 
	OLL_05("101011000110000111000", new String[] {"f", "R", "U", "R'", "U'", "R", "U", "R'", "U'", "f'"}, R.string.alg_oll_05), 
	OLL_06("000010111000100110110", new String[] {"f'", "L'", "U'", "L", "U", "f"}, R.string.alg_oll_06), 
	OLL_07("010100101011010011000", new String[] {"F'", "L'", "U'", "L", "U", "L'", "U'", "L", "U", "F"}, R.string.alg_oll_07), 
	OLL_08("011010001001001011010", new String[] {"F", "R", "U", "R'", "U'", "F'", "U", "F", "R", "U", "R'", "U'", "F'"}, R.string.alg_oll_08), 
	OLL_09("100010110100100110010", new String[] {"F'", "L'", "U'", "L", "U", "F", "y", "F", "R", "U", "R'", "U'", "F'"}, R.string.alg_oll_09), 
	OLL_10("011010011011001010000", new String[] {"f", "R", "U", "R'", "U'", "f'", "U", "F", "R", "U", "R'", "U'", "F'"}, R.string.alg_oll_10), 
	OLL_11("110110110010000010001", new String[] {"f", "R", "U", "R'", "U'", "f'", "U'", "F", "R", "U", "R'", "U'", "F'"}, R.string.alg_oll_11), 
	OLL_12("111011010110000010000", new String[] {"F", "R", "U", "R'", "U'", "F'", "f", "R", "U", "R'", "U'", "f'"}, R.string.alg_oll_12), 
	OLL_13("101001000100010111010", new String[] {"R", "U2", "R2", "U'", "R2", "U'", "R2", "U2", "R"}, R.string.alg_oll_13), 
	OLL_14("001010001011001111000", new String[] {"r", "U", "r'", "R", "U", "R'", "U'", "r", "U'", "r'"}, R.string.alg_oll_14), 
	OLL_15("100010100110100111000", new String[] {"l'", "U'", "l", "L'", "U'", "L", "U", "l'", "U", "l"}, R.string.alg_oll_15), 
	OLL_16("100011000010100111001", new String[] {"R'", "F", "R", "U", "R'", "U'", "F'", "U", "R"}, R.string.alg_oll_16), 
	OLL_17("000010000010101111101", new String[] {"R", "U", "R'", "U'", "M'", "U", "R", "U'", "r'"}, R.string.alg_oll_17), 
	OLL_18("010010010010101010101", new String[] {"M", "U", "R", "U", "R'", "U'", "M2", "U", "R", "U'", "r'"}, R.string.alg_oll_18), 
	OLL_19("101010101010000111000", new String[] {"F", "R", "U", "R'", "U'", "R", "F'", "r", "U", "R'", "U'", "r'"}, R.string.alg_oll_19), 
	OLL_20("000110000011001111001", new String[] {"R", "U", "R'", "U'", "R'", "F", "R", "F'"}, R.string.alg_oll_20), 
	OLL_21("000100000001011111011", new String[] {"r", "U", "R'", "U'", "r'", "F", "R", "F'"}, R.string.alg_oll_21), 
	OLL_22("001000000100011111110", new String[] {"F'", "r", "U", "R'", "U'", "r'", "F", "R"}, R.string.alg_oll_22), 
	OLL_23("010000111000110010110", new String[] {"R'", "U'", "R'", "F", "R", "F'", "U", "R"}, R.string.alg_oll_23), 
	OLL_24("111010111010000010000", new String[] {"R", "U2", "R'", "R'", "F", "R", "F'", "U2", "R'", "F", "R", "F'"}, R.string.alg_oll_24), 
	OLL_25("010010100001100011011", new String[] {"R", "U2", "R'", "R'", "F", "R", "F'", "R", "U2", "R'"}, R.string.alg_oll_25), 
	OLL_26("110010011010101010000", new String[] {"M", "U", "R", "U", "R'", "U'", "M'", "R'", "F", "R", "F'"}, R.string.alg_oll_26), 
	OLL_27("111001000110010011000", new String[] {"R'", "F", "R'", "F'", "R2", "U2", "y", "R'", "F", "R", "F'"}, R.string.alg_oll_27), 
	OLL_28("000100011010011110100", new String[] {"R", "U", "R'", "U", "R", "U'", "R'", "U'", "R'", "F", "R", "F'"}, R.string.alg_oll_28), 
	OLL_29("110001000010110011001", new String[] {"L'", "U'", "L", "U'", "L'", "U", "L", "U", "L", "F'", "L'", "F"}, R.string.alg_oll_29), 
	OLL_30("010100111001010010010", new String[] {"R", "U", "R'", "U", "R", "d'", "R", "U'", "R'", "F'"}, R.string.alg_oll_30), 
	OLL_31("110011010010100010001", new String[] {"R", "U", "R'", "U", "R'", "F", "R", "F'", "U2", "R'", "F", "R", "F'"}, R.string.alg_oll_31), 
	OLL_32("010111010010000010101", new String[] {"F", "R", "U", "R'", "U", "F'", "y'", "U2", "R'", "F", "R", "F'"}, R.string.alg_oll_32), 
	OLL_33("110110100000000011011", new String[] {"r'", "U2", "R", "U", "R'", "U", "r"}, R.string.alg_oll_33), 
	OLL_34("000100110110010110100", new String[] {"r", "U", "R'", "U", "R", "U2", "r'"}, R.string.alg_oll_34), 
	OLL_35("000100100100010111110", new String[] {"R", "U", "R'", "U", "R", "U2", "R'"}, R.string.alg_oll_35), 
	OLL_36("001000001001011111010", new String[] {"R", "U2", "R'", "U'", "R", "U'", "R'"}, R.string.alg_oll_36), 
	OLL_37("101000010010011110001", new String[] {"R'", "F", "R", "F'", "R'", "F", "R", "F'", "R", "U", "R'", "U'", "R", "U", "R'"}, R.string.alg_oll_37), 
	OLL_38("000101010010010110101", new String[] {"R", "U", "R'", "U", "R", "U2", "R'", "F", "R", "U", "R'", "U'", "F'"}, R.string.alg_oll_38), 
	OLL_39("111000101010010011000", new String[] {"r", "U", "R'", "U", "R", "U'", "R'", "U", "R", "U2", "r'"}, R.string.alg_oll_39), 
	OLL_40("101000111010010110000", new String[] {"l'", "U'", "L", "U'", "L'", "U", "L", "U'", "L'", "U2", "l"}, R.string.alg_oll_40), 
	OLL_41("011000001011011011000", new String[] {"r", "U2", "R'", "U'", "R", "U'", "r'"}, R.string.alg_oll_41), 
	OLL_42("000000110011110110001", new String[] {"F", "R", "U'", "R'", "U'", "R", "U", "R'", "F'"}, R.string.alg_oll_42), 
	OLL_43("000011011001100110010", new String[] {"r'", "U'", "R", "U'", "R'", "U2", "r"}, R.string.alg_oll_43), 
	OLL_44("010010000000101011111", new String[] {"M'", "U", "M", "U2", "M'", "U", "M"}, R.string.alg_oll_44), 
	OLL_45("001010100010000111101", new String[] {"R", "U", "R2", "U'", "R'", "F", "R", "U", "R", "U'", "F'"}, R.string.alg_oll_45), 
	OLL_46("000110100110000111100", new String[] {"F", "U", "R", "U'", "R2", "F'", "R", "U", "R", "U'", "R'"}, R.string.alg_oll_46), 
	OLL_47("001011000011000111001", new String[] {"R'", "F", "R", "U", "R'", "F'", "R", "y'", "R", "U'", "R'"}, R.string.alg_oll_47), 
	OLL_48("000000000101111111010", new String[] {"R2", "D", "R'", "U2", "R", "D'", "R'", "U2", "R'"}, R.string.alg_oll_48), 
	OLL_49("111000111000010010010", new String[] {"R'", "U2", "R2", "U", "R'", "U", "R", "U2", "x'", "U'", "R'", "U", "x"}, R.string.alg_oll_49), 
	OLL_50("010110000001001011011", new String[] {"R", "U", "B'", "U'", "R'", "U", "R", "B", "R'"}, R.string.alg_oll_50), 
	OLL_51("010100000011011011001", new String[] {"R'", "U'", "F", "U", "R", "U'", "R'", "F'", "R"}, R.string.alg_oll_51), 
	OLL_52("001010000110001111100", new String[] {"R", "B'", "R'", "U'", "R", "U", "B", "U'", "R'"}, R.string.alg_oll_52), 
	OLL_53("000100111011010110000", new String[] {"R'", "F", "R2", "B'", "R2", "F'", "R2", "B", "R'"}, R.string.alg_oll_53), 
	OLL_54("000100010011011110001", new String[] {"R", "U", "R'", "U'", "R", "U'", "R'", "F'", "U'", "F", "R", "U", "R'"}, R.string.alg_oll_54), 
	OLL_55("110010001000101011010", new String[] {"R2", "U", "R'", "B'", "R", "U'", "R2", "U", "R", "B", "R'"}, R.string.alg_oll_55), 
	OLL_56("001001010011010110001", new String[] {"R'", "U'", "R", "y'", "x'", "R", "U'", "R'", "F", "R", "U", "R'", "x"}, R.string.alg_oll_56), 
	OLL_57("100110010100001110010", new String[] {"R", "U", "R'", "U", "R'", "F", "R", "F'", "R", "U2", "R'"}, R.string.alg_oll_57), 
	
	
	/**
	 * A beginner chameleon.
	 * 
	 * R U R' U R U2 R'
	 */
	OLL_BEGINNER_CHAMELEON("...........1011111011", new String[] {"R", "U", "R'", "U", "R", "U2", "R'"}, R.string.alg_oll_b_chameleon), 
	
	
	/**
	 * A beginner R2D2.
	 * 
	 * R U R' U R U2 R'
	 */
	OLL_BEGINNER_R2D2("...........1111111010", new String[] {"R", "U", "R'", "U", "R", "U2", "R'"}, R.string.alg_oll_b_r2d2), 

	
	/**
	 * A beginner "Fish" shape.
	 * 
	 * R U R' U R U2 R'
	 */
	OLL_BEGINNER_FISH("...........1110111011", new String[] {"R", "U", "R'", "U", "R", "U2", "R'"}, R.string.alg_oll_b_fish), 

	
	/**
	 * A beginner sune.
	 * 
	 * R U R' U R U2 R'
	 */
	OLL_BEGINNER_SUNE("............010111110", new String[] {"R", "U", "R'", "U", "R", "U2", "R'"}, R.string.alg_oll_b_sune), 

	
	/**
	 * A beginner "Car" shape.
	 * 
	 * R U R' U R U2 R' 
	 */
	OLL_BEGINNER_CROSS_CAR("101000101000010111010", new String[] {"R", "U", "R'", "U", "R", "U2", "R'"}, R.string.alg_oll_b_car), 

	
	/**
	 * A beginner "Raynald" shape.
	 * 
	 * R U R' U R U2 R'
	 */
	OLL_BEGINNER_CROSS_RAYNALD("101001000100010111010", new String[] {"R", "U", "R'", "U", "R", "U2", "R'"}, R.string.alg_oll_b_raynald), 
	
	
	/**
	 * A beginner "R" shape.
	 * 
	 *  f (R U R' U') f'
	 */
	OLL_BEGINNER_R("................11.1.", new String[] {"f", "R", "U", "R'", "U'", "f'"}, R.string.alg_oll_b_r), 

	
	/**
	 * A beginner "Bar" shape.
	 * 
	 * F (R U R' U') F'
	 */
	OLL_BEGINNER_BAR("...............111...", new String[] {"F", "R", "U", "R'", "U'", "F'"}, R.string.alg_oll_b_bar), 
	
	
	/**
	 * Fallback case that matches any sticker arrangement.
	 * 
	 * F (R U R' U') F'
	 */
	OLL_NOTHING("................1....", new String[] {"F", "R", "U", "R'", "U'", "F'"}, R.string.alg_oll_b_nothing); 
	
	
	/**
	 * Applies the steps to solve the OLL phase, repeating until the slice is uniform.
	 * 
	 * @param view
	 */
	public static final void solve(SolveView view) {
		
		// A null view or one already complete gets no steps and no state change.
		if (view != null && !view.isComplete()) {
			view.setState(SolvePhase.OLL);
			// The loop applies every added step to this cube state as well, so each new slice
			// reflects what has been recorded so far.
			CubeState cube = new CubeState(view);
			Slice slice;
			OllCase oll;
			
			// The only normal exit is the return once the top slice is uniform. Every other way
			// out is an exception. Repeating matters because a beginner case may leave the layer
			// unsolved and need another case on the next pass.
			while (true) {
			
				slice = new Slice(cube, cube.getTopFace());
				// Checking uniformity before searching means an already oriented layer adds
				// nothing to the view.
				if (slice.isUniform()) {
					return;
				}
				
				switch(view.getMethod()) {

					case HUMAN_BEGINNER: {	
						List<OllCase> ollGroup = new ArrayList<OllCase>();
						
						// the solved case first, then the beginner cases, then the fallback
						ollGroup.add(OLL_SOLVED);
						for (OllCase value : OllCase.values()) {
							if (value.name().startsWith("OLL_BEGINNER")) {
								ollGroup.add(value);
							}
						}
						ollGroup.add(OLL_NOTHING);
						
						// EnumSet iterates in declaration order, not insertion order. The first
						// applicable case is therefore the first in declaration order, which here
						// gives OLL_SOLVED, then the beginner constants, and OLL_NOTHING last.
						EnumSet<OllCase> allCases  = EnumSet.copyOf(ollGroup);				
						oll = null;
						for (Iterator<OllCase> iterator = allCases.iterator(); iterator.hasNext();) {
							OllCase candidate = iterator.next();
							if (candidate.isApplicable(slice)) {
								oll = candidate;
								break;
							}
						}
						if (oll == null) {
							throw new RuntimeException("found no beginner OLL case.. this is a deficiency in the Enum Cases");
						}
						break;
					}
					case HUMAN_INTERMEDIATE: {
						// The intermediate, advanced, speedcuber and optimal methods all share the
						// full search in findCase.
						oll = findCase(slice);
						break;
					}
					case HUMAN_ADVANCED: {
						oll = findCase(slice);
						break;
					}
					case HUMAN_SPEEDCUBER: {
						oll = findCase(slice);
						break;
					}
					case FRIDRICH_OPTIMAL: {
						oll = findCase(slice);
						break;
					}
					case KOCIEMBA: {
						throw new UnsupportedOperationException("cannot solve kociemba with human solver");
					}
					// Any method without a case here stops the solve with an exception.
					default: {
						throw new NullPointerException("failed to find an OLL case in the given set");
					}
				}
				
				// Every case reaching here was chosen through isApplicable, so the value is 1 to 4
				// and never 0.
				byte alignmentTurns = oll.getAlignmentTurns(slice);
				Algorithm alignment = null;
				// The value is one more than the number of slice rotations needed. For example, a
				// pattern that matched after one rotateSlice returns 2 and gets ALIGNMENT_U. A
				// value of 1 means it matched unrotated and leaves alignment null.
				switch(alignmentTurns) {
					case 2:
						alignment = AlignmentAlgorithm.ALIGNMENT_U;
						break;
					case 3:
						alignment = AlignmentAlgorithm.ALIGNMENT_U2;
						break;
					case 4:
						alignment = AlignmentAlgorithm.ALIGNMENT_U_PRIME;
						break;
				}
				
				if (alignment != null) {
					view.addAlgorithm(alignment);
					// Applying the turn to the cube as well as the view keeps the next slice in
					// step with the recorded solution.
					cube.applyMoves(alignment.getMoves());
				}
				view.addAlgorithm(oll);
				cube.applyMoves(oll.getMoves());
			}
		}
	}
	

	/**
	 * Checks whether this case is represented by the given slice.  Will also return true if the case is
	 * appropriate after successive rotations of the slice.
	 * 
	 * @param slice    the slice to check
	 * 
	 * @return true if this case is applicable (possibly after rotating the slice)
	 */
	private boolean isApplicable(final Slice slice) {
		// Applicable means the pattern matches in at least one of the four rotations tried by
		// getAlignmentTurns.
		return getAlignmentTurns(slice) != 0;
	}
	
	/**
	 * Compares the sticker configuration with this pattern.
	 * 
	 * @param stickers
	 * 
	 * @return false if any sticker marked '1' differs from sticker 16, or any sticker marked '0' equals it
	 */
	private boolean matchesPattern(final byte[] stickers) {
		boolean matchesCase = true;
		// Because the reference is the slice's own sticker 16, a pattern describes which stickers
		// share that sticker's colour rather than naming a colour. OLL_NOTHING marks only index
		// 16, which always equals itself, so it matches any slice without rotation.
		byte face = stickers[16];
		// Exactly 21 positions are read, so both the pattern and the sticker array must have at
		// least 21 entries. The loop stops at the first mismatch.
		for (int i = 0; i < 21; i++) {
			// '1' must match the reference sticker, '0' must differ from it, anything else is ignored
			if ('1' == this.pattern.charAt(i)) {
				if (stickers[i] != face) {
					matchesCase = false;
					break;
				}
			} else if ('0' == this.pattern.charAt(i)) {
				if (stickers[i] == face) {
					matchesCase = false;
					break;
				}
			}
		}
		return matchesCase;
	}
	

	/**
	 * Returns the number of turns necessary to realign the sticker configuration with this pattern.
	 * 
	 * @param slice
	 * @return 0 if no rotation matches, otherwise a number from 1..4
	 */
	private byte getAlignmentTurns(final Slice slice) {
		// The slice passed in is left as it was, since rotations happen on the copy. For example,
		// a slice matching only after two rotations returns 3, and one that never matches returns
		// 0.
		byte turns = 0;
		
		// compare the pattern to the stickers of a copy, rotating it between attempts
		Slice copy = slice.copy();
		if (matchesPattern(copy.getStickers())) {
			turns = 1;
		} else {
			copy.rotateSlice();
			if (matchesPattern(copy.getStickers())) {
				turns = 2;
			} else {
				copy.rotateSlice();
				if (matchesPattern(copy.getStickers())) {
					turns = 3;
				} else {
					copy.rotateSlice();
					if (matchesPattern(copy.getStickers())) {
						turns = 4;
					}
				}
			}
		}
		return turns;
	}
	
	


	/**
	 * Every constant's name starts with "OLL", so the group holds the whole enum. The search runs
	 * in declaration order: the solved case, the numbered cases 01 to 57, the beginner shapes, and
	 * finally OLL_NOTHING. The first applicable one is returned.
	 */
	private static OllCase findCase(Slice slice) {
		List<OllCase> ollGroup = new ArrayList<OllCase>();
		for (OllCase value : OllCase.values()) {
			if (value.name().startsWith("OLL")) {
				ollGroup.add(value);
			}
		}
		EnumSet<OllCase> allCases  = EnumSet.copyOf(ollGroup);				
		OllCase oll = null;
		for (Iterator<OllCase> iterator = allCases.iterator(); iterator.hasNext();) {
			OllCase candidate = iterator.next();
			if (candidate.isApplicable(slice)) {
				oll = candidate;
				break;
			}
		}
		if (oll == null) {
			throw new RuntimeException("found no OLL case.. this is a deficiency in the Enum Cases");
		}
		return oll;
	}
	
	
	
	
	/**
	 * String resource that names the case, returned by getNameResId.
	 */
	private int nameResId;
	/**
	 * Match pattern used by matchesPattern and exposed as the preamble.
	 */
	private String pattern;
	/**
	 * Moves applied after any alignment; returned as this same array by getMoves.
	 */
	private String[] moves;
	
	private OllCase(final String pattern, final String[] moves, final int nameResId) {
		this.pattern = pattern;
		this.moves = moves;
		this.nameResId = nameResId;
	}
	
	
	
	
	@Override
	public final int getNameResId() {
		return nameResId;
	}

	@Override
	public final int getShortNameResId() {
		// Every case shares the same short name.
		return R.string.phase_oll_short;
	}
	
	@Override
	public final String getPreamble() {
		// The preamble of an orientation case is its sticker pattern.
		return pattern;
	}

	@Override
	public final String[] getMoves() {
		return moves;
	}
	
	@Override
	public final String getLabel() {
		// The label is the constant's own name, such as OLL_21.
		return name();
	}
	
	@Override
	public final Algorithm copy() {
		// Enum constants are single shared instances, so copy hands back the constant itself.
		return this;
	}
}
