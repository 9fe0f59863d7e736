package fr.allano.a360dataloader.prism;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The type of the mobile data network (TelephonyManager.NETWORK_TYPE_*).
 */
public class MobileNetworkType {

    @SuppressLint("MissingPermission")
    public static int getNetworkType(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null ? manager.getNetworkType() : TelephonyManager.NETWORK_TYPE_UNKNOWN;
    }
}
