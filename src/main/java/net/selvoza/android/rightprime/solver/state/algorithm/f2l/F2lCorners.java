/*
 * Solves the four down-layer corner slots of the first two layers by table lookup: each enum
 * constant pairs a 20-token key of down pieces with the moves for that arrangement. solveAll gives
 * each slot ordering from a PermutationIterator its own branch of the solve view. For each slot,
 * solveCorners sets the phase, gets orientation moves from getOrientationMoves, builds a key with
 * cornerKeyOf and matches it in findAlgorithm. The case is recorded either remapped into the
 * turned frame or preceded by the orientation moves, depending on the solver method. After every
 * ordering passes the down-corner check, mergeBranch folds a branch back into the view, and the
 * matched constants themselves serve as the recorded Algorithm objects.
 */
package net.selvoza.android.rightprime.solver.state.algorithm.f2l;

import java.util.Arrays;
import java.util.List;

import net.selvoza.android.rightprime.R;
import net.selvoza.android.rightprime.cube.SolveView;
import net.selvoza.android.rightprime.settings.SolvePhase;
import net.selvoza.android.rightprime.settings.SolverMethod;
import net.selvoza.android.rightprime.permutation.PermutationIterator;
import net.selvoza.android.rightprime.solver.Solver;
import net.selvoza.android.rightprime.solver.CornerPiece;
import net.selvoza.android.rightprime.solver.CubeState;
import net.selvoza.android.rightprime.solver.algorithm.Algorithm;
import net.selvoza.android.rightprime.solver.algorithm.BasicAlgorithm;

/**
 * Acts both as the phase Solver, through solve, and as the Algorithm recorded for each case, so a
 * matched constant is handed straight to history.addAlgorithm without being wrapped.
 */
public enum F2lCorners implements Solver, Algorithm {
    /**
     * Each key has 20 space-separated tokens: a dot for a position that cornerKeyOf blanked, or a
     * piece name containing D. Tokens four to seven (zero-based) are DF DR DB DL in every key, and
     * the last eight carry three-letter corner names. In this group the tracked piece sits at
     * token 19, spelled DRF, FDR or RFD, one spelling per twist, and CC_003 to CC_005 add DLB at
     * token 18.
     */
    CC_000(". . . . DF DR DB DL . . . . . . . . . . . DRF", new String[]{"F", "R2", "F'", "R'", "U'", "R'"}),
    CC_001(". . . . DF DR DB DL . . . . . . . . . . . FDR", new String[]{"F'", "B", "U", "F", "B'"}),
    CC_002(". . . . DF DR DB DL . . . . . . . . . . . RFD", new String[]{"R'", "U2", "R2", "U'", "R'"}),

    CC_003(". . . . DF DR DB DL . . . . . . . . . . DLB DRF", new String[]{"F", "R2", "F'", "R'", "U'", "R'"}),
    CC_004(". . . . DF DR DB DL . . . . . . . . . . DLB FDR", new String[]{"F'", "B", "U", "F", "B'"}),
    CC_005(". . . . DF DR DB DL . . . . . . . . . . DLB RFD", new String[]{"R'", "U2", "R2", "U'", "R'"}),

    /**
     * Here the tracked piece is at token 18. CC_006 and CC_007 differ only by DBR at token 19 yet
     * share one sequence, like most pairs below, because the key must still match exactly.
     */
    CC_006(". . . . DF DR DB DL . . . . . . . . . . DRF .", new String[]{"F2", "L2", "F2", "L2"}),
    CC_007(". . . . DF DR DB DL . . . . . . . . . . DRF DBR", new String[]{"F2", "L2", "F2", "L2"}),

    CC_008(". . . . DF DR DB DL . . . . . . . . . . FDR .", new String[]{"F'", "L", "U2", "F", "L'"}),
    CC_009(". . . . DF DR DB DL . . . . . . . . . . FDR DBR", new String[]{"F'", "L", "U2", "F", "L'"}),

    CC_010(". . . . DF DR DB DL . . . . . . . . . . RFD .", new String[]{"B'", "R", "U2", "B", "R'"}),
    CC_011(". . . . DF DR DB DL . . . . . . . . . . RFD DBR", new String[]{"B'", "R", "U2", "R'", "B"}),

