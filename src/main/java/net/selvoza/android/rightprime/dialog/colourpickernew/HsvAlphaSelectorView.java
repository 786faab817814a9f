/*
 * Draws an alpha bar for the current colour and turns a touch into an alpha of 0 to 255. The bar
 * fades the opaque colour from its top edge to its bottom edge, inside contentOffset at each end,
 * and a gray marker shows the alpha. After a touch the HsvSelectorView held by the listener
 * recomputes its colour.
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
 * Vertical alpha bar: the colour fades from opaque at the top to transparent at the bottom.
 */
public class HsvAlphaSelectorView extends View {

  private HsvAlphaListener listener;
  private int alpha = 255;
  private int color = 0xFF000000;
  private int contentOffset;
  private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public HsvAlphaSelectorView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public final void setListener(HsvAlphaListener listener) {
    this.listener = listener;
  }

  public final void setAlphaValue(int alpha) {
    this.alpha = alpha;
    invalidate();
  }

  public final int getAlphaValue() {
    return alpha;
  }

  public final void setColor(int color) {
    // The alpha comes only from the alpha value, so the colour's own alpha bits are forced to 255.
    this.color = 0xFF000000 | color;
    invalidate();
  }

  public final void setContentOffset(int offset) {
    this.contentOffset = offset;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    int bottom = getHeight() - contentOffset;
    paint.setStyle(Paint.Style.FILL);
    paint.setShader(new LinearGradient(0, contentOffset, 0, bottom, color, color & 0x00FFFFFF, Shader.TileMode.CLAMP));
    canvas.drawRect(0, contentOffset, getWidth(), bottom, paint);
    paint.setShader(null);
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(Color.GRAY);
    // Alpha 255 puts the marker at the top and alpha 0 at the bottom. With offset 0, height 200
    // and alpha 128, it sits at 127 * 200 / 255, about 99.6.
    float y = contentOffset + (255 - alpha) * (bottom - contentOffset) / 255f;
    canvas.drawRect(0, y - 2, getWidth(), y + 2, paint);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int height = getHeight() - 2 * contentOffset;
    // A bar no taller than twice the offset ignores touches rather than divide by zero or by a
    // negative height.
    if (height <= 0) {
      return false;
    }
    float f = Math.max(0f, Math.min(1f, (event.getY() - contentOffset) / height));
    // A touch halfway down gives f = 0.5 and alpha round(127.5) = 128; points past either end are
    // clamped to 255 or 0.
    setAlphaValue(Math.round(255 * (1 - f)));
    if (listener != null) {
      HsvSelectorView sel = listener.selector;
      sel.updateColor(HsvSelectorView.computeColor(sel, true), true);
    }
    // Returning true keeps the later events of a drag coming to this view.
    return true;
  }
}
