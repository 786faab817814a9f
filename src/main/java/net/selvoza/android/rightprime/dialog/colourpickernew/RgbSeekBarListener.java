/*
 * Shared seek bar listener for the RGB selector: each progress change refreshes the preview and
 * sends the new colour onward.
 */
package net.selvoza.android.rightprime.dialog.colourpickernew;

import android.widget.SeekBar;

final class RgbSeekBarListener implements SeekBar.OnSeekBarChangeListener {

  private RgbSelectorView owner;

  RgbSeekBarListener(RgbSelectorView view) {
    this.owner = view;
  }

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Runs for user drags and for setProgress calls alike, since fromUser is not checked.
    this.owner.updatePreview();

    // No colour is sent until the selector has a holder set.
    if (owner.listener != null) {
      owner.listener.view.onColorChanged(this.owner.getColor());
    }
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {
    // NOP
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {
    // NOP
  }
}
