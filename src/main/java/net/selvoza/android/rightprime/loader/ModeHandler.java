/*
 * Drives the action bar icon and options menu from a chain of AnalyticsEvent states, with timing
 * work on a background HandlerThread. setState walks the state chain and records currentMode. For
 * each state it queues a busy animation (message 5), a blink sequence (message 10) or a stop
 * (message 20), or it sets a resting icon directly. handleMessage re-queues itself every 50 ms to
 * step an animation and posts each visual change to the UI thread. Messages 5, 10 and 20 each
 * start by dropping all pending ones, so only one sequence runs at a time.
 */
package net.selvoza.android.rightprime.loader;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import net.selvoza.android.rightprime.R;
import net.selvoza.android.rightprime.activity.MainActivity;
import net.selvoza.android.rightprime.cube.CubeSession;
import net.selvoza.android.rightprime.status.AnalyticsEvent;
import net.selvoza.android.rightprime.status.ScreenHost;

/**
 * Updates the action bar icon and options menu for the current mode, on its
 * own handler thread.
 */
public final class ModeHandler extends ActivityHandler implements ScreenHost {
	/**
	 * Last state applied by setState; handleMessage reads it to decide whether the busy animation
	 * keeps running or advances.
	 */
	private AnalyticsEvent currentMode;
	private boolean homeUpEnabled = false;

	private ModeHandler(MainActivity activity, Looper looper) {
		super(activity, looper);
	}

	public static ModeHandler create(MainActivity activity) {
		// The thread must be started before getLooper, which returns null for a thread that has
		// not started.
		HandlerThread thread = new HandlerThread("Mode Handler Thread", Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();
		return new ModeHandler(activity, thread.getLooper());
	}

	@Override
	public final MainActivity getActivity() {
		return super.getActivity();
	}

	@Override
	public final void setState(AnalyticsEvent state) {
		// Stops on null, on the state already current, or on CURRENT; otherwise it follows getNext
		// until a state returns itself. Example: A whose next is B, where B's next is B, applies A
		// and then B.
		while (state != null && !state.equals(currentMode) && !state.equals(AnalyticsEvent.CURRENT)) {
			currentMode = state;

			if (state.isBusy()) {
				sendEmptyMessage(5);
			} else if (state.isBlinking()) {
				sendEmptyMessage(10);
			} else if (state.isStopped()) {
				sendEmptyMessage(20);
			} else {
				clearPendingMessages();
				updateIcon();
			}

			// Menu invalidation has to happen on the UI thread, so it is posted rather than called
			// here.
			getActivity().runOnUiThread(new InvalidateMenuTask(this));

			AnalyticsEvent nextState = state.getNext();
			if (nextState == state) {
				// No more states to process
				break;
			}
			state = nextState;
		}
	}

	@Override
	public final void setHomeUpEnabled(boolean enabled) {
		if (enabled) {
			if (CubeSession.getInstance().hasCube()) {
				getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
				getActivity().getActionBar().setHomeButtonEnabled(true);
				homeUpEnabled = true;
			}
		} else {
			getActivity().getActionBar().setDisplayHomeAsUpEnabled(false);
			getActivity().getActionBar().setHomeButtonEnabled(false);
			homeUpEnabled = false;
		}
	}

	@Override
	public final boolean isHomeUpEnabled() {
		return homeUpEnabled;
	}

	@Override
	public final AnalyticsEvent getState() {
		return currentMode;
	}

	private void setActionBarIcon(int icon) {
		getActivity().runOnUiThread(new SetIconTask(this, icon));
	}

	/**
	 * Resting icon: with a cube, the up or down icon depending on whether the moves fragment is
	 * visible; without a cube, the plain launcher icon.
	 */
	private void updateIcon() {
		if (CubeSession.getInstance().hasCube()) {
			if (getActivity().getMovesFragment().isVisible()) {
				setActionBarIcon(R.drawable.ic_launcher_up);
			} else {
				setActionBarIcon(R.drawable.ic_launcher_down);
			}
		} else {
			setActionBarIcon(R.drawable.ic_launcher);
		}
	}

	private void clearPendingMessages() {
		removeMessages(5);
		removeMessages(10);
		removeMessages(20);
	}

	@Override
	public final void handleMessage(Message msg) {
		synchronized (this) {
			switch (msg.what) {
			case 5:
				clearPendingMessages();
				if (!getActivity().isActive()) {
					// UI not active
					break;
				}
				// If the busy state already has a different successor, that successor is applied
				// instead of drawing another frame.
				if (currentMode != null && currentMode.isBusy()) {
					AnalyticsEvent nextState = currentMode.getNext();
					if (nextState != currentMode) {
						setState(nextState);
						break;
					}

					// Messages from setState carry no obj, so a new busy animation starts at frame
					// 16.
					Integer frame = (Integer) msg.obj;
					if (frame == null) {
						frame = 16;
					}

					if (frame <= 0) {
						frame = 1;
					}

					switch (frame) {
					case 1:
						setActionBarIcon(R.drawable.ic_busy_1);
						break;
					case 2:
						setActionBarIcon(R.drawable.ic_busy_2);
						break;
					case 3:
						setActionBarIcon(R.drawable.ic_busy_3);
						break;
					case 4:
						setActionBarIcon(R.drawable.ic_busy_4);
						break;
					case 5:
						setActionBarIcon(R.drawable.ic_busy_5);
						break;
					case 6:
						setActionBarIcon(R.drawable.ic_busy_6);
						break;
					case 7:
						setActionBarIcon(R.drawable.ic_busy_7);
						break;
					case 8:
						setActionBarIcon(R.drawable.ic_busy_8);
						break;
					case 9:
						setActionBarIcon(R.drawable.ic_busy_9);
						break;
					case 10:
						setActionBarIcon(R.drawable.ic_busy_10);
						break;
					case 11:
						setActionBarIcon(R.drawable.ic_busy_11);
						break;
					case 12:
						setActionBarIcon(R.drawable.ic_busy_12);
						break;
					case 13:
						setActionBarIcon(R.drawable.ic_busy_13);
						break;
					case 14:
						setActionBarIcon(R.drawable.ic_busy_14);
						break;
					case 15:
						setActionBarIcon(R.drawable.ic_busy_15);
						break;
					case 16:
						setActionBarIcon(R.drawable.ic_busy_16);
						break;
					case 17:
						setActionBarIcon(R.drawable.ic_busy_17);
						break;
					case 18:
						setActionBarIcon(R.drawable.ic_busy_18);
						break;
					}

					// Advances one frame every 50 ms. Trace: 16, 17, 18, then 19, which matches no
					// case and leaves the icon unchanged, then wraps to 1.
					sendMessageDelayed(obtainMessage(5, (frame > 18 ? 1 : frame + 1)), 50);
				}
				break;
			case 10:
				clearPendingMessages();
				if (!getActivity().isActive()) {
					// UI not active
					break;
				}
				Integer blinkCount = (Integer) msg.obj;
				if (blinkCount == null) {
					blinkCount = 0;
				}

				// Counts 0 to 10 alternate the plain icon (even) and the blink icon (odd), eleven
				// changes 50 ms apart; count 11 restores the resting icon.
				if (blinkCount > 10) {
					updateIcon();
				} else {
					if (blinkCount % 2 == 0) {
						setActionBarIcon(R.drawable.ic_launcher);
					} else {
						setActionBarIcon(R.drawable.ic_launcher_blink);
					}
					sendMessageDelayed(obtainMessage(10, blinkCount + 1), 50);
				}
				break;
			case 20:
				clearPendingMessages();
				break;
			default:
				super.handleMessage(msg);
			}
		}
	}
}
