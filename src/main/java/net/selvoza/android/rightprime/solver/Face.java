/*
 * Holds one face's nine sticker values and turns them. Each turn builds a new array from the old
 * one and replaces the field, so an array fetched from stickers before a turn keeps the old
 * values. copy and clone return an independent Face, and equals and hashCode work from the sticker
 * values.
 */
package net.selvoza.android.rightprime.solver;

import java.util.Arrays;

/**
 * This class represents a Face on the RubicsCube. A face has many stickers, usually nine.
 * 
 */
public final class Face implements Piece {
    
    /**
     * Nine entries, treated by the turns below as three rows of three with the centre at index 4;
     * copy and hashCode also assume exactly nine.
     */
    public byte[] stickers;
    public Face(byte color){
        // A new face is uniform: all nine stickers take the given value.
        this.stickers = new byte[]{color, color, color, color, color, color, color, color, color};
    }
    
    /**
     * Works in two passes: the first swaps the top and bottom rows, and the second reverses each
     * row. Together they send index i to 8 - i, so sticker 0 goes to 8 and sticker 3 to 5.
     */
    public final void rotate180() {
        byte tempSticker0 = stickers[6];
        byte tempSticker1 = stickers[7];
        byte tempSticker2 = stickers[8];
        byte tempSticker3 = stickers[3];
        byte tempSticker4 = stickers[4];
        byte tempSticker5 = stickers[5];
        byte tempSticker6 = stickers[0];
        byte tempSticker7 = stickers[1];
        byte tempSticker8 = stickers[2];
        stickers = new byte[]{tempSticker0,tempSticker1,tempSticker2,tempSticker3,tempSticker4,tempSticker5,tempSticker6,tempSticker7,tempSticker8};
        tempSticker0 = stickers[2];
        tempSticker1 = stickers[1];
        tempSticker2 = stickers[0];
        tempSticker3 = stickers[5];
        tempSticker4 = stickers[4];
        tempSticker5 = stickers[3];
        tempSticker6 = stickers[8];
        tempSticker7 = stickers[7];
        tempSticker8 = stickers[6];
        stickers = new byte[]{tempSticker0,tempSticker1,tempSticker2,tempSticker3,tempSticker4,tempSticker5,tempSticker6,tempSticker7,tempSticker8};
    }

    /**
     * A quarter turn: corner stickers move 0 to 2, 2 to 8, 8 to 6 and 6 to 0; edge stickers move 1
     * to 5, 5 to 7, 7 to 3 and 3 to 1; the centre stays.
     */
    public final void rotateClockwise() {
        byte tempSticker0 = stickers[6];
        byte tempSticker1 = stickers[3];
        byte tempSticker2 = stickers[0];
        byte tempSticker3 = stickers[7];
        byte tempSticker4 = stickers[4];
        byte tempSticker5 = stickers[1];
        byte tempSticker6 = stickers[8];
        byte tempSticker7 = stickers[5];
        byte tempSticker8 = stickers[2];
        stickers = new byte[]{tempSticker0,tempSticker1,tempSticker2,tempSticker3,tempSticker4,tempSticker5,tempSticker6,tempSticker7,tempSticker8};
    }
    
    /**
     * Inverse of rotateClockwise: 2 goes to 0, 0 to 6, 6 to 8 and 8 to 2, so one call of each
     * restores the face.
     */
    public final void rotateCounterClockwise() {
        byte tempSticker0 = stickers[2];
        byte tempSticker1 = stickers[5];
        byte tempSticker2 = stickers[8];
        byte tempSticker3 = stickers[1];
        byte tempSticker4 = stickers[4];
        byte tempSticker5 = stickers[7];
        byte tempSticker6 = stickers[0];
        byte tempSticker7 = stickers[3];
        byte tempSticker8 = stickers[6];
        stickers = new byte[]{tempSticker0,tempSticker1,tempSticker2,tempSticker3,tempSticker4,tempSticker5,tempSticker6,tempSticker7,tempSticker8};
    }
    
    protected final Object clone() {
        return copy();
    }
    
    /**
     * Create a new Face that is a deep copy of this Face.
     * 
     * @return a the copy of this Face
     */
    protected final Face copy() {
        // The centre only seeds the constructor; the loop then writes all nine entries into the
        // copy's own array.
        Face aCopy = new Face(this.stickers[4]);
        for(byte index = 0;index<9;index++)
            aCopy.stickers[index] = this.stickers[index];
        return aCopy;
    }
    
    public final boolean equals(final Object that){
        if(that != null && that instanceof Face) {
            // Centres are compared first, then the hash codes of all nine stickers decide the
            // result.
            if(this.stickers[4] != ((Face) that).stickers[4]) {
                return false;
            }else {
                return that.hashCode() == this.hashCode();
            }
        }else
            return false;
    }

    public final int hashCode(){
        int hash = 0;
        for(byte index = 0;index<9;index++)
            hash = hash * 31 + (stickers[index] +1);
        return hash;
    }
    
    public final String toString(){
        return Arrays.toString(stickers);
    }
        
}
