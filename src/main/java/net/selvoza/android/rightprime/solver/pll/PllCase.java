package net.selvoza.android.rightprime.solver.pll;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.selvoza.android.rightprime.R;
import net.selvoza.android.rightprime.cube.SolveView;
import net.selvoza.android.rightprime.settings.SolvePhase;
import net.selvoza.android.rightprime.solver.CubeState;
import net.selvoza.android.rightprime.solver.Slice;
import net.selvoza.android.rightprime.solver.algorithm.Algorithm;
import net.selvoza.android.rightprime.solver.algorithm.alignment.AlignmentAlgorithm;

/**
 * Defines the cases of the PLL phase.
 */
public enum PllCase implements Algorithm {

	/**
	 * The declaration order of the constants sets the matching priority, because both case
	 * searches iterate an EnumSet. PLL_SOLVED comes first and has no moves, so solve stops once it
	 * has applied only the alignment.
	 */
	PLL_SOLVED(
			"lllbbbrrrfff.........",
			new String[]{},
			R.string.entry_type_pll_solved
			),
	
	PLL_AA(
			"aabcbcdcabdd.........",
			new String[]{"x","R'","U","R'","D2","R","U'","R'","D2","R2","x'"},
			R.string.alg_pll_aa
			),
	PLL_AB(
			"daabbdacbcdc.........",
			new String[]{"x'","R","U'","R","D2","R'","U","R","D2","R2","x"},
			R.string.alg_pll_ab
			),
	PLL_UB(
			"adabbbcacdcd.........",
			new String[]{"R","U'","R","U","R","U","R","U'","R'","U'","R2"},
			R.string.alg_pll_ub
			),
	PLL_UA(
			"acabbbcdcdad.........",
			new String[]{"R2","U","R","U","R'","U'","R'","U'","R'","U","R'"},
			R.string.alg_pll_ua
			),
	PLL_H(
			"acabdbcacdbd.........",
			new String[]{"M2","U","M2","U2","M2","U","M2"},
			R.string.alg_pll_h
			),
	PLL_T(
			"acabbcdabcdd.........",
			new String[]{"R","U","R'","U'","R'","F","R2","U'","R'","U'","R","U","R'","F'"},
			R.string.alg_pll_t
			),
	PLL_JB(
			"aaabbcddbccd.........",
			new String[]{"R","U","R'","F'","R","U","R'","U'","R'","F","R2","U'","R'","U'"},
			R.string.alg_pll_jb
			),
	PLL_Y(
			"abcdabccabdd.........",
			new String[]{"F","R","U'","R'","U'","R","U","R'","F'","R","U","R'","U'","R'","F","R","F'"},
			R.string.alg_pll_y
			),
	PLL_RB(
			"aabcbabdcdcd.........",
			new String[]{"R'","U2","R","U2","R'","F","R","U","R'","U'","R'","F'","R2","U'"},
			R.string.alg_pll_rb
			),
	PLL_RA(
			"adbcbabccdad.........",
			new String[]{"L","U2","L'","U2","L","F'","L'","U'","L","U","L","F","L2","U"},
			R.string.alg_pll_ra
			),
	PLL_V(
			"caabbdadcdcb.........",
			new String[]{"y'","R'","U","R'","d'","R'","F'","R2","U'","R'","U","R'","F","R","F"},
			R.string.alg_pll_v
			),
	PLL_F(
			"badadbcccdba.........",
			new String[]{"y'","R'","U2","R'","d'","R'","F'","R2","U'","R'","U","R'","F","R","U'","F"},
			R.string.alg_pll_f
			),
	PLL_GD(
			"bdcdbbcadaca.........",
			new String[]{"y","R","U","R'","y'","R2","u'","R","U'","R'","U","R'","u","R2"},
			R.string.alg_pll_gd
			),
	PLL_GB(
			"cbdacabacddb.........",
			new String[]{"y'","R'","U'","R","y","R2","u","R'","U","R","U'","R","u'","R2"},
			R.string.alg_pll_gb
			),
	PLL_GC(
			"cbdadabccdab.........",
			new String[]{"y'","R2","u'","R","U'","R","U","R'","u","R2","y","R","U'","R'"},
			R.string.alg_pll_gc
			),
	PLL_GA(
			"bdcdabccdaba.........",
			new String[]{"y","R2","u","R'","U","R'","U'","R","u'","R2","y'","R'","U","R"},
			R.string.alg_pll_ga
			),
	PLL_Z(
			"abababcdcdcd.........",
			new String[]{"M2","U","M2","U","M'","U2","M2","U2","M'","U2"},
			R.string.alg_pll_z
			),
	PLL_JA(
			"abbcaabccddd.........",
			new String[]{"R'","U","L'","U2","R","U'","R'","U2","R","L","U'"},
			R.string.alg_pll_ja
			),
	PLL_E(
			"dabcbabcdadc.........",
			new String[]{"U'","R","U","R'","U","R'","U'","R","F'","R","U","R'","U'","R'","F","R2","U'","R2","U","R"},
			R.string.alg_pll_e
			),
	PLL_NB(
			"caabddaccdbb.........",
			new String[]{"R'","U","L'","U2","R","U'","L","R'","U","L'","U2","R","U'","L","U'"},
			R.string.alg_pll_nb
			),
	PLL_NA(
			"aacddbccabbd.........",
			new String[]{"L","U'","R","U2","L'","U","R'","L","U'","R","U2","L'","U","R'","U"},
			R.string.alg_pll_na
			),

	

