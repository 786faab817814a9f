/*
 * Captures one face of a CubeState together with the ring of twelve stickers on the four faces
 * around it, in a 21-entry array. Entries 0 to 11 hold the ring as four groups of three
 * (neighbours C, A, D, B), and entries 12 to 20 hold the face's own stickers in order. The
 * constructor chooses the neighbours and sticker positions by which of the cube's six face indices
 * the slice index equals. rotateSlice turns only this array, isUniform and isSolved test it, and
 * toString draws it.
 */
package net.selvoza.android.rightprime.solver;

/**
 * A slice is defined by looking at the 3 rows and columns perpendicular to an elemental
 * face (ex. Up) of the cube.
 * 
 *
 */
public final class Slice implements Piece {
    /**
     * toString traces the ring clockwise from the bottom-left corner: 0 to 2 go up the left side,
     * 3 to 5 across the top, 6 to 8 down the right side, and 9 to 11 right to left along the
     * bottom.
     */
    private byte[] stickers;
    /**
     * Copied from the cube at construction; rotateSlice does not change it.
     */
    private byte frontFace;
    /**
     * Used both as the index into cube.faces and as the value every face sticker must have for
     * isSolved.
     */
    private byte sliceIndex;
    /**
     * Face indices of the neighbours; isSolved expects C at entries 0 to 2, A at 3 to 5, D at 6 to
     * 8 and B at 9 to 11.
     */
    private byte neighborA;
    private byte neighborB;
    private byte neighborC;
    private byte neighborD;
    
    private Slice() {
        
    }
    private Slice(final byte index) {
        this.sliceIndex = index;
    }
    
