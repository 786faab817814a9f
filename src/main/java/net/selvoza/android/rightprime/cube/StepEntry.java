/*
 * Concrete solve step. Each entry takes its index as one past its solve's last index, plus its
 * creation time, and those two fields alone decide ordering, equality and hash. Type, move,
 * algorithm, phase, depth and move number are filled in afterwards by Solve. A new entry starts as
 * a COMMENT in the THINKING phase. copy, behind both clone and duplicate, carries every field
 * except depth and copies the algorithm through its copy method.
 */
package net.selvoza.android.rightprime.cube;

import net.selvoza.android.rightprime.settings.FaceTurn;
import net.selvoza.android.rightprime.settings.SolvePhase;
import net.selvoza.android.rightprime.settings.SolverMessageType;
import net.selvoza.android.rightprime.solver.algorithm.Algorithm;

public final class StepEntry implements Cloneable, SolveStep{

		/**
		 * Creation time in milliseconds; it breaks ties between entries that share an index.
		 */
		private long timestamp;

		private int index;

		private Integer solvedTypeRes;

		private SolvePhase state;

		private Algorithm algorithm;

		private FaceTurn move;

		private SolverMessageType type;

		private boolean selected;

		/**
		 * Set by Solve.addStep from the previous step; copy leaves it at 0.
		 */
		private int depth;

		/**
		 * Position among move steps only, as assigned by Solve, separate from index.
		 */
		private int moveNumber;

		/**
		 * Leaves timestamp and index unset, so only copy may use it and must fill them in.
		 */
		private StepEntry(){
			super();
		}

		/**
		 * A null parent gives index 0. Two entries created before either is added get the same
		 * index and are told apart only by timestamp.
		 */
		public StepEntry(SolveView parentSolve){

			this();

			timestamp = System.currentTimeMillis();

			if (parentSolve == null){
				index = 0;
			} else {
				index = parentSolve.getLastIndex() + 1;
			}


			state = SolvePhase.THINKING;

			type = SolverMessageType.COMMENT;

		}

		private StepEntry copy(){

			StepEntry entry = new StepEntry();

			entry.timestamp = timestamp;

			entry.index = index;

			if (solvedTypeRes != null){
				entry.solvedTypeRes = solvedTypeRes;
			}

			if (algorithm != null){
				entry.algorithm = algorithm.copy();
			}

			entry.state = this.state;

			entry.type = this.type;

			entry.move = this.move;

			entry.moveNumber = moveNumber;

			entry.selected = selected;

			return entry;
		}

		@Override
		public final int getIndex() {
			return this.index;
		}

		@Override
		public final void setDepth(int depth){
			this.depth = depth;
		}

		public final void setSolvedTypeRes(Integer solvedTypeRes) {
			this.solvedTypeRes = solvedTypeRes;
		}

		public final void setType(SolverMessageType type) {
			this.type = type;
		}

		@Override
		public final void setMove(FaceTurn move) {
			this.move = move;
		}

		@Override
		public final void setState(SolvePhase state) {
			this.state = state;
		}

		@Override
		public final void setAlgorithm(Algorithm algorithm) {
			this.algorithm = algorithm;
		}

		@Override
		public final void setSelected(boolean selected) {
			this.selected = selected;
		}

		@Override
		public final int getDepth() {
			return depth;
		}

		public final void setMoveNumber(int moveNumber) {
			this.moveNumber = moveNumber;
		}

		@Override
		public final long getTimestamp() {
			return timestamp;
		}

		@Override
		public final Object clone(){
			return this.copy();
		}

		@SuppressWarnings("unused")
		@Override
		public final int compareTo (Object object){

			SolveStep solveEntry = (SolveStep) object;

			if (solveEntry instanceof SolveStep){

				int compVal = this.index - solveEntry.getIndex();

				if (compVal == 0){

					compVal = (int) (this.timestamp - solveEntry.getTimestamp());

				}

				return compVal;

			} else {

				return -1;

			}
		}

		@Override
		public final SolvePhase getState() {
			return state;
		}

		@Override
		public final FaceTurn getMove() {
			return move;
		}

		@Override
		public final boolean equals(Object object){
			if (this == object){
				return true;
			} else if (object == null) {
				return false;
			} else if (getClass() != object.getClass()){
				return false;
			} else {
				final StepEntry other = (StepEntry) object;
				if (index != other.index)
					return false;
				if (timestamp != other.timestamp)
					return false;
				return true;
			}
		}

		@Override
		public final Integer getSolvedTypeRes() {
			return solvedTypeRes;
		}

		@Override
		public final Algorithm getAlgorithm() {
			return algorithm;
		}

		@Override
		public final SolverMessageType getType() {
			return type;
		}

		@Override
		public final int hashCode(){
			final int prime = 31;
			int result = 1;
			result = prime * result + index;
			// Folds the 64-bit timestamp into an int by XOR-ing its high and low halves.
			result = prime * result + (int) (timestamp ^ (timestamp >>> 32));
			return result;
		}

		@Override
		public final int getMoveNumber() {
			return moveNumber;
		}

		@Override
		public final boolean isMove(){
			// A null type counts as not a move.
			return (type != null) ? SolverMessageType.MOVE.equals(type) : false;
		}

		@Override
		public final boolean isSelected() {
			return selected;
		}

		@Override
		public final SolveStep duplicate() {
			return this.copy();
		}

		@Override
		public final String toString() {

			StringBuffer retVal = new StringBuffer();

			retVal.append(timestamp).append(":");

			retVal.append(index).append(" ");

			retVal.append(type).append(" ");

			retVal.append(moveNumber).append(" ");

			if (state != null){
				retVal.append(state).append(" ");
			}

			if (move != null){
				retVal.append(move).append(" ");
			}

			return retVal.toString();

		}
	}
