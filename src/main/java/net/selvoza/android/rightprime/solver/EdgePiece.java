/*
 * Reads the twelve edge pieces of a CubeState in the same way as the corner reader. For each edge
 * slot it records the two faces the slot belongs to and the two sticker values now on it, taken
 * from fixed positions on those faces. Each call to create rebuilds all twelve, scans them to pair
 * pieces with home slots, and returns only the requested one. The case table puts slots 0 to 3 on
 * the up face, 4 to 7 on the down face and 8 to 11 between them.
 */
package net.selvoza.android.rightprime.solver;

public final class EdgePiece implements Piece {

    /**
     * Edge slot from 0 to 11, set by the loop in create and used by its switch.
     */
    private byte index;
    private String location;
    private String label;
    /**
     * Home face indices for the slot, paired by order with the current stickers; for example, case
     * 0 pairs up sticker 7 with front sticker 1.
     */
    private byte homeFirstSticker, homeSecondSticker;
    /**
     * Copies of sticker values taken when create ran, not live views of the cube.
     */
    private byte currentFirstSticker, currentSecondSticker;
    
    /**
     * Private, so edges only come from create, which sets the stickers and labels.
     */
    private EdgePiece(final byte anIndex){
        this.index = anIndex;
        
    }
    
    /**
     * This will set all of the EdgePieces according to the current state of the cube. The EdgePiece will be
     * determined by the edgeIndex.
     * 
     * @param cube the State for which to give us a EdgePiece for the cube. 
     * @param edgeIndex the index of the EdgePiece we want.
     * @return the EdgePiece corresponding to the edgeIndex.
     */
    public static EdgePiece create(final CubeState cube, final byte edgeIndex){
        // A fresh array on every call, so two calls on the same cube give distinct objects.
        final EdgePiece[] edges = new EdgePiece[12];
        for(byte index = 0;index<12;index++){
            edges[index] = new EdgePiece(index);
            // Each case must read the two sticker positions that touch the same edge, in the order
            // of its home faces; swapping them would make isSolved treat a correct edge as
            // flipped.
            switch(edges[index].index){
                case 0: {
                    edges[index].homeFirstSticker = cube.upFace;
                    edges[index].homeSecondSticker = cube.frontFace;
                    edges[index].currentFirstSticker = cube.faces[cube.upFace].stickers[7];
                    edges[index].currentSecondSticker = cube.faces[cube.frontFace].stickers[1];
                    break;
                }
                case 1: {
                    edges[index].homeFirstSticker = cube.upFace;
                    edges[index].homeSecondSticker = cube.rightFace;
                    edges[index].currentFirstSticker = cube.faces[cube.upFace].stickers[5];
                    edges[index].currentSecondSticker = cube.faces[cube.rightFace].stickers[1];
                    break;
                }
                case 2: {
                    edges[index].homeFirstSticker = cube.upFace;
                    edges[index].homeSecondSticker = cube.backFace;
                    edges[index].currentFirstSticker = cube.faces[cube.upFace].stickers[1];
                    edges[index].currentSecondSticker = cube.faces[cube.backFace].stickers[1];
                    break;
                }
                case 3: {
                    edges[index].homeFirstSticker = cube.upFace;
                    edges[index].homeSecondSticker = cube.leftFace;
                    edges[index].currentFirstSticker = cube.faces[cube.upFace].stickers[3];
                    edges[index].currentSecondSticker = cube.faces[cube.leftFace].stickers[1];
                    break;
                }
                case 4: {
                    edges[index].homeFirstSticker = cube.downFace;
                    edges[index].homeSecondSticker = cube.frontFace;
                    edges[index].currentFirstSticker = cube.faces[cube.downFace].stickers[1];
                    edges[index].currentSecondSticker = cube.faces[cube.frontFace].stickers[7];
                    break;
                }
                case 5: {
                    edges[index].homeFirstSticker = cube.downFace;
                    edges[index].homeSecondSticker = cube.rightFace;
                    edges[index].currentFirstSticker = cube.faces[cube.downFace].stickers[5];
                    edges[index].currentSecondSticker = cube.faces[cube.rightFace].stickers[7];
                    break;
                }
                case 6: {
                    edges[index].homeFirstSticker = cube.downFace;
                    edges[index].homeSecondSticker = cube.backFace;
                    edges[index].currentFirstSticker = cube.faces[cube.downFace].stickers[7];
                    edges[index].currentSecondSticker = cube.faces[cube.backFace].stickers[7];
                    break;
                }
                case 7: {
                    edges[index].homeFirstSticker = cube.downFace;
                    edges[index].homeSecondSticker = cube.leftFace;
                    edges[index].currentFirstSticker = cube.faces[cube.downFace].stickers[3];
                    edges[index].currentSecondSticker = cube.faces[cube.leftFace].stickers[7];
                    break;
                }
                case 8: {
                    edges[index].homeFirstSticker = cube.rightFace;
                    edges[index].homeSecondSticker = cube.frontFace;
                    edges[index].currentFirstSticker = cube.faces[cube.rightFace].stickers[3];
                    edges[index].currentSecondSticker = cube.faces[cube.frontFace].stickers[5];
                    break;
                }
                case 9: {
                    edges[index].homeFirstSticker = cube.frontFace;
                    edges[index].homeSecondSticker = cube.leftFace;
                    edges[index].currentFirstSticker = cube.faces[cube.frontFace].stickers[3];
                    edges[index].currentSecondSticker = cube.faces[cube.leftFace].stickers[5];
                    break;
                }
                case 10: {
                    edges[index].homeFirstSticker = cube.backFace;
                    edges[index].homeSecondSticker = cube.rightFace;
                    edges[index].currentFirstSticker = cube.faces[cube.backFace].stickers[3];
                    edges[index].currentSecondSticker = cube.faces[cube.rightFace].stickers[5];
                    break;
                }
                case 11: {
                    edges[index].homeFirstSticker = cube.leftFace;
                    edges[index].homeSecondSticker = cube.backFace;
                    edges[index].currentFirstSticker = cube.faces[cube.leftFace].stickers[3];
                    edges[index].currentSecondSticker = cube.faces[cube.backFace].stickers[5];
                    break;
                }
                // Fires only if the loop bound is raised past the twelve listed cases.
                default: {
                    throw new RuntimeException("no such edge : " + edges[index].index);
                }
            }
            // Labels come after the switch because they need the sticker fields it has just
            // filled.
            edges[index].label = CubeState.labelFor(cube, new byte[]{edges[index].currentFirstSticker, edges[index].currentSecondSticker});    
            edges[index].location = CubeState.labelFor(cube, new byte[]{edges[index].homeFirstSticker, edges[index].homeSecondSticker});
        }
        // look for the piece whose stickers match each home position
        for(byte first = 0;first < 12;first++){
            // For slot first, this loop walks the pieces in slot order and stops at the first
            // piece whose stickers equal the slot's home faces, either straight or swapped.
            for(byte second = 0;second < 12;second++){
                final EdgePiece secondPiece = edges[second];
                final byte currentFirstSticker = secondPiece.currentFirstSticker;
                final byte currentSecondSticker = secondPiece.currentSecondSticker;
                final byte homeFirstSticker = edges[first].homeFirstSticker;
                final byte homeSecondSticker = edges[first].homeSecondSticker;
                boolean matchingLabel = false;
                if(currentFirstSticker == homeFirstSticker){
                    if(currentSecondSticker == homeSecondSticker){
                        matchingLabel = true;
                    }
                }else{
                    // Swapped match: for home (up, front), a piece showing (front, up) is the
                    // right edge, flipped.
                    if(currentFirstSticker == homeSecondSticker){
                        if(currentSecondSticker == homeFirstSticker){
                            matchingLabel = true;
                        }
                    }
                }
                // The break leaves only the inner loop; the outer loop then moves on to the next
                // home slot.
                if(matchingLabel)
                    break;
            }
        }
        // An edgeIndex outside 0 to 11 throws ArrayIndexOutOfBoundsException.
        return edges[edgeIndex];
    }

    /**
     * A flipped edge, whose two stickers are both present but swapped, returns false.
     */
    public final boolean isSolved() {
        return currentFirstSticker == homeFirstSticker && currentSecondSticker == homeSecondSticker;
    }
    
    /**
     * Throws instead of copying, so cloning an edge fails at run time.
     */
    protected final Object clone() {
        throw new RuntimeException("clone not supported for corners yet");
    }
    
    public final String toString(){
        return new StringBuilder().append(label).append(" currently at ").append(location).toString();
    }
    
}
