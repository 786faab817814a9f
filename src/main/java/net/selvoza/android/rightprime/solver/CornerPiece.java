/*
 * Reads the eight corner pieces of a CubeState. For each corner slot it records the three faces
 * the slot belongs to (home) and the three sticker values now sitting there (current), taken from
 * fixed sticker positions on those faces. Each call to create builds all eight from scratch and
 * checks that every slot's home faces are distinct. It then returns only the requested corner, and
 * the other seven are dropped. isSolved compares current to home in order, and toString joins the
 * two labels that create got from CubeState.labelFor.
 */
package net.selvoza.android.rightprime.solver;

import java.util.HashSet;

public final class CornerPiece implements Piece {
    
    /**
     * Corner slot number from 0 to 7; the switch in create uses it to pick which three sticker
     * positions to read.
     */
    private byte index;
    /**
     * Both strings are set once by create through CubeState.labelFor: location from the home
     * faces, label from the current stickers.
     */
    private String location;
    private String label;
    /**
     * Face indices of the slot's home, in the same order as the current stickers; a sticker is in
     * place when its value equals the matching home face index, as isSolved shows.
     */
    private byte homeFirstSticker, homeSecondSticker, homeThirdSticker;
    /**
     * Plain byte copies taken when create ran, so they do not follow later turns of the cube.
     */
    private byte currentFirstSticker, currentSecondSticker, currentThirdSticker;
    
    /**
     * Private, so pieces only come from create, which fills in every other field.
     */
    private CornerPiece(byte anIndex){
        this.index = anIndex;
    }
 
