package net.selvoza.android.rightprime.solver.algorithm;

import net.selvoza.android.rightprime.settings.FaceTurn;

/**
 * An {@link Algorithm} whose values can be changed.
 */
public interface MutableAlgorithm
extends Algorithm
{
   /**
    * Passing null clears the preamble; equals and hashCode treat null as a value.
    */
   public void setPreamble(String preamble);
   
   /**
    * Each array element is one move token in face-turn notation.
    */
   public void setMoves(String[] instruction);
   
   /**
    * The list of moves in this algorithm.
    * 
    * @param instruction
    */
   public void setMoves(FaceTurn[] instruction);
   
   /**
    * The resource key for the name of this algorithm.
    * 
    * @param nameResId
    */
   public void setNameResId(int nameResId);
   
   /**
    * The list of moves in this algorithm, in standard face-turn notation.
    * 
    * @param instruction
    */
   public void setMoves(String instruction);
   
   
   /**
    * A brief string identifying this algorithm.
    * 
    * @param label
    */
   public void setLabel(String label);
}
