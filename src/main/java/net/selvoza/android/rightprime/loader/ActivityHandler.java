package net.selvoza.android.rightprime.loader;

import android.os.Handler;
import android.os.Looper;

import net.selvoza.android.rightprime.activity.MainActivity;

/**
 * Handler bound to a given looper that keeps a reference to the main activity.
 */
public class ActivityHandler extends Handler {
	private MainActivity activity;

	/**
	 * Messages are handled on the given looper's thread, which need not be the activity's UI
	 * thread.
	 */
	protected ActivityHandler(MainActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	public MainActivity getActivity() {
		return activity;
	}
}
