package net.selvoza.android.rightprime.loader;

/**
 * Helper class to invalidate the menu from another thread.
 */
final class InvalidateMenuTask implements Runnable {
	private ModeHandler handler;

	InvalidateMenuTask(ModeHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		handler.getActivity().invalidateOptionsMenu();
	}
}
