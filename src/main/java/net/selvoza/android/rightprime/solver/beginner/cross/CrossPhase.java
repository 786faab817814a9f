/*
 * Holds a table of white-cross cases, each pairing a masked edge-layout string with the moves for
 * that case, and uses it to drive the cross stage of a solve. solveCross chooses the order in
 * which the four cross edges are placed and hands each order to applyCrossMoves. The order is
 * either the fixed left, back, right, front sequence or, for some methods, permutations of it
 * tried on separate branches. For each edge, applyCrossMoves sets the view's phase and queues an
 * orientation step. It then reduces the current cube to a key with buildPatternKey, finds the
 * constant whose pattern equals that key and copies the combined moves into the view. Edges share
 * state only through the SolveView, which is re-read into a fresh CubeState for every edge; if no
 * white cross shows at the end, a RuntimeException is thrown.
 */
package net.selvoza.android.rightprime.solver.beginner.cross;

import java.util.Arrays;
import java.util.List;

import net.selvoza.android.rightprime.R;
import net.selvoza.android.rightprime.settings.SolvePhase;
import net.selvoza.android.rightprime.settings.SolverMethod;
import net.selvoza.android.rightprime.cube.SolveView;
import net.selvoza.android.rightprime.solver.Solver;
import net.selvoza.android.rightprime.solver.CubeState;
import net.selvoza.android.rightprime.solver.EdgePiece;
import net.selvoza.android.rightprime.solver.algorithm.Algorithm;
import net.selvoza.android.rightprime.solver.algorithm.AlgorithmList;
import net.selvoza.android.rightprime.solver.algorithm.BasicAlgorithm;
import net.selvoza.android.rightprime.solver.algorithm.alignment.AlignmentAlgorithm;
import net.selvoza.android.rightprime.permutation.PermutationIterator;

/**
 * Each constant is both a lookup case and an Algorithm: getPreamble exposes its pattern for
 * matching and getMoves its move list, while solve on any constant runs the whole cross solve
 * whichever constant it is called on.
 */
public enum CrossPhase implements Solver, Algorithm {

