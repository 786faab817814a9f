package net.selvoza.android.rightprime.views;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Set;

import net.selvoza.android.rightprime.cube.SolveStep;
import net.selvoza.android.rightprime.cube.SolveView;

/**
 * Drives the turn animations of a CubeView and notifies its algorithm listeners.
 * Message 0 starts an animation, 1 advances it, 4 shows the facelets of a SolveView
 * and 8 notifies the listeners.
 */
public final class AnimationHandler extends Handler {
	private CubeView view;
	
	public AnimationHandler(final CubeView cubeView) {
		// Bound to the main looper, so every view update below runs on the UI thread.
		super(Looper.getMainLooper()); 
		this.view = cubeView;
	}

	/**
	 * Clears any pending message of types 0, 1 and 2.
	 */
	private void clearPendingMoves() {
		removeMessages(0);
		removeMessages(1);
		removeMessages(2);
	}

	public final void notifyListeners() {
		sendEmptyMessage(8);
	}
	/**
	 * Animates the inverse of the move at the given step.
	 * A step that is not a move just shows the facelets after that step.
	 * @param stepIndex index of the step in the timeline.
	 */
	public final void rotateForward(final int stepIndex) {
		if (null != view.getTimeline()) {
			SolveStep step = view.getTimeline().getEntry(stepIndex);
			if (null != step) {
				if (step.isMove()) {
					sendMessage(obtainMessage(0, new RotationAnimator(step, view.animationLength, true)));
				} else {
					// A non-move step cancels any running animation, so its queued frames cannot
					// overwrite the facelets set next.
					removeCallbacksAndMessages(null);
					view.setFacelets(view.getTimeline().faceletsAfter(stepIndex).toFaceletString());
				}
			}
		}
	}
	
	/**
	 * Animates the move at the given step.
	 * A step that is not a move just shows the facelets after that step.
	 * @param stepIndex index of the step in the timeline.
	 */
	public final void rotateBackward(final int stepIndex) {
		if (null != view.getTimeline()) {
			SolveStep step = view.getTimeline().getEntry(stepIndex);
			if (null != step) {
				if (step.isMove()) {
					sendMessage(obtainMessage(0, new RotationAnimator(step, view.animationLength, false)));
				} else {
					removeCallbacksAndMessages(null);
					view.setFacelets(view.getTimeline().faceletsAfter(stepIndex).toFaceletString());
				}
			}
		}
	}


	@Override
	public final void handleMessage(final Message msg) {
		synchronized (this) {

			RotationAnimator animator;
			switch (msg.what) {
			case 0:
				// start an animation
				animator = (RotationAnimator) msg.obj;

				// Drops frames of any previous turn still queued on the view's handler.
				view.handler.removeCallbacksAndMessages(null);

				if (null == animator) {
					break;
				}
				
				view.rotationAngle = 0;

				view.resetRotation();
				view.animating = true;
				view.rotationAxis = animator.getAxis();
				view.rotationSlice = animator.getSlice();

				// An inverse animator turns back from the state after the step. Otherwise the turn
				// starts from the state at the step.
				if (animator.isInverse()) {
					view.setFacelets(view.getTimeline().faceletsAfter(animator.getSolveStep().getIndex()).toFaceletString());
				} else {
					view.setFacelets(view.getTimeline().faceletsAt(animator.getSolveStep().getIndex()).toFaceletString());
				}
				view.prepareRotation(animator.getAxis());
				view.redraw();

				// The first frame is handled at once. Later frames follow every 25 ms until the
				// animator finishes.
				sendMessage(obtainMessage(1, animator));
				break;
			case 1:
				// advance an animation
				animator = (RotationAnimator) msg.obj;
				
				if (null == animator) {
					clearPendingMoves();
					break;
				}

				// animator instance isn't finished, draw this frame and schedule the next one
				if (!animator.isFinished()) {
					view.rotationAngle = animator.getCurrentAngle();
					view.redraw();

					animator.nextFrame();
					view.handler.sendMessageDelayed(view.handler.obtainMessage(1, animator), 25L);
				} else {
					clearPendingMoves();
					// the animation is finished, apply the turn
					view.rotationAngle = 0;
					view.applyTurn(view.facelets, animator.getAxis(), animator.getTurnType(), animator.getSlice());
					view.animating = false;
					// onTurnFinished runs with animating already false.
					view.onTurnFinished();
					view.redraw();
				}
				
				break;
			case 4:
				// show the facelets of a solve view without animating
				SolveView solveView = (SolveView) msg.obj;
				if (null == solveView) {
					break;
				}
				// Showing a whole state cancels any pending animation first.
				removeCallbacksAndMessages(null);
				view.setFacelets(solveView.getFacelets());
				view.redraw();
				break;
			case 8:
				// notify the algorithm listeners
				final Set<AlgorithmListener> listeners = view.listeners;
				if (null == listeners) {
					break;
				}
				for (AlgorithmListener listener : listeners) {
					listener.onAlgorithm(view.getFacelets());
				}
				break;
			default:
				super.handleMessage(msg);
			}
		}
	}
}
