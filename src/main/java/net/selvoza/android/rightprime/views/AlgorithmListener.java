package net.selvoza.android.rightprime.views;

/**
 * Simplified listener interface for a method of event notification.
 *
 */
public interface AlgorithmListener {
	/**
	 * Implement me and I will be called back on algorithm Strings you should display!
	 * @param facelets the facelets to display
	 */
	@SuppressWarnings("boxing")
	void onAlgorithm(final String facelets);
}
