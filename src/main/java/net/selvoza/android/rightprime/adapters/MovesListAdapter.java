package net.selvoza.android.rightprime.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.selvoza.android.rightprime.R;
import net.selvoza.android.rightprime.cube.CubeSession;
import net.selvoza.android.rightprime.cube.SolveListener;
import net.selvoza.android.rightprime.cube.SolveStep;

/**
 * BaseAdapter for the list of moves of the current cube.
 * 
 * @see BaseAdapter
 * 
 */
public final class MovesListAdapter extends BaseAdapter implements
		SolveListener {
	private Context c;

	/**
	 * Returns the step at position from the current cube
	 * 
	 * @param position
	 *            - The position of the step
	 * @return The step, or null if there is no current cube
	 */
	private static SolveStep getStep(final int position) {
		// The current cube is looked up on every call instead of being held here, so a cube
		// replaced in CubeSession shows after the next refresh.
		if (CubeSession.getCurrentCube() != null)
			return CubeSession.getCurrentCube().getEntry(position);

		return null;
	}

	// ------ Constructor

	/**
	 * Creates an adapter for the list of moves
	 * 
	 * @param c
	 *            - The Context of the application
	 */
	public MovesListAdapter(Context c) {
		this.c = c;
	}

	/**
	 * Every solve event triggers a full redraw, because the count and the rows are always read
	 * from CubeSession at draw time.
	 */
	@Override
	public void onSolveStart() {
		super.notifyDataSetChanged();
	}

	@Override
	public void onUpdate() {
		super.notifyDataSetChanged();
	}

	@Override
	public void onSolveStop() {
		super.notifyDataSetChanged();
	}

	@Override
	public void onReset() {
		super.notifyDataSetChanged();
	}

	// ------ BaseAdapter

	@Override
	public int getCount() {
		// The list is empty while there is no current cube.
		return CubeSession.getCurrentCube() == null ? 0 : CubeSession
				.getCurrentCube().size();
	}

	@Override
	public Object getItem(int position) {
		return getStep(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater vi = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = vi.inflate(R.layout.move_layout, null);

		SolveStep step = getStep(position);

		// With no step, the row is returned blank, in the layout's own colours.
		if (step != null) {
			// Selected, even and odd rows get different backgrounds
			if (step.isSelected()) {
				view.setBackgroundColor(c.getResources().getColor(
						R.color.moves_list_item_selected_colour));
			} else if ((step.getDepth() & 1) == 0) {
				view.setBackgroundColor(c.getResources().getColor(
						R.color.moves_list_item_deselected_colour));
			} else {
				view.setBackgroundColor(c.getResources().getColor(
						R.color.moves_list_item_highlight_colour));
			}
			TextView name = (TextView) view
					.findViewById(R.id.move_name_textview);
			TextView id = (TextView) view.findViewById(R.id.move_id_textview);

			// A step without a move is shown as "--".
			String moveName = step.getMove() == null ? "--" : step.getMove()
					.getName();
			// The step's own index is shown, which need not equal the row position.
			id.setText(step.getIndex() + "");
			name.setText(moveName);
		}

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
