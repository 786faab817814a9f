/*
 * Dialog preference that, on the positive button, wipes all default shared preferences and then
 * restores the defaults declared in the app's preference XML.
 */
package net.selvoza.android.rightprime.dialog.reset;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

import net.selvoza.android.rightprime.R;

public class ResetPreference extends DialogPreference {

	public ResetPreference(Context context, AttributeSet attributes) {
		super(context, attributes);
	}
	
	@Override
    public void onClick(DialogInterface dialog, int which) {
		// The parent handles its own click bookkeeping first.
		super.onClick(dialog, which);
		
		if (which == DialogInterface.BUTTON_POSITIVE) {
		    
		    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
            editor.clear();
            // The commit writes synchronously, so the clear completes before defaults are written
            // again.
            editor.commit();

            // Passing true forces the defaults to be re-read; otherwise the library skips them
            // after the first time, leaving every setting empty.
            PreferenceManager.setDefaultValues(getContext(), R.xml.preferences, true);

		}
	}

}
