/*
 * A square of saturation and value for one hue, with the hue set through setHue. A touch sets
 * saturation from x and value from y, each clamped to 0..1 inside a margin of contentOffset. After
 * a touch the alpha bar gets a new colour first, then the HsvSelectorView held by the listener
 * recomputes its colour.
 */
package net.selvoza.android.rightprime.dialog.colourpickernew;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Square of saturation (left to right) and value (top to bottom) for the current hue.
 */
public class HsvColorValueView extends View {

  private HsvValueListener listener;
  private float hue;
  private float saturation;
  private float value;
  private int contentOffset;
  private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public HsvColorValueView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Six density-independent pixels, so 12 px at density 2. The same value is the margin, and
    // less one it is the marker's radius, so the marker fits at the edges.
    contentOffset = (int) (6 * getResources().getDisplayMetrics().density);
  }

  public final void setListener(HsvValueListener listener) {
    this.listener = listener;
  }

  public final void setHue(float hue) {
    this.hue = hue;
    invalidate();
  }

  public final void setSaturation(float saturation) {
    this.saturation = saturation;
    invalidate();
  }

  public final void setValue(float value) {
    this.value = value;
    invalidate();
  }

  public final float getSaturation() {
    return saturation;
  }

  public final float getValue() {
    return value;
  }

  public final int getContentOffset() {
    return contentOffset;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Square, as wide as allowed and no taller than allowed.
    int size = MeasureSpec.getSize(widthMeasureSpec);
    if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
      size = Math.min(size, MeasureSpec.getSize(heightMeasureSpec));
    }
    // The width stays the full given width and only the height is capped; with width 300 and a
    // height limit of 200, the view is 300 by 200.
    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), size);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    int right = getWidth() - contentOffset;
    int bottom = getHeight() - contentOffset;
    Shader sat = new LinearGradient(contentOffset, 0, right, 0, Color.WHITE, Color.HSVToColor(new float[] {hue, 1f, 1f}), Shader.TileMode.CLAMP);
    Shader val = new LinearGradient(0, contentOffset, 0, bottom, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
    paint.setStyle(Paint.Style.FILL);
    // MULTIPLY of white-to-black over white-to-hue gives white at the top left, the pure hue at
    // the top right and black along the bottom.
    paint.setShader(new ComposeShader(val, sat, PorterDuff.Mode.MULTIPLY));
    canvas.drawRect(contentOffset, contentOffset, right, bottom, paint);
    paint.setShader(null);
    paint.setStyle(Paint.Style.STROKE);
    // The marker is black on the light upper half and white on the dark lower half, so it stays
    // visible.
    paint.setColor(value > 0.5f ? Color.BLACK : Color.WHITE);
    canvas.drawCircle(contentOffset + saturation * (right - contentOffset), contentOffset + (1 - value) * (bottom - contentOffset), contentOffset - 1, paint);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int width = getWidth() - 2 * contentOffset;
    int height = getHeight() - 2 * contentOffset;
    if (width <= 0 || height <= 0) {
      return false;
    }
    // With contentOffset 12 and an inner width of 200, a touch at x = 112 gives saturation 0.5. y
    // is inverted, so the top row is value 1.
    setSaturation(Math.max(0f, Math.min(1f, (event.getX() - contentOffset) / width)));
    setValue(1 - Math.max(0f, Math.min(1f, (event.getY() - contentOffset) / height)));
    if (listener != null) {
      HsvSelectorView sel = listener.selector;
      sel.alphaSelector.setColor(HsvSelectorView.computeColor(sel, false));
      sel.updateColor(HsvSelectorView.computeColor(sel, true), true);
    }
    return true;
  }
}
