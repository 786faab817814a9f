/*
 * Outcomes of a cube validity check keyed by integer code: 0 means solvable and each negative code
 * names one fault. fromCode returns null for any other code.
 */
package net.selvoza.android.rightprime.settings;

public enum CubeCheckResult {
	SOLVABLE(0),
	BAD_FACELET_COUNT(-1),
	DUPLICATE_EDGE(-2),
	EDGE_FLIP(-3),
	DUPLICATE_CORNER(-4),
	CORNER_TWIST(-5),
	PARITY_ERROR(-6);

	private int value;

	private CubeCheckResult(int value) {
		this.value = value;
	}

	public static CubeCheckResult fromCode(int value) {
		for (CubeCheckResult result : values()) {
			if (result.value == value)
				return result;
		}
		return null;
	}
}
