/*
 * Contract for one entry of a solve: a move, comment or solved marker with its phase, algorithm,
 * nesting depth and selection flag. Solve keeps these ordered through each step's own compareTo,
 * and duplicate supplies the copies that a snapshot branch stores.
 */
package net.selvoza.android.rightprime.cube;

import net.selvoza.android.rightprime.settings.FaceTurn;
import net.selvoza.android.rightprime.settings.SolvePhase;
import net.selvoza.android.rightprime.settings.SolverMessageType;
import net.selvoza.android.rightprime.solver.algorithm.Algorithm;

public interface SolveStep extends Cloneable, Comparable{

	int getMoveNumber();
	
			 int getDepth();
	
			 void setDepth(int value);
	
			 long getTimestamp();
	
			 Integer getSolvedTypeRes();
	
			 SolvePhase getState();
	
			 /**
			  * Number assigned at creation, distinct from the iteration position that
			  * Solve.getEntry counts by.
			  */
			 int getIndex();
	
			 Algorithm getAlgorithm();
	
			FaceTurn getMove();
	
			 void setState(SolvePhase value);
	
			 SolverMessageType getType();
	
			 boolean isMove();
	
			 void setMove(FaceTurn value);
	
			 void setAlgorithm(Algorithm value);
	
			 void setSelected(boolean value);
	
			 boolean isSelected();
	
			 SolveStep duplicate();
	
	
}