    /**
     * From CC_012 on, DFL at token 17 joins the key, and this can change the sequence, as CC_019
     * shows against CC_007.
     */
    CC_012(". . . . DF DR DB DL . . . . . . . . . DFL . DRF", new String[]{"F", "R2", "F'", "R'", "U'", "R'"}),
    CC_013(". . . . DF DR DB DL . . . . . . . . . DFL . FDR", new String[]{"F'", "B", "U", "F", "B'"}),
    CC_014(". . . . DF DR DB DL . . . . . . . . . DFL . RFD", new String[]{"R'", "U2", "R2", "U'", "R'"}),

    CC_015(". . . . DF DR DB DL . . . . . . . . . DFL DLB DRF", new String[]{"F", "R2", "F'", "R'", "U'", "R'"}),
    CC_016(". . . . DF DR DB DL . . . . . . . . . DFL DLB FDR", new String[]{"F'", "B", "U", "F", "B'"}),
    CC_017(". . . . DF DR DB DL . . . . . . . . . DFL DLB RFD", new String[]{"R'", "U2", "R2", "U'", "R'"}),

    CC_018(". . . . DF DR DB DL . . . . . . . . . DFL DRF .", new String[]{"R2", "B2", "R2", "B2"}),
    CC_019(". . . . DF DR DB DL . . . . . . . . . DFL DRF DBR", new String[]{"F2", "L2", "F", "L2", "F"}),

    CC_020(". . . . DF DR DB DL . . . . . . . . . DFL FDR .", new String[]{"F'", "L", "U2", "L'", "F"}),
    CC_021(". . . . DF DR DB DL . . . . . . . . . DFL FDR DBR", new String[]{"F'", "L", "U2", "L'", "F"}),

    CC_022(". . . . DF DR DB DL . . . . . . . . . DFL RFD .", new String[]{"B'", "R", "U2", "B", "R'"}),
    CC_023(". . . . DF DR DB DL . . . . . . . . . DFL RFD DBR", new String[]{"B'", "R", "U2", "R'", "B"}),

    /**
     * The tracked piece is at token 17; the four entries for each twist cover every combination of
     * DLB at token 18 and DBR at token 19.
     */
    CC_024(". . . . DF DR DB DL . . . . . . . . . DRF . .", new String[]{"F", "U", "F", "L", "F2", "L'"}),
    CC_025(". . . . DF DR DB DL . . . . . . . . . DRF . DBR", new String[]{"F", "U", "F", "L", "F2", "L'"}),

    CC_026(". . . . DF DR DB DL . . . . . . . . . DRF DLB .", new String[]{"F", "U", "F", "L", "F2", "L'"}),
    CC_027(". . . . DF DR DB DL . . . . . . . . . DRF DLB DBR", new String[]{"F", "U", "F", "L", "F2", "L'"}),

    CC_028(". . . . DF DR DB DL . . . . . . . . . FDR . .", new String[]{"F", "U", "F2", "U2", "F"}),
    CC_029(". . . . DF DR DB DL . . . . . . . . . FDR . DBR", new String[]{"F", "U", "F2", "U2", "F"}),

    CC_030(". . . . DF DR DB DL . . . . . . . . . FDR DLB .", new String[]{"F", "U", "F2", "U2", "F"}),
    CC_031(". . . . DF DR DB DL . . . . . . . . . FDR DLB DBR", new String[]{"F", "U", "F2", "U2", "F"}),

    CC_032(". . . . DF DR DB DL . . . . . . . . . RFD . .", new String[]{"L'", "R", "U'", "L", "R'"}),
    CC_033(". . . . DF DR DB DL . . . . . . . . . RFD . DBR", new String[]{"L'", "R", "U'", "L", "R'"}),

    CC_034(". . . . DF DR DB DL . . . . . . . . . RFD DLB .", new String[]{"L'", "R", "U'", "L", "R'"}),
    CC_035(". . . . DF DR DB DL . . . . . . . . . RFD DLB DBR", new String[]{"L'", "R", "U'", "L", "R'"}),

    /**
     * With DRF at token 16 the move lists are empty, so a match applies and records no moves; the
     * eight entries cover every combination of DFL, DLB and DBR at tokens 17 to 19.
     */
    CC_036(". . . . DF DR DB DL . . . . . . . . DRF . . .", new String[]{}),
    CC_037(". . . . DF DR DB DL . . . . . . . . DRF . . DBR", new String[]{}),
    CC_038(". . . . DF DR DB DL . . . . . . . . DRF . DLB .", new String[]{}),
    CC_039(". . . . DF DR DB DL . . . . . . . . DRF . DLB DBR", new String[]{}),
    CC_040(". . . . DF DR DB DL . . . . . . . . DRF DFL . .", new String[]{}),
    CC_041(". . . . DF DR DB DL . . . . . . . . DRF DFL . DBR", new String[]{}),
    CC_042(". . . . DF DR DB DL . . . . . . . . DRF DFL DLB .", new String[]{}),
    CC_043(". . . . DF DR DB DL . . . . . . . . DRF DFL DLB DBR", new String[]{}),


