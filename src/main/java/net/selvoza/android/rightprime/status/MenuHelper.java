/*
 * Keeps the main screen's options menu in step with the host's mode and carries out the item
 * picked. prepareMenu reads the host's mode and the session's current cube to show or hide items,
 * retitle the edit item and enable the home button. handleMenuItem then sends an item id to the
 * activity, its fragments or the current cube, reading the same mode and home flag to choose a
 * branch. Both get the activity from the host, and the edit branch changes the mode that the next
 * prepareMenu reads.
 */
package net.selvoza.android.rightprime.status;

import android.content.Intent;
import android.view.MenuItem;

import net.selvoza.android.rightprime.R;
import net.selvoza.android.rightprime.activity.MainActivity;
import net.selvoza.android.rightprime.activity.SettingsActivity;
import net.selvoza.android.rightprime.cube.CubeSession;
import net.selvoza.android.rightprime.cube.SolveView;

/**
 * Shows the options menu for the screen host's mode and carries out its items on the UI thread.
 */
public final class MenuHelper
{
	private MenuHelper()
	{
	}

	private static boolean isEditing(AnalyticsEvent state)
	{
		// Both edit modes count, whether the edited cube is solvable or not.
		return AnalyticsEvent.EDITING_CUBE_GOOD == state || AnalyticsEvent.EDITING_CUBE_BAD == state;
	}

	// The item is null until the menu exists.
	private static void setVisible(MainActivity activity, int itemId, boolean visible)
	{
		MenuItem item = activity.findMenuItem(itemId);
		if(item != null)
			item.setVisible(visible);
	}

	// The icon shows whether the moves panel is up or down.
	private static void toggleMoves(MainActivity activity, boolean withHelp)
	{
		if(activity.getMovesFragment().isVisible())
		{
			activity.getMovesFragment().hide();
			if(withHelp)
				activity.getMovesHelpFragment().hide();
			activity.getActionBar().setIcon(R.drawable.ic_launcher_down);
		}
		else
		{
			activity.getMovesFragment().show();
			if(withHelp)
				activity.getMovesHelpFragment().show();
			activity.getActionBar().setIcon(R.drawable.ic_launcher_up);
		}
	}

	/**
	 * @return true if the item was handled
	 */
	public static boolean handleMenuItem(int itemId, ScreenHost host)
	{
		MainActivity activity = host.getActivity();
		SolveView cube = CubeSession.getCurrentCube();

		if(itemId == android.R.id.home)
		{
			// Home is only live while prepareMenu last found a main mode; otherwise false reports
			// the item unhandled.
			if(!host.isHomeUpEnabled())
				return false;
			toggleMoves(activity, true);
		}
		else if(itemId == R.id.menu_solve)
		{
			// Solving from edit mode closes the edit panel first; in other modes the panel is not
			// touched.
			if(isEditing(host.getState()))
				activity.getEditFragment().hide();
			activity.solve();
		}
		else if(itemId == R.id.menu_scramble)
		{
			activity.getLoadFragment().hide();
			activity.scramble();
		}
		else if(itemId == R.id.menu_edit)
		{
			if(isEditing(host.getState()))
			{
				activity.getEditFragment().hide();
				host.setState(AnalyticsEvent.MAIN);
			}
			else
			{
				// The timeline does not match an edited cube, so the session lets it go; the
				// cube view keeps what it shows.
				activity.getLoadFragment().hide();
				CubeSession.getInstance().setCube(null);
				host.setState(AnalyticsEvent.EDITING_CUBE_GOOD);
				activity.getEditFragment().show();
			}
		}
		else if(itemId == R.id.menu_load)
		{
			if(activity.getLoadFragment().isVisible())
				activity.getLoadFragment().hide();
			else
				activity.getLoadFragment().show();
		}
		else if(itemId == R.id.menu_moves)
		{
			toggleMoves(activity, false);
		}
		else if(itemId == R.id.menu_moves_help)
		{
			if(activity.getMovesHelpFragment().isVisible())
				activity.getMovesHelpFragment().hide();
			else
				activity.getMovesHelpFragment().show();
		}
		else if(itemId == R.id.menu_play && cube != null)
		{
			cube.play();
		}
		else if(itemId == R.id.menu_play_back && cube != null)
		{
			cube.playBack();
		}
		else if(itemId == R.id.menu_pause && cube != null)
		{
			cube.pause();
		}
		else if(itemId == R.id.menu_settings)
		{
			activity.startActivity(new Intent(activity, SettingsActivity.class));
		}
		else
		{
			return false;
		}
		return true;
	}

	/**
	 * Busy modes offer only the settings, editing offers Done and, for a solvable cube, Solve.
	 */
	public static boolean prepareMenu(ScreenHost host)
	{
		MainActivity activity = host.getActivity();
		AnalyticsEvent state = host.getState();
		boolean editing = isEditing(state);
		// Main means a known, idle, non-editing mode: SOLVED gives true, while SOLVING (busy) and
		// a null state give false, leaving only the items this method does not touch.
		boolean main = state != null && !state.isBusy() && !editing;
		boolean cube = main && CubeSession.getCurrentCube() != null;

		// Solve stays offered in edit mode only while the edited cube is marked good.
		setVisible(activity, R.id.menu_solve, main || AnalyticsEvent.EDITING_CUBE_GOOD == state);
		setVisible(activity, R.id.menu_scramble, main);
		setVisible(activity, R.id.menu_edit, main || editing);
		setVisible(activity, R.id.menu_load, main);
		setVisible(activity, R.id.menu_moves, cube);
		setVisible(activity, R.id.menu_moves_help, cube);
		setVisible(activity, R.id.menu_play, cube);
		setVisible(activity, R.id.menu_play_back, cube);
		setVisible(activity, R.id.menu_pause, cube);

		MenuItem edit = activity.findMenuItem(R.id.menu_edit);
		// One item serves as both Edit and Done; handleMenuItem's edit branch picks its action by
		// the same mode.
		if(edit != null)
			edit.setTitle(editing ? R.string.menu_done : R.string.menu_edit);

		host.setHomeUpEnabled(main);
		return true;
	}
}
