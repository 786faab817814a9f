/*
 * Builds the dialog around a ColorSelectorView. The old-colour swatch stays fixed at the initial
 * colour, and each change the selector reports reaches showNewColor through the DialogRef.
 * dismissInternal hands the selector's current colour to the callback before closing. Cancelling
 * calls only onCancel on the callback and passes no colour.
 */
package net.selvoza.android.rightprime.dialog.colourpickernew;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import net.selvoza.android.rightprime.R;

/**
 * Picks one colour: the old colour, the new one and OK, which hands the new one to the callback.
 */
public class ColorSelectorDialog extends Dialog implements DialogInterface.OnCancelListener {

  private ColorCallback callback;
  private ColorSelectorView selector;
  private View newColor;

  public ColorSelectorDialog(Context context, ColorCallback callback, int initialColor) {
    super(context);
    this.callback = callback;
    setTitle(R.string.color_dialog_title);
    setContentView(R.layout.color_dialog);
    setOnCancelListener(this);

    View oldColor = findViewById(R.id.color_dialog_old);
    oldColor.setBackgroundColor(initialColor);
    oldColor.setOnClickListener(new NoOpClickListener());
    newColor = findViewById(R.id.color_dialog_new);
    findViewById(R.id.color_dialog_ok).setOnClickListener(new DialogClickListener(this));

    // newColor must already be found here. setColor below runs onColorChanged, which calls
    // showNewColor through the DialogRef, so the new-colour swatch starts at the initial colour.
    selector = new ColorSelectorView(context);
    selector.setDialog(new DialogRef(this));
    ((ViewGroup) findViewById(R.id.color_dialog_selector)).addView(selector);
    selector.setColor(initialColor);
  }

  final void showNewColor(int color) {
    newColor.setBackgroundColor(color);
  }

  final void dismissInternal() {
    callback.onColorChanged(selector.getColor());
    dismiss();
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    callback.onCancel();
  }
}