    /**
     * Each pattern has one space-separated token per entry of the array from fillMaskedCubies,
     * with "." for blanked entries. The slot holding DF or FD locates the target edge, and the
     * letter order tells its two flips apart. For example, a key with DF in slot 11 and dots
     * elsewhere matches this constant, so the view gets L' then D.
     */
    CE_000(". . . . . . . . . . . DF . . . . . . . .",
            "L'", "D"),
    CE_001(". . . . . . . . . . . FD . . . . . . . .",
            "B", "D2"),
    CE_002(". . . . . . . . . . DF . . . . . . . . .",
            "R", "D'"),
    CE_003(". . . . . . . . . . FD . . . . . . . . .",
            "B'", "D2"),
    CE_004(". . . . . . . . . DF . . . . . . . . . .",
            "L", "D"),
    CE_005(". . . . . . . . . FD . . . . . . . . . .",
            "F'"),
    CE_006(". . . . . . . . DF . . . . . . . . . . .",
            "R'", "D'"),
    CE_007(". . . . . . . . FD . . . . . . . . . . .",
            "F"),
    CE_008(". . . . . . . DF . . . . . . . . . . . .",
            "D"),
    CE_009(". . . . . . . DL . . . DF . . . . . . . .",
            "D'", "L'", "D"),
    CE_010(". . . . . . . DL . . . FD . . . . . . . .",
            "D2", "B", "D2"),
    CE_011(". . . . . . . DL . . DF . . . . . . . . .",
            "D", "R", "D'"),
    CE_012(". . . . . . . DL . . FD . . . . . . . . .",
            "R2", "F"),
    CE_013(". . . . . . . DL . DF . . . . . . . . . .",
            "D'", "L", "D"),
    CE_014(". . . . . . . DL . FD . . . . . . . . . .",
            "F'"),
    CE_015(". . . . . . . DL DF . . . . . . . . . . .",
            "D", "R'", "D'"),
    CE_016(". . . . . . . DL FD . . . . . . . . . . .",
            "F"),
    CE_017(". . . . . . . FD . . . . . . . . . . . .",
            "L'", "F'"),
    CE_018(". . . . . . DB . . . . DF . . . . . . . .",
            "D'", "L'", "D"),
    CE_019(". . . . . . DB . . . . FD . . . . . . . .",
            "L2", "F'"),
    CE_020(". . . . . . DB . . . DF . . . . . . . . .",
            "D", "R", "D'"),
    CE_021(". . . . . . DB . . . FD . . . . . . . . .",
            "R2", "F"),
    CE_022(". . . . . . DB . . DF . . . . . . . . . .",
            "D'", "L", "D"),
    CE_023(". . . . . . DB . . FD . . . . . . . . . .",
            "F'"),
    CE_024(". . . . . . DB . DF . . . . . . . . . . .",
            "D", "R'", "D'"),
    CE_025(". . . . . . DB . FD . . . . . . . . . . .",
            "F"),
    CE_026(". . . . . . DB DF . . . . . . . . . . . .",
            "B", "D", "B'"),
    CE_027(". . . . . . DB DL . . . DF . . . . . . . .",
            "D'", "L'", "D"),
    CE_028(". . . . . . DB DL . . . FD . . . . . . . .",
            "D2", "B", "D2"),
    CE_029(". . . . . . DB DL . . DF . . . . . . . . .",
            "D", "R", "D'"),
    CE_030(". . . . . . DB DL . . FD . . . . . . . . .",
            "R2", "F"),
    CE_031(". . . . . . DB DL . DF . . . . . . . . . .",
            "D'", "L", "D"),
    CE_032(". . . . . . DB DL . FD . . . . . . . . . .",
            "F'"),
    CE_033(". . . . . . DB DL DF . . . . . . . . . . .",
            "D", "R'", "D'"),
    CE_034(". . . . . . DB DL FD . . . . . . . . . . .",
            "F"),
    CE_035(". . . . . . DB FD . . . . . . . . . . . .",
            "L'", "F'"),
    CE_036(". . . . . . DF . . . . . . . . . . . . .",
            "D2"),
    CE_037(". . . . . . DF DL . . . . . . . . . . . .",
            "B", "R2", "F"),
    CE_038(". . . . . . FD . . . . . . . . . . . . .",
            "D", "L'", "F'"),
    CE_039(". . . . . . FD DL . . . . . . . . . . . .",
            "D", "L'", "D'", "F'"),
    CE_040(". . . . . DF . . . . . . . . . . . . . .",
            "D'"),
    CE_041(". . . . . DF . DL . . . . . . . . . . . .",
            "L", "D'", "L'"),
    /**
     * DR, DB and DL appear only in slots 5, 6 and 7, matching the right, back and left numbering
     * in applyCrossMoves. The same DF location can therefore map to different moves depending on
     * those neighbours: DF in slot 5 alone gives D' (CE_040), but with DB in slot 6 it gives B D'
     * B'.
     */
    CE_042(". . . . . DF DB . . . . . . . . . . . . .",
            "B", "D'", "B'"),
    CE_043(". . . . . DF DB DL . . . . . . . . . . . .",
            "R2", "U", "F2"),
    CE_044(". . . . . DR . . . . . DF . . . . . . . .",
            "D'", "L'", "D"),
    CE_045(". . . . . DR . . . . . FD . . . . . . . .",
            "L2", "F'"),
    CE_046(". . . . . DR . . . . DF . . . . . . . . .",
            "D", "R", "D'"),
    CE_047(". . . . . DR . . . . FD . . . . . . . . .",
            "D2", "B'", "D2"),
    CE_048(". . . . . DR . . . DF . . . . . . . . . .",
            "D'", "L", "D"),
    CE_049(". . . . . DR . . . FD . . . . . . . . . .",
            "F'"),
    CE_050(". . . . . DR . . DF . . . . . . . . . . .",
            "D", "R'", "D'"),
    CE_051(". . . . . DR . . FD . . . . . . . . . . .",
            "F"),
    CE_052(". . . . . DR . DF . . . . . . . . . . . .",
            "L2", "U'", "F2"),
    CE_053(". . . . . DR . DL . . . DF . . . . . . . .",
            "D'", "L'", "D"),
    CE_054(". . . . . DR . DL . . . FD . . . . . . . .",
            "D2", "B", "D2"),
    CE_055(". . . . . DR . DL . . DF . . . . . . . . .",
            "D", "R", "D'"),
    CE_056(". . . . . DR . DL . . FD . . . . . . . . .",
            "D2", "B'", "D2"),
    CE_057(". . . . . DR . DL . DF . . . . . . . . . .",
            "D'", "L", "D"),
    CE_058(". . . . . DR . DL . FD . . . . . . . . . .",
            "F'"),
    CE_059(". . . . . DR . DL DF . . . . . . . . . . .",
            "D", "R'", "D'"),
    CE_060(". . . . . DR . DL FD . . . . . . . . . . .",
            "F"),
    CE_061(". . . . . DR . FD . . . . . . . . . . . .",
            "L'", "F'"),
    CE_062(". . . . . DR DB . . . . DF . . . . . . . .",
            "D'", "L'", "D"),
    CE_063(". . . . . DR DB . . . . FD . . . . . . . .",
            "L2", "F'"),
    CE_064(". . . . . DR DB . . . DF . . . . . . . . .",
            "D", "R", "D'"),
    CE_065(". . . . . DR DB . . . FD . . . . . . . . .",
            "D2", "B'", "D2"),
    CE_066(". . . . . DR DB . . DF . . . . . . . . . .",
            "D'", "L", "D"),
    CE_067(". . . . . DR DB . . FD . . . . . . . . . .",
            "F'"),
    CE_068(". . . . . DR DB . DF . . . . . . . . . . .",
            "D", "R'", "D'"),
    CE_069(". . . . . DR DB . FD . . . . . . . . . . .",
            "F"),
    CE_070(". . . . . DR DB DF . . . . . . . . . . . .",
            "L2", "U'", "F2"),
    CE_071(". . . . . DR DB DL . . . DF . . . . . . . .",
            "D'", "L'", "D"),
    CE_072(". . . . . DR DB DL . . . FD . . . . . . . .",
            "D2", "B", "D2"),
    CE_073(". . . . . DR DB DL . . DF . . . . . . . . .",
            "D", "R", "D'"),
    CE_074(". . . . . DR DB DL . . FD . . . . . . . . .",
            "D2", "B'", "D2"),
    CE_075(". . . . . DR DB DL . DF . . . . . . . . . .",
            "D'", "L", "D"),
    CE_076(". . . . . DR DB DL . FD . . . . . . . . . .",
            "F'"),
    CE_077(". . . . . DR DB DL DF . . . . . . . . . . .",
            "D", "R'", "D'"),
    CE_078(". . . . . DR DB DL FD . . . . . . . . . . .",
            "F"),
    CE_079(". . . . . DR DB FD . . . . . . . . . . . .",
            "L'", "F'"),
    CE_080(". . . . . DR DF . . . . . . . . . . . . .",
            "B2", "U2", "F2"),
    CE_081(". . . . . DR DF DL . . . . . . . . . . . .",
            "B2", "U2", "F2"),
    CE_082(". . . . . DR FD . . . . . . . . . . . . .",
            "D", "L'", "D'", "F'"),
    CE_083(". . . . . DR FD DL . . . . . . . . . . . .",
            "D", "L'", "D'", "F'"),
    CE_084(". . . . . FD . . . . . . . . . . . . . .",
            "R", "F"),
    CE_085(". . . . . FD . DL . . . . . . . . . . . .",
            "R", "F"),
    CE_086(". . . . . FD DB . . . . . . . . . . . . .",
            "R", "F"),
    CE_087(". . . . . FD DB DL . . . . . . . . . . . .",
            "R", "F"),
    /**
     * With DF in slot 4 the case lists no moves, whatever sits in slots 5 to 7; new String[0]
     * passes that empty array to the varargs constructor explicitly.
     */
    CE_088(". . . . DF . . . . . . . . . . . . . . .",
            new String[0]),
    CE_089(". . . . DF . . DL . . . . . . . . . . . .",
            new String[0]),
    CE_090(". . . . DF . DB . . . . . . . . . . . . .",
            new String[0]),
    CE_091(". . . . DF . DB DL . . . . . . . . . . . .",
            new String[0]),
    CE_092(". . . . DF DR . . . . . . . . . . . . . .",
            new String[0]),
    CE_093(". . . . DF DR . DL . . . . . . . . . . . .",
            new String[0]),
    CE_094(". . . . DF DR DB . . . . . . . . . . . . .",
            new String[0]),
    CE_095(". . . . DF DR DB DL . . . . . . . . . . . .",
            new String[0]),
    /**
     * FD in slot 4 is the same edge with its letters reversed, so it gets a move sequence instead
     * of none; compare D R F here with the empty list of CE_088.
     */
    CE_096(". . . . FD . . . . . . . . . . . . . . .",
            "D", "R", "F"),
    CE_097(". . . . FD . . DL . . . . . . . . . . . .",
            "D", "R", "D'", "F"),
    CE_098(". . . . FD . DB . . . . . . . . . . . . .",
            "D", "R", "D'", "F"),
    CE_099(". . . . FD . DB DL . . . . . . . . . . . .",
            "D", "R", "D'", "F"),
    CE_100(". . . . FD DR . . . . . . . . . . . . . .",
            "D", "R", "D'", "F"),
    CE_101(". . . . FD DR . DL . . . . . . . . . . . .",
            "D", "R", "D'", "F"),
    CE_102(". . . . FD DR DB . . . . . . . . . . . . .",
            "D", "R", "D'", "F"),
    CE_103(". . . . FD DR DB DL . . . . . . . . . . . .",
            "D", "R", "D'", "F"),
    CE_104(". . . DF . . . . . . . . . . . . . . . .",
            "U'", "F2"),
    CE_105(". . . DF . . . DL . . . . . . . . . . . .",
            "U'", "F2"),
    CE_106(". . . DF . . DB . . . . . . . . . . . . .",
            "U'", "F2"),
    CE_107(". . . DF . . DB DL . . . . . . . . . . . .",
            "U'", "F2"),
    CE_108(". . . DF . DR . . . . . . . . . . . . . .",
            "U'", "F2"),
    CE_109(". . . DF . DR . DL . . . . . . . . . . . .",
            "U'", "F2"),
    CE_110(". . . DF . DR DB . . . . . . . . . . . . .",
            "U'", "F2"),
    CE_111(". . . DF . DR DB DL . . . . . . . . . . . .",
            "U'", "F2"),
    CE_112(". . . FD . . . . . . . . . . . . . . . .",
            "L", "F'"),
    CE_113(". . . FD . . . DL . . . . . . . . . . . .",
            "U2", "R'", "F"),
    CE_114(". . . FD . . DB . . . . . . . . . . . . .",
            "L", "F'"),
    CE_115(". . . FD . . DB DL . . . . . . . . . . . .",
            "U2", "R'", "F"),
    CE_116(". . . FD . DR . . . . . . . . . . . . . .",
            "L", "F'"),
    CE_117(". . . FD . DR . DL . . . . . . . . . . . .",
            "L", "F'", "L'"),
    CE_118(". . . FD . DR DB . . . . . . . . . . . . .",
            "L", "F'"),
    CE_119(". . . FD . DR DB DL . . . . . . . . . . . .",
            "L", "F'", "L'"),
    CE_120(". . DF . . . . . . . . . . . . . . . . .",
            "U2", "F2"),
    CE_121(". . DF . . . . DL . . . . . . . . . . . .",
            "U2", "F2"),
    CE_122(". . DF . . . DB . . . . . . . . . . . . .",
            "U2", "F2"),
    CE_123(". . DF . . . DB DL . . . . . . . . . . . .",
            "U2", "F2"),
    CE_124(". . DF . . DR . . . . . . . . . . . . . .",
            "U2", "F2"),
    CE_125(". . DF . . DR . DL . . . . . . . . . . . .",
            "U2", "F2"),
    CE_126(". . DF . . DR DB . . . . . . . . . . . . .",
            "U2", "F2"),
    CE_127(". . DF . . DR DB DL . . . . . . . . . . . .",
            "U2", "F2"),
    CE_128(". . FD . . . . . . . . . . . . . . . . .",
            "U", "R'", "F"),
    CE_129(". . FD . . . . DL . . . . . . . . . . . .",
            "U", "R'", "F"),
    CE_130(". . FD . . . DB . . . . . . . . . . . . .",
            "U", "R'", "F"),
    CE_131(". . FD . . . DB DL . . . . . . . . . . . .",
            "U", "R'", "F"),
    CE_132(". . FD . . DR . . . . . . . . . . . . . .",
            "U'", "L", "F'"),
    CE_133(". . FD . . DR . DL . . . . . . . . . . . .",
            "U", "R'", "F", "R"),
    CE_134(". . FD . . DR DB . . . . . . . . . . . . .",
            "U'", "L", "F'"),
    CE_135(". . FD . . DR DB DL . . . . . . . . . . . .",
            "U", "R'", "F", "R"),
    CE_136(". DF . . . . . . . . . . . . . . . . . .",
            "U", "F2"),
    CE_137(". DF . . . . . DL . . . . . . . . . . . .",
            "U", "F2"),
    CE_138(". DF . . . . DB . . . . . . . . . . . . .",
            "U", "F2"),
    CE_139(". DF . . . . DB DL . . . . . . . . . . . .",
            "U", "F2"),
    CE_140(". DF . . . DR . . . . . . . . . . . . . .",
            "U", "F2"),
    CE_141(". DF . . . DR . DL . . . . . . . . . . . .",
            "U", "F2"),
    CE_142(". DF . . . DR DB . . . . . . . . . . . . .",
            "U", "F2"),
    CE_143(". DF . . . DR DB DL . . . . . . . . . . . .",
            "U", "F2"),
    CE_144(". FD . . . . . . . . . . . . . . . . . .",
            "R'", "F"),
    CE_145(". FD . . . . . DL . . . . . . . . . . . .",
            "R'", "F"),
    CE_146(". FD . . . . DB . . . . . . . . . . . . .",
            "R'", "F"),
    CE_147(". FD . . . . DB DL . . . . . . . . . . . .",
            "R'", "F"),
    CE_148(". FD . . . DR . . . . . . . . . . . . . .",
            "U2", "L", "F'"),
    CE_149(". FD . . . DR . DL . . . . . . . . . . . .",
            "R'", "F", "R"),
    CE_150(". FD . . . DR DB . . . . . . . . . . . . .",
            "U2", "L", "F'"),
    CE_151(". FD . . . DR DB DL . . . . . . . . . . . .",
            "R'", "F", "R"),
    /**
     * Worked lookup: a cube whose key has DF in slot 0 and dots in every other slot equals this
     * pattern, so the cross step adds F2. CE_153 to CE_159 repeat F2 whatever DL, DB or DR occupy.
     */
    CE_152("DF . . . . . . . . . . . . . . . . . . .",
            "F2"),
    CE_153("DF . . . . . . DL . . . . . . . . . . . .",
            "F2"),
    CE_154("DF . . . . . DB . . . . . . . . . . . . .",
            "F2"),
    CE_155("DF . . . . . DB DL . . . . . . . . . . . .",
            "F2"),
    CE_156("DF . . . . DR . . . . . . . . . . . . . .",
            "F2"),
    CE_157("DF . . . . DR . DL . . . . . . . . . . . .",
            "F2"),
    CE_158("DF . . . . DR DB . . . . . . . . . . . . .",
            "F2"),
    CE_159("DF . . . . DR DB DL . . . . . . . . . . . .",
            "F2"),
    /**
     * FD in slot 0 is split by its neighbours: with DL in slot 7 and no DR the moves are U' R' F
     * (CE_161, CE_163), while with both DR and DL present a trailing L' follows U L F' (CE_165,
     * CE_167).
     */
    CE_160("FD . . . . . . . . . . . . . . . . . . .",
            "U", "L", "F'"),
    CE_161("FD . . . . . . DL . . . . . . . . . . . .",
            "U'", "R'", "F"),
    CE_162("FD . . . . . DB . . . . . . . . . . . . .",
            "U", "L", "F'"),
    CE_163("FD . . . . . DB DL . . . . . . . . . . . .",
            "U'", "R'", "F"),
    CE_164("FD . . . . DR . . . . . . . . . . . . . .",
            "U", "L", "F'"),
    CE_165("FD . . . . DR . DL . . . . . . . . . . . .",
            "U", "L", "F'", "L'"),
    CE_166("FD . . . . DR DB . . . . . . . . . . . . .",
            "U", "L", "F'"),
    CE_167("FD . . . . DR DB DL . . . . . . . . . . . .",
            "U", "L", "F'", "L'");