    CC_044(". . . . DF DR DB DL . . . . . . . . FDR . . .", new String[]{"F", "R'", "F'", "R2", "U", "R'"}),
    CC_045(". . . . DF DR DB DL . . . . . . . . FDR . . DBR", new String[]{"F", "R'", "F'", "R2", "U", "R'"}),

    CC_046(". . . . DF DR DB DL . . . . . . . . FDR . DLB .", new String[]{"F", "R'", "F'", "R2", "U", "R'"}),
    CC_047(". . . . DF DR DB DL . . . . . . . . FDR . DLB DBR", new String[]{"F", "R'", "F'", "R2", "U", "R'"}),

    CC_048(". . . . DF DR DB DL . . . . . . . . FDR DFL . .", new String[]{"F", "R'", "F'", "R2", "U", "R'"}),
    CC_049(". . . . DF DR DB DL . . . . . . . . FDR DFL . DBR", new String[]{"F", "R'", "F'", "R2", "U", "R'"}),

    CC_050(". . . . DF DR DB DL . . . . . . . . FDR DFL DLB .", new String[]{"F", "R'", "F'", "R2", "U", "R'"}),
    CC_051(". . . . DF DR DB DL . . . . . . . . FDR DFL DLB DBR", new String[]{"F", "R'", "F'", "R2", "U", "R'"}),

    CC_052(". . . . DF DR DB DL . . . . . . . . RFD . . .", new String[]{"F2", "L", "F", "L'", "U2", "F"}),
    CC_053(". . . . DF DR DB DL . . . . . . . . RFD . . DBR", new String[]{"F2", "L", "F", "L'", "U2", "F"}),

    CC_054(". . . . DF DR DB DL . . . . . . . . RFD . DLB .", new String[]{"F2", "L", "F", "L'", "U2", "F"}),
    CC_055(". . . . DF DR DB DL . . . . . . . . RFD . DLB DBR", new String[]{"F2", "L", "F", "L'", "U2", "F"}),

    CC_056(". . . . DF DR DB DL . . . . . . . . RFD DFL . .", new String[]{"F2", "L", "F", "L'", "U2", "F"}),
    CC_057(". . . . DF DR DB DL . . . . . . . . RFD DFL . DBR", new String[]{"F2", "L", "F", "L'", "U2", "F"}),

    CC_058(". . . . DF DR DB DL . . . . . . . . RFD DFL DLB .", new String[]{"F2", "L", "F", "L'", "U2", "F"}),
    CC_059(". . . . DF DR DB DL . . . . . . . . RFD DFL DLB DBR", new String[]{"F2", "L", "F", "L'", "U2", "F"}),

    /**
     * From token 15 down to token 12, each twist has eight entries, one per combination of the
     * other three down corners. The sequence may change with them, as CC_060 and CC_061 do when
     * DBR appears.
     */
    CC_060(". . . . DF DR DB DL . . . . . . . DRF . . . .", new String[]{"F2", "R2", "F2", "R2"}),
    CC_061(". . . . DF DR DB DL . . . . . . . DRF . . . DBR", new String[]{"F2", "R'", "F2", "R"}),

    CC_062(". . . . DF DR DB DL . . . . . . . DRF . . DLB .", new String[]{"F2", "R2", "F2", "R2"}),
    CC_063(". . . . DF DR DB DL . . . . . . . DRF . . DLB DBR", new String[]{"F2", "R'", "F2", "R"}),

    CC_064(". . . . DF DR DB DL . . . . . . . DRF . DFL . .", new String[]{"U2", "B2", "R2", "B2", "R2"}),
    CC_065(". . . . DF DR DB DL . . . . . . . DRF . DFL . DBR", new String[]{"L'", "F2", "L", "F2", "L"}),

    CC_066(". . . . DF DR DB DL . . . . . . . DRF . DFL DLB .", new String[]{"U2", "R2", "F", "R2", "F'"}),
    CC_067(". . . . DF DR DB DL . . . . . . . DRF . DFL DLB DBR", new String[]{"L'", "F2", "L", "F2", "L"}),

