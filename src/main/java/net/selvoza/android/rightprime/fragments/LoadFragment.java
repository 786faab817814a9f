/*
 * Lists saved solves from the history database. A tap loads that solve into the shared
 * CubeSession, hides the list and sets the screen host to HISTORY_LOADED. A long press asks for
 * confirmation, then DeleteClickListener deletes the entry and reloads the list. The view starts
 * hidden and is reloaded each time it is shown.
 */
package net.selvoza.android.rightprime.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import net.selvoza.android.rightprime.R;
import net.selvoza.android.rightprime.activity.MainActivity;
import net.selvoza.android.rightprime.adapters.LoadListAdapter;
import net.selvoza.android.rightprime.cube.CubeSession;
import net.selvoza.android.rightprime.cube.SolveView;
import net.selvoza.android.rightprime.history.HistoryDatabase;
import net.selvoza.android.rightprime.status.AnalyticsEvent;

public class LoadFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	
	private ListView listView;
	
	/**
	 * Package-private so DeleteClickListener can look up the entry at a position and reload the
	 * list after deleting it.
	 */
	LoadListAdapter historyAdapter;
	
	/**
	 * Reloading on every show makes solves saved or deleted since the last showing appear.
	 */
	public final void show() {
		historyAdapter.reload();
		
		ViewGroup.LayoutParams originalParams = getView().getLayoutParams();
		// Replacing the params with LinearLayout params assumes the parent is a LinearLayout; the
		// top margin equals the action bar height, so the list starts below the bar, and weight 4
		// sets its share of the parent's space.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(originalParams.width, originalParams.height);
		layoutParams.setMargins(0, getActivity().getActionBar().getHeight(), 0, 0);
		layoutParams.weight = 4;
		getView().setLayoutParams(layoutParams);
		getView().setVisibility(View.VISIBLE);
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
		final View rootView = inflater.inflate(R.layout.load_layout, container, false);

		this.listView = (ListView) rootView.findViewById(R.id.load_list_view);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
		this.historyAdapter = new LoadListAdapter(getActivity());
		
		listView.setAdapter(historyAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		
		rootView.setVisibility(View.GONE);
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The tapped position is mapped to an adapter entry, whose id is the database key passed
		// to loadHistory.
		SolveView cube = HistoryDatabase.loadHistory(historyAdapter.getEntry(position).getId(), getActivity());
		
		MainActivity activity = (MainActivity) getActivity();
		
		CubeSession cubeSession = CubeSession.getInstance();
		cubeSession.setCube(cube);
		
		// The list is hidden before the screen host moves to HISTORY_LOADED.
		hide();
		activity.getScreenHost().setState(AnalyticsEvent.HISTORY_LOADED);
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Not cancelable, so the back key cannot dismiss it; only the yes or no buttons close it.
		builder.setMessage(getActivity().getString(R.string.delete_saved_solve_dialog_warning))
			.setCancelable(false)
			.setPositiveButton(getActivity().getString(R.string.generic_words_yes), new DeleteClickListener(this, position))
			.setNegativeButton(getActivity().getString(R.string.generic_words_no), new CancelClickListener());
		builder.create().show();
		// return true to tell the system that we've handled the event
		return true;
	}
	
}