    /**
     * Space-separated key compared by exact string equality in findByCube; assigned once in the
     * constructor.
     */
    private String pattern;
    /**
     * Move tokens for this case, returned as they are by getMoves and handed to
     * BasicAlgorithm.setMoves; may be empty.
     */
    private String[] moves;

    /**
     * Trailing move strings arrive as the varargs array m, which becomes moves directly; a
     * constant given no move arguments would also get an empty array.
     */
    private CrossPhase(String p, String... m) {
        pattern = p;
        moves = m;
    }

    // builds a key in the form of the patterns above, keeping only the
    // down-layer cross edges and blanking every other piece
    private static String buildPatternKey(final CubeState cube) {
        // fillMaskedCubies is given the mask {"DF"}. One token is emitted per returned entry, so
        // slot positions carry over into the key unchanged.
        final String[] edges = cube.fillMaskedCubies(new String[]{"DF"});
        final StringBuilder key = new StringBuilder();
        for (int i=0; i<edges.length; i++) {
            // Entries that are already "." are written as they are; only other entries are tested.
            if (!".".equals(edges[i])) {
                final String edge = edges[i];
                // An entry is kept only if it is a non-null two-letter string that isSamePiece
                // matches against one of the four down edges. A null entry passes the dot test
                // above but fails here and is blanked.
                final boolean isCrossEdge = edge != null && edge.length() == 2 &&
                        (CubeState.isSamePiece(edge, "DF") ||
                                CubeState.isSamePiece(edge, "DL") ||
                                        CubeState.isSamePiece(edge, "DB") ||
                                                CubeState.isSamePiece(edge, "DR"));
                if (!isCrossEdge) {
                    edges[i] = ".";
                }
            }
            // Writing the blank back into edges[i] lets blanked and original dots share this
            // single append; every token, including the last, is followed by a space.
            key.append(edges[i]).append(" ");
        }
        // trim removes the final space, giving the single-spaced form the constant patterns use;
        // an empty array yields an empty key.
        return key.toString().trim();
    }