	/**
	 * The beginner cases come after the full set. PLL_H and PLL_Z have the same patterns as
	 * PLL_BEGINNER_H and PLL_BEGINNER_Z, so findCase always returns the full-set case for those
	 * patterns.
	 */
	PLL_BEGINNER_SOLVEDGE(
			"a.abbbc.cd.d.........",
			new String[]{"R","U'","R","U","R","U","R","U'","R'","U'","R2"},
			R.string.alg_pll_b_solvededge
			),
	PLL_BEGINNER_H(
			"acabdbcacdbd.........",
			new String[]{"R","U'","R","U","R","U","R","U'","R'","U'","R2"},
			R.string.alg_pll_b_h
			),
	PLL_BEGINNER_Z(
			"abababcdcdcd.........",
			new String[]{"R","U'","R","U","R","U","R","U'","R'","U'","R2"},
			R.string.alg_pll_b_z
			),
	/**
	 * Each uppercase A is a sticker that must differ from the sticker marked with lowercase a.
	 */
	PLL_BEGINNER_HEADLIGHTS(
			"A.Aa.aA.AA.A.........",
			new String[]{"R'","F","R'","B2","R","F'","R'","B2","R2"},
			R.string.alg_pll_b_headlights
			),
    /**
     * An all-dot pattern matches every slice in the first alignment. This case is therefore the
     * catch-all and must stay the last constant.
     */
    PLL_NOTHING(
            ".....................",
            new String[]{"R'", "F", "R'", "B2", "R", "F'", "R'", "B2", "R2"},
            R.string.alg_pll_b_nothing
    );

	/**
	 * A letter pattern of 21 stickers. Stickers marked with the same lowercase
	 * letter of {@code a, b, c, d} must match each other, the uppercase letter
	 * must differ from the lowercase one. The letters {@code u, l, r, f} must match
	 * the slice's reference colors, {@code U, L, R, F} must differ from them and
	 * {@code .} matches anything.
	 */
	private String pattern;
	
	/**
	 * The moves of the algorithm.
	 */
	private String[] moves;
	
	/**
	 * The string resource for the name of the PLL case.
	 */
	private int nameRes;
	
	/**
	 * Creates a new {@link PllCase} with the letter pattern and moves provided.
	 * 
	 * @param p the letter pattern of the case
	 * @param m the moves of the algorithm
	 * @param r the string resource id of the name type
	 */
	private PllCase(String p, String[] m, int r)
	{
		pattern = p;
		moves = m;
		nameRes = r;
	}
	
