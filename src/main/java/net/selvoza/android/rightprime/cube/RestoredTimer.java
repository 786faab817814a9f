/*
 * Rebuilds a timer from saved entries, creating its handler without starting ticks, and marks it
 * restored with an unknown phase.
 */
package net.selvoza.android.rightprime.cube;

import net.selvoza.android.rightprime.settings.SolvePhase;
import net.selvoza.android.rightprime.settings.SolverMethod;

public final class RestoredTimer extends CubeTimer
{
	public RestoredTimer(String[] entries)
	{
		super(entries);
		ensureHandler();
		
		setMethod(SolverMethod.RESTORED);
		setState(SolvePhase.UNKNOWN);
	}
}
