/*
 * Kinds of message a solver reports, from comments, moves and stops to specific validation,
 * loading and timeout failures.
 */
package net.selvoza.android.rightprime.settings;

public enum SolverMessageType {
	COMMENT,
	SCRAMBLED,
	MOVE,
	STOPPED,
	ERROR,
	SOLVER_NOT_READY,
	INVALID_CUBE_STATE,
	FACELETS_ERROR,
	FLIP_ERROR,
	EDGE_ERROR,
	CORNER_ERROR,
	TWIST_ERROR,
	PARITY_ERROR,
	NO_SOLUTION,
	SOLVER_FAILED,
	WRONG_SOLVER,
	EXCEPTION,
	LOADINGERROR,
	TIMEOUT,
	SOLVED
}
