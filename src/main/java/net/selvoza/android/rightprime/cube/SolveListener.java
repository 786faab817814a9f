package net.selvoza.android.rightprime.cube;

/**
 * Callbacks for when a solve starts, stops, updates or resets.
 */
public interface SolveListener {

	void onStart();

	void onStop();

	void onUpdate();
	
	void onReset();

}