    /**
     * Solves the cross edges one at a time, in the order given by edgeOrder. Each entry must be a
     * Byte from 4 to 7. The loop stops as soon as the view reports complete.
     */
    private static void applyCrossMoves(
            final SolveView solveView, final List edgeOrder) {

        if (solveView == null || edgeOrder == null) {
            throw new IllegalArgumentException("must pass reasonable " +
                    "parameters");
        }

        for (int i=0; i<edgeOrder.size() && !solveView.isComplete(); i++) {
            // edgeOrder is a raw List, so a non-Byte entry fails here with ClassCastException
            // before any phase is set for that edge.
            final byte piece = ((Byte) edgeOrder.get(i)).byteValue();
            // A fresh CubeState per edge reads the view after the previous edge's moves were
            // copied in, so each lookup sees the cube as the previous edge left it.
            final CubeState cube = new CubeState(solveView);
            // Collects this edge's alignment and case moves so they are simplified and copied as
            // one unit.
            final AlgorithmList work = new AlgorithmList();
            // 4 = front, 5 = right, 6 = back, 7 = left cross edge
            switch (piece) {
                // Each edge number maps to a first argument for getOrientationMoves: 4 to 1, 5 to
                // 4, 6 to 3 and 7 to 2, always with 0 as the second. The phase is set on the view
                // before any moves for this edge are copied.
                case 5:
                    solveView.setState(SolvePhase.CROSS_RIGHT);
                    work.addAlgorithm(AlignmentAlgorithm.create(
                            cube.getOrientationMoves((byte) 4, (byte) 0),
                            SolvePhase.CROSS_RIGHT));
                    break;
                case 6:
                    solveView.setState(SolvePhase.CROSS_BACK);
                    work.addAlgorithm(AlignmentAlgorithm.create(
                            cube.getOrientationMoves((byte) 3, (byte) 0),
                            SolvePhase.CROSS_BACK));
                    break;
                case 7:
                    solveView.setState(SolvePhase.CROSS_LEFT);
                    work.addAlgorithm(AlignmentAlgorithm.create(
                            cube.getOrientationMoves((byte) 2, (byte) 0),
                            SolvePhase.CROSS_LEFT));
                    break;
                case 4:
                    solveView.setState(SolvePhase.CROSS_FRONT);
                    work.addAlgorithm(AlignmentAlgorithm.create(
                            cube.getOrientationMoves((byte) 1, (byte) 0),
                            SolvePhase.CROSS_FRONT));
                    break;
                // A value outside 4 to 7 throws here after earlier edges' moves are already in the
                // view.
                default: throw new IllegalArgumentException("no such edge");
            }

            // The check runs on cube, read at the top of this iteration, always for edge number 4.
            // When it passes, addComment is called and the alignment queued in work is dropped,
            // because copyInto is never reached.
            if (EdgePiece.create(cube, (byte) 4).isSolved()) {
                solveView.addComment();
                continue;
            }

            // The key is built from the same cube object read at the top of this iteration;
            // findByCube returns null when no pattern matches.
            final CrossPhase crossCase = findByCube(cube);
            final BasicAlgorithm basic = new BasicAlgorithm();
            basic.setLabel("cross");
            // The case's moves array is passed to the BasicAlgorithm as is; for the DF-in-slot-4
            // cases it is empty, so only the alignment is copied.
            basic.setMoves(crossCase.getMoves());
            work.addAlgorithm(basic);
            // simplifyAll runs over the alignment and case moves together, so they are handled as
            // one sequence before copyInto writes them to the view.
            work.simplifyAll();
            work.copyInto(solveView);
        }
    }

