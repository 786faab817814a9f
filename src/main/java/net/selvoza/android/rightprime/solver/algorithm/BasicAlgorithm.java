package net.selvoza.android.rightprime.solver.algorithm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import net.selvoza.android.rightprime.R;
import net.selvoza.android.rightprime.settings.FaceTurn;

/**
 * Mutable algorithm holding its moves as FaceTurn objects and turning them back into names on
 * every read.
 */
public final class BasicAlgorithm
implements MutableAlgorithm
{
   private String label;
   /**
    * List of FaceTurn; null until moves are set or a move is added.
    */
   private List moves;
   
   /**
    * Both resource ids start as phase_unknown until set.
    */
   private int nameResId = R.string.phase_unknown;
   private int shortNameResId = R.string.phase_unknown;
   private String preamble = null;
   
   /**
    * The list of moves in this algorithm, in standard face-turn notation.
    * 
    * @param instructions
    */
   public final void setMoves(final String[] instructions)
   {
      this.moves = FaceTurn.listOf(instructions);
   }
   
   /**
    * The list of moves in this algorithm.
    * 
    * @param moves
    */
   public final void setMoves(final FaceTurn[] moves)
   {
      // A copy of the given array, so addMove can append to it.
      this.moves = new ArrayList(Arrays.asList(moves));
   }
   
   /**
    * The list of moves in this algorithm, in standard face-turn notation.
    * 
    * @param repr
    */
   @Override
   public final void setMoves(final String repr)
   {
      this.moves = FaceTurn.parseMoves(repr);
   }
   
   /**
    * Leaves label, preamble and moves null.
    */
   public BasicAlgorithm()
   {
      // Blank constructor for clones
   }
   
   /**
    * Moves stay null until set.
    */
   public BasicAlgorithm(final String label)
   {
      this.label = label;
   }
   
   public BasicAlgorithm(
      final String repr,
      final String label)
   {
      this.label = label;
      this.moves = FaceTurn.parseMoves(repr);
      
   }
   
   /**
    * Create a new basic algorithm object
    * 
    * @param instructions
    *           the moves in this algorithm, in standard face-turn notation
    * @param label
    *           a brief label for this algorithm. See {@link Algorithm}
    */
   public BasicAlgorithm(
      final String[] instructions,
      final String label)
   {
      this.label = label;
      this.moves = FaceTurn.listOf(instructions);
      
   }
   
   /**
    * Copy constructor
    * 
    * @param algo
    */
   public BasicAlgorithm(final Algorithm algo)
   {
      super();
      if (algo == null)
      {
         throw new IllegalArgumentException("cannot create an algorithm from a null algorithm source");
      }
      this.label = algo.getLabel();
      // Setters are used so the source's move names are parsed into FaceTurn objects.
      this.setPreamble(algo.getPreamble());
      this.setMoves(algo.getMoves());
      this.nameResId = algo.getNameResId();
      this.shortNameResId = algo.getShortNameResId();
   }
   
   /**
    * The list of moves in this algorithm, in standard face-turn notation.
    */
   @Override
   public final String[] getMoves()
   {
      // Builds a new name array on each call from the stored FaceTurn list.
      return FaceTurn.namesOf(this.moves);
   }
   
   /**
    * @return Returns the label.
    */
   @Override
   public final String getLabel()
   {
      return this.label;
   }
   
   /**
    * Append a move to the list of move instructions in this algorithm.
    * 
    * @param move
    */
   public final void addMove(final FaceTurn move)
   {
      // A null move is ignored; the list is created on the first non-null move.
      if (move != null)
      {
         if (this.moves == null)
         {
            this.moves = new ArrayList();
         }
         this.moves.add(move);
      }
   }
   
   /**
    * Appends the moves of a string of move tokens, unless the string is null or empty.
    * 
    * @param moves
    */
   public final void appendMoves(final String moves)
   {
      if (moves != null
       && moves.length() != 0)
      {
         for (FaceTurn move : FaceTurn.arrayOf(moves))
         {
            addMove(move);
         }
      }
   }
   
   /**
    * @return Returns the nameResId.
    */
   @Override
   public final int getNameResId()
   {
      return this.nameResId;
   }
   
   /**
    * @param nameResId
    *           The nameResId to set.
    */
   @Override
   public final void setNameResId(final int nameResId)
   {
      this.nameResId = nameResId;
   }
   
   /**
    * {@inheritDoc}
    * 
    * @see Algorithm#getShortNameResId()
    */
   @Override
   public final int getShortNameResId()
   {
      return this.shortNameResId;
   }
   
   /**
    * @param shortNameResId
    *           The shortNameResId to set.
    */
   public final void setShortNameResId(final int shortNameResId)
   {
      this.shortNameResId = shortNameResId;
   }
   
   /**
    * @return Returns the preamble.
    */
   @Override
   public final String getPreamble()
   {
      return this.preamble;
   }
   
   /**
    * @param preamble
    *           The preamble to set.
    */
   @Override
   public final void setPreamble(final String preamble)
   {
      this.preamble = preamble;
   }
   
   /**
    * @param label
    *           The label to set.
    */
   @Override
   public final void setLabel(final String label)
   {
      this.label = label;
   }
   
   /**
    * {@inheritDoc}
    * 
    * @see java.lang.Object#equals(java.lang.Object)
    */
   @Override
   public final boolean equals(final Object obj)
   {
      if (this == obj)
      {
         return true;
      }
      if (obj == null)
      {
         return false;
      }
      
      // Compares through the interface getters, so any Algorithm with equal resource ids,
      // preamble, move names and label counts as equal.
      if (!(obj instanceof Algorithm))
      {
         return false;
      }
      
      Algorithm other = (Algorithm) obj;
      if (this.nameResId != other.getNameResId())
      {
         return false;
      }
      if (this.shortNameResId != other.getShortNameResId())
      {
         return false;
      }
      if (this.preamble == null)
      {
         if (other.getPreamble() != null)
         {
            return false;
         }
      }
      else
      {
         if (!this.preamble.equals(other.getPreamble()))
         {
            return false;
         }
      }
      // Moves are compared by their names, not by FaceTurn identity.
      if (FaceTurn.namesOf(this.moves) == null)
      {
         if (other.getMoves() != null)
         {
            return false;
         }
      }
      else
      {
         if (!Arrays.equals(FaceTurn.namesOf(this.moves), other.getMoves()))
         {
            return false;
         }
      }
      if (this.label == null)
      {
         if (other.getLabel() != null)
         {
            return false;
         }
      }
      else
      {
         if (!this.label.equals(other.getLabel()))
         {
            return false;
         }
      }
      return true;
   }
   
   /**
    * @see Algorithm#copy()
    */
   @Override
   public final Algorithm copy()
   {
      BasicAlgorithm copy = new BasicAlgorithm();
      if (preamble != null)
      {
         // Strings are copied so the copy shares no string object with this instance.
         copy.preamble = new String(preamble);
      }
      if (FaceTurn.namesOf(moves) != null)
      {
         // New resizable list holding the same FaceTurn objects, so addMove works on the copy.
         ArrayList m = new ArrayList(moves.size());
         for (final Iterator i = moves.iterator(); i.hasNext();)
         {
            final FaceTurn move = (FaceTurn)i.next();
            m.add(move);
         }
         copy.moves = m;
      }
      if (label != null)
      {
         copy.label = new String(label);
      }
      copy.nameResId = nameResId;
      copy.shortNameResId = shortNameResId;
      return copy;
   }
   
   /**
    * {@inheritDoc}
    * 
    * @see java.lang.Object#hashCode()
    */
   @Override
   public final int hashCode()
   {
      // Standard 31-multiplier hash over the same fields that equals checks.
      final int prime = 31;
      int result = 1;
      result = prime * result
       + this.nameResId;
      result = prime * result
       + this.shortNameResId;
      result = prime * result
       + ((this.preamble == null) ? 0 : this.preamble.hashCode());
      result = prime * result
       + ((this.moves == null) ? 0 : this.moves.hashCode());
      result = prime * result
       + ((this.label == null) ? 0 : this.label.hashCode());
      return result;
   }
   
   /**
    * {@inheritDoc}
    * 
    * @see java.lang.Object#toString()
    */
   @Override
   public final String toString()
   {
      StringBuffer b = new StringBuffer();
      // A null label or null moves print as "null".
      b.append(this.label).append(":");
      b.append(Arrays.toString(FaceTurn.namesOf(this.moves)));
      return (b.toString());
   }
}
