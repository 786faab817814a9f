/*
 * Holder that gives the saturation/value view a reference to its HSV view.
 */
package net.selvoza.android.rightprime.dialog.colourpickernew;

public final class HsvValueListener {

  final HsvSelectorView selector;

  HsvValueListener(HsvSelectorView selector) {
    this.selector = selector;
  }
}
