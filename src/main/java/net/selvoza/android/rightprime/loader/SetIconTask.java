package net.selvoza.android.rightprime.loader;

/**
 * Helper class to set the icon from another thread.
 */
final class SetIconTask implements Runnable {
	private ModeHandler handler;
	private int iconRes;

	SetIconTask(ModeHandler handler, int iconRes) {
		this.handler = handler;
		this.iconRes = iconRes;
	}

	@Override
	public final void run() {
		handler.getActivity().getActionBar().setIcon(iconRes);
	}
}