    /**
     * The six if blocks are checked in turn. If sliceIndex equals none of the cube's face indices,
     * the neighbours and ring entries 0 to 11 are left at 0.
     */
    public Slice(final CubeState cube, byte sliceIndex) {
        this(sliceIndex);
        frontFace = cube.frontFace;
        stickers = new byte[21];
        // Face stickers keep their order, offset by 12: sticker 0 lands at 12 and the centre,
        // sticker 4, at 16.
        for(byte i=12;i<21;i++) {
            stickers[i] = cube.faces[this.sliceIndex].stickers[i-12];
        }        
        if(cube.upFace == this.sliceIndex) {
            this.neighborA = cube.backFace;
            this.neighborB = cube.frontFace;
            this.neighborC = cube.leftFace;
            this.neighborD = cube.rightFace;
            // The order within each group of three is part of the layout that rotateSlice,
            // isSolved and toString rely on. For the up slice, group C is the left face's
            // stickers 2, 1, 0.
            stickers[0] = cube.faces[this.neighborC].stickers[2];
            stickers[1] = cube.faces[this.neighborC].stickers[1];
            stickers[2] = cube.faces[this.neighborC].stickers[0];
            stickers[3] = cube.faces[this.neighborA].stickers[2];
            stickers[4] = cube.faces[this.neighborA].stickers[1];
            stickers[5] = cube.faces[this.neighborA].stickers[0];
            stickers[6] = cube.faces[this.neighborD].stickers[2];
            stickers[7] = cube.faces[this.neighborD].stickers[1];
            stickers[8] = cube.faces[this.neighborD].stickers[0];
            stickers[9] = cube.faces[this.neighborB].stickers[2];
            stickers[10] = cube.faces[this.neighborB].stickers[1];
            stickers[11] = cube.faces[this.neighborB].stickers[0];
        }
        // For the down slice, entries 6, 7 and 8 of each side face are read in that order, where
        // the up slice reads 2, 1 and 0.
        if(cube.downFace == this.sliceIndex) {
            this.neighborA = cube.frontFace;
            this.neighborB = cube.backFace;
            this.neighborC = cube.rightFace;
            this.neighborD = cube.leftFace;
            stickers[0] = cube.faces[this.neighborC].stickers[6];
            stickers[1] = cube.faces[this.neighborC].stickers[7];
            stickers[2] = cube.faces[this.neighborC].stickers[8];
            stickers[3] = cube.faces[this.neighborA].stickers[6];
            stickers[4] = cube.faces[this.neighborA].stickers[7];
            stickers[5] = cube.faces[this.neighborA].stickers[8];
            stickers[6] = cube.faces[this.neighborD].stickers[6];
            stickers[7] = cube.faces[this.neighborD].stickers[7];
            stickers[8] = cube.faces[this.neighborD].stickers[8];
            stickers[9] = cube.faces[this.neighborB].stickers[6];
            stickers[10] = cube.faces[this.neighborB].stickers[7];
            stickers[11] = cube.faces[this.neighborB].stickers[8];
        }
        // For the right slice, the up, front and down faces are read from entries 0, 3 and 6, and
        // the back face from entries 2, 5 and 8.
        if(cube.rightFace == this.sliceIndex) {
            this.neighborA = cube.upFace;
            this.neighborB = cube.downFace;
            this.neighborC = cube.backFace;
            this.neighborD = cube.frontFace;
            stickers[0] = cube.faces[this.neighborC].stickers[2];
            stickers[1] = cube.faces[this.neighborC].stickers[5];
            stickers[2] = cube.faces[this.neighborC].stickers[8];
            stickers[3] = cube.faces[this.neighborA].stickers[0];
            stickers[4] = cube.faces[this.neighborA].stickers[3];
            stickers[5] = cube.faces[this.neighborA].stickers[6];
            stickers[6] = cube.faces[this.neighborD].stickers[0];
            stickers[7] = cube.faces[this.neighborD].stickers[3];
            stickers[8] = cube.faces[this.neighborD].stickers[6];
            stickers[9] = cube.faces[this.neighborB].stickers[0];
            stickers[10] = cube.faces[this.neighborB].stickers[3];
            stickers[11] = cube.faces[this.neighborB].stickers[6];
        }
        // For the front slice, the right face gives entries 2, 5 and 8, up gives 6, 7 and 8, left
        // gives 0, 3 and 6, and down gives 2, 1 and 0, in that order.
        if(cube.frontFace == this.sliceIndex) {
            this.neighborA = cube.upFace;
            this.neighborB = cube.downFace;
            this.neighborC = cube.rightFace;
            this.neighborD = cube.leftFace;
            stickers[0] = cube.faces[this.neighborC].stickers[2];
            stickers[1] = cube.faces[this.neighborC].stickers[5];
            stickers[2] = cube.faces[this.neighborC].stickers[8];
            stickers[3] = cube.faces[this.neighborA].stickers[6];
            stickers[4] = cube.faces[this.neighborA].stickers[7];
            stickers[5] = cube.faces[this.neighborA].stickers[8];
            stickers[6] = cube.faces[this.neighborD].stickers[0];
            stickers[7] = cube.faces[this.neighborD].stickers[3];
            stickers[8] = cube.faces[this.neighborD].stickers[6];
            stickers[9] = cube.faces[this.neighborB].stickers[2];
            stickers[10] = cube.faces[this.neighborB].stickers[1];
            stickers[11] = cube.faces[this.neighborB].stickers[0];
        }
        // For the left slice, the up face is read backwards (8, 5, 2) while front and down read 2,
        // 5 and 8, and back reads 0, 3 and 6.
        if(cube.leftFace == this.sliceIndex) {
            this.neighborA = cube.upFace;
            this.neighborB = cube.downFace;
            this.neighborC = cube.frontFace;
            this.neighborD = cube.backFace;
            stickers[0] = cube.faces[this.neighborC].stickers[2];
            stickers[1] = cube.faces[this.neighborC].stickers[5];
            stickers[2] = cube.faces[this.neighborC].stickers[8];
            stickers[3] = cube.faces[this.neighborA].stickers[8];
            stickers[4] = cube.faces[this.neighborA].stickers[5];
            stickers[5] = cube.faces[this.neighborA].stickers[2];
            stickers[6] = cube.faces[this.neighborD].stickers[0];
            stickers[7] = cube.faces[this.neighborD].stickers[3];
            stickers[8] = cube.faces[this.neighborD].stickers[6];
            stickers[9] = cube.faces[this.neighborB].stickers[2];
            stickers[10] = cube.faces[this.neighborB].stickers[5];
            stickers[11] = cube.faces[this.neighborB].stickers[8];
        }
        // For the back slice, left and up are read in descending order (8, 5, 2 and 2, 1, 0),
        // while right and down are read ascending.
        if(cube.backFace == this.sliceIndex) {
            this.neighborA = cube.upFace;
            this.neighborB = cube.downFace;
            this.neighborC = cube.leftFace;
            this.neighborD = cube.rightFace;
            stickers[0] = cube.faces[this.neighborC].stickers[8];
            stickers[1] = cube.faces[this.neighborC].stickers[5];
            stickers[2] = cube.faces[this.neighborC].stickers[2];
            stickers[3] = cube.faces[this.neighborA].stickers[2];
            stickers[4] = cube.faces[this.neighborA].stickers[1];
            stickers[5] = cube.faces[this.neighborA].stickers[0];
            stickers[6] = cube.faces[this.neighborD].stickers[0];
            stickers[7] = cube.faces[this.neighborD].stickers[3];
            stickers[8] = cube.faces[this.neighborD].stickers[6];
            stickers[9] = cube.faces[this.neighborB].stickers[6];
            stickers[10] = cube.faces[this.neighborB].stickers[7];
            stickers[11] = cube.faces[this.neighborB].stickers[8];
        }
    }
    
    /**
     * Returns the face index captured at construction.
     */
    public final byte getNeighborA() {
        return neighborA;
    }
    
    public final byte getNeighborC() {
        return neighborC;
    }
    
    public final byte getNeighborD() {
        return neighborD;
    }
    
    /**
     * Delegates to copy, so the clone gets its own sticker array.
     */
    public final Object clone() {
        return copy();
    }
    
    /**
     * Returns the internal array itself, so a caller's writes change this slice; a reference taken
     * before rotateSlice keeps the old values, since the turn replaces the array.
     */
    public final byte[] getStickers(){
        return stickers;
    }
    
    public final byte getFrontFace(){
        return frontFace;
    }
    
