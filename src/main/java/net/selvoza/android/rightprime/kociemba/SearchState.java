package net.selvoza.android.rightprime.kociemba;

/**
 * Holds the moves, coordinates and distance bounds for each depth of a two-phase
 * search.
 */
final class SearchState {
    // ======== class data members ======== //

    public int[] moveFace = new int[31]; // depth #phase1, phase2 | move number
    /**
     * Moves are stored as face 0..5 and power 1..3, per depth.
     */
    public int[] movePower = new int[31]; // depth #phase1, phase2 | power of move

    // phase1 coordinates
    public int[] flipCoord = new int[31]; // depth #phase1
    public int[] twistCoord = new int[31]; // depth #phase1
    public int[] sliceCoord = new int[31]; // depth #phase1

    // phase1 and phase2 coordinate
    public int[] parityCoord = new int[31]; // depth #phase1, phase2
    public int[] urfDlfCoord = new int[31]; // depth #phase1, phase2
    public int[] frBrCoord = new int[31]; // depth #phase1, phase2

    // phase2 coordinates
    public int[] urUlCoord = new int[31]; // depth #phase1, phase2
    public int[] ubDfCoord = new int[31]; // depth #phase1, phase2
    public int[] urDfCoord = new int[31]; // depth #phase1, phase2

    /**
     * These are the lower bounds on remaining moves after depth s, for phase 1 and phase 2. Every
     * array has 31 slots, and the searches write index s + 1, so the depth must stay below 30.
     */
    public int[] depthBound = new int[31]; // #phase1
    public int[] maxBound = new int[31]; // #phase2

    // ======== constructor ======== //

    SearchState() {
        super();
    }

}
