package app.kpi3;

import android.content.Context;
import android.content.SharedPreferences;

import util.log.Log2;

public class BestServerStore {
	private SharedPreferences sharedPreferences;
	private final int serverIndex;

	public BestServerStore(Context context, String name, int serverIndex) {
		this.serverIndex = serverIndex;
		sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * Method to retrieve the best server used.
	 *
	 * @return the saved server, or null if none was saved
	 */
	String getBestServer() {
		// Each serverIndex has its own key in the named preferences file.
		return sharedPreferences.getString(String.valueOf(serverIndex), null);
	}

	void saveBestServerUsed(String srvIp) {
		Log2.verbose("V3D-BEST-SERVER", "saveBestServerUsed()");

		// apply() updates memory at once and writes to disk in the background without reporting
		// failure. A null srvIp removes the key.
		sharedPreferences.edit().putString(String.valueOf(serverIndex), srvIp).apply();
	}

}
