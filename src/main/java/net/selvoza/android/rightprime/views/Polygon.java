/*
 * Stores copies of the vertex arrays and tests whether a point lies inside the polygon.
 */
package net.selvoza.android.rightprime.views;

public final class Polygon {
	private int[] xs;
	private int[] ys;
	private int count;
	
	public Polygon(final int[] newXs, final int[] newYs) {
		this.xs = new int[newXs.length];
		this.ys = new int[newYs.length];
		System.arraycopy(newXs, 0, this.xs, 0, newXs.length);
		System.arraycopy(newYs, 0, this.ys, 0, newYs.length);
		count = newXs.length;
	}
	
	/**
	 * Even-odd ray casting test of whether the point lies inside the polygon.
	 */
	public final boolean contains(final float x, final float y) {
		int x1, x2;
		float crossingX;
		boolean inside = false;
		for (int i = 0, j = count - 1; i < count; j = i++) {
			x1 = xs[i];
			x2 = xs[j];
			// Only edges straddling height y count, which keeps the divisor below nonzero; for the
			// square (0,0),(10,0),(10,10),(0,10) and point (5,5), only the left edge crosses left
			// of x, so the result is true.
			if (((ys[i] < y) && (ys[j] >= y)) || ((ys[j] < y) && (ys[i] >= y))) {
				crossingX = x1 + (y - ys[i]) / (ys[j] - ys[i]) * (x2 - x1);
				if (crossingX < x) {
					inside = !inside;
				}
			}
		}
		return inside;
	}
}
