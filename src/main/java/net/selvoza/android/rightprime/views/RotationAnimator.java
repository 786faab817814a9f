package net.selvoza.android.rightprime.views;

import net.selvoza.android.rightprime.cube.SolveStep;
import net.selvoza.android.rightprime.settings.FaceTurn;

/*
 * Computes the frames of a single face turn animation.
 * Usage:
 *   - iterate with nextFrame and read the current angle
 *   - call isFinished to test if the animation has concluded.
 */
final class RotationAnimator {
	private SolveStep solveStep;
	private boolean inverse;
	private int axis;
	private int turnType;
	private int slice;
	
	// internal technical stuff
	private boolean clockwise;
	private int step;
	private double targetAngle;
	private double direction;
	private int totalFrames;
	private double anglePerFrame;
	private int settleFrames;
	private int framesPerStep;
	
	protected RotationAnimator(final SolveStep turn, final int animationLength, final boolean isPlayForward) {
		// initialize fields
		this.solveStep = turn;
		// Playing forward animates the inverse of the step's move, and isInverse reports that.
		this.inverse = isPlayForward;
		
		FaceTurn move = turn.getMove();
		if (isPlayForward) {
			move = FaceTurn.inverse(turn.getMove());
		}
		axis = move.getAxis();
		turnType = move.getTurnType();
		slice = move.getSlice();
		// Turn types below 3 start clockwise. The sense flips on axes whose direction is positive.
		clockwise = turnType < 3;
		if (CubeView.axisDirections[axis] > 0) {
			clockwise = !clockwise;
		}
		if (4 == turnType) {
			// turn type 4 is animated like a half turn (type 2)
			turnType = 2;
		}
		
		// calculate the final target angle and the angle per frame
		step = 0;
		targetAngle = Math.PI / 2.0;
		direction = clockwise ? 1.0 : -1.0;	
		if (2 == turnType) {
			targetAngle = Math.PI;
		    // Half turns take 1.5 times the frames: animationLength 10 gives 15 * 67 = 1005
		    // frames, against 670 for a quarter turn. Integer division drops the half, so 3 gives
		    // 4 * 67.
		    totalFrames = (((animationLength * 3) / 2)) * 67;
		} else {
		    targetAngle = Math.PI / 2.0;
		    totalFrames = animationLength * 67;
		}
		anglePerFrame = direction * targetAngle / totalFrames;
		
		// final touches
		settleFrames = totalFrames / 25;
		framesPerStep = 25;
	}
	
	public final boolean isInverse() {
		return inverse;
	}
	public final SolveStep getSolveStep() {
		return solveStep;
	}
	public final int getAxis() {
		return axis;
	}
	public final int getTurnType() {
		return turnType;
	}
	public final int getSlice() {
		return slice;
	}
	
	
	public final void nextFrame() {
		step++;
	}
	
	public final boolean isFinished() {
		// finished once the step count passes the number of settle frames
		return settleFrames < step;
	}
	
	public final double getCurrentAngle() {
		return anglePerFrame * framesPerStep * step;
	}
}
