/*
 * Contract for a screen container that exposes its current AnalyticsEvent state, its MainActivity
 * and a home-up flag.
 */
package net.selvoza.android.rightprime.status;

import net.selvoza.android.rightprime.activity.MainActivity;

public interface ScreenHost
{
	public AnalyticsEvent getState();
	public void setState(AnalyticsEvent state);
	public MainActivity getActivity();
	public boolean isHomeUpEnabled();
	public void setHomeUpEnabled(boolean value);
}