    /**
     * Worked example: if the only down pieces are the four cross edges and the tracked corner at
     * token 15 spelled FDR, cornerKeyOf yields exactly this key, so R U' R' is chosen.
     */
    CC_068(". . . . DF DR DB DL . . . . . . . FDR . . . .", new String[]{"R", "U'", "R'"}),
    CC_069(". . . . DF DR DB DL . . . . . . . FDR . . . DBR", new String[]{"R", "U'", "R'"}),

    CC_070(". . . . DF DR DB DL . . . . . . . FDR . . DLB .", new String[]{"R", "U'", "R'"}),
    CC_071(". . . . DF DR DB DL . . . . . . . FDR . . DLB DBR", new String[]{"R", "U'", "R'"}),

    CC_072(". . . . DF DR DB DL . . . . . . . FDR . DFL . .", new String[]{"R", "U'", "R'"}),
    CC_073(". . . . DF DR DB DL . . . . . . . FDR . DFL . DBR", new String[]{"R", "U'", "R'"}),

    CC_074(". . . . DF DR DB DL . . . . . . . FDR . DFL DLB .", new String[]{"R", "U'", "R'"}),
    CC_075(". . . . DF DR DB DL . . . . . . . FDR . DFL DLB DBR", new String[]{"R", "U'", "R'"}),

    CC_076(". . . . DF DR DB DL . . . . . . . RFD . . . .", new String[]{"U", "F'", "U2", "F"}),
    CC_077(". . . . DF DR DB DL . . . . . . . RFD . . . DBR", new String[]{"U", "F'", "U2", "F"}),

    CC_078(". . . . DF DR DB DL . . . . . . . RFD . . DLB .", new String[]{"U", "F'", "U2", "F"}),
    CC_079(". . . . DF DR DB DL . . . . . . . RFD . . DLB DBR", new String[]{"U", "F'", "U2", "F"}),

    CC_080(". . . . DF DR DB DL . . . . . . . RFD . DFL . .", new String[]{"U", "F'", "U2", "F"}),
    CC_081(". . . . DF DR DB DL . . . . . . . RFD . DFL . DBR", new String[]{"U", "F'", "U2", "F"}),

    CC_082(". . . . DF DR DB DL . . . . . . . RFD . DFL DLB .", new String[]{"U", "F'", "U2", "F"}),
    CC_083(". . . . DF DR DB DL . . . . . . . RFD . DFL DLB DBR", new String[]{"U", "F'", "U2", "F"}),

    CC_084(". . . . DF DR DB DL . . . . . . DRF . . . . .", new String[]{"U", "B2", "R2", "B2", "R2"}),
    CC_085(". . . . DF DR DB DL . . . . . . DRF . . . . DBR", new String[]{"U'", "F2", "R'", "F2", "R"}),

    CC_086(". . . . DF DR DB DL . . . . . . DRF . . . DLB .", new String[]{"U", "R2", "F", "R2", "F'"}),
    CC_087(". . . . DF DR DB DL . . . . . . DRF . . . DLB DBR", new String[]{"U'", "F2", "R'", "F2", "R"}),

    CC_088(". . . . DF DR DB DL . . . . . . DRF . . DFL . .", new String[]{"U", "B2", "R2", "B2", "R2"}),
    CC_089(". . . . DF DR DB DL . . . . . . DRF . . DFL . DBR", new String[]{"F'", "L", "U'", "L'", "F"}),

    CC_090(". . . . DF DR DB DL . . . . . . DRF . . DFL DLB .", new String[]{"U", "R2", "F", "R2", "F'"}),
    CC_091(". . . . DF DR DB DL . . . . . . DRF . . DFL DLB DBR", new String[]{"F'", "L", "F'", "L'", "F2"}),

    CC_092(". . . . DF DR DB DL . . . . . . FDR . . . . .", new String[]{"R", "U2", "R'"}),
    CC_093(". . . . DF DR DB DL . . . . . . FDR . . . . DBR", new String[]{"R", "U2", "R'"}),

    CC_094(". . . . DF DR DB DL . . . . . . FDR . . . DLB .", new String[]{"R", "U2", "R'"}),
    CC_095(". . . . DF DR DB DL . . . . . . FDR . . . DLB DBR", new String[]{"R", "U2", "R'"}),

    CC_096(". . . . DF DR DB DL . . . . . . FDR . . DFL . .", new String[]{"R", "U2", "R'"}),
    CC_097(". . . . DF DR DB DL . . . . . . FDR . . DFL . DBR", new String[]{"R", "U2", "R'"}),

