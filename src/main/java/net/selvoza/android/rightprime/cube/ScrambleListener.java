/*
 * Callback that a ScrambleTimer invokes from notifyFinished once the timer finishes.
 */
package net.selvoza.android.rightprime.cube;

public abstract interface ScrambleListener 
{
	public abstract void onScrambleChanged(ScrambleTimer scrambleTimer);
}
