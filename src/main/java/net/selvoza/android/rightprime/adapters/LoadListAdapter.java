package net.selvoza.android.rightprime.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.selvoza.android.rightprime.R;
import net.selvoza.android.rightprime.history.HistoryDatabase;
import net.selvoza.android.rightprime.history.HistoryEntry;

/**
 * BaseAdapter for the rows of the load list.
 * 
 * @see BaseAdapter
 * @see HistoryEntry
 * 
 */

public final class LoadListAdapter extends BaseAdapter {
    /**
	 * List of HistoryEntry
	 */
    private List items;

    private Context c;

    // Returns the entry at position, or null if there is none
    public HistoryEntry getEntry(int position) {
        // items stays null until reload has run, and getCount reports 0 until then.
        if (items == null || items.size() <= position) {
            return null;
        }
        return (HistoryEntry) items.get(position);
    }

    // ------ Constructor

    /**
	 * Creates an adapter for the load list
	 * 
	 * @param c
	 *            - The Context of the application
	 */
    public LoadListAdapter(Context c) {
        this.c = c;
    }

    /**
     * Replaces the whole list from HistoryDatabase and tells attached views to redraw. Nothing is
     * listed before the first call.
     */
    public void reload() {
        items = HistoryDatabase.loadAllHistory(c);
        this.notifyDataSetChanged();
    }

    // ------ BaseAdapter

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the stored entry's own id, not its position. This relies on getEntry
        // returning an entry for every position below getCount.
        return getEntry(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater vi = (LayoutInflater) c
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = vi.inflate(R.layout.load_layout_row, null);

        // Only positions below getCount are requested, and the entry is used without a null check.
        HistoryEntry entry = getEntry(position);

        // name
        TextView name = (TextView) view.findViewById(R.id.load_name_textview);
        name.setText(entry.getName());

        return view;
    }
}
