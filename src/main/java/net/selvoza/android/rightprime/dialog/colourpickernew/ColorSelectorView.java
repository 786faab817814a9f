/*
 * Hosts the HSV, RGB and hex selectors in three tabs and keeps one shared colour. A selector's
 * report through its listener ends in onColorChanged, which stores the colour and, once setDialog
 * has been called, paints the dialog's new-colour swatch. setColor works the other way, pushing
 * one colour into all three selectors before recording it.
 */
package net.selvoza.android.rightprime.dialog.colourpickernew;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TabHost;

import net.selvoza.android.rightprime.R;

/**
 * Tabs of the HSV, RGB and hex selectors. Holds the colour picked last and tells the dialog.
 */
public class ColorSelectorView extends LinearLayout implements TabHost.OnTabChangeListener {

  HsvSelectorView hsvSelector;
  RgbSelectorView rgbSelector;
  HexSelectorView hexSelector;

  private DialogRef dialogRef;
  private int color;

  public ColorSelectorView(Context context) {
    super(context);
    hsvSelector = new HsvSelectorView(context);
    rgbSelector = new RgbSelectorView(context);
    hexSelector = new HexSelectorView(context);
    hsvSelector.setColorListener(new ColorChangeNotifier(this));
    rgbSelector.setListener(new ColorViewHolder(this));
    hexSelector.setColorListener(new ColorSelectorViewRef(this));

    LayoutInflater.from(context).inflate(R.layout.color_selectorview, this);
    TabHost tabs = (TabHost) findViewById(R.id.color_selector_tabhost);
    tabs.setup();
    ColorTabContentFactory factory = new ColorTabContentFactory(this);
    tabs.addTab(tabs.newTabSpec("HSV").setIndicator("HSV").setContent(factory));
    tabs.addTab(tabs.newTabSpec("RGB").setIndicator("RGB").setContent(factory));
    tabs.addTab(tabs.newTabSpec("HEX").setIndicator("HEX").setContent(factory));
    tabs.setOnTabChangedListener(this);
  }

  final void onColorChanged(int newColor) {
    color = newColor;
    // Before setDialog the colour is only stored, so a colour set earlier does not reach the
    // swatch.
    if (dialogRef != null) {
      dialogRef.dialog.showNewColor(newColor);
    }
  }

  // Each selector shown gets the colour picked in another one.
  @Override
  public void onTabChanged(String tabId) {
    setColor(color);
  }

  public final void setColor(int newColor) {
    // The hex selector's setText fires its afterTextChanged, so this call also reaches
    // onColorChanged once through the hex listener, before the call below.
    hsvSelector.setColor(newColor);
    rgbSelector.setColor(newColor);
    hexSelector.setColor(newColor);
    onColorChanged(newColor);
  }

  /**
   * Returns 0 until a colour is first set or picked.
   */
  public final int getColor() {
    return color;
  }

  public final void setDialog(DialogRef ref) {
    dialogRef = ref;
  }
}
