package app.kpi3;

import android.content.Context;

/**
 * Creates the wrappers around the SharedPreferences
 *
 */
class PreferencesProvider
{

	/**
	 * Make the generic shared preferences open
	 * 
	 * @param context
	 * @param pref_name suffix of the preferences file name
	 */
	PreferencesWrapper openPreferences(Context context, String pref_name)
	{
		// Every wrapper uses a private preferences file named by a fixed prefix followed by
		// pref_name.
		return new PreferencesWrapper(context.getSharedPreferences("com.v3d.eqcore.MANAGER-" + pref_name, Context.MODE_PRIVATE));
	}
	
}