    CC_098(". . . . DF DR DB DL . . . . . . FDR . . DFL DLB .", new String[]{"R", "U2", "R'"}),
    CC_099(". . . . DF DR DB DL . . . . . . FDR . . DFL DLB DBR", new String[]{"R", "U2", "R'"}),

    CC_100(". . . . DF DR DB DL . . . . . . RFD . . . . .", new String[]{"F'", "U2", "F"}),
    CC_101(". . . . DF DR DB DL . . . . . . RFD . . . . DBR", new String[]{"F'", "U2", "F"}),

    CC_102(". . . . DF DR DB DL . . . . . . RFD . . . DLB .", new String[]{"F'", "U2", "F"}),
    CC_103(". . . . DF DR DB DL . . . . . . RFD . . . DLB DBR", new String[]{"F'", "U2", "F"}),

    CC_104(". . . . DF DR DB DL . . . . . . RFD . . DFL . .", new String[]{"F'", "U2", "F"}),
    CC_105(". . . . DF DR DB DL . . . . . . RFD . . DFL . DBR", new String[]{"F'", "U2", "F"}),

    CC_106(". . . . DF DR DB DL . . . . . . RFD . . DFL DLB .", new String[]{"F'", "U2", "F"}),
    CC_107(". . . . DF DR DB DL . . . . . . RFD . . DFL DLB DBR", new String[]{"F'", "U2", "F"}),

    CC_108(". . . . DF DR DB DL . . . . . DRF . . . . . .", new String[]{"B2", "R2", "B2", "R2"}),
    CC_109(". . . . DF DR DB DL . . . . . DRF . . . . . DBR", new String[]{"U2", "F2", "R'", "F2", "R"}),

    CC_110(". . . . DF DR DB DL . . . . . DRF . . . . DLB .", new String[]{"R2", "F", "R2", "F'"}),
    CC_111(". . . . DF DR DB DL . . . . . DRF . . . . DLB DBR", new String[]{"U2", "F2", "R'", "F2", "R"}),

    CC_112(". . . . DF DR DB DL . . . . . DRF . . . DFL . .", new String[]{"B2", "R2", "B2", "R2"}),
    CC_113(". . . . DF DR DB DL . . . . . DRF . . . DFL . DBR", new String[]{"F", "D2", "B'", "D2", "F'"}),

    CC_114(". . . . DF DR DB DL . . . . . DRF . . . DFL DLB .", new String[]{"R2", "F", "R2", "F'"}),
    CC_115(". . . . DF DR DB DL . . . . . DRF . . . DFL DLB DBR", new String[]{"F", "D2", "B'", "D2", "F'"}),

    CC_116(". . . . DF DR DB DL . . . . . FDR . . . . . .", new String[]{"U", "F'", "U'", "F"}),
    CC_117(". . . . DF DR DB DL . . . . . FDR . . . . . DBR", new String[]{"U", "F'", "U'", "F"}),

    CC_118(". . . . DF DR DB DL . . . . . FDR . . . . DLB .", new String[]{"U", "F'", "U'", "F"}),
    CC_119(". . . . DF DR DB DL . . . . . FDR . . . . DLB DBR", new String[]{"U", "F'", "U'", "F"}),

    CC_120(". . . . DF DR DB DL . . . . . FDR . . . DFL . .", new String[]{"U", "F'", "U'", "F"}),
    CC_121(". . . . DF DR DB DL . . . . . FDR . . . DFL . DBR", new String[]{"U", "F'", "U'", "F"}),

    CC_122(". . . . DF DR DB DL . . . . . FDR . . . DFL DLB .", new String[]{"U", "F'", "U'", "F"}),
    CC_123(". . . . DF DR DB DL . . . . . FDR . . . DFL DLB DBR", new String[]{"U", "F'", "U'", "F"}),

    CC_124(". . . . DF DR DB DL . . . . . RFD . . . . . .", new String[]{"F'", "U", "F"}),
    CC_125(". . . . DF DR DB DL . . . . . RFD . . . . . DBR", new String[]{"F'", "U", "F"}),

    CC_126(". . . . DF DR DB DL . . . . . RFD . . . . DLB .", new String[]{"F'", "U", "F"}),
    CC_127(". . . . DF DR DB DL . . . . . RFD . . . . DLB DBR", new String[]{"F'", "U", "F"}),

    CC_128(". . . . DF DR DB DL . . . . . RFD . . . DFL . .", new String[]{"F'", "U", "F"}),
    CC_129(". . . . DF DR DB DL . . . . . RFD . . . DFL . DBR", new String[]{"F'", "U", "F"}),

