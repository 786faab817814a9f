/*
 * Composite view that inflates an RGB layout with four seek bars, one per channel plus alpha, and
 * a preview image. One RgbSeekBarListener serves all four bars, so every progress change redraws
 * the preview and, once a holder is set, sends getColor to its view. getColor builds the colour
 * straight from the bars' progress values, and setColor writes a colour back into them.
 */
package net.selvoza.android.rightprime.dialog.colourpickernew;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import net.selvoza.android.rightprime.R;

/**
 * RGB Selector Component
 * 
 */
public class RgbSelectorView extends LinearLayout {
  private SeekBar redSeek;
  private SeekBar greenSeek;
  private SeekBar blueSeek;
  private SeekBar alphaSeek;
  private ImageView preview;

  /**
   * Null until setListener is called; the seek listener skips sending while it is null.
   */
  ColorViewHolder listener;

  public RgbSelectorView(Context context) {
    super(context);
    initViews();
  }

  public RgbSelectorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  private void initViews() {
    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    View content = inflater.inflate(R.layout.color_rgbview, null);
    addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

    // One instance serves all four bars, since each change only needs the combined colour.
    RgbSeekBarListener seekListener = new RgbSeekBarListener(this);

    redSeek = (SeekBar) content.findViewById(R.id.color_rgb_seekRed);
    redSeek.setOnSeekBarChangeListener(seekListener);

    greenSeek = (SeekBar) content.findViewById(R.id.color_rgb_seekGreen);
    greenSeek.setOnSeekBarChangeListener(seekListener);

    blueSeek = (SeekBar) content.findViewById(R.id.color_rgb_seekBlue);
    blueSeek.setOnSeekBarChangeListener(seekListener);

    alphaSeek = (SeekBar) content.findViewById(R.id.color_rgb_seekAlpha);
    alphaSeek.setOnSeekBarChangeListener(seekListener);
    // Must be found before setColor below, because any progress change it causes redraws the
    // preview.
    preview = (ImageView) content.findViewById(R.id.color_rgb_imgpreview);

    // Runs while the holder is still null, so the initial black sets the bars without notifying
    // anyone.
    setColor(0xFF000000);
  }

  final void updatePreview() {
    // A 1x1 bitmap of the current colour, which the image view scales to its size.
    Bitmap image = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    image.setPixel(0, 0, getColor());
    preview.setImageBitmap(image);
  }

  final int getColor() {
    // Each bar's progress is used directly as that channel.
    return Color.argb(this.alphaSeek.getProgress(), this.redSeek.getProgress(), this.greenSeek.getProgress(), this.blueSeek.getProgress());
  }

  public final void setColor(int color) {
    // Each setProgress that moves a bar fires the seek listener, so one call can send up to four
    // colours, each built from the bars set so far.
    this.alphaSeek.setProgress(Color.alpha(color));
    this.redSeek.setProgress(Color.red(color));
    this.greenSeek.setProgress(Color.green(color));
    this.blueSeek.setProgress(Color.blue(color));
    updatePreview();
  }

  public final void setListener(ColorViewHolder holder) {
    this.listener = holder;
  }
}
