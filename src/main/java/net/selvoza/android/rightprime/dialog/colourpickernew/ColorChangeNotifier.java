/*
 * Holder that passes a colour selector view to code that forwards colour changes.
 */
package net.selvoza.android.rightprime.dialog.colourpickernew;

public final class ColorChangeNotifier {

  final ColorSelectorView view;

  ColorChangeNotifier(ColorSelectorView view) {
    this.view = view;
  }
}