	/**
	 * Solves the PLL phase of the given solve.
	 * 
	 * @param solveView the solve to add the PLL algorithms to
	 * @throws NullPointerException if the solve method is not known
	 */
	public static final void solve(SolveView solveView)
	{
		if(solveView == null || solveView.isComplete())
		{
			return;
		}
		solveView.setState(SolvePhase.PLL);
		
		// Applied moves change this state, so a new slice is built from it on every pass.
		CubeState state = new CubeState(solveView);
		
		// Beginner cases may leave the layer unsolved, so the loop repeats. It ends when the slice
		// is solved or when a case without moves has been aligned.
		for(;;)
		{
			Slice s = new Slice(state,state.getTopFace()); 
			if(s.isSolved())
			{
				break;
			}
			PllCase pll;
			// pick from the available set of PLL cases
			switch (solveView.getMethod())
            {
            case KOCIEMBA:
            	throw new UnsupportedOperationException("cannot solve kociemba with human solver");
    		case FRIDRICH_OPTIMAL:
    		case HUMAN_SPEEDCUBER:
    		case HUMAN_ADVANCED:
    			pll = findCase(s);
    			break;
    		case HUMAN_INTERMEDIATE:
    			pll = findCase(s);
    			break;
    		case HUMAN_BEGINNER:
    			// the beginner cases, framed by the solved and the nothing case
    			List<PllCase> cases = new ArrayList<PllCase>();
    			
    			cases.add(PLL_SOLVED);
    			for(PllCase plls : values()) {
    				if(plls.name().startsWith("PLL_BEGINNER")) {
    					cases.add(plls);
    				}
    			}
    			
    			cases.add(PLL_NOTHING);
    			
    			// take the first case that matches in any alignment
    			pll = null;
    			// EnumSet.copyOf iterates in declaration order, not in the order the cases were
    			// added to the list, and it drops duplicates. The first match in declaration order
    			// wins.
    			pllTest: for(Object plls : EnumSet.copyOf(cases)) {
    				PllCase candidate = (PllCase) plls;
    				if(candidate.matchesAnyAlignment(s)) {
    					pll = candidate;
    					break pllTest;
    				}
    			}
    			if(pll == null) {
    				throw new RuntimeException("found no PLL case.. this is a deficiency in the Enum Cases");
    			}
    			break;
            default:
            	throw new NullPointerException("failed to find a PLL case in the given set");
            }
			// The case was chosen because it matched in some alignment, so the result here is 1 to
			// 4.
			byte alignment = pll.findAlignment(s);
			Algorithm preAlgorithm = null;
			// Alignment n is reached by n - 1 slice rotations. Here 2, 3 and 4 map to U, U2 and
			// U'.
			switch(alignment) {
			case 1:
				// already aligned
				break;
			case 2:
				preAlgorithm = AlignmentAlgorithm.ALIGNMENT_U;
				break;
			case 3:
				preAlgorithm = AlignmentAlgorithm.ALIGNMENT_U2;
				break;
			case 4:
				preAlgorithm = AlignmentAlgorithm.ALIGNMENT_U_PRIME;
				break;
			}
			if(preAlgorithm != null) {
				solveView.addAlgorithm(preAlgorithm);
				// The alignment is applied to the state before the case moves so that the state
				// keeps up with the algorithms already added.
				state.applyMoves(preAlgorithm.getMoves());
			}
			// PLL_SOLVED is the only case with an empty move list. For it, the alignment alone
			// completes the layer.
			if(pll.moves == null || pll.moves.length == 0){
				break; // break.. we're done
			}
			solveView.addAlgorithm(pll);
			state.applyMoves(pll.moves);
		}
	}
	
