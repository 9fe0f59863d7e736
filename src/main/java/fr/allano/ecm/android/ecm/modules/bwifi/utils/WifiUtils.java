/*
 * Static helpers over Android's WifiManager for the current connection, starters for the two
 * box-detection tasks, and mappings from an RSSI in dBm to a rounded level, a percentage bucket or
 * a localized label. Each WifiManager lookup goes through the application context.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.bwifi.interfaces.IDefaultListener;
import fr.allano.ecm.android.ecm.modules.bwifi.model.wifi.WifiResult;
import fr.allano.ecm.android.ecm.modules.bwifi.task.BboxNetworkApiTask;
import fr.allano.ecm.android.ecm.modules.bwifi.task.BboxNetworkTask;

/**
 * WifiUtils
 *
 * @see IDefaultListener
 */
public class WifiUtils {

    public static Boolean mIsBBoxPasswordInit = false;

    public static boolean isWifiEnabled(Context context){
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    /**
     * Returns null when WifiManager has no connection info. The third WifiResult argument is
     * always null.
     */
    public static WifiResult getCurrentWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo localWifiInfo = wifiManager.getConnectionInfo();
        if(localWifiInfo != null)        {
            return new WifiResult(localWifiInfo.getSSID(), localWifiInfo.getBSSID(), null, localWifiInfo.getRssi(), localWifiInfo.getMacAddress());
        }
        return null;

    }

    /**
     * Falls back to 0 when there is no connection info.
     */
    public static int getCurrentWifiId(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo localWifiInfo = wifiManager.getConnectionInfo();
        if(localWifiInfo != null)        {
            return localWifiInfo.getNetworkId();
        }
        return 0;

    }
    /**
     * Gives an empty string, not null, when no WifiResult is available.
     */
    public static String getCurrentSSID(Context context){
        WifiResult wifi = getCurrentWifi(context);
        return wifi != null ? wifi.SSID : "";
    }

    /**
     * With a null listener no task is created; otherwise the task gets the listener and starts at
     * once.
     */
    public static void isBBoxNetwork(Context context, IDefaultListener listener) {
        if(listener != null) {
            BboxNetworkTask task = new BboxNetworkTask(listener);
            task.execute();
        }
    }

    public static void isBBoxNetworkApi(Context context, IDefaultListener listener) {
        if(listener != null) {
            BboxNetworkApiTask task = new BboxNetworkApiTask(listener);
            task.execute();
        }
    }

    /**
     * getNetworkId returns -1 when no network is associated, so connection info that is present
     * but unassociated still yields false.
     */
    public static Boolean isWifiConnected(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null && wifiInfo.getNetworkId() != -1) {
            return true;
        }
        return false;
    }

    /**
     * Rounds the magnitude of rssi to the nearest multiple of 25. For -62, 62/25=2.48 rounds to 2,
     * giving 50; for -70, 2.8 rounds to 3, giving 75.
     */
    public static int getAverageLevel(int rssi) {
        return (int) (25*Math.round( (float)-rssi/25));
    }

    /**
     * There are three bands: above -60 is high, -60 itself is medium, and -75 and below is low.
     */
    public static String getAverageRssiStringLevel(Context context, int rssi) {
        if(rssi > -60){
            return context.getResources().getText(R.string.rssi_level_high).toString();
        }else if(rssi > -75 && rssi <= -60){
            return context.getResources().getText(R.string.rssi_level_medium).toString();
        } else {
            return context.getResources().getText(R.string.rssi_level_low).toString();

        }
    }
    /**
     * Uses the same bands as the label method, mapped to 100, 75 and 50: -59 gives 100, -60 gives
     * 75, and -75 gives 50.
     */
    public static int getAverageRssiLevel(int rssi) {
        if(rssi > -60){
            return 100;
        }else if(rssi > -75 && rssi <= -60){
            return 75;
        } else {
            return 50;

        }
    }

}
