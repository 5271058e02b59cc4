/*
 * Reads boolean and string values from the app-private preferences file "MyPrefsFile"; both
 * SharedPreferences fields are obtained with the same name and mode.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper
{
	SharedPreferences prefs;
	SharedPreferences readPrefs;
	SharedPreferences.Editor editor;

	public PreferenceHelper(Context context)
	{
		prefs = context.getSharedPreferences("MyPrefsFile",
				Context.MODE_PRIVATE);
		readPrefs = context.getSharedPreferences("MyPrefsFile",
				Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public boolean getBoolean(String preferenceName,
			boolean defaultValue)
	{
		// Returns defaultValue when the key is absent; a key stored with a different type throws
		// ClassCastException.
		return readPrefs.getBoolean(preferenceName, defaultValue);
	}

	public String getString(String preferenceName, String defaultValue)
	{
		return readPrefs.getString(preferenceName, defaultValue);
	}
	
}