    /**
     * This will set all of the CornerPieces according to the current state of the cube. The CornerPiece will be
     * determined by the cornerIndex.
     * 
     * @param cube the State for which to give us a CornerPiece for the cube. 
     * @param cornerIndex the index of the CornerPiece we want.
     * @return the CornerPiece corresponding to the cornerIndex.
     */
    public static CornerPiece create(final CubeState cube, final byte cornerIndex){
        // All eight are built even though one is returned, because the check below reads every
        // slot and every piece.
        final CornerPiece[] corners = new CornerPiece[8];
        for(byte index = 0;index<8;index++){
            corners[index] = new CornerPiece(index);
            // Each case pairs the home faces with the sticker positions on those faces that touch
            // the same corner, in matching order. For corner 0 these are up sticker 8, right
            // sticker 0 and front sticker 2. Changing one position without the other two would mix
            // stickers from different corners.
            switch(corners[index].index){
                case 0: {
                    corners[index].homeFirstSticker = cube.upFace;
                    corners[index].homeSecondSticker = cube.rightFace;
                    corners[index].homeThirdSticker = cube.frontFace;
                    corners[index].currentFirstSticker = cube.faces[cube.upFace].stickers[8];
                    corners[index].currentSecondSticker = cube.faces[cube.rightFace].stickers[0];
                    corners[index].currentThirdSticker = cube.faces[cube.frontFace].stickers[2];
                    break;
                }
                case 1: {                    
                    corners[index].homeFirstSticker = cube.upFace;
                    corners[index].homeSecondSticker = cube.backFace;
                    corners[index].homeThirdSticker = cube.rightFace;
                    corners[index].currentFirstSticker = cube.faces[cube.upFace].stickers[2];
                    corners[index].currentSecondSticker = cube.faces[cube.backFace].stickers[0];
                    corners[index].currentThirdSticker = cube.faces[cube.rightFace].stickers[2];
                    break;
                }
                case 2: {
                    corners[index].homeFirstSticker = cube.upFace;
                    corners[index].homeSecondSticker = cube.leftFace;
                    corners[index].homeThirdSticker = cube.backFace;
                    corners[index].currentFirstSticker = cube.faces[cube.upFace].stickers[0];
                    corners[index].currentSecondSticker = cube.faces[cube.leftFace].stickers[0];
                    corners[index].currentThirdSticker = cube.faces[cube.backFace].stickers[2];
                    break;
                }
                case 3: {
                    corners[index].homeFirstSticker = cube.upFace;
                    corners[index].homeSecondSticker = cube.frontFace;
                    corners[index].homeThirdSticker = cube.leftFace;
                    corners[index].currentFirstSticker = cube.faces[cube.upFace].stickers[6];
                    corners[index].currentSecondSticker = cube.faces[cube.frontFace].stickers[0];
                    corners[index].currentThirdSticker = cube.faces[cube.leftFace].stickers[2];
                    break;                        
                }
                case 4: {
                    corners[index].homeFirstSticker = cube.downFace;
                    corners[index].homeSecondSticker = cube.frontFace;
                    corners[index].homeThirdSticker = cube.rightFace;
                    corners[index].currentFirstSticker = cube.faces[cube.downFace].stickers[2];
                    corners[index].currentSecondSticker = cube.faces[cube.frontFace].stickers[8];
                    corners[index].currentThirdSticker = cube.faces[cube.rightFace].stickers[6];
                    break;
                }    
                case 5: {
                    corners[index].homeFirstSticker = cube.downFace;
                    corners[index].homeSecondSticker = cube.leftFace;
                    corners[index].homeThirdSticker = cube.frontFace;
                    corners[index].currentFirstSticker = cube.faces[cube.downFace].stickers[0];
                    corners[index].currentSecondSticker = cube.faces[cube.leftFace].stickers[8];
                    corners[index].currentThirdSticker = cube.faces[cube.frontFace].stickers[6];
                    break;
                }
                case 6: {
                    corners[index].homeFirstSticker = cube.downFace;
                    corners[index].homeSecondSticker = cube.backFace;
                    corners[index].homeThirdSticker = cube.leftFace;
                    corners[index].currentFirstSticker = cube.faces[cube.downFace].stickers[6];
                    corners[index].currentSecondSticker = cube.faces[cube.backFace].stickers[8];
                    corners[index].currentThirdSticker = cube.faces[cube.leftFace].stickers[6];
                    break;
                }
                case 7: {
                    corners[index].homeFirstSticker = cube.downFace;
                    corners[index].homeSecondSticker = cube.rightFace;
                    corners[index].homeThirdSticker = cube.backFace;
                    corners[index].currentFirstSticker = cube.faces[cube.downFace].stickers[8];
                    corners[index].currentSecondSticker = cube.faces[cube.rightFace].stickers[8];
                    corners[index].currentThirdSticker = cube.faces[cube.backFace].stickers[6];
                    break;
                }
                // Fires only if the loop bound is raised past the eight listed cases.
                default:{
                    throw new RuntimeException("no such corner : " + corners[index].index);
                }            
            }
            // Labels come after the switch because they need the three sticker fields it has just
            // filled.
            corners[index].label = CubeState.labelFor(cube, new byte[]{corners[index].currentFirstSticker, corners[index].currentSecondSticker, corners[index].currentThirdSticker});
            corners[index].location = CubeState.labelFor(cube, new byte[]{corners[index].homeFirstSticker, corners[index].homeSecondSticker, corners[index].homeThirdSticker});
        }
        // check that every home position has three unique colours
        for(byte first = 0;first < 8;first++){
            // The home set depends only on first, so the same size check runs once per second. If
            // the up and right face indices were equal, slot 0's set {up, right, front} would hold
            // two values and create would throw.
            for(byte second = 0;second < 8;second++){
                final CornerPiece secondPiece = corners[second];
                final byte currentFirstSticker = secondPiece.currentFirstSticker;
                final byte currentSecondSticker = secondPiece.currentSecondSticker;
                final byte currentThirdSticker = secondPiece.currentThirdSticker;
                final byte homeFirstSticker = corners[first].homeFirstSticker;
                final byte homeSecondSticker = corners[first].homeSecondSticker;
                final byte homeThirdSticker = corners[first].homeThirdSticker;
                final HashSet<Byte> homeFaces = new HashSet<Byte>();
                homeFaces.add(homeFirstSticker);
                homeFaces.add(homeSecondSticker);
                homeFaces.add(homeThirdSticker);
                if(homeFaces.size() != 3)
                    throw new RuntimeException("it is not possible for a corner piece to have less than three unique colours");
                // True when each sticker on the piece at slot second is one of slot first's home
                // faces, in any order, so a corner that is in place but twisted also counts.
                boolean matchingLabel = homeFaces.contains(currentFirstSticker) && homeFaces.contains(currentSecondSticker) && homeFaces.contains(currentThirdSticker);
            }
        }
        // A cornerIndex outside 0 to 7 makes this lookup throw ArrayIndexOutOfBoundsException,
        // after all the work above has been done.
        return corners[cornerIndex];
    }

    /**
     * Order matters: a corner in its own slot but twisted, say home (up, right, front) holding
     * (front, up, right), returns false.
     */
    public final boolean isSolved() {
        return currentFirstSticker == homeFirstSticker && currentSecondSticker == homeSecondSticker && currentThirdSticker == homeThirdSticker;
    }    
    
    /**
     * Throws instead of copying, so cloning a corner fails at run time.
     */
    protected final Object clone() {
        throw new RuntimeException("clone not supported for corners yet");
    }
    
    /**
     * Prints the label built from the current stickers, then the label built from the home faces.
     */
    public final String toString(){
        return new StringBuilder().append(label).append(" currently at ").append(location).toString();
    }
    
}
