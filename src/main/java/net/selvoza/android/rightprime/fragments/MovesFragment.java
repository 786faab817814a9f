/*
 * Shows the moves of the current solve in a single-choice list. Each new cube gets the adapter as
 * a listener so the list follows that cube's changes. A tap or long press selects that move index
 * on CubeSession's current cube. The view starts hidden.
 */
package net.selvoza.android.rightprime.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import net.selvoza.android.rightprime.R;
import net.selvoza.android.rightprime.adapters.MovesListAdapter;
import net.selvoza.android.rightprime.cube.CubeListener;
import net.selvoza.android.rightprime.cube.CubeSession;
import net.selvoza.android.rightprime.cube.SolveView;

public class MovesFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, CubeListener {
	
	private ListView listView;
	
	private MovesListAdapter adapter;
	
	public final void show() {
		getView().setVisibility(View.VISIBLE);
	}
	
	@Override
	public final void onCubeChanged(SolveView cube) {
		// A new cube gets the adapter as a listener; a null cube hides the panel. The list is
		// redrawn in both cases.
		if (cube != null) {
			cube.addListener(adapter);
		} else {
			hide();
		}
        adapter.notifyDataSetChanged();
	}
	
	public final void hide() {
		getView().setVisibility(View.GONE);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.moves_layout, container, false);

		this.listView = (ListView) rootView.findViewById(R.id.moves_list_view);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		
		this.adapter = new MovesListAdapter(getActivity());
		listView.setAdapter(adapter);
		
		rootView.setVisibility(View.GONE);
		return rootView;
	}

	@Override
	public void onItemClick(final AdapterView parent, View view, final int position, long id) {
		// The cube is read from CubeSession at click time, not kept from onCubeChanged; with no
		// current cube the tap is ignored.
		if (CubeSession.getCurrentCube() != null) {
			CubeSession.getCurrentCube().selectMoveIndex(position);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * A long press selects the move just as a tap does; returning true also stops the tap handler
	 * from running for the same press.
	 */
	@Override
	public boolean onItemLongClick(final AdapterView parent, View view, final int position, long id) {
		if (CubeSession.getCurrentCube() != null) {
			CubeSession.getCurrentCube().selectMoveIndex(position);
			adapter.notifyDataSetChanged();
		}
		// Return true to tell the system that we've handled this event
		return true;
	}
	
	
}
