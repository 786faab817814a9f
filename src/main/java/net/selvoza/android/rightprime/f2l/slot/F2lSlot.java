/*
 * Holds a table of F2L pair cases, each a masked Reid pattern with a move list, and uses it to
 * solve the four corner-edge slots of a cube held in a SolveView. solveAll takes slot orders from
 * a PermutationIterator, runs each order on a new branch of the view, and merges the branches at
 * the end. For each slot in an order, solveSlotList copies the cube and looks for the U-layer
 * turn, from none to three, that makes the masked state equal a pattern. It then records the
 * alignment and the matching case's moves, adjusted for the slot's orientation. Each constant is
 * also an Algorithm that exposes its pattern, moves and name resource.
 */
package net.selvoza.android.rightprime.f2l.slot;

import java.util.Arrays;
import java.util.List;

import net.selvoza.android.rightprime.R;
import net.selvoza.android.rightprime.cube.SolveView;
import net.selvoza.android.rightprime.permutation.PermutationIterator;
import net.selvoza.android.rightprime.settings.SolvePhase;
import net.selvoza.android.rightprime.settings.SolverMethod;
import net.selvoza.android.rightprime.solver.Solver;
import net.selvoza.android.rightprime.solver.CubeState;
import net.selvoza.android.rightprime.solver.algorithm.Algorithm;
import net.selvoza.android.rightprime.solver.algorithm.BasicAlgorithm;
import net.selvoza.android.rightprime.solver.algorithm.alignment.AlignmentAlgorithm;

/**
 * The complete list of all pair algorithm situations that might arise during the F2L solving phase.
 * 
 * Algorithms are here defined based upon the relative orientation of the slot to which they are to be applied.
 */