    CC_130(". . . . DF DR DB DL . . . . . RFD . . . DFL DLB .", new String[]{"F'", "U", "F"}),
    CC_131(". . . . DF DR DB DL . . . . . RFD . . . DFL DLB DBR", new String[]{"F'", "U", "F"}),

    CC_132(". . . . DF DR DB DL . . . . DRF . . . . . . .", new String[]{"U", "F2", "R2", "F2", "R2"}),
    CC_133(". . . . DF DR DB DL . . . . DRF . . . . . . DBR", new String[]{"U", "F2", "R'", "F2", "R"}),

    CC_134(". . . . DF DR DB DL . . . . DRF . . . . . DLB .", new String[]{"U", "F2", "R2", "F2", "R2"}),
    CC_135(". . . . DF DR DB DL . . . . DRF . . . . . DLB DBR", new String[]{"U", "F2", "R'", "F2", "R"}),

    CC_136(". . . . DF DR DB DL . . . . DRF . . . . DFL . .", new String[]{"U'", "B2", "R2", "B2", "R2"}),
    CC_137(". . . . DF DR DB DL . . . . DRF . . . . DFL . DBR", new String[]{"F2", "U'", "F2", "U", "F2"}),

    CC_138(". . . . DF DR DB DL . . . . DRF . . . . DFL DLB .", new String[]{"U'", "R2", "F", "R2", "F'"}),
    CC_139(". . . . DF DR DB DL . . . . DRF . . . . DFL DLB DBR", new String[]{"F2", "U'", "F2", "U", "F2"}),

    CC_140(". . . . DF DR DB DL . . . . FDR . . . . . . .", new String[]{"F'", "U'", "F"}),
    CC_141(". . . . DF DR DB DL . . . . FDR . . . . . . DBR", new String[]{"F'", "U'", "F"}),

    CC_142(". . . . DF DR DB DL . . . . FDR . . . . . DLB .", new String[]{"F'", "U'", "F"}),
    CC_143(". . . . DF DR DB DL . . . . FDR . . . . . DLB DBR", new String[]{"F'", "U'", "F"}),

    CC_144(". . . . DF DR DB DL . . . . FDR . . . . DFL . .", new String[]{"F'", "U'", "F"}),
    CC_145(". . . . DF DR DB DL . . . . FDR . . . . DFL . DBR", new String[]{"F'", "U'", "F"}),

    CC_146(". . . . DF DR DB DL . . . . FDR . . . . DFL DLB .", new String[]{"F'", "U'", "F"}),
    CC_147(". . . . DF DR DB DL . . . . FDR . . . . DFL DLB DBR", new String[]{"F'", "U'", "F"}),

    CC_148(". . . . DF DR DB DL . . . . RFD . . . . . . .", new String[]{"R", "U", "R'"}),
    CC_149(". . . . DF DR DB DL . . . . RFD . . . . . . DBR", new String[]{"R", "U", "R'"}),

    CC_150(". . . . DF DR DB DL . . . . RFD . . . . . DLB .", new String[]{"R", "U", "R'"}),
    CC_151(". . . . DF DR DB DL . . . . RFD . . . . . DLB DBR", new String[]{"R", "U", "R'"}),

    CC_152(". . . . DF DR DB DL . . . . RFD . . . . DFL . .", new String[]{"R", "U", "R'"}),
    CC_153(". . . . DF DR DB DL . . . . RFD . . . . DFL . DBR", new String[]{"R", "U", "R'"}),

    CC_154(". . . . DF DR DB DL . . . . RFD . . . . DFL DLB .", new String[]{"R", "U", "R'"}),
    CC_155(". . . . DF DR DB DL . . . . RFD . . . . DFL DLB DBR", new String[]{"R", "U", "R'"})

    ;
    /**
     * This is the exact string cornerKeyOf must produce for the case. It is compared with equals,
     * so token order, dots and single spaces all matter.
     */
    private String cornerKey;
    /**
     * These are the case moves in the cube's default frame. They are returned by getMoves and
     * passed to remapMoves for the advanced methods.
     */
    private String[] moves;

    /**
     * Stores both values as given, with no check that the key has 20 tokens or that the moves
     * parse.
     */
    private F2lCorners(String cornerKey, String[] moves) {
        this.cornerKey = cornerKey;
        this.moves = moves;

    }

