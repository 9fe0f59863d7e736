/*
 * Builds and caches a slash-separated user-agent string from the active network type, the
 * telephony network type, a tablet flag and the display metrics. A synchronized lazy singleton
 * hands out one shared instance. The two-argument getUserAgent rebuilds and stores the string, and
 * the no-argument one returns the last stored value, so it gives null until the first build.
 */
package fr.allano.ecm.android.ecm.modules.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.R;

public class ECMUserAgentUtils {

    private String userAgent;
    private static ECMUserAgentUtils userAgentUtils;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public synchronized static ECMUserAgentUtils getInstance() {
        if (userAgentUtils == null) {
            EcmLog.v(ECMUserAgentUtils.class, "[USER Agent] Création de l'objet static");
            userAgentUtils = new ECMUserAgentUtils();
        }
        return userAgentUtils;
    }

    public String getUserAgent(Context context, DisplayMetrics metrics) {
        // When context is null these defaults stand, so the string carries UNKNOWN and PHONE.
        String connectionType = "MOBILE";
        String connectionTypeStr = "UNKNOWN";
        String deviceType = "PHONE";
        if (context != null) {
            @SuppressLint("MissingPermission") ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
            try {
                if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null) {
                    connectionType = connectivityManager.getActiveNetworkInfo().getTypeName();
                } else {
                    // An empty type falls through to UNKNOWN below.
                    EcmLog.e(ExceptionManager.class, "[INIT] ConnectivityManager null");
                    connectionType = "";
                }
            } catch (Exception e) {
                // On an exception connectionType keeps its MOBILE default, so the telephony branch
                // still runs.
                ExceptionManager.manage(e, "UserAgent", "can't get the network type");
            }


            if (connectionType.equalsIgnoreCase("WIFI")) {
                connectionTypeStr = connectionType;
            } else if (connectionType.equalsIgnoreCase("MOBILE")) {

                @SuppressLint("MissingPermission") TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                // Only GPRS and EDGE map to 2G and only UMTS to 3G; any other type, such as LTE,
                // gives UNKNOWN.
                switch (telephonyManager.getNetworkType()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        connectionTypeStr = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        connectionTypeStr = "3G";
                        break;
                    default:
                        connectionTypeStr = "UNKNOWN";
                        break;
                }
            } else {
                connectionTypeStr = "UNKNOWN";
            }
            if (context.getResources().getBoolean(R.bool.isTablet)) {
                deviceType = "TABLET";
            }
        }

        // metrics is read even when context is null. The density scale is followed by the literal
        // "dpi", e.g. 2.625dpi, and the last two fields are pixels times dpi, e.g. 1080 × 420.0
        // gives 453600.0.
        this.userAgent = "BYTEL/Espace Client Mobile/10.2.4/" +
                Build.MODEL + "/" + Build.VERSION.RELEASE + "/" + connectionTypeStr + "/" + "APP-ANDROID"
                + "/" + deviceType + "/" + metrics.widthPixels + "/" + metrics.heightPixels + "/" + metrics.density + "dpi/" +
                metrics.widthPixels * metrics.xdpi + "/" + metrics.heightPixels * metrics.ydpi;
        return this.userAgent;
    }

    public String getUserAgent() {
        return this.userAgent;
    }
}
