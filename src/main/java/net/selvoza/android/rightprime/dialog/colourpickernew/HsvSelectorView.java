/*
 * Composite view that inflates an HSV layout with alpha, saturation/value and hue child selectors
 * and keeps them in step with one ARGB colour. setColor splits a colour into alpha and HSV parts,
 * pushes them into the children, then records it through updateColor, which forwards the colour to
 * the notifier's view only when the colour changed. computeColor reads the children back into a
 * colour. onMeasure makes the alpha and hue bars as tall as the value view and gives them its
 * content offset.
 */
package net.selvoza.android.rightprime.dialog.colourpickernew;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import net.selvoza.android.rightprime.R;

public class HsvSelectorView extends LinearLayout {

  HsvAlphaSelectorView alphaSelector;
  HsvColorValueView valueView;
  HsvHueSelectorView hueSelector;

  /**
   * Null until setColorListener is called; while null, changes are recorded but not forwarded.
   */
  private ColorChangeNotifier colorListener;

  /**
   * Last recorded colour; starts at 0, so the first setColor in initViews counts as a change,
   * though no listener is set yet to hear it.
   */
  private int color;

  public HsvSelectorView(Context context) {
    super(context);
    initViews();
  }

  public HsvSelectorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  // Builds the colour from the selectors' hue, saturation and value; alpha is opaque unless requested
  static int computeColor(HsvSelectorView view, boolean withAlpha) {
    // For example, hue 0, saturation 1 and value 1 with alpha off give 0xFFFF0000.
    float[] hsv = {view.hueSelector.getHue(), view.valueView.getSaturation(), view.valueView.getValue()};
    return Color.HSVToColor(withAlpha ? view.alphaSelector.getAlphaValue() : 255, hsv);
  }

  private void initViews() {
    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    View content = inflater.inflate(R.layout.color_hsvview, null);
    addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

    alphaSelector = (HsvAlphaSelectorView) content.findViewById(R.id.color_hsv_alpha);
    valueView = (HsvColorValueView) content.findViewById(R.id.color_hsv_value);
    hueSelector = (HsvHueSelectorView) content.findViewById(R.id.color_hsv_hue);

    // Each child gets a holder that wraps this view.
    alphaSelector.setListener(new HsvAlphaListener(this));
    valueView.setListener(new HsvValueListener(this));
    hueSelector.setListener(new HsvHueListener(this));

    // Runs only after the three children are found, since setColor writes to each of them.
    setColor(0xFF000000);
  }

  final void updateColor(int newColor, boolean forceUpdate) {
    this.color = newColor;
    if (forceUpdate) {
      if (colorListener != null) {
        // Forwards to the colour selector view inside the notifier.
        colorListener.view.onColorChanged(color);
      }
    }
  }

  public final void setColor(int newColor) {
    int alpha = Color.alpha(newColor);
    alphaSelector.setAlphaValue(alpha);
    float[] hsv = new float[3];
    // Forcing full alpha converts from RGB alone; alpha was taken above. For example, 0x80FF0000
    // gives alpha 128, hue 0, saturation 1, value 1.
    Color.colorToHSV(0xFF000000 | newColor, hsv);
    hueSelector.setHue(hsv[0]);
    valueView.setHue(hsv[0]);
    valueView.setSaturation(hsv[1]);
    valueView.setValue(hsv[2]);
    // The alpha selector gets the full colour, alpha included.
    alphaSelector.setColor(newColor);

    // Notifies only on a real change, so calling setColor again with the same colour stays silent.
    updateColor(newColor, color != newColor);
  }

  public final void setColorListener(ColorChangeNotifier listener) {
    colorListener = listener;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // Copies are made so the heights can be changed and set back on the bars.
    LinearLayout.LayoutParams alphaParams = new LinearLayout.LayoutParams(alphaSelector.getLayoutParams());
    LinearLayout.LayoutParams hueParams = new LinearLayout.LayoutParams(hueSelector.getLayoutParams());
    alphaParams.height = valueView.getMeasuredHeight();
    hueParams.height = valueView.getMeasuredHeight();

    hueSelector.setContentOffset(valueView.getContentOffset());
    alphaSelector.setContentOffset(valueView.getContentOffset());

    alphaSelector.setLayoutParams(alphaParams);
    hueSelector.setLayoutParams(hueParams);

    // Measures again because the bars' layout params changed after the first pass, which supplied
    // the value view's height.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
