/*
 * Click listener that, on any click, asks the dialog it was built with to dismiss itself.
 */
package net.selvoza.android.rightprime.dialog.colourpickernew;

import android.view.View;

final class DialogClickListener implements View.OnClickListener {

  private ColorSelectorDialog dialog;

  DialogClickListener(ColorSelectorDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    dialog.dismissInternal();
  }
}
