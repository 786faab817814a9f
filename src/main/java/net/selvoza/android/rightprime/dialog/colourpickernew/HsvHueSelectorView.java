/*
 * Draws a vertical hue bar and turns a touch into a hue of 0 to 360 degrees, shown by a gray
 * marker. After a touch the new hue goes to the value square of the HsvSelectorView held by the
 * listener. The alpha bar then gets a new colour, and finally that HsvSelectorView recomputes its
 * colour.
 */
package net.selvoza.android.rightprime.dialog.colourpickernew;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical hue bar, 0 degrees at the top and 360 at the bottom.
 */
public class HsvHueSelectorView extends View {

  /**
   * Seven stops given without positions are spread evenly, 60 degrees apart: red, yellow, green,
   * cyan, blue, magenta and red again, so 0 and 360 are both red.
   */
  private static final int[] HUES = {0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000};

  private HsvHueListener listener;
  private float hue;
  private int contentOffset;
  private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public HsvHueSelectorView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public final void setListener(HsvHueListener listener) {
    this.listener = listener;
  }

  public final void setHue(float hue) {
    this.hue = hue;
    invalidate();
  }

  public final float getHue() {
    return hue;
  }

  public final void setContentOffset(int offset) {
    this.contentOffset = offset;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    int bottom = getHeight() - contentOffset;
    paint.setStyle(Paint.Style.FILL);
    paint.setShader(new LinearGradient(0, contentOffset, 0, bottom, HUES, null, Shader.TileMode.CLAMP));
    canvas.drawRect(0, contentOffset, getWidth(), bottom, paint);
    paint.setShader(null);
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(Color.GRAY);
    // The marker runs over the same span as the gradient, so hue 180 lands halfway down.
    float y = contentOffset + hue * (bottom - contentOffset) / 360f;
    canvas.drawRect(0, y - 2, getWidth(), y + 2, paint);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int height = getHeight() - 2 * contentOffset;
    if (height <= 0) {
      return false;
    }
    float f = Math.max(0f, Math.min(1f, (event.getY() - contentOffset) / height));
    // A touch a quarter of the way down gives 90 degrees, between the yellow and green stops;
    // points past either end are clamped to 0 or 360.
    setHue(360 * f);
    if (listener != null) {
      HsvSelectorView sel = listener.selector;
      sel.valueView.setHue(hue);
      sel.alphaSelector.setColor(HsvSelectorView.computeColor(sel, false));
      sel.updateColor(HsvSelectorView.computeColor(sel, true), true);
    }
    return true;
  }
}
