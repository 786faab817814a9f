/*
 * Chooses and records the moves that insert the four middle-layer edges once the down face is
 * solved. solve runs solveEdges once over a fixed slot order, or, for human methods, once for each
 * permutation of that order on a branch of the history. For each slot, solveEdges sets the phase
 * and fetches alignment moves. It then records either the beginner cycles built by solveEdge or
 * the table entry that findAlgorithm picks by comparing edgeKey's string with each constant's
 * pattern in declaration order. The constants are Algorithm values, so they are added to the
 * history directly.
 */
package net.selvoza.android.rightprime.solver.cube.algorithm.f2l;

import java.util.Arrays;
import java.util.List;

import net.selvoza.android.rightprime.R;
import net.selvoza.android.rightprime.cube.SolveView;
import net.selvoza.android.rightprime.settings.SolvePhase;
import net.selvoza.android.rightprime.settings.SolverMethod;
import net.selvoza.android.rightprime.solver.CubeState;
import net.selvoza.android.rightprime.solver.EdgePiece;
import net.selvoza.android.rightprime.solver.algorithm.Algorithm;
import net.selvoza.android.rightprime.solver.algorithm.AlgorithmList;
import net.selvoza.android.rightprime.solver.algorithm.BasicAlgorithm;
import net.selvoza.android.rightprime.solver.algorithm.alignment.AlignmentAlgorithm;
import net.selvoza.android.rightprime.permutation.PermutationIterator;

/**
 * <p>F2L edge algorithms, each keyed by the pattern of the down-layer pieces and the
 * middle-layer edges, together with the solver that inserts the four middle-layer edges.</p>
 */
