/*
 * Stores a colour as an int setting. A click opens ColorSelectorDialog on the stored value, which
 * is 0 when none is stored. Only onColorChanged writes a colour back, so cancelling the dialog
 * leaves the setting as it was.
 */
package net.selvoza.android.rightprime.dialog.colourpickernew;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;

/**
 * A colour setting, stored as an ARGB int and picked in a ColorSelectorDialog.
 */
public class ColorPreference extends Preference implements ColorCallback {

  public ColorPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onClick() {
    new ColorSelectorDialog(getContext(), this, getPersistedInt(0)).show();
  }

  @Override
  protected Object onGetDefaultValue(TypedArray a, int index) {
    // The default is read from the XML attribute as an integer, and 0 is used when the attribute
    // is absent.
    return Integer.valueOf(a.getInteger(index, 0));
  }

  @Override
  protected void onSetInitialValue(boolean restore, Object defaultValue) {
    // When restoring, the stored value is kept as it is; otherwise the default is written.
    if (!restore) {
      persistInt(((Integer) defaultValue).intValue());
    }
  }

  @Override
  public void onColorChanged(int colour) {
    // notifyChanged after the write makes the preference refresh what it shows with the new
    // colour.
    persistInt(colour);
    notifyChanged();
  }

  @Override
  public void onColorsChanged(int[] colours) {
  }

  @Override
  public void onCancel() {
  }

  @Override
  public void onConfirm() {
  }
}
