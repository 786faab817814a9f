/*
 * Callbacks for a solve starting, stopping, updating and resetting.
 */
package net.selvoza.android.rightprime.cube;

public interface SolveListener {

	void onSolveStart();

	void onSolveStop();

	void onUpdate();
	
	void onReset();

}
