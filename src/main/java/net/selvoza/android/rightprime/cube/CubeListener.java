/*
 * Callback contract for code that reacts when the session's cube is replaced.
 */
package net.selvoza.android.rightprime.cube;

public abstract interface CubeListener 
{
	public abstract void onCubeChanged(SolveView cube);
}
