/*
 * Colour-editing panel showing six face-colour buttons in a single-choice list, loaded from shared
 * preferences. Registered ColorCallback listeners are told of each selected colour and each
 * changed colour set, get onConfirm when the panel is shown and onCancel when it is hidden. As an
 * AlgorithmListener it validates facelet strings and reports to MainActivity's screen host whether
 * the cube is solvable. The view starts hidden; show and hide need onCreateView to have run.
 */
package net.selvoza.android.rightprime.fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import net.selvoza.android.rightprime.R;
import net.selvoza.android.rightprime.activity.MainActivity;
import net.selvoza.android.rightprime.adapters.ColourButtonAdapter;
import net.selvoza.android.rightprime.dialog.colourpickernew.ColorCallback;
import net.selvoza.android.rightprime.settings.CubeCheckResult;
import net.selvoza.android.rightprime.kociemba.KociembaSolver;
import net.selvoza.android.rightprime.status.AnalyticsEvent;
import net.selvoza.android.rightprime.views.AlgorithmListener;

public class EditFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener, AdapterView.OnItemClickListener, AlgorithmListener {

	private ListView listView;
	
	/**
	 * Raw set of ColorCallback, created lazily by addListener, so null means nobody has
	 * registered. Being a HashSet, repeated registrations of one object count once and
	 * notification order is unspecified.
	 */
	private Set listeners;
	
	private ColourButtonAdapter adapter;
	
	/**
	 * Only stored and returned; nothing in this class reads it.
	 */
	private String currentState;
	
	/**
	 * If either argument is null, for example when getActivity returns null on a detached
	 * fragment, the full default palette is returned instead of reading preferences. Order matches
	 * CubeFragment: top, bottom, front, back, left, right.
	 */
	private static int[] loadColours(SharedPreferences sharedPrefs, Context context) {
		int[] colours = new int[6];
		
		if (sharedPrefs != null && context != null) {
			colours[0] = sharedPrefs.getInt(context.getString(R.string.pref_colours_top_key), Color.YELLOW);
			colours[1] = sharedPrefs.getInt(context.getString(R.string.pref_colours_bottom_key), Color.WHITE);
			colours[2] = sharedPrefs.getInt(context.getString(R.string.pref_colours_front_key), -14663472);
			colours[3] = sharedPrefs.getInt(context.getString(R.string.pref_colours_back_key), -16740352);
			colours[4] = sharedPrefs.getInt(context.getString(R.string.pref_colours_left_key), -40928);
			colours[5] = sharedPrefs.getInt(context.getString(R.string.pref_colours_right_key), -3145728);
		} else {
			colours = new int[]{Color.YELLOW, Color.WHITE, -14663472, -16740352, -40928, -3145728};
		}
		
		return colours;
	}

	public final String getCurrentState() {
		return currentState;
	}

	public final void setCurrentState(String currentState) {
		this.currentState = currentState;
	}

	/**
	 * Null listeners are ignored.
	 */
	public final void addListener(ColorCallback listener) {
		if (listener != null) {
			if (listeners == null) {
				listeners = new HashSet();
			}
			listeners.add(listener);
		}
	}
	
	/**
	 * The view is shown before listeners are told, so a listener reacting to onConfirm sees the
	 * panel already visible.
	 */
	public final void show() {
		getView().setVisibility(View.VISIBLE);
		if (listeners != null) {
			for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ){
				((ColorCallback)iterator.next()).onConfirm();
			}
		}
	}
	
	@Override
	public final void onAlgorithm(String facelets) {
		// Only a result equal to SOLVABLE counts as good; any other result, including null,
		// reports EDITING_CUBE_BAD.
		CubeCheckResult res = KociembaSolver.validateFacelets(facelets);
		
		// Assumes the hosting activity is MainActivity; another host fails this cast.
		final MainActivity activity = (MainActivity) getActivity();
		
		if (CubeCheckResult.SOLVABLE.equals(res)) {
			activity.getScreenHost().setState(AnalyticsEvent.EDITING_CUBE_GOOD);
		} else {
			activity.getScreenHost().setState(AnalyticsEvent.EDITING_CUBE_BAD);
		}
	}

	public final void hide() {
		getView().setVisibility(View.GONE);
		if (listeners != null) {
			for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
				((ColorCallback)iterator.next()).onCancel();
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.edit_layout, container, false);

		this.listView = (ListView) rootView.findViewById(R.id.edit_list_view);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
		this.adapter = new ColourButtonAdapter(getActivity());
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		// Listen for colour changes
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Registered here and removed in onDestroyView, so preference callbacks only arrive while
		// the adapter they update exists.
		sharedPrefs.registerOnSharedPreferenceChangeListener(this);
		adapter.setColours(loadColours(sharedPrefs, getActivity()));
		
		rootView.setVisibility(View.GONE);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Listeners are told and the list redrawn only when setSelectedIndex returns true; they
		// receive the adapter's selected index.
		if (adapter.setSelectedIndex(position)) {
			if (listeners != null) {
				for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
					((ColorCallback)iterator.next()).onColorChanged(adapter.getSelectedIndex());
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Listeners get the adapter's colour array, and the list is redrawn, only when setColours
		// returns true.
		if (adapter.setColours(loadColours(sharedPreferences, getActivity()))) {
			if (listeners != null) {
				for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
					((ColorCallback)iterator.next()).onColorsChanged(adapter.getColours());
				}
			}
			
			adapter.notifyDataSetChanged();
		}
	}
	
	
}
