/*
 * A one-line text field for the colour. setColor writes the colour as '#' and eight upper-case hex
 * digits. Each edit is parsed with Color.parseColor, and a colour that parses is passed to the
 * ColorSelectorView held by the listener.
 */
package net.selvoza.android.rightprime.dialog.colourpickernew;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Text entry of the colour as #AARRGGBB (or #RRGGBB). Only text that parses is passed on.
 */
public class HexSelectorView extends LinearLayout implements TextWatcher {

  private EditText edit;
  private ColorSelectorViewRef listener;

  public HexSelectorView(Context context) {
    super(context);
    edit = new EditText(context);
    edit.setSingleLine(true);
    // Nine characters fit '#' and eight hex digits.
    edit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(9)});
    edit.addTextChangedListener(this);
    addView(edit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
  }

  public final void setColor(int color) {
    // For example, 0xFF336699 becomes "#FF336699"; setText also runs afterTextChanged, which
    // reports the same colour back.
    edit.setText(String.format("#%08X", color));
  }

  public final void setColorListener(ColorSelectorViewRef listener) {
    this.listener = listener;
  }

  @Override
  public void afterTextChanged(Editable s) {
    int color;
    try {
      color = Color.parseColor(s.toString());
    } catch (IllegalArgumentException e) {
      // A partial code such as "#FF33" fails to parse and is dropped, so the colour holds while
      // typing.
      return;
    }
    if (listener != null) {
      listener.view.onColorChanged(color);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }
}
