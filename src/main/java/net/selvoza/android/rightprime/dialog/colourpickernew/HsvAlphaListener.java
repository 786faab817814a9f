/*
 * Holder that gives the alpha selector a reference to its HSV view.
 */
package net.selvoza.android.rightprime.dialog.colourpickernew;

public final class HsvAlphaListener {

	final HsvSelectorView selector;

	HsvAlphaListener(HsvSelectorView selector) {
		this.selector = selector;
	}
}
