/*
 * Holds algorithms in a CopyOnWriteArrayList. Single additions go through addAlgorithm, which
 * stores non-mutable algorithms as BasicAlgorithm copies. simplifyAll rewrites each element's
 * moves in place and drops those left with no effect. copyInto hands the elements to a SolveView
 * in list order. Indexed and bulk inserts throw.
 */
package net.selvoza.android.rightprime.solver.algorithm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.selvoza.android.rightprime.cube.SolveView;
import net.selvoza.android.rightprime.settings.FaceTurn;

public final class AlgorithmList
extends CopyOnWriteArrayList
implements List
{
   
   /**
    * Simplifies the moves of every algorithm and removes those that are left
    * without any effective move.
    */
   public final void simplifyAll()
   {
      if (this.size() == 0)
      {
         return;
      }
      
      ArrayList replaced = new ArrayList();
      
      // The CopyOnWriteArrayList iterator walks a snapshot, so removing elements inside this loop
      // does not disturb the iteration.
      for (Iterator i = iterator(); i.hasNext();)
      {
         MutableAlgorithm algo = (MutableAlgorithm)i.next();
         FaceTurn[] simplified = FaceTurn.simplify(algo.getMoves(), replaced);
         algo.setMoves(simplified);
         // An algorithm is dropped when simplifying leaves null, no moves, or one move that
         // FaceTurn.isIdentity accepts; remove(Object) drops the first element equal to it.
         if (simplified == null
          || simplified.length == 0
          || (simplified.length == 1 && FaceTurn.isIdentity(simplified[0])))
         {
            this.remove(algo);
         }
      }
   }
   
   public final void copyInto(SolveView cube)
   {
      for (Iterator i = this.iterator(); i.hasNext();)
      {
         // Algorithms reach the view in list order.
         cube.addAlgorithm((Algorithm)i.next());
      }
      
   }
   
   public final boolean addAlgorithm(Algorithm instance)
   {
      if (instance == null)
      {
         // A null algorithm is not stored, but the call still reports true.
         return (true);
      }
      
      if (!(instance instanceof MutableAlgorithm))
      {
         // Wrapping through the copy constructor means later setMoves calls in simplifyAll change
         // the copy, not the caller's object.
         instance = new BasicAlgorithm(instance);
      }
      
      return super.add((MutableAlgorithm)instance);
   }
   
   /**
    * {@inheritDoc}
    * 
    * @see java.util.concurrent.CopyOnWriteArrayList#add(int, java.lang.Object)
    */
   @Override
   public final void add(int index, Object element)
   {
      // Because indexed and bulk inserts throw, single additions must go through add or
      // addAlgorithm.
      throw new UnsupportedOperationException("method not implemented");
      
   }
   
   /**
    * {@inheritDoc}
    * 
    * @see java.util.concurrent.CopyOnWriteArrayList#add(java.lang.Object)
    */
   @Override
   public final boolean add(Object o)
   {
      // An element that is not an Algorithm fails with ClassCastException at this cast.
      return addAlgorithm((Algorithm)o);
      
   }
   
   /**
    * {@inheritDoc}
    * 
    * @see java.util.concurrent.CopyOnWriteArrayList#addAll(int,
    *      java.util.Collection)
    */
   @Override
   public final boolean addAll(int index, Collection c)
   {
      throw new UnsupportedOperationException("method not implemented");
      
   }
   
   /**
    * {@inheritDoc}
    * 
    * @see java.util.concurrent.CopyOnWriteArrayList#addAll(java.util.Collection)
    */
   @Override
   public final boolean addAll(Collection c)
   {
      throw new UnsupportedOperationException("method not implemented");
      
   }
   
   /**
    * {@inheritDoc}
    * 
    * @see java.util.concurrent.CopyOnWriteArrayList#toString()
    */
   @Override
   public final String toString()
   {
      // Writes one line per algorithm, each ending in a newline; an empty list yields an empty
      // string.
      StringBuffer buf = new StringBuffer();
      for (Iterator i = this.iterator(); i.hasNext();)
      {
         Algorithm algo = (Algorithm)i.next();
         buf.append(algo.toString());
         buf.append("\n");
      }
      return (buf.toString());
   }
}
