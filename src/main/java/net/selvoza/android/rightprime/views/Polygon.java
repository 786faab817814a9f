package net.selvoza.android.rightprime.views;

public final class Polygon {
	private int[] xs;
	private int[] ys;
	private int count;
	
	public Polygon(final int[] newXs, final int[] newYs) {
		// The arrays are copied. count comes from xs, so ys must be at least as long as xs.
		this.xs = new int[newXs.length];
		this.ys = new int[newYs.length];
		System.arraycopy(newXs, 0, this.xs, 0, newXs.length);
		System.arraycopy(newYs, 0, this.ys, 0, newYs.length);
		count = newXs.length;
	}
	
	/**
	 * Even-odd ray casting test of whether the point lies inside the polygon.
	 */
	public final boolean contains(final float a, final float b) {
		int x1, x2;
		float temp1;
		boolean retval = false;
		for (int i1 = 0, i2 = count - 1; i1 < count; i2 = i1++) {
			x1 = xs[i1];
			x2 = xs[i2];
			// The half-open test counts a vertex on the ray only once and skips horizontal edges,
			// so the division never sees zero.
			if (((ys[i1] < b) && (ys[i2] >= b)) || ((ys[i2] < b) && (ys[i1] >= b))) {
				temp1 = x1 + (b - ys[i1]) / (ys[i2] - ys[i1]) * (x2 - x1);
				if (temp1 < a) {
					retval = !retval;
				}
			}
		}
		return retval;
	}
}
