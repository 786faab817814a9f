/*
 * Fixed cube rotations and top-face turns, each held as an Algorithm constant with its own move
 * list. Every constant reports the shared alignment name resources and uses its enum name as its
 * label. The create factory instead builds a mutable BasicAlgorithm for any move sequence, labeled
 * "ALIGNMENT" and titled from a solve phase.
 */
package net.selvoza.android.rightprime.solver.algorithm.alignment;

import net.selvoza.android.rightprime.R;
import net.selvoza.android.rightprime.settings.SolvePhase;
import net.selvoza.android.rightprime.solver.algorithm.Algorithm;
import net.selvoza.android.rightprime.solver.algorithm.BasicAlgorithm;

public enum AlignmentAlgorithm
implements Algorithm
{
   /**
    * ALIGNED and BAD carry no moves, so getMoves yields an empty array for them.
    */
   ALIGNMENT_ALIGNED(new String[] {}),
   ALIGNMENT_BAD(new String[] {}),
   /**
    * The F2L-prefixed constants repeat the moves of the plain U and y constants and differ from
    * them only by their label.
    */
   ALIGNMENT_F2L_U(new String[] {"U"}),
   ALIGNMENT_F2L_U_PRIME(new String[] {"U'"}),
   ALIGNMENT_F2L_U2(new String[] {"U2"}),
   ALIGNMENT_F2L_Y(new String[] {"y"}),
   ALIGNMENT_F2L_Y_PRIME(new String[] {"y'"}),
   ALIGNMENT_F2L_Y2(new String[] {"y2"}),
   ALIGNMENT_U(new String[] {"U"}),
   ALIGNMENT_U_PRIME(new String[] {"U'"}),
   ALIGNMENT_U2(new String[] {"U2"}),
   ALIGNMENT_X(new String[] {"x"}),
   ALIGNMENT_X_PRIME(new String[] {"x'"}),
   ALIGNMENT_X2(new String[] {"x2"}),
   ALIGNMENT_Y(new String[] {"y"}),
   ALIGNMENT_Y_PRIME(new String[] {"y'"}),
   ALIGNMENT_Y2(new String[] {"y2"});
   
   private String[] moveSequence;
   
   private AlignmentAlgorithm(String[] moves)
   {
      this.moveSequence = moves;
   }
   
   /**
    * The phase must be non-null, since its title and short title resources become the algorithm's
    * names.
    */
   public final static Algorithm create(String[] moveSequence, SolvePhase phase)
   {
      BasicAlgorithm algo = new BasicAlgorithm();
      algo.setMoves(moveSequence);
      algo.setLabel("ALIGNMENT");
      algo.setNameResId(phase.getTitleRes());
      algo.setShortNameResId(phase.getShortTitleRes());
      return algo;
   }

   /**
    * {@inheritDoc}
    * 
    * @see Algorithm#getPreamble()
    */
   @Override
   public final String getPreamble()
   {
      return null;
   }
   
   /**
    * {@inheritDoc}
    * 
    * @see Algorithm#getMoves()
    */
   @Override
   public final String[] getMoves()
   {
      // Returns the array held by the constant itself, not a copy.
      return this.moveSequence;
   }
   
   /**
    * {@inheritDoc}
    * 
    * @see Algorithm#getLabel()
    */
   @Override
   public final String getLabel()
   {
      return name();
   }
   
   /**
    * {@inheritDoc}
    * 
    * @see Algorithm#getNameResId()
    */
   @Override
   public final int getNameResId()
   {
      return R.string.alg_alignment;
   }
   
   /**
    * {@inheritDoc}
    * 
    * @see Algorithm#getShortNameResId()
    */
   @Override
   public final int getShortNameResId()
   {
      return R.string.alg_alignment_short;
   }

   /**
    * {@inheritDoc}
    * @see Algorithm#copy()
    */
   @Override
   public final Algorithm copy()
   {
      // An enum constant has a single instance, so the constant itself is returned as its copy.
      return this;
   }
}
