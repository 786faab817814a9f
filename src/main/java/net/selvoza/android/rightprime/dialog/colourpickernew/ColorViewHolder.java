/*
 * Holder that passes a colour selector view to the RGB selector.
 */
package net.selvoza.android.rightprime.dialog.colourpickernew;

public final class ColorViewHolder {
    final ColorSelectorView view;

  ColorViewHolder(ColorSelectorView view) {
    this.view = view;
  }
}