public enum F2lEdgeSolver
    implements Algorithm {

    /**
     * Every pattern has 20 space-separated tokens. Positions 4 to 7 always read DF DR DB DL,
     * positions 16 to 19 always read DRF DFL DLB DBR, and positions 12 to 15 are always blank. FR
     * appears as "FR" or "RF" at one of positions 0 to 3 or 8 to 11. FE_000 to FE_023 cover FR at
     * 9, 10 or 11, with each other middle edge that can still fit either in its own position or
     * blank. For example, FR at 11 leaves FL and BR free, giving four patterns for each sticker
     * order.
     */
    FE_000(". . . . DF DR DB DL . . . FR . . . . DRF DFL DLB DBR", new String[]{"F", "L2", "U", "F'", "U'", "L2", "F'"}, R.string.alg_machine),
    FE_001(". . . . DF DR DB DL . . . RF . . . . DRF DFL DLB DBR", new String[]{"B", "R2", "B'", "R2", "B'", "R", "U", "R'"}, R.string.alg_machine),
    FE_002(". . . . DF DR DB DL . . BR FR . . . . DRF DFL DLB DBR", new String[]{"F", "L2", "U", "F'", "U'", "L2", "F'"}, R.string.alg_machine),
    FE_003(". . . . DF DR DB DL . . BR RF . . . . DRF DFL DLB DBR", new String[]{"L", "U'", "L'", "F", "L2", "F", "L2", "F'"}, R.string.alg_machine),
    FE_004(". . . . DF DR DB DL . . FR . . . . . DRF DFL DLB DBR", new String[]{"R2", "U2", "R2", "U2", "R2"}, R.string.alg_machine),
    FE_005(". . . . DF DR DB DL . . FR BL . . . . DRF DFL DLB DBR", new String[]{"R2", "U2", "R2", "U2", "R2"}, R.string.alg_machine),
    FE_006(". . . . DF DR DB DL . . RF . . . . . DRF DFL DLB DBR", new String[]{"R", "F", "R", "F'", "U'", "R'"}, R.string.alg_machine),
    FE_007(". . . . DF DR DB DL . . RF BL . . . . DRF DFL DLB DBR", new String[]{"R", "F", "R", "F'", "U'", "R'"}, R.string.alg_machine),
    FE_008(". . . . DF DR DB DL . FL . FR . . . . DRF DFL DLB DBR", new String[]{"F", "L2", "U", "F'", "U'", "L2", "F'"}, R.string.alg_machine),
    FE_009(". . . . DF DR DB DL . FL . RF . . . . DRF DFL DLB DBR", new String[]{"B", "R2", "B'", "R2", "B'", "R", "U", "R'"}, R.string.alg_machine),
    FE_010(". . . . DF DR DB DL . FL BR FR . . . . DRF DFL DLB DBR", new String[]{"F", "L2", "U", "F'", "U'", "L2", "F'"}, R.string.alg_machine),
    FE_011(". . . . DF DR DB DL . FL BR RF . . . . DRF DFL DLB DBR", new String[]{"F2", "U", "B'", "U'", "L", "F", "L'", "F", "B"}, R.string.alg_machine),
    FE_012(". . . . DF DR DB DL . FL FR . . . . . DRF DFL DLB DBR", new String[]{"R2", "U2", "R2", "U2", "R2"}, R.string.alg_machine),
    FE_013(". . . . DF DR DB DL . FL FR BL . . . . DRF DFL DLB DBR", new String[]{"R2", "U2", "R2", "U2", "R2"}, R.string.alg_machine),
    FE_014(". . . . DF DR DB DL . FL RF . . . . . DRF DFL DLB DBR", new String[]{"R", "F", "R", "F'", "U'", "R'"}, R.string.alg_machine),
    FE_015(". . . . DF DR DB DL . FL RF BL . . . . DRF DFL DLB DBR", new String[]{"R", "F", "R", "F'", "U'", "R'"}, R.string.alg_machine),
    FE_016(". . . . DF DR DB DL . FR . . . . . . DRF DFL DLB DBR", new String[]{"F2", "U2", "F2", "U2", "F2"}, R.string.alg_machine),
    FE_017(". . . . DF DR DB DL . FR . BL . . . . DRF DFL DLB DBR", new String[]{"F2", "U2", "F2", "U2", "F2"}, R.string.alg_machine),
    FE_018(". . . . DF DR DB DL . FR BR . . . . . DRF DFL DLB DBR", new String[]{"F2", "U2", "F2", "U2", "F2"}, R.string.alg_machine),
    FE_019(". . . . DF DR DB DL . FR BR BL . . . . DRF DFL DLB DBR", new String[]{"F2", "U2", "F2", "U2", "F2"}, R.string.alg_machine),
    FE_020(". . . . DF DR DB DL . RF . . . . . . DRF DFL DLB DBR", new String[]{"F", "U", "L", "F'", "L'", "F'"}, R.string.alg_machine),
    FE_021(". . . . DF DR DB DL . RF . BL . . . . DRF DFL DLB DBR", new String[]{"F", "U", "L", "F'", "L'", "F'"}, R.string.alg_machine),
    FE_022(". . . . DF DR DB DL . RF BR . . . . . DRF DFL DLB DBR", new String[]{"F", "U", "L", "F'", "L'", "F'"}, R.string.alg_machine),
    FE_023(". . . . DF DR DB DL . RF BR BL . . . . DRF DFL DLB DBR", new String[]{"F", "U", "L", "F'", "L'", "F'"}, R.string.alg_machine),
    
    /**
     * FE_024 to FE_031 have FR at position 8 in "FR" order, which is its home reading. They carry
     * no moves, and they cover all eight blank-or-home combinations of FL, BR and BL.
     */
    FE_024(". . . . DF DR DB DL FR . . . . . . . DRF DFL DLB DBR", new String[]{}, R.string.alg_machine),
    FE_025(". . . . DF DR DB DL FR . . BL . . . . DRF DFL DLB DBR", new String[]{}, R.string.alg_machine),
    FE_026(". . . . DF DR DB DL FR . BR . . . . . DRF DFL DLB DBR", new String[]{}, R.string.alg_machine),
    FE_027(". . . . DF DR DB DL FR . BR BL . . . . DRF DFL DLB DBR", new String[]{}, R.string.alg_machine),
    FE_028(". . . . DF DR DB DL FR FL . . . . . . DRF DFL DLB DBR", new String[]{}, R.string.alg_machine),
    FE_029(". . . . DF DR DB DL FR FL . BL . . . . DRF DFL DLB DBR", new String[]{}, R.string.alg_machine),
    FE_030(". . . . DF DR DB DL FR FL BR . . . . . DRF DFL DLB DBR", new String[]{}, R.string.alg_machine),
    FE_031(". . . . DF DR DB DL FR FL BR BL . . . . DRF DFL DLB DBR", new String[]{}, R.string.alg_machine),
    
    
    
    /**
     * FE_032 to FE_039 have the flipped reading "RF" at position 8. All eight of them share one
     * move sequence, whatever FL, BR and BL show.
     */
    FE_032(". . . . DF DR DB DL RF . . . . . . . DRF DFL DLB DBR", new String[]{"F2", "U2", "R'", "F2", "R", "U2", "F", "U'", "F"}, R.string.alg_machine),
    FE_033(". . . . DF DR DB DL RF . . BL . . . . DRF DFL DLB DBR", new String[]{"F2", "U2", "R'", "F2", "R", "U2", "F", "U'", "F"}, R.string.alg_machine),
    FE_034(". . . . DF DR DB DL RF . BR . . . . . DRF DFL DLB DBR", new String[]{"F2", "U2", "R'", "F2", "R", "U2", "F", "U'", "F"}, R.string.alg_machine),
    FE_035(". . . . DF DR DB DL RF . BR BL . . . . DRF DFL DLB DBR", new String[]{"F2", "U2", "R'", "F2", "R", "U2", "F", "U'", "F"}, R.string.alg_machine),
    FE_036(". . . . DF DR DB DL RF FL . . . . . . DRF DFL DLB DBR", new String[]{"F2", "U2", "R'", "F2", "R", "U2", "F", "U'", "F"}, R.string.alg_machine),
    FE_037(". . . . DF DR DB DL RF FL . BL . . . . DRF DFL DLB DBR", new String[]{"F2", "U2", "R'", "F2", "R", "U2", "F", "U'", "F"}, R.string.alg_machine),
    FE_038(". . . . DF DR DB DL RF FL BR . . . . . DRF DFL DLB DBR", new String[]{"F2", "U2", "R'", "F2", "R", "U2", "F", "U'", "F"}, R.string.alg_machine),
    FE_039(". . . . DF DR DB DL RF FL BR BL . . . . DRF DFL DLB DBR", new String[]{"F2", "U2", "R'", "F2", "R", "U2", "F", "U'", "F"}, R.string.alg_machine),
    /**
     * From here FR sits in positions 3, then 2, 1 and 0, with eight patterns for each sticker
     * order: FL, BR and BL are each either home or blank. A pattern outside these shapes has no
     * entry.
     */
    FE_040(". . . FR DF DR DB DL . . . . . . . . DRF DFL DLB DBR", new String[]{"R2", "U2", "R", "U2", "R2"}, R.string.alg_machine),
    FE_041(". . . FR DF DR DB DL . . . BL . . . . DRF DFL DLB DBR", new String[]{"R2", "U2", "R", "U2", "R2"}, R.string.alg_machine),
    FE_042(". . . FR DF DR DB DL . . BR . . . . . DRF DFL DLB DBR", new String[]{"L", "F2", "U", "F2", "U'", "F2", "L'"}, R.string.alg_machine),
    FE_043(". . . FR DF DR DB DL . . BR BL . . . . DRF DFL DLB DBR", new String[]{"L", "F2", "U", "F2", "U'", "F2", "L'"}, R.string.alg_machine),
    FE_044(". . . FR DF DR DB DL . FL . . . . . . DRF DFL DLB DBR", new String[]{"R2", "U2", "R", "U2", "R2"}, R.string.alg_machine),
    FE_045(". . . FR DF DR DB DL . FL . BL . . . . DRF DFL DLB DBR", new String[]{"R2", "U2", "R", "U2", "R2"}, R.string.alg_machine),
    FE_046(". . . FR DF DR DB DL . FL BR . . . . . DRF DFL DLB DBR", new String[]{"L", "F2", "U", "F2", "U'", "F2", "L'"}, R.string.alg_machine),
    FE_047(". . . FR DF DR DB DL . FL BR BL . . . . DRF DFL DLB DBR", new String[]{"L", "F2", "U", "F2", "U'", "F2", "L'"}, R.string.alg_machine),
    FE_048(". . . RF DF DR DB DL . . . . . . . . DRF DFL DLB DBR", new String[]{"U", "F2", "U2", "F'", "U2", "F2"}, R.string.alg_machine),
    FE_049(". . . RF DF DR DB DL . . . BL . . . . DRF DFL DLB DBR", new String[]{"U", "F2", "U2", "F'", "U2", "F2"}, R.string.alg_machine),
    FE_050(". . . RF DF DR DB DL . . BR . . . . . DRF DFL DLB DBR", new String[]{"U", "F2", "U2", "F'", "U2", "F2"}, R.string.alg_machine),
    FE_051(". . . RF DF DR DB DL . . BR BL . . . . DRF DFL DLB DBR", new String[]{"U", "F2", "U2", "F'", "U2", "F2"}, R.string.alg_machine),
    FE_052(". . . RF DF DR DB DL . FL . . . . . . DRF DFL DLB DBR", new String[]{"F", "R'", "F'", "R", "F'", "U'", "F"}, R.string.alg_machine),
    FE_053(". . . RF DF DR DB DL . FL . BL . . . . DRF DFL DLB DBR", new String[]{"F", "R'", "F'", "R", "F'", "U'", "F"}, R.string.alg_machine),
    FE_054(". . . RF DF DR DB DL . FL BR . . . . . DRF DFL DLB DBR", new String[]{"F", "R'", "F'", "R", "F'", "U'", "F"}, R.string.alg_machine),
    FE_055(". . . RF DF DR DB DL . FL BR BL . . . . DRF DFL DLB DBR", new String[]{"F", "R'", "F'", "R", "F'", "U'", "F"}, R.string.alg_machine),
    FE_056(". . FR . DF DR DB DL . . . . . . . . DRF DFL DLB DBR", new String[]{"U", "R2", "U2", "R'", "U2", "R2"}, R.string.alg_machine),
    FE_057(". . FR . DF DR DB DL . . . BL . . . . DRF DFL DLB DBR", new String[]{"U", "R2", "U2", "R'", "U2", "R2"}, R.string.alg_machine),
    FE_058(". . FR . DF DR DB DL . . BR . . . . . DRF DFL DLB DBR", new String[]{"F'", "U", "F", "U", "R", "U'", "R'"}, R.string.alg_machine),
    FE_059(". . FR . DF DR DB DL . . BR BL . . . . DRF DFL DLB DBR", new String[]{"F'", "U", "F", "U", "R", "U'", "R'"}, R.string.alg_machine),
    FE_060(". . FR . DF DR DB DL . FL . . . . . . DRF DFL DLB DBR", new String[]{"U", "R2", "U2", "R'", "U2", "R2"}, R.string.alg_machine),
    FE_061(". . FR . DF DR DB DL . FL . BL . . . . DRF DFL DLB DBR", new String[]{"U", "R2", "U2", "R'", "U2", "R2"}, R.string.alg_machine),
    FE_062(". . FR . DF DR DB DL . FL BR . . . . . DRF DFL DLB DBR", new String[]{"F'", "U", "F", "U", "R", "U'", "R'"}, R.string.alg_machine),
    FE_063(". . FR . DF DR DB DL . FL BR BL . . . . DRF DFL DLB DBR", new String[]{"F'", "U", "F", "U", "R", "U'", "R'"}, R.string.alg_machine),
    FE_064(". . RF . DF DR DB DL . . . . . . . . DRF DFL DLB DBR", new String[]{"F2", "U2", "F'", "U2", "F2"}, R.string.alg_machine),
    FE_065(". . RF . DF DR DB DL . . . BL . . . . DRF DFL DLB DBR", new String[]{"F2", "U2", "F'", "U2", "F2"}, R.string.alg_machine),
    FE_066(". . RF . DF DR DB DL . . BR . . . . . DRF DFL DLB DBR", new String[]{"F2", "U2", "F'", "U2", "F2"}, R.string.alg_machine),
    FE_067(". . RF . DF DR DB DL . . BR BL . . . . DRF DFL DLB DBR", new String[]{"F2", "U2", "F'", "U2", "F2"}, R.string.alg_machine),
    FE_068(". . RF . DF DR DB DL . FL . . . . . . DRF DFL DLB DBR", new String[]{"F", "U2", "L", "F2", "L'", "U2", "F'"}, R.string.alg_machine),
    FE_069(". . RF . DF DR DB DL . FL . BL . . . . DRF DFL DLB DBR", new String[]{"F", "U2", "L", "F2", "L'", "U2", "F'"}, R.string.alg_machine),
    FE_070(". . RF . DF DR DB DL . FL BR . . . . . DRF DFL DLB DBR", new String[]{"F", "U2", "L", "F2", "L'", "U2", "F'"}, R.string.alg_machine),
    FE_071(". . RF . DF DR DB DL . FL BR BL . . . . DRF DFL DLB DBR", new String[]{"F", "U2", "L", "F2", "L'", "U2", "F'"}, R.string.alg_machine),
    FE_072(". FR . . DF DR DB DL . . . . . . . . DRF DFL DLB DBR", new String[]{"R2", "U2", "R'", "U2", "R2"}, R.string.alg_machine),
    FE_073(". FR . . DF DR DB DL . . . BL . . . . DRF DFL DLB DBR", new String[]{"R2", "U2", "R'", "U2", "R2"}, R.string.alg_machine),
    FE_074(". FR . . DF DR DB DL . . BR . . . . . DRF DFL DLB DBR", new String[]{"F", "U2", "L", "F'", "L'", "U2", "F'"}, R.string.alg_machine),
    FE_075(". FR . . DF DR DB DL . . BR BL . . . . DRF DFL DLB DBR", new String[]{"F", "U2", "L", "F'", "L'", "U2", "F'"}, R.string.alg_machine),
    FE_076(". FR . . DF DR DB DL . FL . . . . . . DRF DFL DLB DBR", new String[]{"R2", "U2", "R'", "U2", "R2"}, R.string.alg_machine),
    FE_077(". FR . . DF DR DB DL . FL . BL . . . . DRF DFL DLB DBR", new String[]{"R2", "U2", "R'", "U2", "R2"}, R.string.alg_machine),
    FE_078(". FR . . DF DR DB DL . FL BR . . . . . DRF DFL DLB DBR", new String[]{"F", "U2", "L", "F'", "L'", "U2", "F'"}, R.string.alg_machine),
    FE_079(". FR . . DF DR DB DL . FL BR BL . . . . DRF DFL DLB DBR", new String[]{"F", "U2", "L", "F'", "L'", "U2", "F'"}, R.string.alg_machine),
    FE_080(". RF . . DF DR DB DL . . . . . . . . DRF DFL DLB DBR", new String[]{"U", "F2", "U2", "F", "U2", "F2"}, R.string.alg_machine),
    FE_081(". RF . . DF DR DB DL . . . BL . . . . DRF DFL DLB DBR", new String[]{"U", "F2", "U2", "F", "U2", "F2"}, R.string.alg_machine),
    FE_082(". RF . . DF DR DB DL . . BR . . . . . DRF DFL DLB DBR", new String[]{"U", "F2", "U2", "F", "U2", "F2"}, R.string.alg_machine),
    FE_083(". RF . . DF DR DB DL . . BR BL . . . . DRF DFL DLB DBR", new String[]{"U", "F2", "U2", "F", "U2", "F2"}, R.string.alg_machine),
    FE_084(". RF . . DF DR DB DL . FL . . . . . . DRF DFL DLB DBR", new String[]{"F", "L2", "U", "F2", "U'", "L2", "F'"}, R.string.alg_machine),
    FE_085(". RF . . DF DR DB DL . FL . BL . . . . DRF DFL DLB DBR", new String[]{"L", "F2", "U", "F'", "U'", "F2", "L'"}, R.string.alg_machine),
    FE_086(". RF . . DF DR DB DL . FL BR . . . . . DRF DFL DLB DBR", new String[]{"F", "L2", "U", "F2", "U'", "L2", "F'"}, R.string.alg_machine),
    FE_087(". RF . . DF DR DB DL . FL BR BL . . . . DRF DFL DLB DBR", new String[]{"L", "F2", "U", "F'", "U'", "F2", "L'"}, R.string.alg_machine),
    FE_088("FR . . . DF DR DB DL . . . . . . . . DRF DFL DLB DBR", new String[]{"U", "R2", "U2", "R", "U2", "R2"}, R.string.alg_machine),
    FE_089("FR . . . DF DR DB DL . . . BL . . . . DRF DFL DLB DBR", new String[]{"U", "R2", "U2", "R", "U2", "R2"}, R.string.alg_machine),
    FE_090("FR . . . DF DR DB DL . . BR . . . . . DRF DFL DLB DBR", new String[]{"F'", "U2", "F", "U2", "R", "U", "R'"}, R.string.alg_machine),
    FE_091("FR . . . DF DR DB DL . . BR BL . . . . DRF DFL DLB DBR", new String[]{"F'", "U2", "F", "U2", "R", "U", "R'"}, R.string.alg_machine),
    FE_092("FR . . . DF DR DB DL . FL . . . . . . DRF DFL DLB DBR", new String[]{"U", "R2", "U2", "R", "U2", "R2"}, R.string.alg_machine),
    FE_093("FR . . . DF DR DB DL . FL . BL . . . . DRF DFL DLB DBR", new String[]{"U", "R2", "U2", "R", "U2", "R2"}, R.string.alg_machine),
    FE_094("FR . . . DF DR DB DL . FL BR . . . . . DRF DFL DLB DBR", new String[]{"F'", "U2", "F", "U2", "R", "U", "R'"}, R.string.alg_machine),
    FE_095("FR . . . DF DR DB DL . FL BR BL . . . . DRF DFL DLB DBR", new String[]{"F'", "U2", "F", "U2", "R", "U", "R'"}, R.string.alg_machine),
    FE_096("RF . . . DF DR DB DL . . . . . . . . DRF DFL DLB DBR", new String[]{"F2", "U2", "F", "U2", "F2"}, R.string.alg_machine),
    FE_097("RF . . . DF DR DB DL . . . BL . . . . DRF DFL DLB DBR", new String[]{"F2", "U2", "F", "U2", "F2"}, R.string.alg_machine),
    FE_098("RF . . . DF DR DB DL . . BR . . . . . DRF DFL DLB DBR", new String[]{"F2", "U2", "F", "U2", "F2"}, R.string.alg_machine),
    FE_099("RF . . . DF DR DB DL . . BR BL . . . . DRF DFL DLB DBR", new String[]{"F2", "U2", "F", "U2", "F2"}, R.string.alg_machine),
    FE_100("RF . . . DF DR DB DL . FL . . . . . . DRF DFL DLB DBR", new String[]{"F", "U2", "L", "F", "L'", "U2", "F'"}, R.string.alg_machine),
    FE_101("RF . . . DF DR DB DL . FL . BL . . . . DRF DFL DLB DBR", new String[]{"F", "U2", "L", "F", "L'", "U2", "F'"}, R.string.alg_machine),
    FE_102("RF . . . DF DR DB DL . FL BR . . . . . DRF DFL DLB DBR", new String[]{"F", "U2", "L", "F", "L'", "U2", "F'"}, R.string.alg_machine),
    FE_103("RF . . . DF DR DB DL . FL BR BL . . . . DRF DFL DLB DBR", new String[]{"F", "U2", "L", "F", "L'", "U2", "F'"}, R.string.alg_machine),
    
    // Edge cycles used by the beginner method:
    FE_CL("RF . . . DF DR DB DL . FL BR BL . . . . DRF DFL DLB DBR", new String[]{"R", "U", "R", "U", "R", "U'", "R'", "U'", "R'"}, R.string.alg_f2l_clockwise),
    /**
     * FE_CL and FE_AC carry the same pattern as FE_103. findAlgorithm returns the first match in
     * declaration order, so it always stops at FE_103 and never yields these two; solveEdge adds
     * them by name instead. Keep them after FE_103, or table lookups for that pattern would run a
     * cycle.
     */
    FE_AC("RF . . . DF DR DB DL . FL BR BL . . . . DRF DFL DLB DBR", new String[]{"R'", "U'", "R'", "U'", "R'", "U", "R", "U", "R"}, R.string.alg_f2l_anticlockwise);
    
    /**
     * Lookup key compared verbatim with edgeKey's output, so spacing and token case must match
     * exactly.
     */
    private String pattern;
    /**
     * Table moves. solveEdges records them as they are, or as remapped moves for human methods.
     * solveEdge uses only the pattern and ignores these moves.
     */
    private String[] moves;
    /**
     * String resource id returned by getNameResId. FE_CL and FE_AC use their own cycle names;
     * every table entry uses the same machine name.
     */
    private int nameResId;
    
    /**
     * The arrays passed in are stored as given, so each constant holds the exact array written in
     * its declaration.
     */
    F2lEdgeSolver(String pattern, String[] moves, int nameResId) {
        this.pattern = pattern;
        this.moves = moves;
        this.nameResId = nameResId;
    }
    
    /**
     * Builds the lookup key from fillMaskedCubies for "FR". Every sticker that neither contains "D" nor is
     * one of the four middle-layer edges becomes ".", and tokens are joined with single spaces;
     * patterns must use exactly this format. For example, a mask with FR at position 0 and FL, BR
     * and BL home gives "FR . . . DF DR DB DL . FL BR BL . . . . DRF DFL DLB DBR", which matches
     * FE_095.
     */
    private static String edgeKey(CubeState cube) {
        // The mask is asked for "FR"; the loop below then writes "." into this returned array in
        // place before joining it.
        String[] miniCube = cube.fillMaskedCubies(new String[]{"FR"});
        StringBuilder builder = new StringBuilder();
        for (int position = 0; position < miniCube.length; ++position) {
            String sticker = miniCube[position];
            // Keep only down-layer pieces and the four middle-layer edges; blank everything else.
            if (!".".equals(sticker)) {
                // The null test comes first, so a null sticker also becomes "." without reaching
                // contains. The check keeps any token containing "D", which covers DF, DRF and so
                // on, plus whatever isSamePiece matches against the four middle edges.
                if (sticker == null || !(sticker.contains("D") || CubeState.isSamePiece(sticker, "FR") || CubeState.isSamePiece(sticker, "FL") || CubeState.isSamePiece(sticker, "BR") || CubeState.isSamePiece(sticker, "BL")))
                    miniCube[position] = ".";
            }
            // Each token is followed by one space, giving for example "FR . . . DF ..." with a
            // trailing space that the trim below removes.
            builder.append(miniCube[position]).append(" ");
        }
        // trim drops only the final separator, so a mask of 20 entries yields exactly 20 tokens
        // and 19 single spaces.
        return builder.toString().trim();
    }
    
    /**
     * Solves one slot with the beginner cycles FE_CL and FE_AC, after aligning the cube to that
     * slot. history must not be null, and slot must be 8 to 11.
     */
    private static void solveEdge(SolveView history, byte slot) {
        if (history == null) throw new NullPointerException("cannot pass null history");
        // Alignment and cycles collect here and reach history only through copyInto further down.
        // A solved edge therefore leaves nothing but the comment.
        final AlgorithmList solution = new AlgorithmList();
        // The state is read once, before any move in solution exists. Every choice below is made
        // from this snapshot.
        final CubeState cube = new CubeState(history);
        // Corner codes 8 to 11 match the pattern positions of the FR, FL, BR and BL slots. The
        // phase is set before the rotation is added, and the same code-to-rotation mapping appears
        // in solveEdges; change both together.
        switch (slot) {
            case 8: history.setState(SolvePhase.F2L_EDGE_FR); solution.add(AlignmentAlgorithm.create(cube.getOrientationMoves(((byte) 1), ((byte) 0)), SolvePhase.F2L_EDGE_FR)); break;
            case 9: history.setState(SolvePhase.F2L_EDGE_FL); solution.add(AlignmentAlgorithm.create(cube.getOrientationMoves(((byte) 2), ((byte) 0)), SolvePhase.F2L_EDGE_FL)); break;
            case 10: history.setState(SolvePhase.F2L_EDGE_BR); solution.add(AlignmentAlgorithm.create(cube.getOrientationMoves(((byte) 4), ((byte) 0)), SolvePhase.F2L_EDGE_BR)); break;
            case 11: history.setState(SolvePhase.F2L_EDGE_BL); solution.add(AlignmentAlgorithm.create(cube.getOrientationMoves(((byte) 3), ((byte) 0)), SolvePhase.F2L_EDGE_BL)); break;
            // Any slot other than 8 to 11 throws before the phase changes, so history keeps its
            // previous phase.
            default: throw new IllegalArgumentException("no such corner");
        }
        
        // When edge 8 (FR) is solved, only a comment is added and no moves are
        // added.
        final EdgePiece edge = EdgePiece.create(cube, (byte) 8);
        // In the solved case, the alignment added by the switch stays in the local solution and is
        // dropped, because only the else branch copies solution into history.
        if (edge.isSolved()) {
            history.addComment();
        } else {
            // Only the matched pattern is used here, to find where FR sits; its table moves are
            // not applied. Splitting on single spaces gives the same 20 tokens edgeKey produced.
            String[] candidate = findAlgorithm(cube).pattern.split(" ");
            int edgePosition = -1;
            
            // Find the position in the pattern where the FR edge sits.
            for (int i = 0; i < candidate.length; ++i) {
                // The loop stops at the first token that isSamePiece pairs with FR. The check just
                // below then tells the two sticker orders apart.
                if (CubeState.isSamePiece(candidate[i], "FR")) {
                    edgePosition = i;
                    break;
                }
            }
            
            // True only when the token at that position reads "RF", the flipped order. Each case
            // below picks FE_CL for this reading and FE_AC for the other, with different setup
            // turns.
            boolean rightSlot = "RF".equals(candidate[edgePosition]);
            
            switch (edgePosition) {
                // Positions 0 to 3 take a U turn before FE_AC that depends on position: U' for 0,
                // none for 1, U for 2, U2 for 3. For the flipped reading, positions 1, 2 and 3
                // turn U, U2 and U' respectively, and every top position then rotates with y'
                // before FE_CL. Example: key "RF . . . DF DR DB DL . FL BR BL . . . . DRF DFL DLB
                // DBR" matches FE_103, so edgePosition is 0, rightSlot is true, and the solution
                // gets Y' then FE_CL.
                case 0:
                    if (rightSlot) {
                        solution.add(AlignmentAlgorithm.ALIGNMENT_F2L_Y_PRIME);
                        solution.add(FE_CL);
                    } else {
                        solution.add(AlignmentAlgorithm.ALIGNMENT_F2L_U_PRIME);
                        solution.add(FE_AC);
                    }
                break;
                
                case 1:
                    if (rightSlot) {
                        solution.add(AlignmentAlgorithm.ALIGNMENT_F2L_U);
                        solution.add(AlignmentAlgorithm.ALIGNMENT_F2L_Y_PRIME);
                        solution.add(FE_CL);
                    } else {
                        solution.add(FE_AC);
                    }
                break;
                
                case 2:
                    if (rightSlot) {
                        solution.add(AlignmentAlgorithm.ALIGNMENT_F2L_U2);
                        solution.add(AlignmentAlgorithm.ALIGNMENT_F2L_Y_PRIME);
                        solution.add(FE_CL);
                    } else {
                        solution.add(AlignmentAlgorithm.ALIGNMENT_F2L_U);
                        solution.add(FE_AC);
                    }
                break;
                
                case 3:
                    if (rightSlot) {
                        solution.add(AlignmentAlgorithm.ALIGNMENT_F2L_U_PRIME);
                        solution.add(AlignmentAlgorithm.ALIGNMENT_F2L_Y_PRIME);
                        solution.add(FE_CL);
                    } else {
                        solution.add(AlignmentAlgorithm.ALIGNMENT_F2L_U2);
                        solution.add(FE_AC);
                    }
                break;
                
                // Positions 8 to 11 are middle-layer spots. Each of these cases runs two cycles
                // with U or y turns between them; only position 8 in "FR" order gets a single
                // FE_AC.
                case 8:
                    if (rightSlot) {
                        solution.add(FE_AC); 
                        solution.add(AlignmentAlgorithm.ALIGNMENT_F2L_U_PRIME); 
                        solution.add(AlignmentAlgorithm.ALIGNMENT_F2L_Y_PRIME); 
                        solution.add(FE_CL);
                    } else {
                        solution.add(FE_AC);
                    }
                break;
                
                // Position 9 opens with y' and FE_AC in both readings. The flipped reading then
                // adds U, y and FE_AC; the other adds U2 and FE_CL.
                case 9:
                    if (rightSlot) {
                        solution.add(AlignmentAlgorithm.ALIGNMENT_F2L_Y_PRIME);
                        solution.add(FE_AC);
                        solution.add(AlignmentAlgorithm.ALIGNMENT_F2L_U);
                        solution.add(AlignmentAlgorithm.ALIGNMENT_F2L_Y);
                        solution.add(FE_AC);
                    } else {
                        solution.add(AlignmentAlgorithm.ALIGNMENT_F2L_Y_PRIME); 
                        solution.add(FE_AC);
                        solution.add(AlignmentAlgorithm.ALIGNMENT_F2L_U2); 
                        solution.add(FE_CL);
                    }
                break;
                
                // Position 10 opens with FE_CL in both readings, unlike the other middle
                // positions, which open with FE_AC.
                case 10:
                    if (rightSlot) {
                        solution.add(FE_CL);
                        solution.add(AlignmentAlgorithm.ALIGNMENT_F2L_U_PRIME); 
                        solution.add(AlignmentAlgorithm.ALIGNMENT_F2L_Y_PRIME); 
                        solution.add(FE_CL);
                    } else {
                        solution.add(FE_CL);
                        solution.add(AlignmentAlgorithm.ALIGNMENT_F2L_U2); 
                        solution.add(FE_AC);
                    }
                break;
                
                // Position 11 opens with y2 and FE_AC. The flipped reading follows with U, y and
                // FE_CL; the other follows with y2 and FE_AC.
                case 11: 
                    if (rightSlot) {
                        solution.add(AlignmentAlgorithm.ALIGNMENT_F2L_Y2); 
                        solution.add(FE_AC);
                        solution.add(AlignmentAlgorithm.ALIGNMENT_F2L_U); 
                        solution.add(AlignmentAlgorithm.ALIGNMENT_F2L_Y); 
                        solution.add(FE_CL);
                    } else {
                        solution.add(AlignmentAlgorithm.ALIGNMENT_F2L_Y2); 
                        solution.add(FE_AC);
                        solution.add(AlignmentAlgorithm.ALIGNMENT_F2L_Y2);
                        solution.add(FE_AC);
                    }
                break;
                
                default:
                // Reached for FR at positions 4 to 7 or 12 to 19. No pattern in the table places
                // it there.
                throw new RuntimeException("no such edge");
            }
            
            // Simplification runs only when isHuman reports the method as human; otherwise the
            // alignment and cycle entries are copied exactly as added.
            if (SolverMethod.isHuman(history.getMethod())) {
                solution.simplifyAll();
            }
            // copyInto is the only point where this slot's moves reach history. The next slot's
            // CubeState is built after this call.
            solution.copyInto(history);
        }
        
        
    }
    
    /**
     * Handles the slots in list order. The beginner method is delegated entirely to solveEdge, and
     * every other method uses the table. The list is raw, so each element must be a Byte: anything
     * else fails the cast below with a ClassCastException, and a null element fails on unboxing.
     */
    private static void solveEdges(SolveView history, List order) {
        // Unlike solveEdge, a null history here throws IllegalArgumentException rather than
        // NullPointerException.
        if (history == null || order == null) throw new IllegalArgumentException("must pass reasonable parameters");
        for (int i = 0; i < order.size(); ++i) {
            // Checked before each slot, so once history reports complete, the remaining slots of
            // this ordering add nothing.
            if (history.isComplete()) break;
            byte slot = (Byte) order.get(i);
            // The beginner method is compared by identity with HUMAN_BEGINNER; every other method,
            // human or not, takes the table branch below.
            if (SolverMethod.HUMAN_BEGINNER == history.getMethod()) {
                solveEdge(history, slot);
            } else {
                String[] orientation;
                // A fresh state is built for each slot, after the previous slot's algorithms were
                // added to history.
                CubeState cube = new CubeState(history);
                switch (slot) {
                    case 8: history.setState(SolvePhase.F2L_EDGE_FR); orientation = cube.getOrientationMoves(((byte) 1), ((byte) 0)); break;
                    case 9: history.setState(SolvePhase.F2L_EDGE_FL); orientation = cube.getOrientationMoves(((byte) 2), ((byte) 0)); break;
                    case 10: history.setState(SolvePhase.F2L_EDGE_BR); orientation = cube.getOrientationMoves(((byte) 4), ((byte) 0)); break;
                    case 11: history.setState(SolvePhase.F2L_EDGE_BL); orientation = cube.getOrientationMoves(((byte) 3), ((byte) 0)); break;
                    default: throw new IllegalArgumentException("no such corner");
                }
                // All four slots test edge code 8. If it is solved, nothing at all is recorded for
                // this slot, not even the orientation moves.
                final EdgePiece edge = EdgePiece.create(cube, (byte) 8);
                if (!edge.isSolved()) {
                    F2lEdgeSolver algorithm;
                    // A key with no table entry prints the key and cube to standard output, then
                    // throws, which ends the whole ordering.
                    if (null == (algorithm = findAlgorithm(cube))) {
                        System.out.println("failed to find algorithm for cube with mask + " + edgeKey(cube) + "\n" + cube);
                        throw new NullPointerException("failed to find an algorithm to solve this corner");
                    }
                    cube.applyMoves(algorithm.moves);
                    
                    // With null or empty orientation, no alignment entry is written, and the table
                    // algorithm itself is added at the end.
                    if ((null == orientation) || (0 == orientation.length)) {
                        // Nothing to do there.
                    } else if (SolverMethod.isHuman(history.getMethod())) {
                        // Human solvers get the table moves rewritten by remapMoves from the
                        // history's frame turned by the alignment moves, recorded under the phase
                        // name. The continue skips history.addAlgorithm(algorithm) below, so the
                        // translated moves stand in for the table entry.
                        CubeState frame = new CubeState();
                        // frame starts from a new CubeState, so its front and down faces come from
                        // the orientation moves alone and not from the history's state.
                        frame.applyMoves(orientation);
                        String[] alignedSolution = CubeState.remapMoves(frame.getFrontFace(), frame.getDownFace(), algorithm.moves);
                        BasicAlgorithm alignment = new BasicAlgorithm();
                        // The label is the phase name set in the switch above, for example
                        // F2L_EDGE_BL for slot 11.
                        alignment.setLabel(history.getState().name());
                        alignment.setMoves(alignedSolution);
                        history.addAlgorithm(alignment);
                        continue;
                    } else {
                        // Non-human methods record the orientation moves as their own labelled
                        // entry, followed by the unchanged table constant, giving two entries per
                        // slot.
                        BasicAlgorithm alignment = new BasicAlgorithm();
                        alignment.setLabel(history.getState().name());
                        alignment.setMoves(orientation);
                        history.addAlgorithm(alignment);
                    }
                    
                    // Reached for non-human methods and whenever orientation is empty. Human
                    // methods with orientation moves skip it through the continue above.
                    history.addAlgorithm(algorithm);
                }
            }
        }
    }

    /**
     * Returns the first constant whose pattern equals the key exactly, or null when none does.
     * Because of the table's shapes, a key with FL, BR or BL anywhere but its own position finds
     * nothing.
     */
    private static F2lEdgeSolver findAlgorithm(CubeState cube) {
        if (cube == null) throw new IllegalArgumentException("cube cannot be null");
        String key = edgeKey(cube);
        if (key == null) throw new IllegalStateException("couldn't calculate the white corner key for this cube");
        // The scan follows declaration order over all constants. Moving FE_CL or FE_AC ahead of
        // FE_103 changes what this returns for that pattern.
        for (F2lEdgeSolver edgeCase : values()) {
            if (!edgeCase.pattern.equals(key)) continue;
            return edgeCase;
        }
        return null;
    }

    /**
     * Requires the down face solved. Human solvers run every ordering of the four slots, 4! = 24
     * runs, each on its own branch. They stop early once history reports finished, and
     * mergeBranch then keeps the shortest. Other solvers run the fixed order once.
     */
    public static void solve(SolveView history) {
        // The down-face check builds its own CubeState, so it reads history before any branch is
        // created.
        if (history == null) throw new IllegalArgumentException("cannot solve a null solve history");
        if (!new CubeState(history).isDownFaceSolved())
            throw new IllegalArgumentException("must pass a cube with the down face solved");
        // Non-human methods use this order as it stands: FL, BL, BR, then FR. Human methods use it
        // as the seed for the permutations.
        List order = Arrays.asList(new Byte[]{(byte) 9, (byte) 11, (byte) 10, (byte) 8});
        
        // Human solvers try every edge order on a branch of the history and keep the best one.
        if (SolverMethod.isHuman(history.getMethod())) {
            // PermutationIterator is given this four-element list; each ordering it yields is
            // passed to solveEdges as a raw List of Byte.
            PermutationIterator iterator = new PermutationIterator(order);
            // The loop ends when the permutations run out or history reports complete, so fewer
            // than every ordering may be tried.
            while (iterator.hasNext() && !history.isComplete()) {
                List ordering = iterator.nextPermutation();
                // Each ordering runs on its own branch, so one ordering's moves never feed into
                // another's starting state.
                solveEdges(history.branch(), ordering);
            }
            // Called once after the loop, even when it stopped early on completion.
            history.mergeBranch();
            
        } else {
            // Non-human methods write straight into history, with no branch.
            solveEdges(history, order);
        }
    }

    @Override
    public final String getPreamble() {
        // The preamble is the raw pattern key, identical for FE_103, FE_CL and FE_AC.
        return pattern;
    }

    @Override
    public final String[] getMoves() {
        // Returns the array held by the constant, not a copy, so every caller shares it.
        return moves;
    }

    @Override
    public final String getLabel() {
        // The label is the constant's name, for example "FE_CL", unlike the phase-name labels
        // solveEdges gives its BasicAlgorithm entries.
        return name();
    }

    @Override
    public final int getNameResId() {
        return nameResId;
    }

    @Override
    public final int getShortNameResId() {
        // Every constant reports the same short name, whether it is a table entry or a cycle.
        return R.string.phase_f2l_edges_short;
    }
    
    @Override
    public final Algorithm copy() {
        // An enum constant is a single shared instance, so copy returns the same object and any
        // state it holds is shared with every user.
        return this;
    }
}
