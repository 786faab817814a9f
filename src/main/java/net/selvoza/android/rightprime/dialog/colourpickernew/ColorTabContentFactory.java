/*
 * Supplies tab contents for a tab host by returning one of the three selector views held by a
 * colour selector view, chosen by tab tag.
 */
package net.selvoza.android.rightprime.dialog.colourpickernew;

import android.view.View;
import android.widget.TabHost;

final class ColorTabContentFactory implements TabHost.TabContentFactory {
  private ColorSelectorView view;

  ColorTabContentFactory(ColorSelectorView view) {
    this.view = view;
  }

  @Override
  public final View createTabContent(String tag) {
    if ("HSV".equals(tag)) {
      return view.hsvSelector;
    }
    if ("RGB".equals(tag)) {
      return view.rgbSelector;
    }
    if ("HEX".equals(tag)) {
      return view.hexSelector;
    }
    // Any tag other than the three known ones gets null.
    return null;
  }
}
