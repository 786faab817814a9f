/*
 * Builds the AnalyticsEvent state for a given screen host.
 */
package net.selvoza.android.rightprime.status;

public interface StateFactory 
{	
	public AnalyticsEvent createState(ScreenHost screenHost);   
}
