/*
 * Click listener whose onClick does nothing, for views that must accept clicks without acting on
 * them.
 */
package net.selvoza.android.rightprime.dialog.colourpickernew;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {

  @Override
  public final void onClick(View v) {
    // intentionally does nothing
  }
}
