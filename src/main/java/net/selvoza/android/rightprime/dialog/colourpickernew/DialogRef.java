/*
 * Package-private holder that carries a reference to one colour selector dialog.
 */
package net.selvoza.android.rightprime.dialog.colourpickernew;

public final class DialogRef {

  final ColorSelectorDialog dialog;

  DialogRef(ColorSelectorDialog dialog) {
    this.dialog = dialog;
  }
}
