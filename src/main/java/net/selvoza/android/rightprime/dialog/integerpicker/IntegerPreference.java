/*
 * Dialog preference that edits an integer with a seek bar and a large text readout. Minimum,
 * maximum, logarithmic mode and the default come from XML attributes. onCreateDialogView loads the
 * stored value and builds the views, and onBindDialogView then sets the bar range and position.
 * Each bar move maps progress to a value, linearly or on a log scale, then persists it, shows it
 * and passes it to the change listener. progressOf is the inverse map used to place the bar.
 */
package net.selvoza.android.rightprime.dialog.integerpicker;

import android.content.Context;
import android.preference.DialogPreference;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class IntegerPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {
    private Context context;
    private int maximum;
    private int minimum;
    private int defaultValue;
    /**
     * Value loaded when the dialog opens or when the initial value is set; bar moves do not write
     * it.
     */
    private int value;
    /**
     * When true, bar positions map to values on a log scale between minimum and maximum.
     */
    private boolean logarithmic;
    private TextView valueText;
    private SeekBar seekBar;

    public IntegerPreference(Context context, AttributeSet attributes) {
        super(context, attributes);
        this.context = context;
        // Attributes absent from the XML fall back to default 0, minimum 1, maximum 100 and linear
        // mode.
        this.defaultValue = attributes.getAttributeIntValue("http://schemas.android.com/apk/res/android", "defaultValue", 0);
        this.logarithmic = attributes.getAttributeBooleanValue("http://schemas.android.com/apk/res/example.android.rightprime", "logarithmic", false);
        this.minimum = attributes.getAttributeIntValue("http://schemas.android.com/apk/res/example.android.rightprime", "minimum", 1);
        this.maximum = attributes.getAttributeIntValue("http://schemas.android.com/apk/res/example.android.rightprime", "maximum", 100);
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        // The bar runs from 0 to maximum minus minimum. In linear mode progress is the value less
        // minimum: for example, min 1, max 100 and value 50 give bar max 99 and progress 49.
        this.seekBar.setMax(this.maximum - this.minimum);
        // Relies on onCreateDialogView having created the bar first.
        this.seekBar.setProgress(progressOf(this.value));
    }

    /** The bar position of a value: linear, or the inverse of the logarithmic mapping. */
    private int progressOf(int value) {
        if (!this.logarithmic) {
            return value - this.minimum;
        }
        // Log mode example: min 1, max 100 and value 50 give round(ln 50 / ln 100 × 99) = 84.
        return (int) Math.round((Math.log(value) - Math.log(this.minimum)) * (this.maximum - this.minimum)
        		/ (Math.log(this.maximum) - Math.log(this.minimum)));
    }

    @Override
    protected View onCreateDialogView() {
        LinearLayout layout = new LinearLayout(this.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(6, 6, 6, 6);

        // Reads the stored value when persisting, otherwise starts from the XML default.
        if (shouldPersist()) {
            this.value = getPersistedInt(this.defaultValue);
        } else {
            this.value = this.defaultValue;
        }

        this.valueText = new TextView(this.context);
        this.valueText.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.valueText.setGravity(Gravity.CENTER_HORIZONTAL);
        this.valueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
        this.valueText.setText("" + this.value);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(this.valueText, params);

        this.seekBar = new SeekBar(this.context);
        this.seekBar.setOnSeekBarChangeListener(this);
        this.seekBar.setMax(this.maximum - this.minimum);
        // A value below the minimum gives a negative position, which the seek bar clamps to 0.
        this.seekBar.setProgress(progressOf(this.value));
        layout.addView(this.seekBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        return layout;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // For example, min 1, max 100 and progress 84 give exp(84 × ln 100 / 99) ≈ 49.8, which
        // rounds to 50.
        int newValue = progress + this.minimum;
        // Logarithmic mapping, which needs minimum above zero. For example, min 1 and progress 0
        // give exp(0) = 1.
        newValue = (int) Math.round(Math.exp(Math.log(minimum) + ((newValue - this.minimum)
        		* (Math.log(maximum) - Math.log(this.minimum)) / (this.maximum - this.minimum))));
        // The log result above is discarded in linear mode, where the value is just progress plus
        // minimum.
        if (!this.logarithmic) {
            newValue = progress + this.minimum;
        }

        if (shouldPersist()) {
            // Saves on every move, not only when the dialog is confirmed.
            persistInt(newValue);
        }
        this.valueText.setText("" + newValue);
        // The listener's boolean result is ignored; the value is already stored and shown.
        callChangeListener(newValue);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // nop
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // nop
    }

    @Override
    protected void onSetInitialValue(boolean restore, Object defaultValue) {
        super.onSetInitialValue(restore, defaultValue);
        if (restore) {
            // With persistence off, a restore starts from 0.
            this.value = shouldPersist() ? getPersistedInt(this.defaultValue) : 0;
        } else {
            // Assumes the framework passed an Integer default; other types fail the cast.
            this.value = ((Integer) defaultValue).intValue();
        }
    }
}
