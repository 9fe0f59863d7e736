/*
 * Forwards Wi-Fi broadcasts to a CallbackHandler2: state and network-state changes go to
 * postWifiStateChanged, RSSI changes go to postRssiChanged, and connectivity changes are only
 * logged. Once disable is called, the next broadcast unregisters the receiver instead of being
 * forwarded.
 */
package app.kpi3;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import util.log.Log2;

/**
 * Receiver for the Wifi state change.
 * 
 */
public class WifiStateReceiver extends AbstractEqualReceiver
{
	/**
	 * TAG used for logging
	 */
	private static final String TAG = "V3D-EQ-WIFI";

	private CallbackHandler2 listener;
	/**
	 * Starts true; only disable changes it, and the check runs on each received broadcast.
	 */
	private boolean enabled = true;

	/**
	 * Constructor for WifiStateReceiver
	 * 
	 * @param listener
	 */
	public WifiStateReceiver(CallbackHandler2 listener)
	{
		super();
		this.listener = listener;
	}

	/**
	 * Disables the receiver, it will then unregister itself on the next
	 * received broadcast
	 */
	public void disable()
	{
		enabled = false;
	}

	@Override
	public void onReceiveProtected(Context context, Intent intent)
	{
		// After unregistering, this broadcast is not dispatched.
		if (!enabled)
		{
			Log2.info(TAG, "WiFi broadcast is disabled, unregister the broadcast");
			try
			{
				// Unregisters through the application context, which throws
				// IllegalArgumentException if the receiver was not registered there; that case is
				// only logged.
				context.getApplicationContext().unregisterReceiver(this);
			}
			catch (IllegalArgumentException ex)
			{
				Log2.warning(TAG, "Can't unregister the broadcast!");
			}
			return;
		}
		if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction()))
		{
			Log2.info(TAG, "Receive a new WiFi Change");
			// Defaults to -1 when the intent carries no state extra; the network-state branch
			// reads the same extra.
			final int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
					-1);
			listener.postWifiStateChanged(state);
		}
		else if (WifiManager.RSSI_CHANGED_ACTION.equals(intent.getAction()))
		{
			// The RSSI defaults to -1 when the extra is absent.
			final int bars = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, -1);
			Log2.info(TAG, "Receive a new RSSI value: " + bars);
			listener.postRssiChanged(bars);
		}
		else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent
				.getAction()))
		{
			Log2.info(TAG, "Receive a new Network state Change");
			final int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
					-1);
			listener.postWifiStateChanged(state);
		}
		else if (ConnectivityManager.CONNECTIVITY_ACTION
				.equals(intent.getAction()))
		{
			Log2.info(TAG, "Receive a new connectivity");
		}
	}
}
