/*
 * Single-method callback that is handed a SolveView.
 */
package net.selvoza.android.rightprime.cube;

public interface SolveVisitor {

	public void accept(SolveView solve);
	
}