    /**
     * Builds the lookup key from the array fillMaskedCubies returns for the DRF mask. Each entry
     * that is neither a dot nor a name containing D becomes a dot, and every entry is followed by
     * one space, with trim removing the last. For example, entries DF, UFR and FDR stay DF, become
     * a dot, and stay FDR. The array is changed in place before it is joined.
     */
    private static String cornerKeyOf(CubeState cube) {
        final String[] wildAndDownCubies = cube.fillMaskedCubies(new String[]{"DRF"});

        final StringBuilder key = new StringBuilder();

        final int length = wildAndDownCubies.length;
        for (int i = 0; i < length; i++) {
            if (!".".equals(wildAndDownCubies[i])) {    //if it is not a stand in position i.e. '.'
                // A null entry counts as not down, so it is written as a dot rather than appended
                // as the text null.
                final boolean isDown = wildAndDownCubies[i] != null && wildAndDownCubies[i].contains("D");  //then it must contain a D
                if (!isDown)//otherwise write a stand in into the key
                    wildAndDownCubies[i] = ".";
            }
            //regardless append it to the key
            key.append(wildAndDownCubies[i]).append(" ");
        }

        //return the generated key
        return key.toString().trim();
    }


    /**
     * finds the algorithm to solve this case
     *
     * @param cube the cube whose down corners are matched
     */
    private static final F2lCorners findAlgorithm(CubeState cube) {
        if (cube == null)
            throw new IllegalArgumentException("cube cannot be null");

        //generate the white corner key
        final String key = cornerKeyOf(cube);

        if (key == null)
            throw new IllegalStateException("couldn't calculate the white corner key for this cube");

        // This stays null when no key matches; solveCorners turns that into an exception.
        F2lCorners foundOne = null;

        //look that key up among the cases
        for (F2lCorners algorithm : values()) {
            // Equality is exact, and the first match in declaration order wins, so a repeated key
            // would leave later constants unreachable.
            if (algorithm.cornerKey.equals(key)) {
                foundOne = algorithm;
                break;
            }
        }

        return foundOne;
    }

    /**
     * solves the down corners one after another in the order given by the permutation
     */
    private final static void solveCorners(SolveView history, List<Byte> permutation) {
        //safety
        if (history == null || permutation == null)
            throw new IllegalArgumentException("must pass reasonable parameters");

        // The loop stops early once the view reports complete, leaving the remaining slots of this
        // ordering untouched. A new CubeState is read from the history on each pass, so each slot
        // sees the history as it stands after the earlier slots.
        for (int i = 0; i < permutation.size() && !history.isComplete(); i++) {
            final byte cornerSlot = permutation.get(i);

            //create a cube state from this history
            CubeState cube = new CubeState(history);

            //get the reid algorithm to solve this corner
            final String[] reidAlgorithm;

            // The slot only picks the phase and the first argument to getOrientationMoves, which is
            // the slot minus three (4 gives 1, 7 gives 4). The solved check and the table lookup
            // below always look at corner 4 and the DRF key, whatever the slot.
            switch (cornerSlot) {
                // The phase is set before the solved check, so even a slot that needs nothing is
                // labeled with its own phase.
                case 4:
                    //set the extra data on the history
                    history.setState(SolvePhase.F2L_DRF);
                    reidAlgorithm = cube.getOrientationMoves((byte) 1, (byte) 0);
                    break;
                case 5:
                    //set the extra data on the history
                    history.setState(SolvePhase.F2L_DLF);
                    reidAlgorithm = cube.getOrientationMoves((byte) 2, (byte) 0);
                    break;
                case 6:
                    //set the extra data on the history
                    history.setState(SolvePhase.F2L_DBL);
                    reidAlgorithm = cube.getOrientationMoves((byte) 3, (byte) 0);
                    break;
                case 7:
                    history.setState(SolvePhase.F2L_DRB);
                    reidAlgorithm = cube.getOrientationMoves((byte) 4, (byte) 0);
                    break;
                default:
                    // A byte outside 4 to 7 ends the whole solve here, and no phase is set for it.
                    throw new IllegalArgumentException("no such corner");
            }

            //check to see the down corner it already in place, if so skip to the next
            if (CornerPiece.create(cube, (byte) 4).isSolved()) {
                //mark it as a waypoint
                history.addComment();
                // A solved slot gets its phase and a comment but no algorithm, so the next slot
                // starts from the same cube state.
                continue;
            }

            //get the algorithm
            final F2lCorners algorithm = findAlgorithm(cube);
            // No matching key means the table has no entry for this arrangement, and the branch
            // fails here instead of silently recording nothing.
            if (algorithm == null)
                throw new NullPointerException("failed to find an algorithm to solve this corner");
            cube.applyMoves(algorithm.moves);

            //now add the reid case to the history
            if (reidAlgorithm != null && reidAlgorithm.length != 0) {
                // Advanced methods and HUMAN_INTERMEDIATE get a single entry: the case moves
                // rewritten for the turned frame, labeled with the phase name, such as F2L_DLF for
                // slot 5. The continue skips adding the unmapped constant. When the orientation
                // moves are null or empty, both kinds of method add the constant directly.
                if (SolverMethod.isAdvanced(history.getMethod()) || SolverMethod.HUMAN_INTERMEDIATE == history.getMethod()) {
                    //the masked algorithm already contains this case's moves
                    // the case is written for the history's frame turned by the orientation moves
                    final CubeState frame = new CubeState();
                    // Applying the orientation moves to a new CubeState gives the faces that now
                    // sit at front and down, and remapMoves uses them to translate each case move.
                    frame.applyMoves(reidAlgorithm);
                    final String[] maskedAlgorithm = CubeState.remapMoves(frame.getFrontFace(), frame.getDownFace(), algorithm.moves);
                    final BasicAlgorithm algo = new BasicAlgorithm();
                    algo.setLabel(history.getState().name());
                    algo.setMoves(maskedAlgorithm);
                    history.addAlgorithm(algo);
                    continue;
                } else {
                    // Other methods get two entries: the orientation moves here, then the
                    // constant's own moves after this block. Their order makes the case run in the
                    // turned frame.
                    final BasicAlgorithm algo = new BasicAlgorithm();
                    algo.setLabel(history.getState().name());
                    algo.setMoves(reidAlgorithm);
                    history.addAlgorithm(algo);
                }
            }


            //add the algorithm to solve this state
            history.addAlgorithm(algorithm);
        }

    }

