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
	 * @param replacingMoveStepNo index of the step in the timeline.
	 */
	public final void rotateForward(final int replacingMoveStepNo) {
		if (null != view.getTimeline()) {
			SolveStep character = view.getTimeline().getEntry(replacingMoveStepNo);
			if (null != character) {
				if (character.isMove()) {
					character.getMove();
					sendMessage(obtainMessage(0, new RotationAnimator(character, view.animationLength, true)));
				} else {
					// A non-move step cancels any running animation, so its queued frames cannot
					// overwrite the facelets set next.
					removeCallbacksAndMessages(null);
					view.setFacelets(view.getTimeline().faceletsAfter(replacingMoveStepNo).toFaceletString());
				}
			}
		}
	}
	
	/**
	 * Animates the move at the given step.
	 * A step that is not a move just shows the facelets after that step.
	 * @param replacingMoveStepNo index of the step in the timeline.
	 */
	public final void rotateBackward(final int replacingMoveStepNo) {
		if (null != view.getTimeline()) {
			SolveStep character = view.getTimeline().getEntry(replacingMoveStepNo);
			if (null != character) {
				if (character.isMove()) {
					character.getMove();
					sendMessage(obtainMessage(0, new RotationAnimator(character, view.animationLength, false)));
				} else {
					removeCallbacksAndMessages(null);
					view.setFacelets(view.getTimeline().faceletsAfter(replacingMoveStepNo).toFaceletString());
				}
			}
		}
	}


	@Override
	public final void handleMessage(final Message msg) {
		synchronized (this) {

			RotationAnimator character;
			switch (msg.what) {
			case 0:
				// start an animation
				character = (RotationAnimator) msg.obj;

				// Drops frames of any previous turn still queued on the view's handler.
				view.handler.removeCallbacksAndMessages(null);

				if (null == character) {
					break;
				}
				
				view.rotationAngle = 0;

				view.resetRotation();
				view.animating = true;
				view.rotationAxis = character.getAxis();
				view.rotationSlice = character.getSlice();

				// An inverse animator turns back from the state after the step. Otherwise the turn
				// starts from the state at the step.
				if (character.isInverse()) {
					view.setFacelets(view.getTimeline().faceletsAfter(character.getCube().getIndex()).toFaceletString());
				} else {
					view.setFacelets(view.getTimeline().faceletsAt(character.getCube().getIndex()).toFaceletString());
				}
				view.prepareRotation(character.getAxis());
				view.redraw();

				// The first frame is handled at once. Later frames follow every 25 ms until the
				// animator finishes.
				sendMessage(obtainMessage(1, character));
				break;
			case 1:
				// advance an animation
				character = (RotationAnimator) msg.obj;
				
				if (null == character) {
					clearPendingMoves();
					break;
				}

				// animator instance isn't finished, draw this frame and schedule the next one
				if (!character.isFinished()) {
					view.rotationAngle = character.getCurrentAngle();
					view.redraw();

					character.nextFrame();
					Message msgAgain = view.handler.obtainMessage(1, character);
					view.handler.sendMessageDelayed(msgAgain, 25L);
				} else {
					clearPendingMoves();
					// the animation is finished, apply the turn
					view.rotationAngle = 0;
					view.applyTurn(view.facelets, character.getAxis(), character.getTurnType(), character.getSlice());
					view.animating = false;
					// onTurnFinished runs with animating already false.
					view.onTurnFinished();
					view.redraw();
				}
				
				break;
			case 4:
				// show the facelets of a solve view without animating
				SolveView sv = (SolveView) msg.obj;
				if (null == sv) {
					break;
				}
				// Showing a whole state cancels any pending animation first.
				removeCallbacksAndMessages(null);
				view.setFacelets(sv.getFacelets());
				view.redraw();
				break;
			case 8:
				// notify the algorithm listeners
				final Set<AlgorithmListener> listeners = view.listeners;
				if (null == listeners) {
					break;
				}
				for (AlgorithmListener grr : listeners) {
					grr.onAlgorithm(view.getAlgorithm());
				}
				break;
			default:
				super.handleMessage(msg);
			}
		}
	}
}