	/**
	 * Determines if the letter pattern matches the slice given.
	 * 
	 * @param s the slice to check
	 * @return true if the slice matches the pattern<br/>
	 * false otherwise
	 */
	private boolean matches(Slice s)
	{
		try
		{
			byte a = 0;
			byte b = 0;
			byte c = 0;
			byte d = 0;
			// The first pass takes the last sticker marked with each letter as that letter's
			// reference value. A letter absent from the pattern keeps the value 0.
			for(int i = 0; i<21; i++)
			{
				if('a' == pattern.charAt(i))
				{
					a = s.getStickers()[i];
				}
				if('b' == pattern.charAt(i))
				{
					b = s.getStickers()[i];
				}
				if('c' ==  pattern.charAt(i))
				{
					c = s.getStickers()[i];
				}
				if('d' ==  pattern.charAt(i))
				{
					d = s.getStickers()[i];
				}
			}
			// The second pass checks every marked sticker against the references. Lowercase
			// letters must equal their reference, uppercase letters must differ from it, and '.'
			// is never checked.
			for(int i = 0; i<21; i++)
			{
				if('a' == pattern.charAt(i))
				{
					if(s.getStickers()[i] != a)
					{
						return false;
					}
				}
				if('A' == pattern.charAt(i))
				{
					if(s.getStickers()[i] == a)
					{
						return false;
					}
				}
				if('b' == pattern.charAt(i))
				{
					if(s.getStickers()[i] != b)
					{
						return false;
					}
				}
				if('B' == pattern.charAt(i))
				{
					if(s.getStickers()[i] == b)
					{
						return false;
					}
				}
				if('c' ==  pattern.charAt(i))
				{
					if(s.getStickers()[i] != c)
					{
						return false;
					}
				}
				if('C' ==  pattern.charAt(i))
				{
					if(s.getStickers()[i] == c)
					{
						return false;
					}
				}
				if('d' ==  pattern.charAt(i))
				{
					if(s.getStickers()[i] != d)
					{
						return false;
					}
				}
				if('D' ==  pattern.charAt(i))
				{
					if(s.getStickers()[i] == d)
					{
						return false;
					}
				}
				if('u' ==  pattern.charAt(i))
				{
					if(s.getStickers()[i] != s.getNeighborA())
					{
						return false;
					}
				}
				if('U' ==  pattern.charAt(i))
				{
					if(s.getStickers()[i] == s.getNeighborA())
					{
						return false;
					}
				}
				if('l' ==  pattern.charAt(i))
				{
					if(s.getStickers()[i] != s.getNeighborC())
					{
						return false;
					}
				}
				if('L' ==  pattern.charAt(i))
				{
					if(s.getStickers()[i] == s.getNeighborC())
					{
						return false;
					}
				}
				if('r' ==  pattern.charAt(i))
				{
					if(s.getStickers()[i] != s.getNeighborD())
					{
						return false;
					}
				}
				if('R' ==  pattern.charAt(i))
				{
					if(s.getStickers()[i] == s.getNeighborD())
					{
						return false;
					}
				}
				if('f' ==  pattern.charAt(i))
				{
					if(s.getStickers()[i] != s.getFrontFace())
					{
						return false;
					}
				}
				if('F' ==  pattern.charAt(i))
				{
					if(s.getStickers()[i] == s.getFrontFace())
					{
						return false;
					}
				}
			}
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}
		
		return true;
	}
	
	/**
	 * Tests if this PLL case will match the slice in any alignment.
	 * @param s the slice to check
	 * @return true if some alignment matches
	 */
	private boolean matchesAnyAlignment(Slice s) {
		return findAlignment(s) != 0;
	}
	
	/**
	 * Determines if there is an alignment that allows this PLL case to match
	 * the slice.
	 * @param s the slice to check
	 * @return 1 to 4 for the number of the matching alignment, 0 if none matches
	 */
	private byte findAlignment(Slice s) {
		// The rotations are done on a copy so that the caller's slice keeps its orientation.
		Slice copy = s.copy();
		byte ret = 0;
		// Alignments are tried in order of increasing rotation, so the alignment needing the
		// fewest turns wins.
		if(matches(copy)) {
			ret = 1;
		} else {
			copy.rotateSlice();
			if(matches(copy)) {
				ret = 2;
			} else {
				copy.rotateSlice();
				if(matches(copy)) {
					ret = 3;
				} else {
					copy.rotateSlice();
					if(matches(copy)) {
						ret = 4;
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Finds the PLL case matching the slice given.
	 * 
	 * @param s the slice to check
	 * @return the case
	 * @throws RuntimeException if no case matches
	 */
	private static PllCase findCase(Slice s)
	{
		List<PllCase> cases = new ArrayList<PllCase>();
		for(PllCase plls : values())
		{
			// Every constant name starts with "PLL", so this set includes the beginner cases and
			// PLL_NOTHING.
			if(plls.name().startsWith("PLL"))
			{
				cases.add(plls);
			}
		}
		
		// Declaration order decides which case is found first. PLL_NOTHING matches any slice, so
		// the throw below is reached only if the constants change.
		for(Object plls : EnumSet.copyOf(cases))
		{
			PllCase pll = (PllCase) plls;
			if(pll.matchesAnyAlignment(s))
			{
				return pll;
			}
		}
		throw new RuntimeException("found no PLL case.. this is a deficiency in the Enum Cases");
	}

	@Override
	public final String getPreamble() {
		return pattern;
	}

	@Override
	public final String[] getMoves() {
		// This is the enum's own array, shared by every caller.
		return moves;
	}

	@Override
	public final String getLabel() {
		return this.name();
	}

	@Override
	public final int getNameResId() {
		return nameRes;
	}

	@Override
	public final int getShortNameResId() {
		return R.string.phase_pll_short;
	}

	@Override
	public final Algorithm copy() {
		// Enum constants are singletons, so the constant itself serves as its copy.
		return this;
	}
}