public enum F2lSlot implements Solver, Algorithm
{
	//----------------------------------------------------------------------------------------------------------------
	// REID STATE.............................................................ALGORITHM........NAME...................	
	//----------------------------------------------------------------------------------------------------------------
	F2L_SLOT_01(". FR . . DF DR DB DL . . . . FDR . . . . . . .", new String[]{"U","R","U'","R'"},R.string.phase_unknown),
	/**
	 * Each pattern has twenty space-separated tokens: twelve edge positions, then eight corner
	 * positions, in Reid order, with "." for any position that is not tracked. Every row has DF DR
	 * DB DL in tokens five to eight. The tracked pair is the FR edge, written FR or RF for its
	 * flip, and a corner written DRF, FDR or RFD for its twist. A row is chosen only when
	 * computeSlotKey yields exactly this string, so spacing and letter order must match character
	 * for character.
	 */
	F2L_SLOT_02("RF . . . DF DR DB DL . . . . RFD . . . . . . .", new String[]{"y'","U'","R'","U","R"},R.string.phase_unknown),
	F2L_SLOT_03(". . . RF DF DR DB DL . . . . FDR . . . . . . .", new String[]{"y'","R'","U'","R"},R.string.phase_unknown),
	F2L_SLOT_04(". . FR . DF DR DB DL . . . . RFD . . . . . . .", new String[]{"R","U","R'"},R.string.phase_unknown),
	F2L_SLOT_05(". . FR . DF DR DB DL . . . . FDR . . . . . . .", new String[]{"U'","R","U","R'","U2","R","U'","R'"},R.string.phase_unknown),
	F2L_SLOT_06(". . . RF DF DR DB DL . . . . RFD . . . . . . .", new String[]{"y'","U","R'","U'","R","U2","R'","U","R"},R.string.phase_unknown),
	F2L_SLOT_07(". . . FR DF DR DB DL . . . . FDR . . . . . . .", new String[]{"U'","R","U2","R'","U2","R","U'","R'"},R.string.phase_unknown),
	F2L_SLOT_08(". . RF . DF DR DB DL . . . . RFD . . . . . . .", new String[]{"y'","U","R'","U2","R","U2","R'","U","R"},R.string.phase_unknown),
	F2L_SLOT_09(". . RF . DF DR DB DL . . . . FDR . . . . . . .", new String[]{"d","R'","U'","R","U'","R'","U'","R"},R.string.phase_unknown),
	F2L_SLOT_10(". . . FR DF DR DB DL . . . . RFD . . . . . . .", new String[]{"U'","R","U","R'","U","R","U","R'"},R.string.phase_unknown),
	F2L_SLOT_11(". RF . . DF DR DB DL . . . . FDR . . . . . . .", new String[]{"U'","R","U2","R'","d","R'","U'","R"},R.string.phase_unknown),
	F2L_SLOT_12("FR . . . DF DR DB DL . . . . RFD . . . . . . .", new String[]{"d","R'","U2","R","d'","R","U","R'"},R.string.phase_unknown),
	F2L_SLOT_13("RF . . . DF DR DB DL . . . . FDR . . . . . . .", new String[]{"y'","U","R'","U","R","U'","R'","U'","R"},R.string.phase_unknown),
	F2L_SLOT_14(". FR . . DF DR DB DL . . . . RFD . . . . . . .", new String[]{"U'","R","U'","R'","U","R","U","R'"},R.string.phase_unknown),
	F2L_SLOT_15("FR . . . DF DR DB DL . . . . FDR . . . . . . .", new String[]{"y'","R'","U","R","U'","d'","R","U","R'"},R.string.phase_unknown),
	F2L_SLOT_16(". RF . . DF DR DB DL . . . . RFD . . . . . . .", new String[]{"R","U'","R'","U","d","R'","U'","R"},R.string.phase_unknown),
	F2L_SLOT_17(". FR . . DF DR DB DL . . . . DRF . . . . . . .", new String[]{"R","U2","R'","U'","R","U","R'"},R.string.phase_unknown),
	F2L_SLOT_18("RF . . . DF DR DB DL . . . . DRF . . . . . . .", new String[]{"y'","R'","U2","R","U","R'","U'","R"},R.string.phase_unknown),
	F2L_SLOT_19(". . FR . DF DR DB DL . . . . DRF . . . . . . .", new String[]{"U","R","U2","R'","U","R","U'","R'"},R.string.phase_unknown),
	F2L_SLOT_20(". . . RF DF DR DB DL . . . . DRF . . . . . . .", new String[]{"y'","U'","R'","U2","R","U'","R'","U","R"},R.string.phase_unknown),
	F2L_SLOT_21(". . . FR DF DR DB DL . . . . DRF . . . . . . .", new String[]{"U2","R","U","R'","U","R","U'","R'"},R.string.phase_unknown),
	F2L_SLOT_22(". . RF . DF DR DB DL . . . . DRF . . . . . . .", new String[]{"y'","U2","R'","U'","R","U'","R'","U","R"},R.string.phase_unknown),
	F2L_SLOT_23("FR . . . DF DR DB DL . . . . DRF . . . . . . .", new String[]{"R","U","R'","U'","U'","R","U","R'","U'","R","U","R'"},R.string.phase_unknown),
	F2L_SLOT_24(". RF . . DF DR DB DL . . . . DRF . . . . . . .", new String[]{"y'","R'","U'","R","U","U","R'","U'","R","U","R'","U'","R"},R.string.phase_unknown),
	F2L_SLOT_25(". FR . . DF DR DB DL . . . . . . . . DRF . . .", new String[]{"d'","L'","U","L","d","R","U'","R'"},R.string.phase_unknown),
	F2L_SLOT_26("RF . . . DF DR DB DL . . . . . . . . DRF . . .", new String[]{"U","R","U'","R'","d'","L'","U","L"},R.string.phase_unknown),
	F2L_SLOT_27(". FR . . DF DR DB DL . . . . . . . . RFD . . .", new String[]{"R","U'","R'","U","R","U'","R'"},R.string.phase_unknown),
	F2L_SLOT_28("RF . . . DF DR DB DL . . . . . . . . FDR . . .", new String[]{"y'","R'","U","R","U'","R'","U","R"},R.string.phase_unknown),
	F2L_SLOT_29("RF . . . DF DR DB DL . . . . . . . . RFD . . .", new String[]{"y'","R'","U'","R","U","R'","U'","R"},R.string.phase_unknown),
	F2L_SLOT_30(". FR . . DF DR DB DL . . . . . . . . FDR . . .", new String[]{"R","U","R'","U'","R","U","R'"},R.string.phase_unknown),
	F2L_SLOT_31(". . . . DF DR DB DL RF . . . DRF . . . . . . .", new String[]{"R","U'","R'","d","R'","U","R"},R.string.phase_unknown),
	F2L_SLOT_32(". . . . DF DR DB DL FR . . . DRF . . . . . . .", new String[]{"R","U","R'","U'","R","U","R'","U'","R","U","R'"},R.string.phase_unknown),
	F2L_SLOT_33(". . . . DF DR DB DL FR . . . FDR . . . . . . .", new String[]{"U'","R","U'","R'","U2","R","U'","R'"},R.string.phase_unknown),
	F2L_SLOT_34(". . . . DF DR DB DL FR . . . RFD . . . . . . .", new String[]{"U'","R","U2","R'","U","R","U","R'"},R.string.phase_unknown),
	F2L_SLOT_35(". . . . DF DR DB DL RF . . . FDR . . . . . . .", new String[]{"U'","R","U","R'","d","R'","U'","R"},R.string.phase_unknown),
	F2L_SLOT_36(". . . . DF DR DB DL RF . . . RFD . . . . . . .", new String[]{"d","R'","U'","R","d'","R","U","R'"},R.string.phase_unknown),
	/**
	 * The FR edge is in token nine and the corner, as DRF, is in token seventeen, which are this
	 * pair's home positions in Reid order. The move list is therefore empty. The row still matches
	 * in findSlot, so a state with the pair already in place is recorded like any other case, only
	 * with no slot moves.
	 */
	F2L_SLOT_37(". . . . DF DR DB DL FR . . . . . . . DRF . . .", new String[]{},R.string.phase_unknown),
	F2L_SLOT_38(". . . . DF DR DB DL RF . . . . . . . DRF . . .", new String[]{"R","U'","R'","d","R'","U2","R","U2","R'","U","R"},R.string.phase_unknown),
	F2L_SLOT_39(". . . . DF DR DB DL FR . . . . . . . RFD . . .", new String[]{"R","U'","R'","U'","R","U","R'","U2","R","U'","R'"},R.string.phase_unknown),
	F2L_SLOT_40(". . . . DF DR DB DL FR . . . . . . . FDR . . .", new String[]{"R","U'","R'","U","R","U2","R'","U","R","U'","R'"},R.string.phase_unknown),
	F2L_SLOT_41(". . . . DF DR DB DL RF . . . . . . . RFD . . .", new String[]{"R","U'","R'","d","R'","U'","R","U'","R'","U'","R"},R.string.phase_unknown),
	F2L_SLOT_42(". . . . DF DR DB DL RF . . . . . . . FDR . . .", new String[]{"R","U'","R'","d2","y","R'","U'","R","U'","R'","U","R"},R.string.phase_unknown),
	/**
	 * The STUCK rows cover placements that none of the first forty-two rows match. In each one the
	 * edge is in another middle-layer position (tokens ten to twelve), or the corner is in a
	 * position other than tokens thirteen and seventeen. Without these rows, such states would
	 * reach the "cannot align" exception in solveSlotList.
	 */
	F2L_SLOT_STUCK000(". . . . DF DR DB DL . . . FR . . . . . . . DRF",new String[]{"B","R","B2","R","B'","R2","B'" },R.string.phase_unknown),
	F2L_SLOT_STUCK001(". . . . DF DR DB DL . . . FR . . . . . . . FDR",new String[]{"B","U","R2","B","R2","B'" },R.string.phase_unknown),
	F2L_SLOT_STUCK002(". . . . DF DR DB DL . . . FR . . . . . . . RFD",new String[]{"R2","B","R2","B2","R2","B'","R2" },R.string.phase_unknown),
	F2L_SLOT_STUCK003(". . . . DF DR DB DL . . . FR . . . . . . DRF .",new String[]{"F2","L2","F","L2","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK004(". . . . DF DR DB DL . . . FR . . . . . . FDR .",new String[]{"F2","B'","U2","R'","F'","R","U2","F2","B" },R.string.phase_unknown),
	F2L_SLOT_STUCK005(". . . . DF DR DB DL . . . FR . . . . . . RFD .",new String[]{"F","L'","F","L'","F'","L2","F2","L'","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK006(". . . . DF DR DB DL . . . FR . . . . . DRF . .",new String[]{"L2","U'","L2","U","F2","L2","F2" },R.string.phase_unknown),
	F2L_SLOT_STUCK007(". . . . DF DR DB DL . . . FR . . . . . FDR . .",new String[]{"F2","L'","F2","L2","F2","L","F2" },R.string.phase_unknown),
	F2L_SLOT_STUCK008(". . . . DF DR DB DL . . . FR . . . . . RFD . .",new String[]{"L'","U'","F2","L'","F2","L" },R.string.phase_unknown),
	F2L_SLOT_STUCK009(". . . . DF DR DB DL . . . FR . . . . DRF . . .",new String[]{"F","U2","L2","F'","L2","U2","F'" },R.string.phase_unknown),
	F2L_SLOT_STUCK010(". . . . DF DR DB DL . . . FR . . . . FDR . . .",new String[]{"F2","L2","F","U2","L","U2","L2","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK011(". . . . DF DR DB DL . . . FR . . . . RFD . . .",new String[]{"F2","B'","L","F","L'","U2","F","B" },R.string.phase_unknown),
	F2L_SLOT_STUCK012(". . . . DF DR DB DL . . . FR . . . DRF . . . .",new String[]{"L'","U2","F2","L'","F2","U2","L" },R.string.phase_unknown),
	F2L_SLOT_STUCK013(". . . . DF DR DB DL . . . FR . . . FDR . . . .",new String[]{"B'","U'","F'","U'","F","B" },R.string.phase_unknown),
	F2L_SLOT_STUCK014(". . . . DF DR DB DL . . . FR . . . RFD . . . .",new String[]{"U2","F'","B'","U","B","U","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK015(". . . . DF DR DB DL . . . FR . . DRF . . . . .",new String[]{"U","B","U2","R2","B","R2","U2","B'" },R.string.phase_unknown),
	F2L_SLOT_STUCK016(". . . . DF DR DB DL . . . FR . . FDR . . . . .",new String[]{"U'","B'","U'","F'","U'","F","B" },R.string.phase_unknown),
	F2L_SLOT_STUCK017(". . . . DF DR DB DL . . . FR . . RFD . . . . .",new String[]{"U","F'","B'","U","B","U","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK018(". . . . DF DR DB DL . . . FR . DRF . . . . . .",new String[]{"B","U2","R2","B","R2","U2","B'" },R.string.phase_unknown),
	F2L_SLOT_STUCK019(". . . . DF DR DB DL . . . FR . FDR . . . . . .",new String[]{"U2","B'","U'","F'","U'","F","B" },R.string.phase_unknown),
	F2L_SLOT_STUCK020(". . . . DF DR DB DL . . . FR . RFD . . . . . .",new String[]{"F'","B'","U","B","U","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK021(". . . . DF DR DB DL . . . FR DRF . . . . . . .",new String[]{"F2","L2","U'","L2","U","L2","F2" },R.string.phase_unknown),
	F2L_SLOT_STUCK022(". . . . DF DR DB DL . . . FR FDR . . . . . . .",new String[]{"U","B'","U'","F'","U'","F","B" },R.string.phase_unknown),
	F2L_SLOT_STUCK023(". . . . DF DR DB DL . . . FR RFD . . . . . . .",new String[]{"U'","F'","B'","U","B","U","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK024(". . . . DF DR DB DL . . . RF . . . . . . . DRF",new String[]{"B","U","B'","L","F'","U'","F","L'" },R.string.phase_unknown),
	F2L_SLOT_STUCK025(". . . . DF DR DB DL . . . RF . . . . . . . FDR",new String[]{"B","U","B2","R","U","B","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK026(". . . . DF DR DB DL . . . RF . . . . . . . RFD",new String[]{"B","U2","B2","U'","R","B","U2","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK027(". . . . DF DR DB DL . . . RF . . . . . . DRF .",new String[]{"F'","L","U'","L2","U2","L","U2","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK028(". . . . DF DR DB DL . . . RF . . . . . . FDR .",new String[]{"L","U'","L'","F'","L","F'","L'","F2" },R.string.phase_unknown),
	F2L_SLOT_STUCK029(". . . . DF DR DB DL . . . RF . . . . . . RFD .",new String[]{"B2","R","B","R'","B","R","U","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK030(". . . . DF DR DB DL . . . RF . . . . . DRF . .",new String[]{"F","U'","L","U","L'","F2","U2","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK031(". . . . DF DR DB DL . . . RF . . . . . FDR . .",new String[]{"F","L","U","F","L'","F2","U2","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK032(". . . . DF DR DB DL . . . RF . . . . . RFD . .",new String[]{"F","U","F2","L","U'","F","L'" },R.string.phase_unknown),
	F2L_SLOT_STUCK033(". . . . DF DR DB DL . . . RF . . . . DRF . . .",new String[]{"F2","L","F","U'","L'","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK034(". . . . DF DR DB DL . . . RF . . . . FDR . . .",new String[]{"F'","U2","L","U'","L'","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK035(". . . . DF DR DB DL . . . RF . . . . RFD . . .",new String[]{"F'","L","U","L'","U2","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK036(". . . . DF DR DB DL . . . RF . . . DRF . . . .",new String[]{"U","F'","L","U'","L'","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK037(". . . . DF DR DB DL . . . RF . . . FDR . . . .",new String[]{"U'","L","F'","U'","F","L'" },R.string.phase_unknown),
	F2L_SLOT_STUCK038(". . . . DF DR DB DL . . . RF . . . RFD . . . .",new String[]{"U'","B'","R","U","R'","B" },R.string.phase_unknown),
	F2L_SLOT_STUCK039(". . . . DF DR DB DL . . . RF . . DRF . . . . .",new String[]{"F'","L","U'","L'","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK040(". . . . DF DR DB DL . . . RF . . FDR . . . . .",new String[]{"U2","L","F'","U'","F","L'" },R.string.phase_unknown),
	F2L_SLOT_STUCK041(". . . . DF DR DB DL . . . RF . . RFD . . . . .",new String[]{"U2","B'","R","U","R'","B" },R.string.phase_unknown),
	F2L_SLOT_STUCK042(". . . . DF DR DB DL . . . RF . DRF . . . . . .",new String[]{"U'","F'","L","U'","L'","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK043(". . . . DF DR DB DL . . . RF . FDR . . . . . .",new String[]{"U","L","F'","U'","F","L'" },R.string.phase_unknown),
	F2L_SLOT_STUCK044(". . . . DF DR DB DL . . . RF . RFD . . . . . .",new String[]{"U","B'","R","U","R'","B" },R.string.phase_unknown),
	F2L_SLOT_STUCK045(". . . . DF DR DB DL . . . RF DRF . . . . . . .",new String[]{"U2","F'","L","U'","L'","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK046(". . . . DF DR DB DL . . . RF FDR . . . . . . .",new String[]{"L","F'","U'","F","L'" },R.string.phase_unknown),
	F2L_SLOT_STUCK047(". . . . DF DR DB DL . . . RF RFD . . . . . . .",new String[]{"B'","R","U","R'","B" },R.string.phase_unknown),
	F2L_SLOT_STUCK048(". . . . DF DR DB DL . . FR . . . . . . . . DRF",new String[]{"F2","U2","R2","U'","R2","U'","F2","U2","R2" },R.string.phase_unknown),
	F2L_SLOT_STUCK049(". . . . DF DR DB DL . . FR . . . . . . . . FDR",new String[]{"B2","U","R'","B2","R","U'","B2","R" },R.string.phase_unknown),
	F2L_SLOT_STUCK050(". . . . DF DR DB DL . . FR . . . . . . . . RFD",new String[]{"B'","L2","F","R2","F'","L2","B","R2" },R.string.phase_unknown),
	F2L_SLOT_STUCK051(". . . . DF DR DB DL . . FR . . . . . . . DRF .",new String[]{"B'","U2","R2","B","R2" },R.string.phase_unknown),
	F2L_SLOT_STUCK052(". . . . DF DR DB DL . . FR . . . . . . . FDR .",new String[]{"F'","B'","U'","F","R2","B","R2" },R.string.phase_unknown),
	F2L_SLOT_STUCK053(". . . . DF DR DB DL . . FR . . . . . . . RFD .",new String[]{"B2","R","B","R","B","R2" },R.string.phase_unknown),
	F2L_SLOT_STUCK054(". . . . DF DR DB DL . . FR . . . . . . DRF . .",new String[]{"F","B","U","F2","B'","U","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK055(". . . . DF DR DB DL . . FR . . . . . . FDR . .",new String[]{"R","F","U2","R2","F'","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK056(". . . . DF DR DB DL . . FR . . . . . . RFD . .",new String[]{"F2","B'","R2","F2","B","R2" },R.string.phase_unknown),
	F2L_SLOT_STUCK057(". . . . DF DR DB DL . . FR . . . . . DRF . . .",new String[]{"R2","U2","R2","U2","R2" },R.string.phase_unknown),
	F2L_SLOT_STUCK058(". . . . DF DR DB DL . . FR . . . . . FDR . . .",new String[]{"F'","U'","B","U2","F","B'" },R.string.phase_unknown),
	F2L_SLOT_STUCK059(". . . . DF DR DB DL . . FR . . . . . RFD . . .",new String[]{"F'","U","B","U","B'","U","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK060(". . . . DF DR DB DL . . FR . . . . DRF . . . .",new String[]{"U2","R2","F","R2","F'" },R.string.phase_unknown),
	F2L_SLOT_STUCK061(". . . . DF DR DB DL . . FR . . . . FDR . . . .",new String[]{"B","U","F'","B'","U","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK062(". . . . DF DR DB DL . . FR . . . . RFD . . . .",new String[]{"U'","B'","R2","B","R2" },R.string.phase_unknown),
	F2L_SLOT_STUCK063(". . . . DF DR DB DL . . FR . . . DRF . . . . .",new String[]{"U","R2","F","R2","F'" },R.string.phase_unknown),
	F2L_SLOT_STUCK064(". . . . DF DR DB DL . . FR . . . FDR . . . . .",new String[]{"U'","B","U","F'","B'","U","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK065(". . . . DF DR DB DL . . FR . . . RFD . . . . .",new String[]{"U2","B'","R2","B","R2" },R.string.phase_unknown),
	F2L_SLOT_STUCK066(". . . . DF DR DB DL . . FR . . DRF . . . . . .",new String[]{"R2","F","R2","F'" },R.string.phase_unknown),
	F2L_SLOT_STUCK067(". . . . DF DR DB DL . . FR . . FDR . . . . . .",new String[]{"U2","B","U","F'","B'","U","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK068(". . . . DF DR DB DL . . FR . . RFD . . . . . .",new String[]{"U","B'","R2","B","R2" },R.string.phase_unknown),
	F2L_SLOT_STUCK069(". . . . DF DR DB DL . . FR . DRF . . . . . . .",new String[]{"U'","R2","F","R2","F'" },R.string.phase_unknown),
	F2L_SLOT_STUCK070(". . . . DF DR DB DL . . FR . FDR . . . . . . .",new String[]{"U","B","U","F'","B'","U","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK071(". . . . DF DR DB DL . . FR . RFD . . . . . . .",new String[]{"B'","R2","B","R2" },R.string.phase_unknown),
	F2L_SLOT_STUCK072(". . . . DF DR DB DL . . RF . . . . . . . . DRF",new String[]{"F","R2","F'","R'","U'","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK073(". . . . DF DR DB DL . . RF . . . . . . . . FDR",new String[]{"R'","U","R2","F","R","F'","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK074(". . . . DF DR DB DL . . RF . . . . . . . . RFD",new String[]{"F2","L'","B2","U","B'","U'","B2","L","F2" },R.string.phase_unknown),
	F2L_SLOT_STUCK075(". . . . DF DR DB DL . . RF . . . . . . . DRF .",new String[]{"B","U'","B","R","B2","U2","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK076(". . . . DF DR DB DL . . RF . . . . . . . FDR .",new String[]{"F'","B","U'","L'","B'","L","U2","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK077(". . . . DF DR DB DL . . RF . . . . . . . RFD .",new String[]{"B","U'","B2","R","U2","B","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK078(". . . . DF DR DB DL . . RF . . . . . . DRF . .",new String[]{"L","F'","L'","R'","F'","U","R","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK079(". . . . DF DR DB DL . . RF . . . . . . FDR . .",new String[]{"F","U","F2","U2","R'","U","R","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK080(". . . . DF DR DB DL . . RF . . . . . . RFD . .",new String[]{"R","F","R","U'","F'","U'","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK081(". . . . DF DR DB DL . . RF . . . . . DRF . . .",new String[]{"F'","R'","U","R","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK082(". . . . DF DR DB DL . . RF . . . . . FDR . . .",new String[]{"F","B","R'","F'","R2","U","R'","B'" },R.string.phase_unknown),
	F2L_SLOT_STUCK083(". . . . DF DR DB DL . . RF . . . . . RFD . . .",new String[]{"R'","U2","F","R","F2","U'","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK084(". . . . DF DR DB DL . . RF . . . . DRF . . . .",new String[]{"B","U'","B2","R","B","U2","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK085(". . . . DF DR DB DL . . RF . . . . FDR . . . .",new String[]{"U","B","U'","B'","R","U2","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK086(". . . . DF DR DB DL . . RF . . . . RFD . . . .",new String[]{"U'","B","R","U","R'","B'" },R.string.phase_unknown),
	F2L_SLOT_STUCK087(". . . . DF DR DB DL . . RF . . . DRF . . . . .",new String[]{"R","B'","R'","B","R","U","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK088(". . . . DF DR DB DL . . RF . . . FDR . . . . .",new String[]{"B","U'","B'","R","U2","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK089(". . . . DF DR DB DL . . RF . . . RFD . . . . .",new String[]{"U2","B","R","U","R'","B'" },R.string.phase_unknown),
	F2L_SLOT_STUCK090(". . . . DF DR DB DL . . RF . . DRF . . . . . .",new String[]{"U","B'","R","B2","U'","B'","U2","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK091(". . . . DF DR DB DL . . RF . . FDR . . . . . .",new String[]{"U","F'","U'","R'","U","R","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK092(". . . . DF DR DB DL . . RF . . RFD . . . . . .",new String[]{"U","B","R","U","R'","B'" },R.string.phase_unknown),
	F2L_SLOT_STUCK093(". . . . DF DR DB DL . . RF . DRF . . . . . . .",new String[]{"B'","R","B2","U'","B'","U2","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK094(". . . . DF DR DB DL . . RF . FDR . . . . . . .",new String[]{"F'","U'","R'","U","R","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK095(". . . . DF DR DB DL . . RF . RFD . . . . . . .",new String[]{"B","R","U","R'","B'" },R.string.phase_unknown),
	F2L_SLOT_STUCK096(". . . . DF DR DB DL . FR . . . . . . . . . DRF",new String[]{"F","B","U'","F2","B'","U","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK097(". . . . DF DR DB DL . FR . . . . . . . . . FDR",new String[]{"L","R2","F2","L'","R2","F2" },R.string.phase_unknown),
	F2L_SLOT_STUCK098(". . . . DF DR DB DL . FR . . . . . . . . . RFD",new String[]{"F'","R'","U2","F2","R","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK099(". . . . DF DR DB DL . FR . . . . . . . . DRF .",new String[]{"L","U2","F2","L'","F2" },R.string.phase_unknown),
	F2L_SLOT_STUCK100(". . . . DF DR DB DL . FR . . . . . . . . FDR .",new String[]{"L","F'","U'","F'","L'","F2" },R.string.phase_unknown),
	F2L_SLOT_STUCK101(". . . . DF DR DB DL . FR . . . . . . . . RFD .",new String[]{"F2","U'","L'","F2","U","F2","L" },R.string.phase_unknown),
	F2L_SLOT_STUCK102(". . . . DF DR DB DL . FR . . . . . . . DRF . .",new String[]{"F","U","F","U2","F2","U2","F","U'","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK103(". . . . DF DR DB DL . FR . . . . . . . FDR . .",new String[]{"F2","R'","B2","L","F2","L'","B2","R" },R.string.phase_unknown),
	F2L_SLOT_STUCK104(". . . . DF DR DB DL . FR . . . . . . . RFD . .",new String[]{"F'","R2","U","F'","R2","F","U'","R2" },R.string.phase_unknown),
	F2L_SLOT_STUCK105(". . . . DF DR DB DL . FR . . . . . . DRF . . .",new String[]{"F","L","F2","L'","F'" },R.string.phase_unknown),
	F2L_SLOT_STUCK106(". . . . DF DR DB DL . FR . . . . . . FDR . . .",new String[]{"F2","L'","U'","L","F2","U","F2" },R.string.phase_unknown),
	F2L_SLOT_STUCK107(". . . . DF DR DB DL . FR . . . . . . RFD . . .",new String[]{"F'","U","R'","F2","R","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK108(". . . . DF DR DB DL . FR . . . . . DRF . . . .",new String[]{"F2","R'","F2","R" },R.string.phase_unknown),
	F2L_SLOT_STUCK109(". . . . DF DR DB DL . FR . . . . . FDR . . . .",new String[]{"U'","L","F2","L'","F2" },R.string.phase_unknown),
	F2L_SLOT_STUCK110(". . . . DF DR DB DL . FR . . . . . RFD . . . .",new String[]{"U2","L'","U","L","R","U","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK111(". . . . DF DR DB DL . FR . . . . DRF . . . . .",new String[]{"U'","F2","R'","F2","R" },R.string.phase_unknown),
	F2L_SLOT_STUCK112(". . . . DF DR DB DL . FR . . . . FDR . . . . .",new String[]{"U2","L","F2","L'","F2" },R.string.phase_unknown),
	F2L_SLOT_STUCK113(". . . . DF DR DB DL . FR . . . . RFD . . . . .",new String[]{"U","L'","U","L","R","U","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK114(". . . . DF DR DB DL . FR . . . DRF . . . . . .",new String[]{"U2","F2","R'","F2","R" },R.string.phase_unknown),
	F2L_SLOT_STUCK115(". . . . DF DR DB DL . FR . . . FDR . . . . . .",new String[]{"U","L","F2","L'","F2" },R.string.phase_unknown),
	F2L_SLOT_STUCK116(". . . . DF DR DB DL . FR . . . RFD . . . . . .",new String[]{"L'","U","L","R","U","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK117(". . . . DF DR DB DL . FR . . DRF . . . . . . .",new String[]{"U","F2","R'","F2","R" },R.string.phase_unknown),
	F2L_SLOT_STUCK118(". . . . DF DR DB DL . FR . . FDR . . . . . . .",new String[]{"L","F2","L'","F2" },R.string.phase_unknown),
	F2L_SLOT_STUCK119(". . . . DF DR DB DL . FR . . RFD . . . . . . .",new String[]{"U'","L'","U","L","R","U","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK120(". . . . DF DR DB DL . RF . . . . . . . . . DRF",new String[]{"F","R","U'","F'","R'","F","R'","F'" },R.string.phase_unknown),
	F2L_SLOT_STUCK121(". . . . DF DR DB DL . RF . . . . . . . . . FDR",new String[]{"F'","R'","F'","U","R","U","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK122(". . . . DF DR DB DL . RF . . . . . . . . . RFD",new String[]{"F","U2","F'","R'","U2","R2","U'","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK123(". . . . DF DR DB DL . RF . . . . . . . . DRF .",new String[]{"L","U2","L2","F'","U'","F","L" },R.string.phase_unknown),
	F2L_SLOT_STUCK124(". . . . DF DR DB DL . RF . . . . . . . . FDR .",new String[]{"L'","U","L2","F'","U2","F","L'" },R.string.phase_unknown),
	F2L_SLOT_STUCK125(". . . . DF DR DB DL . RF . . . . . . . . RFD .",new String[]{"F","U","F","B'","L","F2","L'","B" },R.string.phase_unknown),
	F2L_SLOT_STUCK126(". . . . DF DR DB DL . RF . . . . . . . DRF . .",new String[]{"F","U","F","L","F2","L'" },R.string.phase_unknown),
	F2L_SLOT_STUCK127(". . . . DF DR DB DL . RF . . . . . . . FDR . .",new String[]{"F","U'","F'","L'","U2","L2","F2","L'","F2" },R.string.phase_unknown),
	/**
	 * This is the only constant whose name resource is not R.string.phase_unknown, so it is the
	 * only one for which getNameResId returns something else.
	 */
	F2L_SLOT_STUCK128(". . . . DF DR DB DL . RF . . . . . . . RFD . .",new String[]{"F","U'","F2","R'","F'","R","F" },R.string.phase_f2l_short),
	F2L_SLOT_STUCK129(". . . . DF DR DB DL . RF . . . . . . DRF . . .",new String[]{"R","F","U'","F'","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK130(". . . . DF DR DB DL . RF . . . . . . FDR . . .",new String[]{"F","U2","R'","F'","R2","U","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK131(". . . . DF DR DB DL . RF . . . . . . RFD . . .",new String[]{"F","U'","F2","U2","F","R","U2","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK132(". . . . DF DR DB DL . RF . . . . . DRF . . . .",new String[]{"U","F2","U'","F'","L'","U","L","F2" },R.string.phase_unknown),
	F2L_SLOT_STUCK133(". . . . DF DR DB DL . RF . . . . . FDR . . . .",new String[]{"U'","L'","F'","U'","F","L" },R.string.phase_unknown),
	F2L_SLOT_STUCK134(". . . . DF DR DB DL . RF . . . . . RFD . . . .",new String[]{"U","L'","U","L","F'","U2","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK135(". . . . DF DR DB DL . RF . . . . DRF . . . . .",new String[]{"F2","U'","F'","L'","U","L","F2" },R.string.phase_unknown),
	F2L_SLOT_STUCK136(". . . . DF DR DB DL . RF . . . . FDR . . . . .",new String[]{"U2","L'","F'","U'","F","L" },R.string.phase_unknown),
	F2L_SLOT_STUCK137(". . . . DF DR DB DL . RF . . . . RFD . . . . .",new String[]{"L'","U","L","F'","U2","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK138(". . . . DF DR DB DL . RF . . . DRF . . . . . .",new String[]{"L'","U","L2","F'","L'","U2","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK139(". . . . DF DR DB DL . RF . . . FDR . . . . . .",new String[]{"U","L'","F'","U'","F","L" },R.string.phase_unknown),
	F2L_SLOT_STUCK140(". . . . DF DR DB DL . RF . . . RFD . . . . . .",new String[]{"U","F","U2","F'","R","U","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK141(". . . . DF DR DB DL . RF . . DRF . . . . . . .",new String[]{"L","F'","L2","U","L","U2","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK142(". . . . DF DR DB DL . RF . . FDR . . . . . . .",new String[]{"L'","F'","U'","F","L" },R.string.phase_unknown),
	F2L_SLOT_STUCK143(". . . . DF DR DB DL . RF . . RFD . . . . . . .",new String[]{"F","U2","F'","R","U","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK144(". . . . DF DR DB DL FR . . . . . . . . . . DRF",new String[]{"F'","B","U'","B'","U","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK145(". . . . DF DR DB DL FR . . . . . . . . . . FDR",new String[]{"F'","U'","B","U","F","B'" },R.string.phase_unknown),
	F2L_SLOT_STUCK146(". . . . DF DR DB DL FR . . . . . . . . . . RFD",new String[]{"F2","U","R'","U","R","U2","F2" },R.string.phase_unknown),
	F2L_SLOT_STUCK147(". . . . DF DR DB DL FR . . . . . . . . . DRF .",new String[]{"F2","L","F2","U2","F2","L'","F2" },R.string.phase_unknown),
	F2L_SLOT_STUCK148(". . . . DF DR DB DL FR . . . . . . . . . FDR .",new String[]{"F2","U","B'","U'","F2","B" },R.string.phase_unknown),
	F2L_SLOT_STUCK149(". . . . DF DR DB DL FR . . . . . . . . . RFD .",new String[]{"F2","B'","U","B","U'","F2" },R.string.phase_unknown),
	F2L_SLOT_STUCK150(". . . . DF DR DB DL FR . . . . . . . . DRF . .",new String[]{"L'","R","U","L","U'","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK151(". . . . DF DR DB DL FR . . . . . . . . FDR . .",new String[]{"F'","U","F2","U","F2","U2","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK152(". . . . DF DR DB DL FR . . . . . . . . RFD . .",new String[]{"R","U","L'","U'","L","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK153(". . . . DF DR DB DL RF . . . . . . . . . . DRF",new String[]{"B'","R","B","U","F","R","F'","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK154(". . . . DF DR DB DL RF . . . . . . . . . . FDR",new String[]{"F","R'","F'","U","R","F'","U","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK155(". . . . DF DR DB DL RF . . . . . . . . . . RFD",new String[]{"B'","R2","B","R'","U","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK156(". . . . DF DR DB DL RF . . . . . . . . . DRF .",new String[]{"F'","B'","U","F","B","R","U2","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK157(". . . . DF DR DB DL RF . . . . . . . . . FDR .",new String[]{"F'","U","B","L'","B'","L","U2","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK158(". . . . DF DR DB DL RF . . . . . . . . . RFD .",new String[]{"F'","U","F","B'","R","U2","R'","B" },R.string.phase_unknown),
	F2L_SLOT_STUCK159(". . . . DF DR DB DL RF . . . . . . . . DRF . .",new String[]{"F","U'","L","F","L'","F2","U'","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK160(". . . . DF DR DB DL RF . . . . . . . . FDR . .",new String[]{"L","F2","L'","F","U'","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK161(". . . . DF DR DB DL RF . . . . . . . . RFD . .",new String[]{"F","U2","F2","U2","F","R","U","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK162(". . . FR DF DR DB DL . . . . . . . . . . . DRF",new String[]{"R'","U","R","U2","R","U'","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK163(". . . FR DF DR DB DL . . . . . . . . . . . FDR",new String[]{"B","U","R","U","R'","B'" },R.string.phase_unknown),
	F2L_SLOT_STUCK164(". . . FR DF DR DB DL . . . . . . . . . . . RFD",new String[]{"U","R'","U2","R2","U'","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK165(". . . FR DF DR DB DL . . . . . . . . . . DRF .",new String[]{"U","B'","U2","B","R","U","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK166(". . . FR DF DR DB DL . . . . . . . . . . FDR .",new String[]{"U'","L","U2","L'","R","U","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK167(". . . FR DF DR DB DL . . . . . . . . . . RFD .",new String[]{"B'","R","U2","R'","B" },R.string.phase_unknown),
	F2L_SLOT_STUCK168(". . . FR DF DR DB DL . . . . . . . . . DRF . .",new String[]{"U2","L'","U","L","R","U'","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK169(". . . FR DF DR DB DL . . . . . . . . . FDR . .",new String[]{"L2","U2","F2","L'","F2","U2","L2" },R.string.phase_unknown),
	F2L_SLOT_STUCK170(". . . FR DF DR DB DL . . . . . . . . . RFD . .",new String[]{"U'","L'","R","U'","L","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK171(". . . RF DF DR DB DL . . . . . . . . . . . DRF",new String[]{"U'","B","U","F'","U'","F","B'" },R.string.phase_unknown),
	F2L_SLOT_STUCK172(". . . RF DF DR DB DL . . . . . . . . . . . FDR",new String[]{"U2","F'","B","U","F","B'" },R.string.phase_unknown),
	F2L_SLOT_STUCK173(". . . RF DF DR DB DL . . . . . . . . . . . RFD",new String[]{"B","U","F'","U","B'","U","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK174(". . . RF DF DR DB DL . . . . . . . . . . DRF .",new String[]{"L","U2","L'","F'","U'","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK175(". . . RF DF DR DB DL . . . . . . . . . . FDR .",new String[]{"U","F'","L","U2","L'","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK176(". . . RF DF DR DB DL . . . . . . . . . . RFD .",new String[]{"U2","F'","B2","U","F","U'","B2" },R.string.phase_unknown),
	F2L_SLOT_STUCK177(". . . RF DF DR DB DL . . . . . . . . . DRF . .",new String[]{"U","F","U","F'","U2","F'","U'","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK178(". . . RF DF DR DB DL . . . . . . . . . FDR . .",new String[]{"F","U","F2","U2","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK179(". . . RF DF DR DB DL . . . . . . . . . RFD . .",new String[]{"L'","U'","L","F'","U'","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK180(". . FR . DF DR DB DL . . . . . . . . . . . DRF",new String[]{"U","B'","R'","B","R'","B'","R","B" },R.string.phase_unknown),
	F2L_SLOT_STUCK181(". . FR . DF DR DB DL . . . . . . . . . . . FDR",new String[]{"B","U","B'","R","U","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK182(". . FR . DF DR DB DL . . . . . . . . . . . RFD",new String[]{"R'","U2","R2","U'","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK183(". . FR . DF DR DB DL . . . . . . . . . . DRF .",new String[]{"B'","U2","B","R","U","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK184(". . FR . DF DR DB DL . . . . . . . . . . FDR .",new String[]{"U2","L","U2","L'","R","U","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK185(". . FR . DF DR DB DL . . . . . . . . . . RFD .",new String[]{"U'","B'","R","U2","R'","B" },R.string.phase_unknown),
	F2L_SLOT_STUCK186(". . FR . DF DR DB DL . . . . . . . . . DRF . .",new String[]{"U","L'","U","L","R","U'","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK187(". . FR . DF DR DB DL . . . . . . . . . FDR . .",new String[]{"L","F2","L2","U'","L","U","F2" },R.string.phase_unknown),
	F2L_SLOT_STUCK188(". . FR . DF DR DB DL . . . . . . . . . RFD . .",new String[]{"U2","L'","R","U'","L","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK189(". . RF . DF DR DB DL . . . . . . . . . . . DRF",new String[]{"U2","B","U","F'","U'","F","B'" },R.string.phase_unknown),
	F2L_SLOT_STUCK190(". . RF . DF DR DB DL . . . . . . . . . . . FDR",new String[]{"U","F'","B","U","F","B'" },R.string.phase_unknown),
	F2L_SLOT_STUCK191(". . RF . DF DR DB DL . . . . . . . . . . . RFD",new String[]{"B2","U2","R2","B","R2","U2","B2" },R.string.phase_unknown),
	F2L_SLOT_STUCK192(". . RF . DF DR DB DL . . . . . . . . . . DRF .",new String[]{"U","F'","L","U'","L'","U2","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK193(". . RF . DF DR DB DL . . . . . . . . . . FDR .",new String[]{"F'","L","U2","L'","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK194(". . RF . DF DR DB DL . . . . . . . . . . RFD .",new String[]{"U","F'","B2","U","F","U'","B2" },R.string.phase_unknown),
	F2L_SLOT_STUCK195(". . RF . DF DR DB DL . . . . . . . . . DRF . .",new String[]{"F","U","F'","U2","F'","U'","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK196(". . RF . DF DR DB DL . . . . . . . . . FDR . .",new String[]{"U'","F","U","F2","U2","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK197(". . RF . DF DR DB DL . . . . . . . . . RFD . .",new String[]{"L'","U'","F'","U'","F","L" },R.string.phase_unknown),
	F2L_SLOT_STUCK198(". FR . . DF DR DB DL . . . . . . . . . . . DRF",new String[]{"B'","R'","B","R'","B'","R","B" },R.string.phase_unknown),
	F2L_SLOT_STUCK199(". FR . . DF DR DB DL . . . . . . . . . . . FDR",new String[]{"U2","B","U","R","U","R'","B'" },R.string.phase_unknown),
	F2L_SLOT_STUCK200(". FR . . DF DR DB DL . . . . . . . . . . . RFD",new String[]{"U'","R'","U2","R2","U'","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK201(". FR . . DF DR DB DL . . . . . . . . . . DRF .",new String[]{"U","B'","U","B","R","U2","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK202(". FR . . DF DR DB DL . . . . . . . . . . FDR .",new String[]{"U","L","U2","L'","R","U","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK203(". FR . . DF DR DB DL . . . . . . . . . . RFD .",new String[]{"U2","B'","R","U2","R'","B" },R.string.phase_unknown),
	F2L_SLOT_STUCK204(". FR . . DF DR DB DL . . . . . . . . . DRF . .",new String[]{"L'","U","L","R","U'","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK205(". FR . . DF DR DB DL . . . . . . . . . FDR . .",new String[]{"F","U2","F'","U","R","U","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK206(". FR . . DF DR DB DL . . . . . . . . . RFD . .",new String[]{"U","L'","R","U'","L","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK207(". RF . . DF DR DB DL . . . . . . . . . . . DRF",new String[]{"U","B","U","F'","U'","F","B'" },R.string.phase_unknown),
	F2L_SLOT_STUCK208(". RF . . DF DR DB DL . . . . . . . . . . . FDR",new String[]{"F'","B","U","F","B'" },R.string.phase_unknown),
	F2L_SLOT_STUCK209(". RF . . DF DR DB DL . . . . . . . . . . . RFD",new String[]{"B'","R","B2","U'","B'","U","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK210(". RF . . DF DR DB DL . . . . . . . . . . DRF .",new String[]{"F'","L","U'","L'","U2","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK211(". RF . . DF DR DB DL . . . . . . . . . . FDR .",new String[]{"U'","F'","L","U2","L'","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK212(". RF . . DF DR DB DL . . . . . . . . . . RFD .",new String[]{"F'","B2","U","F","U'","B2" },R.string.phase_unknown),
	F2L_SLOT_STUCK213(". RF . . DF DR DB DL . . . . . . . . . DRF . .",new String[]{"U","F","U","F","U'","F","U","F2" },R.string.phase_unknown),
	F2L_SLOT_STUCK214(". RF . . DF DR DB DL . . . . . . . . . FDR . .",new String[]{"U2","F","U","F2","U2","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK215(". RF . . DF DR DB DL . . . . . . . . . RFD . .",new String[]{"U2","L'","U'","L","F'","U'","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK216("FR . . . DF DR DB DL . . . . . . . . . . . DRF",new String[]{"U","R'","U","R","U2","R","U'","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK217("FR . . . DF DR DB DL . . . . . . . . . . . FDR",new String[]{"U","B","U","R","U","R'","B'" },R.string.phase_unknown),
	F2L_SLOT_STUCK218("FR . . . DF DR DB DL . . . . . . . . . . . RFD",new String[]{"U2","R'","U2","R2","U'","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK219("FR . . . DF DR DB DL . . . . . . . . . . DRF .",new String[]{"B'","U","B","R","U2","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK220("FR . . . DF DR DB DL . . . . . . . . . . FDR .",new String[]{"L","U2","L'","R","U","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK221("FR . . . DF DR DB DL . . . . . . . . . . RFD .",new String[]{"U","B'","R","U2","R'","B" },R.string.phase_unknown),
	F2L_SLOT_STUCK222("FR . . . DF DR DB DL . . . . . . . . . DRF . .",new String[]{"U'","L'","U","L","R","U'","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK223("FR . . . DF DR DB DL . . . . . . . . . FDR . .",new String[]{"F","U","F'","U2","R","U","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK224("FR . . . DF DR DB DL . . . . . . . . . RFD . .",new String[]{"L'","R","U'","L","R'" },R.string.phase_unknown),
	F2L_SLOT_STUCK225("RF . . . DF DR DB DL . . . . . . . . . . . DRF",new String[]{"B","U","F'","U'","F","B'" },R.string.phase_unknown),
	F2L_SLOT_STUCK226("RF . . . DF DR DB DL . . . . . . . . . . . FDR",new String[]{"U'","F'","B","U","F","B'" },R.string.phase_unknown),
	F2L_SLOT_STUCK227("RF . . . DF DR DB DL . . . . . . . . . . . RFD",new String[]{"F","R2","F2","U2","F","U2","R2" },R.string.phase_unknown),
	F2L_SLOT_STUCK228("RF . . . DF DR DB DL . . . . . . . . . . DRF .",new String[]{"U","L","U2","L'","F'","U'","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK229("RF . . . DF DR DB DL . . . . . . . . . . FDR .",new String[]{"U2","F'","L","U2","L'","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK230("RF . . . DF DR DB DL . . . . . . . . . . RFD .",new String[]{"U'","F'","B2","U","F","U'","B2" },R.string.phase_unknown),
	F2L_SLOT_STUCK231("RF . . . DF DR DB DL . . . . . . . . . DRF . .",new String[]{"F","U","F","U'","F","U","F2" },R.string.phase_unknown),
	F2L_SLOT_STUCK232("RF . . . DF DR DB DL . . . . . . . . . FDR . .",new String[]{"U","F","U","F2","U2","F" },R.string.phase_unknown),
	F2L_SLOT_STUCK233("RF . . . DF DR DB DL . . . . . . . . . RFD . .",new String[]{"U","L'","U'","L","F'","U'","F" },R.string.phase_unknown),
	/**
	 * findSlot scans values() in this declaration order and returns the first equal pattern. If
	 * two rows ever shared a pattern, the later one could never be chosen.
	 */
	;
	 
	/**
	 * The masked Reid string that is compared for equality with computeSlotKey's output;
	 * getPreamble also returns it.
	 */
	private String pattern;
	/**
	 * The moves applied to the aligned cube for this case. The array is kept by reference and
	 * handed out by getMoves and copy, so writing into it would change the case for every caller.
	 */
	private String[] moves;
	/**
	 * The Android string resource id returned by getNameResId; all rows but one pass
	 * R.string.phase_unknown.
	 */
	private int phaseResId;

	/**
	 * Stores the three arguments as given; the alg array is not copied, so the constant shares it
	 * with the literal in its row.
	 */
	F2lSlot(String pattern,String[] alg,int phaseId)
	{
		this.pattern = pattern;
		this.moves = alg;
		this.phaseResId = phaseId;
	}
	
	/**
	 * Returns the constant whose pattern equals the key for s, or null when no row matches.
	 * solveSlotList reads null as "try another U turn". Each call builds a fresh key and compares
	 * it with the rows in order until one is equal, so one lookup can cost a full pass over every
	 * row.
	 */
	private static F2lSlot findSlot(CubeState s)
	{
		// A null cube is rejected here, before computeSlotKey would call reidWithMask on it.
		if (s==null) throw new IllegalArgumentException("cube cannot be null");
		String key = computeSlotKey(s);
		// A null key is raised as a broken state rather than returned as null, so callers never
		// confuse it with "no matching row".
		if (key==null) throw new IllegalStateException("couldn't calculate slot key for this cube");
		for (F2lSlot slot : values())
		{
			// String.equals requires an exact match; a key with different spacing or token count
			// matches nothing and gives null.
			if (slot.pattern.equals(key)) return slot;			
		}
		// Null means no row describes the current placement of the tracked pair in this U-layer
		// position.
		return null;
	}
	
	/**
	 * Solves slots in the order given by slotList, stopping early once solve reports complete.
	 * Each id sets a SolvePhase and gets orientation moves. The cube is then copied and matched
	 * against the table after zero to three U turns, and the alignment and case moves are recorded
	 * on solve. A failure to align or to match throws, and anything already recorded on solve
	 * stays there.
	 */
	private static void solveSlotList(SolveView solve,List slotList)
	{
		// Both arguments are required. An empty list is accepted: the loop body never runs and
		// nothing is recorded.
		if (solve==null || slotList == null) throw new IllegalArgumentException("must pass reasonable parameters");

		// isComplete is checked before each slot, so any slots after the one that completes the
		// solve are skipped.
		for(int i=0;i<slotList.size() && !solve.isComplete();i++)
		{
			// The raw list must hold Byte values; any other element type makes this cast throw
			// ClassCastException.
			byte slotID = ((Byte)slotList.get(i)).byteValue();
			
			// Every trial turn below goes to this CubeState or to its copy, never to solve
			// directly. solve is only given the phase, a comment or recorded algorithms.
			CubeState beforeSolve = new CubeState(solve); // create copy
		
			String[] orient;
			// Each slot id sets its own SolvePhase on solve and asks the untouched copy for
			// orientation moves. Ids 0, 1, 2 and 3 pass 2, 3, 4 and 1 as the first argument, and
			// always 0 as the second.
			switch (slotID)
			{
			case 0: 
				solve.setState(SolvePhase.F2L_FL_SLOT);
				orient = beforeSolve.getOrientationMoves((byte) 2,(byte) 0);				
				break;
			case 1: 
				solve.setState(SolvePhase.F2L_LB_SLOT);
				orient = beforeSolve.getOrientationMoves((byte) 3,(byte) 0);				
				break;
			case 2: 
				solve.setState(SolvePhase.F2L_RB_SLOT);
				orient = beforeSolve.getOrientationMoves((byte) 4,(byte) 0);				
				break;
			case 3:
				solve.setState(SolvePhase.F2L_FR_SLOT);
				orient = beforeSolve.getOrientationMoves((byte) 1,(byte) 0);				
				break;
			default:
				// Ids outside 0 to 3 abort the whole solve; solveAll itself only passes 0 to 3.
				throw new IllegalArgumentException("no such slotID");
			}

			// When isSlotThreeSolved is true, this slot gets only a comment and no moves, and the
			// loop goes on to the next id.
			if (beforeSolve.isSlotThreeSolved())
			{
				solve.addComment();
			}
			else
			{
				// A second copy takes the trial U turns, so beforeSolve stays in its unaligned
				// state until the chosen alignment is applied to it.
				CubeState beforeAlign = beforeSolve.copy();
				
				AlignmentAlgorithm alignAlg;
				F2lSlot slotCase;
				// The masked state is tried as it stands, then after one, two and three cumulative
				// U turns, and the first match picks the alignment. Example: no match at first and
				// none after one U, but a match after a second U, gives ALIGNMENT_F2L_U2. Three U
				// turns equal U', so the last try maps to ALIGNMENT_F2L_U_PRIME.
				if (findSlot(beforeAlign)!=null)
				{
					alignAlg = AlignmentAlgorithm.ALIGNMENT_ALIGNED;
				}
				else
				{
					// Each further U here builds on the previous one, so beforeAlign is one, two
					// and then three quarter turns from the start.
					beforeAlign.applyMoveSequence("U");
					if (findSlot(beforeAlign)!=null)
					{
						alignAlg = AlignmentAlgorithm.ALIGNMENT_F2L_U;
					}
					else
					{
						beforeAlign.applyMoveSequence("U");
						if (findSlot(beforeAlign)!=null)
						{
							alignAlg = AlignmentAlgorithm.ALIGNMENT_F2L_U2;
						}
						else
						{
							beforeAlign.applyMoveSequence("U");
							if (findSlot(beforeAlign)!=null)
							{
								alignAlg = AlignmentAlgorithm.ALIGNMENT_F2L_U_PRIME;
							}
							else
							{
								// No U-layer position matched any row. The message carries the key
								// of the unaligned copy, which shows the unlisted placement.
								String key = computeSlotKey(beforeSolve);
								throw new IllegalArgumentException("cannot align this cube for slot solve "+key);
							}
						}
					}
				}
				// align the cube ready for an F2L sexy algorithm
				beforeSolve.applyMoves(alignAlg.getMoves()); // aligned for sexy

				// The table is searched again on the aligned beforeSolve. This match depends on
				// the alignment's moves reproducing the trial turns made on beforeAlign.
				slotCase = findSlot(beforeSolve); // which Sexy algorithm to use
				if (slotCase == null) 
				{
					// This cannot fall through with a null algorithm, because moves are applied
					// from slotCase on the next line.
					throw new NullPointerException("failed to find an algorithm to solve this slot");
				}
				// The case moves go only to the local copy; the next slot starts from a new copy
				// taken from solve.
				beforeSolve.applyMoves(slotCase.moves); // sexy algorithm for this slot

				// When orient is null or empty, the alignment and the case constant are recorded
				// directly. Otherwise a BasicAlgorithm carries either the orientation moves or the
				// rewritten case moves.
				if (orient!=null && orient.length!=0)
				{				
					BasicAlgorithm realAlg = new BasicAlgorithm();
					// The extra algorithm is labelled with the case's constant name, the same text
					// getLabel returns, so both modes show which row was used.
					realAlg.setLabel(slotCase.name());
	
					// In advanced mode the reorientation is not recorded separately. The slot
					// moves, written for the view's frame turned by the reorientation, are
					// rewritten by remapMoves and recorded as one algorithm after the alignment.
					if (SolverMethod.isAdvanced(solve.getMethod()))
					{
						// A fresh CubeState turned by orient supplies the front and down faces of
						// the reoriented frame, which remapMoves takes as arguments.
						CubeState frame = new CubeState();
						frame.applyMoves(orient);
						// remapMoves rewrites the case moves for that frame. In this mode the case
						// constant itself is not added; only the alignment and this rewritten list
						// are.
						String[] reidAlg = CubeState.remapMoves(frame.getFrontFace(),
																  frame.getDownFace(),
																  slotCase.moves);
						// The alignment is recorded before the slot moves in every path, the same
						// order in which they were applied to beforeSolve.
						solve.addAlgorithm(alignAlg);
						realAlg.setMoves(reidAlg);
						solve.addAlgorithm(realAlg);
					}
					else
					{
						// simple mode
						solve.addAlgorithm(alignAlg);
						// In simple mode the labelled algorithm holds the orientation moves. It is
						// followed by the unchanged case as its own entry, giving three entries:
						// alignment, orientation, case.
						realAlg.setMoves(orient);
						solve.addAlgorithm(realAlg);
						// Adding slotCase records the enum constant itself; its getMoves returns
						// the shared moves array.
						solve.addAlgorithm(slotCase);
					}
				}
				else
				{
					// Without orientation moves the record is two entries: the alignment, then the
					// case constant.
					solve.addAlgorithm(alignAlg);
					solve.addAlgorithm(slotCase);
				}
			}
		}
	}
	
	/**
	 * Builds the lookup key for s. The result must have the same twenty-token, space-separated
	 * form as the patterns, because findSlot compares with String.equals. The arrays name FR and
	 * FDR, then DF, DB, DR and DL, and "." is passed as the mask text.
	 */
	private static String computeSlotKey(CubeState s)
	{
		return CubeState.joinWithSpaces(s.reidWithMask(new String[]{"FR","FDR"},
							   new String[]{"DF","DB","DR","DL"},
							   "."));
	}
	
	/**
	 * Entry point for the F2L phase. It tries slot orders on branches of solve until solve reports
	 * complete or the orders run out, then merges the branches. An exception from any branch
	 * leaves the loop before mergeBranch is called.
	 */
	public static void solveAll(SolveView solve)
	{
		// A null view is rejected before any branch is made.
		if (solve == null) throw new IllegalArgumentException("cannot solve a null solve history");

		// Slot ids 0 to 3 as Byte objects, matching the cast in solveSlotList; Arrays.asList
		// returns a fixed-size list.
		final List DEFAULT_SLOT_ORDER=Arrays.asList(
		  new Byte[] { (byte) 0,
					   (byte) 1,
				 	   (byte) 2,
					   (byte) 3});

		// try every order of the four slots, each on its own branch of the solve
		PermutationIterator i = new PermutationIterator(DEFAULT_SLOT_ORDER);
		// The loop stops as soon as solve reports complete; each pass takes the next order and
		// solves it on a new branch.
		while (i.hasNext() && !solve.isComplete())
		{
			List slotList = i.nextPermutation();
			// A new branch is taken from solve for every order, and solveSlotList records only on
			// that branch.
			SolveView branch = solve.branch();
			solveSlotList(branch,slotList);
		}
		
		// Runs once after the loop, whether the loop stopped on completion or because the orders
		// ran out.
		solve.mergeBranch();
	}
	
	// Reid template of the case this algorithm solves
	@Override
	public final String getPreamble()
	{
		return pattern;
	}
	
	/**
	 * Any constant used as a Solver runs the full F2L phase, so which constant receives the call
	 * makes no difference.
	 */
	@Override
	public final void solve(SolveView state) 
	{
		solveAll(state);
	}
	
	@Override
	public final String[] getMoves()
	{
		// Returns the stored array itself, not a copy.
		return moves;
	}
	
	@Override
	public final String getLabel()
	{
		// The constant's name, such as F2L_SLOT_07; solveSlotList also uses it as the label of the
		// BasicAlgorithm it builds.
		return name();
	}
	
	@Override
	public final int getNameResId()
	{
		// R.string.phase_unknown for every row except F2L_SLOT_STUCK128.
		return phaseResId;
	}
	
	@Override
	public final int getShortNameResId()
	{
		// The same for every constant, unlike getNameResId.
		return R.string.phase_unknown;
	}

	@Override
	public final Algorithm copy()
	{
		// Each enum constant is a single instance, so returning this keeps identity, and the
		// caller shares the constant's moves array.
		return this; // no need to keep a cloned copy
	}
}
