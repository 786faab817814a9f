/*
 * Holder that gives the hue selector a reference to its HSV view.
 */
package net.selvoza.android.rightprime.dialog.colourpickernew;

public final class HsvHueListener {

  final HsvSelectorView selector;

  HsvHueListener(HsvSelectorView selector) {
    this.selector = selector;
  }
}
