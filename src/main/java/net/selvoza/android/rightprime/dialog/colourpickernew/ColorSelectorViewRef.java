/*
 * Package-private holder that carries a reference to one colour selector view.
 */
package net.selvoza.android.rightprime.dialog.colourpickernew;

public final class ColorSelectorViewRef {

  final ColorSelectorView view;

  ColorSelectorViewRef(ColorSelectorView view) {
    this.view = view;
  }
}