    /**
     * The ring moves three places: C's stickers go to A's slots, A's to D's, D's to B's and B's to
     * C's, one side clockwise in the toString drawing. Entries 12 to 20 turn with the same pattern
     * as Face.rotateClockwise, offset by 12. Only this array changes, not the CubeState it came
     * from.
     */
    public final void rotateSlice() {
        byte[] temp = new byte[21];
        temp[0] = stickers[9];
        temp[1] = stickers[10];
        temp[2] = stickers[11];
        temp[3] = stickers[0];
        temp[4] = stickers[1];
        temp[5] = stickers[2];
        temp[6] = stickers[3];
        temp[7] = stickers[4];
        temp[8] = stickers[5];
        temp[9] = stickers[6];
        temp[10] = stickers[7];
        temp[11] = stickers[8];
        temp[12] = stickers[18];
        temp[13] = stickers[15];
        temp[14] = stickers[12];
        temp[15] = stickers[19];
        temp[16] = stickers[16];
        temp[17] = stickers[13];
        temp[18] = stickers[20];
        temp[19] = stickers[17];
        temp[20] = stickers[14];
        stickers = temp;
    }
    
    /**
     * Checks only the face part, entries 12 to 20, against the centre at 16; the ring is ignored,
     * so a slice can be uniform without being solved.
     */
    public final boolean isUniform() {
        final byte same = stickers[16];
        for(byte i =12;i<stickers.length;i++) {
            if(stickers[i] != same) {
                return false;
            }
        }
        return true;
    }

    public final boolean isSolved() {
        // The -1 is never compared, because every pass sets color before the test.
        byte color = -1;
        for(byte i=0;i<21;i++) {
            // Entries 0 to 2 must equal neighbour C, 3 to 5 A, 6 to 8 D, 9 to 11 B, and 12 to 20
            // the slice's own index; the method returns false at the first mismatch.
            color = this.sliceIndex;
            if(i < 3)
                color = this.neighborC;                
            if(i > 2 && i < 6)
                color = this.neighborA;                
            if(i > 5 && i < 9)
                color = this.neighborD;                
            if(i > 8 && i < 12)
                color = this.neighborB;                
            if(i > 11)
                color = this.sliceIndex;               
            if(stickers[i] != color) {
                return false;
            }
        }
        return true;
    }
    
    public final Slice copy() {
        try {
            // super.clone copies every byte field. Piece extends Cloneable, and the catch below
            // exists because the checked exception must be handled.
            final Slice aCopy = (Slice) super.clone();
            // super.clone shares the array reference, so a new array is made; otherwise writes
            // through getStickers on one slice would show in the other.
            aCopy.stickers = new byte[this.stickers.length];
            for(int i=0;i<this.stickers.length;i++) {
                aCopy.stickers[i] = this.stickers[i];
            }
            return aCopy;
        }catch(CloneNotSupportedException e) {
            throw new RuntimeException("Couldn't clone the slice.");
        }
    }
    
    /**
     * Draws a 5 by 5 grid with the face's nine stickers in the middle and the ring groups on the
     * four sides. Each sticker value indexes colorSymbols, so every value must be a valid index
     * into that array.
     */
    public final String toString() {
        final StringBuffer text = new StringBuffer();
        text.append("    +---+---+---+\n");
        text.append("    | ").append(CubeState.colorSymbols[stickers[3]]).append(" | ").append(CubeState.colorSymbols[stickers[4]]).append(" | ").append(CubeState.colorSymbols[stickers[5]]).append(" |\n");
        text.append("+---+---+---+---+---+\n");
        text.append("| ").append(CubeState.colorSymbols[stickers[2]]).append(" | ").append(CubeState.colorSymbols[stickers[12]]).append(" | ").append(CubeState.colorSymbols[stickers[13]]).append(" | ").append(CubeState.colorSymbols[stickers[14]]).append(" | ").append(CubeState.colorSymbols[stickers[6]]).append(" | \n");
        text.append("+---+---+---+---+---+\n");
        text.append("| ").append(CubeState.colorSymbols[stickers[1]]).append(" | ").append(CubeState.colorSymbols[stickers[15]]).append(" | ").append(CubeState.colorSymbols[stickers[16]]).append(" | ").append(CubeState.colorSymbols[stickers[17]]).append(" | ").append(CubeState.colorSymbols[stickers[7]]).append(" | \n");
        text.append("+---+---+---+---+---+\n");
        text.append("| ").append(CubeState.colorSymbols[stickers[0]]).append(" | ").append(CubeState.colorSymbols[stickers[18]]).append(" | ").append(CubeState.colorSymbols[stickers[19]]).append(" | ").append(CubeState.colorSymbols[stickers[20]]).append(" | ").append(CubeState.colorSymbols[stickers[8]]).append(" | \n");
        text.append("+---+---+---+---+---+\n");
        text.append("    | ").append(CubeState.colorSymbols[stickers[11]]).append(" | ").append(CubeState.colorSymbols[stickers[10]]).append(" | ").append(CubeState.colorSymbols[stickers[9]]).append(" |\n");
        text.append("    +---+---+---+\n");
        return text.toString();        
    }

}