    public static final void solveAll(SolveView history) {
        if (history == null)
            throw new IllegalArgumentException("cannot solve a null solve history");

        // These four slot numbers are the only values the switch in solveCorners accepts; any
        // other number here would throw there.
        List<Byte> permutationSet = Arrays.asList(new Byte[]{5, 6, 7, 4});

        PermutationIterator i = new PermutationIterator(permutationSet);

        // Cancelling ends this loop early, but the merge and the final check below still run.
        while (i.hasNext() && !history.isComplete()) {
            // Each ordering runs on a separate branch from history.branch(), so moves recorded for
            // one ordering are kept on that branch.
            final List<Byte> permutation = i.nextPermutation();

            //make a copy of the history to work with
            final SolveView subHistory = history.branch();

            //solve the corners in this order
            solveCorners(subHistory, permutation);

            //now construct a cubestate to check by
            CubeState cube = new CubeState(subHistory);

            // Every ordering has to leave all down corners solved. One failing ordering throws and
            // abandons the solve before the merge.
            if (!cube.areDownCornersSolved()) {
                // The message carries the cube's text form, showing which state the failing
                // ordering reached.
                throw new RuntimeException("failed to solve corners \n" + cube);
            }
        }

        // The ordering with the fewest moves is merged into the history passed in.
        history.mergeBranch();


        // The cube is rebuilt from the view after the merge, so this check covers the moves
        // actually kept, not just the last branch tried.
        final CubeState cube = new CubeState(history);
        //double check that it solved
        if (!cube.areDownCornersSolved())
            throw new RuntimeException("failed to solve down face corners\n " + cube);
    }


    @Override
    public final void solve(SolveView view) {
        // Delegates to the static entry point, so every constant behaves the same when used as a
        // Solver.
        F2lCorners.solveAll(view);
    }

    @Override
    public final String[] getMoves() {
        // Returns the constant's own array rather than a copy, so any change a caller makes alters
        // this case for every later lookup and solve.
        return moves;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getLabel() {
        // The label is the constant name, such as CC_068. Entries that solveCorners builds itself
        // carry the phase name instead.
        return name();
    }

    @Override
    public final int getNameResId() {
        // This is an Android string resource id, and every constant reports the same phase name.
        return R.string.phase_f2l_corners;
    }

    @Override
    public final int getShortNameResId() {
        return R.string.phase_f2l_corners_short;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Algorithm copy() {
        // Enum constants are single shared instances, so the copy is the constant itself, move
        // array included.
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getPreamble() {
        // The preamble is the raw key, the same string findAlgorithm matched against.
        return cornerKey;
    }
}