    /**
     * Scans the constants in declaration order and returns the first whose pattern equals the key.
     * Because whole strings are compared, key and pattern must agree on token count and spacing.
     */
    private static CrossPhase findByCube(final CubeState cube) {

        if (cube == null) {
            throw new IllegalArgumentException("cube cannot be null");
        }

        final String pattern = buildPatternKey(cube);
        if (pattern == null) {
            throw new IllegalStateException("couldn't calculate the cross " +
                    "edges key for this cube");
        }

        for (final CrossPhase t : CrossPhase.values()) {
            if (t.getPreamble().equals(pattern)) return t;
        }

        // Reached when no constant matches; the caller gets null rather than an exception.
        return null;
    }

    /**
     * Public entry point, also reached through solve on any constant: it checks the view, places
     * the four cross edges and then verifies the result.
     */
    public static void solveCross(final SolveView solveView) {

        if (solveView == null) {
            throw new IllegalArgumentException("cannot solve a null solve " +
                    "history");
        }

        // left, back, right, front
        final List desired = Arrays.asList(
                new Byte[]{(byte) 7, (byte) 6, (byte) 5, (byte) 4});
        // Only methods accepted by SolverMethod.isAdvanced, plus HUMAN_INTERMEDIATE, try several
        // edge orders; all other methods use the fixed order once, on the main view.
        if (SolverMethod.isAdvanced(solveView.getMethod()) ||
                SolverMethod.HUMAN_INTERMEDIATE == solveView.getMethod()) {
            // Iterates orderings of the four edge numbers. The loop also stops once the main view,
            // not the branch, reports complete.
            PermutationIterator perms = new PermutationIterator(desired);
            while (perms.hasNext() && !solveView.isComplete()) {
                final List perm = perms.nextPermutation();
                // applyCrossMoves receives the branch rather than solveView, so each ordering
                // writes its moves to its own branch.
                final SolveView branch = solveView.branch();
                applyCrossMoves(branch, perm);
            }
            // Called once, on the main view, after the orderings have been tried.
            solveView.mergeBranch();
        } else {
            // Places the edges left, back, right, then front directly on solveView.
            applyCrossMoves(solveView, desired);
        }

        // Re-read after solving so the check sees every move copied into the view; if the cross is
        // not solved, this throws rather than returning.
        final CubeState cube = new CubeState(solveView);
        if (!cube.isWhiteCrossSolved()) {
            throw new RuntimeException("beginner cross solver failed to " +
                    "solve cross");
        }
    }

    /**
     * Supplies the pattern that findByCube compares against the cube's key.
     */
    @Override
    public final String getPreamble() { return pattern; }

    /**
     * Delegates to solveCross regardless of the constant it is called on.
     */
    @Override
    public final void solve(final SolveView solveView) {
        solveCross(solveView);
    }

    /**
     * Returns the stored array itself, which may be empty.
     */
    @Override
    public final String[] getMoves() { return moves; }

    /**
     * The label is the constant's name, for example CE_152.
     */
    @Override
    public final String getLabel() { return name(); }

    /**
     * Android string resource for the phase name; it is the same for every constant.
     */
    @Override
    public final int getNameResId() { return R.string.phase_cross; }

    @Override
    public final int getShortNameResId() { return R.string.phase_cross_short; }

    /**
     * Returns the constant itself, since each enum constant is a single instance.
     */
    @Override
    public final Algorithm copy() { return this; }
}
