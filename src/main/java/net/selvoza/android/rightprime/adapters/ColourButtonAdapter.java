package net.selvoza.android.rightprime.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import net.selvoza.android.rightprime.R;

/**
 * BaseAdapter for the selectable colour buttons of the editing mode
 * 
 * @see BaseAdapter
 * 
 */

public final class ColourButtonAdapter extends BaseAdapter {
    private Context context;

    // The chosen colour-variant for the colour-buttons
    private int selectedIndex = 0;

    // Default colours of the six buttons
    private int[] colours = { Color.YELLOW, Color.WHITE, Color.rgb(0x20,
            0x40, 0xd0), Color.rgb(0x00, 0x90, 0x00), Color.rgb(0xff, 0x60,
            0x20), Color.rgb(0xd0, 0x00, 0x00) };

    // The colour of the button at position
    private Integer colourAt(int position) {
        // Position must be 0 to 5, the six entries of colours that getCount reports.
        return colours[position];
    }

    // ------ Accessors

    /**
     * 
     * @return The index of the selected colour button
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 
     * @param index
     *            The index of the newly selected colour button
     * @return Whether or not index differs from the previous index
     */
    public boolean setSelectedIndex(final int index) {
        // Both branches store index; the result only tells the caller whether the buttons need
        // redrawing. No range check is made, so an index outside 0 to 5 marks no button as
        // selected.
        final boolean changed;

        if (selectedIndex != index) {
            selectedIndex = index;
            changed = true;
        } else {
            selectedIndex = index;
            changed = false;
        }

        return changed;
    }

    /**
     * Copy the colours from colours into this.colours
     * 
     * @param colours
     *            The new colour array
     * @return whether or not any change in colours has taken place
     */
    public boolean setColours(int[] colours) {
        final boolean changed;
        // A null array leaves the colours as they are and reports no change.
        if (colours != null) {
            if (this.colours == null) {
                // With no current array, the caller's array itself is kept, not a copy.
                this.colours = colours;
                changed = true;
            } else {
                boolean anyDifferent = false;
                // Values are written into the existing array element by element, so an array
                // obtained earlier from getColours sees the new values too.
                for (int i = 0; i < colours.length; ++i) {
                    if (this.colours[i] != colours[i]) {
                        anyDifferent = true;
                    }
                    this.colours[i] = colours[i];
                }
                changed = anyDifferent;
            }
        } else {
            changed = false;
        }
        return changed;
    }

    /**
     * 
     * @return The current colours
     */
    public int[] getColours() {
        // Returns the live array, so writing to it changes what getView draws.
        return this.colours;
    }

    // ------ Constructor

    /**
     * Creates an adapter for the colour buttons
     * 
     * @param context - The Context of the application
     */
    public ColourButtonAdapter(Context context) {
        this.context = context;
    }

    // ------ BaseAdapter

    @Override
    public int getCount() {
        // Fixed at six to match the length of the default colour array that colourAt indexes.
        return 6;
    }

    @Override
    public Object getItem(int position) {
        return colourAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call and convertView is never reused, so the stroke and
        // background are always set from scratch.
        View view = vi.inflate(R.layout.edit_layout_row, null);

        // Set the selected button to have a different stroke to indicate such
        ImageView button = (ImageView) view
                .findViewById(R.id.edit_button_view);
        if (position == selectedIndex) {
            button.setImageResource(R.drawable.ic_colour_button_selected);
        } else {
            button.setImageResource(R.drawable.ic_colour_button);
        }

        // Draw the background in the colour chosen
        view.setBackgroundColor(colourAt(position));

        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }
}
