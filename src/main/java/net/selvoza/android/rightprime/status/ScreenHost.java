package net.selvoza.android.rightprime.status;

import net.selvoza.android.rightprime.activity.MainActivity;

/**
 * A screen that holds an analytics state and can be marked active.
 */
public abstract interface ScreenHost
{
	public abstract AnalyticsEvent getState();
	public abstract void setState(AnalyticsEvent state);
	public abstract MainActivity getActivity();
	public abstract boolean isHomeUpEnabled();
	public abstract void setHomeUpEnabled(boolean value);
}
