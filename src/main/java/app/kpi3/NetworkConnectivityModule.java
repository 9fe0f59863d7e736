package app.kpi3;

import com.v3d.equalcore.internal.provider.EQKpiEvents;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import androidx.core.content.ContextCompat;
import util.log.Log2;

/**
 *
 * <p>Gets network connectivity information</p>
 *
 * <br>	-	DetailedState
 * <br>	-	Data Saver status
 *
 *
 */
public class NetworkConnectivityModule extends BaseManager
{
    /**
     * Tag shared by every log line of this module.
     */
    private static final String TAG = "ACME-EQ-CONNECTIVITY-SERVICE";

    private final PermissionChecker2 permissions;

    /**
     * Connectivity manager
     */
    private final ConnectivityManager connectivityManager;

    /**
     * Null whenever no receiver is registered; set by registerReceiver and cleared by
     * unregisterReceiver.
     */
    private BroadcastReceiver receiver;

    /**
     * Cached so that onStart and getDetailedState do not query the permission on every call. It is
     * read again in onPostStart.
     */
    private boolean hasNetworkStatePermission;

    /**
     * Constructor
     * @param context Application context
     */
    public NetworkConnectivityModule(Context context, ToggleState state, PermissionChecker2 permissions)
    {
        super(context, state);
        this.connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.permissions = permissions;
        this.hasNetworkStatePermission = permissions.hasPermission(Manifest.permission.ACCESS_NETWORK_STATE);
    }

    /**
     * Return a human readable string to describe the current status of data
     * saver.
     * @param status Maybe a constant of getRestrictBackgroundStatus
     * @return Human readable string as:
     * <br>	- RESTRICT_BACKGROUND_STATUS_ENABLED (int = 3)
     * <br>	- RESTRICT_BACKGROUND_STATUS_DISABLED (int = 1)
     * <br>	- RESTRICT_BACKGROUND_STATUS_WHITELISTED (int = 2)
     */
    public static String restrictBackgroundStatusName(int status)
    {
        // The cases match the ConnectivityManager RESTRICT_BACKGROUND_STATUS_* values. Any other
        // int, including 0, yields "NONE" rather than an exception.
        switch (status)
        {
            case 1:
                return "RESTRICT_BACKGROUND_STATUS_DISABLED";
            case 2:
                return "RESTRICT_BACKGROUND_STATUS_WHITELISTED";
            case 3:
                return "RESTRICT_BACKGROUND_STATUS_ENABLED";
            default:
                return "NONE";
        }
    }

    /**
     * Register the BroadcastReceiver
     */
    private void registerReceiver()
    {
        // The field holds only one receiver, so unregisterReceiver must run before this is called
        // again. Otherwise the earlier receiver can no longer be unregistered.
        Log2.verbose(TAG, "Register BroadcastReceiver on ACTION_RESTRICT_BACKGROUND_CHANGED");
        receiver = new BroadcastReceiver ()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // The broadcast carries no status, so the current value is read back from
                // ConnectivityManager on each change.
                Log2.verbose(TAG, "Data Saver state changed to : " + restrictBackgroundStatusName(getRestrictBackgroundStatus()));
            }
        };

        // Register receiver...
        ContextCompat.registerReceiver(appContext, receiver, new IntentFilter("android.net.conn.RESTRICT_BACKGROUND_CHANGED"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Unregister the BroadcastReceiver
     */
    private void unregisterReceiver()
    {
        // Stopping without a prior registration, because the permission was missing or the config
        // was not ready, reaches the null check and does nothing. Unregistering a receiver that is
        // not registered would throw IllegalArgumentException.
        Log2.verbose(TAG, "Unregister : BroadcastReceiver on ACTION_RESTRICT_BACKGROUND_CHANGED");
        if (receiver != null)
        {
            appContext.unregisterReceiver(receiver);
            // Clearing the field makes a second stop a no-op.
            receiver = null;
        }
    }

    @Override
    protected void onPostStart()
    {
        // Refreshes the cached permission state, in case it changed after construction.
        this.hasNetworkStatePermission = permissions.hasPermission(Manifest.permission.ACCESS_NETWORK_STATE);
    }

    /**
     * Method to start service
     */
    @Override
    protected void onStart()
    {
        // Without ACCESS_NETWORK_STATE no receiver is registered, and the module only logs a
        // warning.
        if (hasNetworkStatePermission)
        {
            if (((ToggleState)getConfig()).isReady())
                registerReceiver();
        }
        else
        {
            Log2.warning(TAG, "Missing permission : " + Manifest.permission.ACCESS_NETWORK_STATE + " to run");
        }
    }

    /**
     * Method to stop service
     */
    @Override
    protected void onStop(EQKpiEvents stopReason)
    {
        unregisterReceiver();
    }


    /**
     * Get connectivityManager detailed state
     * @return {@link NetworkInfo.DetailedState} for current connectivityManager
     */
    public NetworkInfo.DetailedState getDetailedState()
    {
        // Returns null from API 29 on, without the permission, or when there is no active network.
        // Callers must handle null.
        if (hasNetworkStatePermission && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
        {
            NetworkInfo lActiveNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (lActiveNetworkInfo != null)
                return lActiveNetworkInfo.getDetailedState();
        }
        return null;
    }

    /**
     * Method to know if data saver is on...
     * @return Int like:
     * <br>	- RESTRICT_BACKGROUND_STATUS_ENABLED (int = 3)
     * <br>	- RESTRICT_BACKGROUND_STATUS_DISABLED (int = 1)
     * <br>	- RESTRICT_BACKGROUND_STATUS_WHITELISTED (int = 2)
     */
    public int getRestrictBackgroundStatus()
    {
        // Delegates directly with no permission or API check. The result can be logged through
        // restrictBackgroundStatusName.
        return connectivityManager.getRestrictBackgroundStatus();
    }

    @Override
    public String getName() {
        return "NetworkConnectivity";
    }
}
