/*
 * Checks the settings screen opened from the main screen's menu, with both activities alive at
 * once and sharing the default SharedPreferences. Each test starts the main activity, clicks
 * Settings, and confirms the started intent targets SettingsActivity. It then builds that activity
 * from the intent itself. Helpers tap a preference's row to open its dialog, search a dialog's
 * view tree for a view of a given class, and collect the colours the main screen's cube view
 * paints. The tests cover a colour picked in the colour dialog, the solving settings read by the
 * next Solve, the logarithmic IntegerPreference bar, and Reset restoring the defaults.
 */
package net.selvoza.android.rightprime.activity;

import static net.selvoza.android.rightprime.activity.MainScreen.idle;
import static net.selvoza.android.rightprime.activity.MainScreen.idleUntil;
import static net.selvoza.android.rightprime.activity.MainScreen.menu;
import static net.selvoza.android.rightprime.activity.MainScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TabHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.selvoza.android.rightprime.R;
import net.selvoza.android.rightprime.adapters.ColourButtonAdapter;
import net.selvoza.android.rightprime.cube.CubeSession;
import net.selvoza.android.rightprime.cube.Solve;
import net.selvoza.android.rightprime.cube.SolveView;
import net.selvoza.android.rightprime.dialog.colourpickernew.HsvColorValueView;
import net.selvoza.android.rightprime.dialog.integerpicker.IntegerPreference;
import net.selvoza.android.rightprime.settings.SolverMethod;
import net.selvoza.android.rightprime.solver.CubeState;

