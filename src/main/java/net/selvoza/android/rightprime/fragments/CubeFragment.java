/*
 * Hosts a CubeView and keeps it in step with shared preferences: hints, body colour, background
 * image and colour, and the six face colours. They are applied once the view is inflated and again
 * on every preference change. As a ColorCallback it turns the view's edit mode on or off, sets the
 * selected colour and replaces the face colours. As a CubeListener it hands each new cube to the
 * view. The preference listener is registered in onCreate and removed in onDestroy, while cubeView
 * exists only after onCreateView; the public setters other than setEditListener dereference it
 * unchecked, so they must not run before the view is created.
 */
package net.selvoza.android.rightprime.fragments;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.selvoza.android.rightprime.R;
import net.selvoza.android.rightprime.cube.CubeListener;
import net.selvoza.android.rightprime.cube.SolveView;
import net.selvoza.android.rightprime.dialog.colourpickernew.ColorCallback;
import net.selvoza.android.rightprime.views.AlgorithmListener;
import net.selvoza.android.rightprime.views.CubeView;

public class CubeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener, ColorCallback, CubeListener {
	
	private CubeView cubeView;
	
	/**
	 * Does nothing until the view exists and the fragment is attached, because getString and
	 * getActivity need an attached activity. Absent keys fall back to hints on, black body,
	 * background image on and light grey background.
	 */
	private void applyPreferences(SharedPreferences sharedPrefs) {
		if (cubeView != null && isAdded()) {
			// Hints
			final boolean showHintsPref = sharedPrefs.getBoolean(getString(R.string.pref_hints_key), true);
			cubeView.setHintsEnabled(showHintsPref);
			
			// Cube view body colour
			final String cubeBodyColourKey = getString(R.string.pref_cube_view_body_colour_key);
			final int defaultCubeBodyColour = Color.BLACK;
			final int cubeBodyColour = sharedPrefs.getInt(cubeBodyColourKey, defaultCubeBodyColour);
			
			// Cube view background style
			final String useBackgroundKey = getString(R.string.pref_use_background_key);
			boolean useBackground = sharedPrefs.getBoolean(useBackgroundKey, true);
			if (useBackground) {
				cubeView.setBackgroundResource(R.drawable.img_background_rays);
			} else {
				cubeView.setBackgroundDrawable(null);
			}
			// Apply the body colour
			cubeView.setBodyColour(cubeBodyColour);
			
			// Cube view background colour
			final String cubeBackgroundColourKey = getString(R.string.pref_cube_view_background_colour_key);
			final int defaultCubeBackgroundColour = Color.LTGRAY;
			final int cubeBackgroundColour = sharedPrefs.getInt(cubeBackgroundColourKey, defaultCubeBackgroundColour);
			cubeView.setCubeBackgroundColour(cubeBackgroundColour);
			
			// Face colours
			final int[] colours = new int[6];
			// Face order is top, bottom, front, back, left, right, with the same fallback values
			// EditFragment.loadColours uses, so both fragments agree when a key is unset.
			colours[0] = sharedPrefs.getInt(getActivity().getString(R.string.pref_colours_top_key), Color.YELLOW);
			colours[1] = sharedPrefs.getInt(getActivity().getString(R.string.pref_colours_bottom_key), Color.WHITE);
			colours[2] = sharedPrefs.getInt(getActivity().getString(R.string.pref_colours_front_key), -14663472);
			colours[3] = sharedPrefs.getInt(getActivity().getString(R.string.pref_colours_back_key), -16740352);
			colours[4] = sharedPrefs.getInt(getActivity().getString(R.string.pref_colours_left_key), -40928);
			colours[5] = sharedPrefs.getInt(getActivity().getString(R.string.pref_colours_right_key), -3145728);
			cubeView.setFaceColours(colours);
			
			// Make sure the changes are noticed
			cubeView.refresh();
		}
	}

	@Override
	public final void onConfirm() {
		// Called when an EditFragment this is registered with is shown, putting the cube view into
		// edit mode; onCancel undoes it when that panel is hidden.
		cubeView.setEditMode(true);
	}
	
	@Override
	public final void onColorChanged(int newColour) {
		cubeView.setSelectedColour(newColour);
	}

	public final void setScramble(String scramble) {
		cubeView.setScramble(scramble);
	}

	@Override
	public final void onCubeChanged(SolveView cube) {
		cubeView.setCube(cube);
	}
	
	/**
	 * Ignored if called before onCreateView or with a null listener, so callers must set it after
	 * the view exists.
	 */
	public final void setEditListener(AlgorithmListener listener) {
		if (cubeView != null && listener != null) {
			cubeView.setAlgorithmListener(listener);
		}
	}
	
	@Override
	public final void onColorsChanged(int[] newColours) {
		cubeView.setFaceColours(newColours);
		cubeView.refresh();
	}
	
	@Override
	public final void onCancel() {
		cubeView.setEditMode(false);
	}
	
	public final CubeView getCubeView() {
		return cubeView;
	}

	public final String getCubeState() {
		return cubeView.getCubeState();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Listen for changes to the preferences
		sharedPrefs.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onDestroy() {
		// Paired with the registration in onCreate; getActivity must still return the activity
		// here for the same preferences instance to be found.
		PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.cube_layout, container, false);
		
		// The cast assumes the layout's cubeView id is a CubeView.
		this.cubeView = (CubeView) rootView.findViewById(R.id.cubeView);
		
		// Load preferences
		applyPreferences(PreferenceManager.getDefaultSharedPreferences(getActivity()));
		
		return rootView;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Any changed key reapplies every setting, not only the one named by key.
		applyPreferences(sharedPreferences);
		if (cubeView != null) {
			cubeView.refresh();
		}
	}
}
