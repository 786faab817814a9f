package net.selvoza.android.rightprime.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import net.selvoza.android.rightprime.R;

/**
 * Shows every setting the app reads; opened from the main menu's Settings.
 */
public class SettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
