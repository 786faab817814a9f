package net.selvoza.android.rightprime.status;

import net.selvoza.android.rightprime.kociemba.KociembaSolver;

/**
 * The modes of the main screen. Busy modes animate the action bar icon, results blink it and
 * failures stop the animation.
 */
public enum AnalyticsEvent
{
	LOADING(true, false, false),
	MAIN(false, false, false),
	SOLVING(true, false, false),
	SOLVED(false, true, false),
	SOLVE_FAILED(false, false, true),
	SCRAMBLING(true, false, false),
	SCRAMBLED(false, true, false),
	SCRAMBLE_FAILED(false, false, true),
	HISTORY_LOADED(false, true, false),
	EDITING_CUBE_GOOD(false, false, false),
	EDITING_CUBE_BAD(false, false, false),
	CURRENT(false, false, false);

	private final boolean busy;
	private final boolean blinking;
	private final boolean stopped;

	private AnalyticsEvent(boolean busy, boolean blinking, boolean stopped)
	{
		this.busy = busy;
		this.blinking = blinking;
		this.stopped = stopped;
	}

	public boolean isBusy()
	{
		return busy;
	}

	public boolean isBlinking()
	{
		return blinking;
	}

	public boolean isStopped()
	{
		return stopped;
	}

	/**
	 * The mode that follows this one; itself where it stays. LOADING moves on to MAIN once the
	 * Kociemba tables are ready.
	 */
	public AnalyticsEvent getNext()
	{
		if(this == LOADING)
		{
			KociembaSolver solver = KociembaSolver.getInstance();
			return solver != null && solver.isReady() ? MAIN : LOADING;
		}
		return this;
	}
}
