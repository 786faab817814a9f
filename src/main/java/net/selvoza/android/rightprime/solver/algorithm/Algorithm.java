package net.selvoza.android.rightprime.solver.algorithm;

/**
 * Objects of this type can be applied to a cube to effect a change in it.
 * 
 * <p>
 * Instances may be immutable.
 * </p>
 * <p>
 * Instances should always be comparable using the {@link Object#equals(Object)}
 * method.
 * </p>
 */
public interface Algorithm
{
   /**
    * May be null; AlignmentAlgorithm always returns null here.
    */
   public String getPreamble();
   
   /**
    * The list of moves in this algorithm, in standard face-turn notation.
    */
   public String[] getMoves();
   
   /**
    * A brief string identifying this algorithm.
    */
   public String getLabel();
   
   /**
    * The resource key for the name of this algorithm.
    */
   public int getNameResId();
   
   
   /**
    * The resource key for the short form of the name.
    */
   public int getShortNameResId();
   
   /**
    * Create a new algorithm instance that duplicates this instance.
    */
   public Algorithm copy();
}
