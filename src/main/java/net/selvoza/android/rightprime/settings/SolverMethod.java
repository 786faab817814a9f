package net.selvoza.android.rightprime.settings;

import java.util.EnumSet;

public enum SolverMethod {
	/**
	 * Codes do not follow declaration order (KOCIEMBA is 1, HUMAN_BEGINNER is 0), so convert with
	 * fromCode rather than ordinal().
	 */
	KOCIEMBA(1),
	HUMAN_BEGINNER(0),
	HUMAN_INTERMEDIATE(2),
	HUMAN_ADVANCED(3),
	HUMAN_SPEEDCUBER(4),
	FRIDRICH_OPTIMAL(5),
	ZBLL_OPTIMAL(6),
	SCRAMBLE(7),
	RESTORED(8),
	IMPORTED(9),
	UNKNOWN(10);

	private int code;

	private SolverMethod(int c) {
		code = c;
	}

	public static SolverMethod fromCode(int c) {
		for (SolverMethod method : values()) {
			if (method.code == c)
				return method;
		}

		/* Unknown codes fall back to KOCIEMBA */
		return KOCIEMBA;
	}

	/**
	 * Only these two methods count as advanced. A null method gives false.
	 */
	public static boolean isAdvanced(SolverMethod method) {
		return EnumSet.of(HUMAN_SPEEDCUBER, FRIDRICH_OPTIMAL).contains(method);
	}

	/**
	 * The methods a person could follow. A null method gives false.
	 */
	public static boolean isHuman(SolverMethod method) {
		return method != null && method.name().startsWith("HUMAN_");
	}
}
