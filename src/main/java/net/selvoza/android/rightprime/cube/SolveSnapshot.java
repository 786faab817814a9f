package net.selvoza.android.rightprime.cube;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import net.selvoza.android.rightprime.settings.SolverMethod;

/**
 * A branch of a parent solve. It copies the parent's steps and facelets at construction, but reads
 * max length, page size, start time and method from the parent on each call.
 */
public final class SolveSnapshot extends Solve {

		private SolveView parentSolve;

		public SolveSnapshot(SolveView parentSolve){
			
			super(parentSolve.comparator());
			
			this.parentSolve = parentSolve;

			Collection collection = new HashSet();
			Iterator iterator = parentSolve.iterator();
			while (iterator.hasNext()){
				collection.add(((SolveStep)iterator.next()).duplicate());
			}

			// addAll skips addStep, so the copied steps keep their own indexes and phases.
			addAll(collection);

			setFacelets(new String(parentSolve.getFacelets()));

		}

		@Override
		public final boolean isComplete() {

			// A complete parent makes every branch complete, so its branches reject further steps.
			if (parentSolve.isComplete()){
				return true;
			} else {
				return super.isComplete();
			}

		}
		
		@Override
		public final int getMaxLength() {
			return parentSolve.getMaxLength();
		}

		@Override
		public final int getPageSize() {
			return parentSolve.getPageSize();
		}

		@Override
		public final Long getStartTime() {
			return parentSolve.getStartTime();
		}

		@Override
		public final SolverMethod getMethod(){
			return parentSolve.getMethod();
		}

	}