/**
 * The settings screen, opened from the main screen's menu: colours picked in the dialog, the solving
 * settings the next Solve uses, and Reset.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
	private MainActivity main;
	private SettingsActivity settings;
	private SharedPreferences prefs;

	@Before
	public void openSettingsFromTheMenu() throws Exception {
		main = MainScreen.start().get();
		menu(main, R.id.menu_settings);
		// The intent the main activity asked to start; it is only recorded, so the settings
		// activity is built from it explicitly.
		final Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
		settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		// The app-wide default preferences, the same store both activities read and write.
		prefs = PreferenceManager.getDefaultSharedPreferences(main);
	}

	@After
	public void freeSingletons() {
		MainScreen.reset();
	}

	private String key(final int id) {
		return settings.getString(id);
	}

	/** Taps the setting's row and returns the dialog it opens. */
	private Dialog open(final String key) {
		// Scans the adapter for the row whose item is the very preference object for the key, and
		// taps that row.
		final ListView list = settings.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) == settings.findPreference(key)) {
				tap(list, i);
				return ShadowDialog.getLatestDialog();
			}
		}
		// No row holds that preference, so the test fails naming the key.
		throw new AssertionError(key);
	}

	/** Opens an IntegerPreference, moves its bar and closes it with OK. */
	private void slide(final String key, final int progress) {
		final AlertDialog dialog = (AlertDialog) open(key);
		// The first SeekBar found depth-first in the dialog's whole window is taken as the
		// preference's bar.
		final View bar = find(dialog.getWindow().getDecorView(), SeekBar.class);
		((SeekBar) bar).setProgress(progress);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the OK click posted, so the value is stored before the caller goes on.
		idle(0);
	}

	/**
	 * Depth-first, preorder search: the view itself is returned if it matches, otherwise the first
	 * match among its descendants, or null.
	 */
	private static View find(final View view, final Class type) {
		if (type.isInstance(view)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			final View found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The colours the main screen's cube view paints its stickers and body with. */
	private Set<Integer> cubeViewColours() {
		final Set<Integer> colours = new HashSet<Integer>();
		// The view draws onto a canvas that records each drawPath paint colour instead of drawing;
		// the cube view draws every side this way, so the set holds its body colour and the
		// colours of the stickers it draws.
		main.getCubeFragment().getCubeView().draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawPath(final Path path, final Paint paint) {
				colours.add(paint.getColor());
			}
		});
		return colours;
	}

	private int[] editPanelColours() {
		final ListView list = (ListView) main.getEditFragment().getView().findViewById(R.id.edit_list_view);
		// The edit panel's colours in face order U, D, F, B, L, R, so index 2 is the front.
		return ((ColourButtonAdapter) list.getAdapter()).getColours();
	}

	@Test
	public void aFaceColourPickedInTheDialogShowsOnTheCubeViewAndInTheEditPanel() {
		// Picks the front colour through the dialog's hex tab and confirms it with the dialog's
		// own OK button.
		final Dialog dialog = open(key(R.string.pref_colours_front_key));
		final TabHost tabs = (TabHost) dialog.findViewById(R.id.color_selector_tabhost);
		tabs.setCurrentTabByTag("HEX");
		((EditText) find(tabs.getCurrentView(), EditText.class)).setText("#FF123456");
		dialog.findViewById(R.id.color_dialog_ok).performClick();
		idle(0);

		// OK both closes the dialog and stores the colour.
		assertFalse(dialog.isShowing());
		assertEquals(0xFF123456, prefs.getInt(key(R.string.pref_colours_front_key), 0));
		// The new front colour reaches both the edit panel and the cube view without reopening the
		// main screen.
		assertEquals(0xFF123456, editPanelColours()[2]);
		assertTrue(cubeViewColours().contains(0xFF123456));
	}

	@Test
	public void theDialogCarriesTheColourAcrossItsTabsAndTheHsvBarsPickFromIt() {
		// The body colour's dialog is used to follow one colour across the RGB, hex and HSV tabs.
		final Dialog dialog = open(key(R.string.pref_cube_view_body_colour_key));
		final TabHost tabs = (TabHost) dialog.findViewById(R.id.color_selector_tabhost);
		tabs.setCurrentTabByTag("HEX");
		final EditText hex = (EditText) find(tabs.getCurrentView(), EditText.class);
		// Half alpha, full red, no green or blue.
		hex.setText("#80FF0000");
		// text that is no colour leaves the colour as it was
		hex.setText("#80FF0");

		tabs.setCurrentTabByTag("RGB");
		final View rgb = tabs.getCurrentView();
		// The RGB bars show the hex colour set before the invalid text: red 255, green 0, alpha
		// 0x80.
		assertEquals(255, ((SeekBar) rgb.findViewById(R.id.color_rgb_seekRed)).getProgress());
		assertEquals(0, ((SeekBar) rgb.findViewById(R.id.color_rgb_seekGreen)).getProgress());
		assertEquals(0x80, ((SeekBar) rgb.findViewById(R.id.color_rgb_seekAlpha)).getProgress());

		// a third of the way down the hue bar is green; alpha, saturation and value stay
		tabs.setCurrentTabByTag("HSV");
		final View hsv = tabs.getCurrentView();
		// Measured 600 wide and at most 800 high, then laid out, so the bars have real sizes for
		// the touch to fall on.
		hsv.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
		hsv.layout(0, 0, 600, hsv.getMeasuredHeight());
		final View hue = hsv.findViewById(R.id.color_hsv_hue);
		final View value = hsv.findViewById(R.id.color_hsv_value);
		// The hue and value bars must be equally tall, so the value bar's content offset also
		// applies to the hue bar.
		assertEquals(value.getHeight(), hue.getHeight());
		// The touch lands at the top offset plus a third of the hue bar's height without the
		// offset at both ends.
		final int offset = ((HsvColorValueView) value).getContentOffset();
		final MotionEvent down = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5,
				offset + (hue.getHeight() - 2 * offset) / 3f, 0);
		hue.dispatchTouchEvent(down);
		down.recycle();
		// A third of the way down the hue bar gives green, with the alpha of 0x80 kept and full
		// saturation and value carried over from the red.
		assertEquals(0x8000FF00, ((ColorDrawable) dialog.findViewById(R.id.color_dialog_new).getBackground()).getColor());

		dialog.findViewById(R.id.color_dialog_ok).performClick();
		idle(0);
		// OK stores the colour shown in the new-colour swatch.
		assertEquals(0x8000FF00, prefs.getInt(key(R.string.pref_cube_view_body_colour_key), 0));
	}

	@Test
	public void theMethodTimeoutAndDepthChosenAreWhatTheNextSolveUses() throws Exception {
		// Opens the solving method list and clicks its second entry.
		final AlertDialog methods = (AlertDialog) open(key(R.string.pref_solving_key));
		// the second entry, Intermediate
		Shadows.shadowOf(methods.getListView()).performItemClick(1);
		idle(0);
		// from the minimum of 1000 ms and of 20 moves
		slide(key(R.string.pref_solving_timeout_key), 4000);
		slide(key(R.string.pref_solving_depth_key), 2);
		// Closing the settings screen leaves the main screen to read the new values on the next
		// Solve.
		settings.finish();

		final CubeState cube = new CubeState();
		// One U turn from solved gives a cube with a short solve.
		cube.applyMoveSequence("U");
		final SolveView shown = new Solve(cube.toFaceletString());
		// idle lets the main screen take up the new session cube before Solve is clicked.
		CubeSession.getInstance().setCube(shown);
		idle(0);
		menu(main, R.id.menu_solve);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Waits until the session holds a cube other than the one set, or a toast has
				// appeared.
				return CubeSession.getInstance().getCube() != shown || ShadowToast.getTextOfLatestToast() != null;
			}
		});

		final SolveView solve = CubeSession.getInstance().getCube();
		// The method, timeout and depth chosen above show up as the solve's method, maximum length
		// and page size.
		assertEquals(SolverMethod.HUMAN_INTERMEDIATE, solve.getMethod());
		assertEquals(5000, solve.getMaxLength());
		assertEquals(22, solve.getPageSize());
	}

	@Test
	public void aLogarithmicBarKeepsTheSavedValueAndReachesBothEnds() throws Exception {
		// no setting of the app is logarithmic, so its attributes are set here
		final IntegerPreference preference = new IntegerPreference(settings, Robolectric.buildAttributeSet().build());
		final Object[] attributes = { "logarithmic", true, "minimum", 10, "maximum", 1000 };
		for (int i = 0; i < attributes.length; i += 2) {
			final Field field = IntegerPreference.class.getDeclaredField((String) attributes[i]);
			field.setAccessible(true);
			field.set(preference, attributes[i + 1]);
		}
		preference.setKey("log");
		settings.getPreferenceScreen().addPreference(preference);
		// Stores 100 before the dialog opens so the bar's starting position can be checked.
		prefs.edit().putInt("log", 100).commit();
		idle(0);

		final AlertDialog dialog = (AlertDialog) open("log");
		final SeekBar bar = (SeekBar) find(dialog.getWindow().getDecorView(), SeekBar.class);
		// 100 lies halfway between 10 and 1000 on a logarithmic scale
		assertEquals(495, bar.getProgress());
		// Opening the dialog leaves the stored value unchanged.
		assertEquals(100, prefs.getInt("log", 0));
		// Moving the bar writes the preference at once, with no OK: progress 0 stores the minimum
		// 10 and 990 the maximum 1000.
		bar.setProgress(0);
		assertEquals(10, prefs.getInt("log", 0));
		bar.setProgress(990);
		assertEquals(1000, prefs.getInt("log", 0));
	}

	@Test
	public void resetBringsTheDefaultsBack() {
		// Non-default values for a colour, hints, method and depth, confirmed below to reach the
		// edit panel before Reset.
		prefs.edit().putInt(key(R.string.pref_colours_front_key), 0xFF123456)
				.putBoolean(key(R.string.pref_hints_key), false)
				.putString(key(R.string.pref_solving_key), "1")
				.putInt(key(R.string.pref_solving_depth_key), 22).commit();
		idle(0);
		assertEquals(0xFF123456, editPanelColours()[2]);

		// The Reset preference's key; its positive button restores the defaults.
		final AlertDialog reset = (AlertDialog) open("reset");
		reset.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);

		// the defaults the code reads with; timeout and depth are read with theirs when unset
		final Map<String, Object> defaults = new HashMap<String, Object>();
		// After Reset, the stored preferences must be exactly these entries, with timeout and
		// depth absent.
		defaults.put(key(R.string.pref_solving_key), "0");
		defaults.put(key(R.string.pref_freememory_key), false);
		defaults.put(key(R.string.pref_hints_key), true);
		defaults.put(key(R.string.pref_use_background_key), true);
		// Body and background equal Color.BLACK and Color.LTGRAY, the cube view's own starting
		// body and background colours.
		defaults.put(key(R.string.pref_cube_view_body_colour_key), -16777216);
		defaults.put(key(R.string.pref_cube_view_background_colour_key), -3355444);
		final int[] faces = {R.string.pref_colours_top_key, R.string.pref_colours_bottom_key, R.string.pref_colours_front_key,
				R.string.pref_colours_back_key, R.string.pref_colours_left_key, R.string.pref_colours_right_key};
		// The same face colours, in the same order, that the cube view starts with.
		final int[] colours = {-256, -1, -14663472, -16740352, -40928, -3145728};
		for (int i = 0; i < 6; i++) {
			defaults.put(key(faces[i]), colours[i]);
		}
		assertEquals(defaults, prefs.getAll());
		// The front colour is back to its default in the edit panel, and the cube view no longer
		// paints the picked colour.
		assertEquals(-14663472, editPanelColours()[2]);
		assertTrue(cubeViewColours().contains(-14663472));
		assertFalse(cubeViewColours().contains(0xFF123456));
	}
}
