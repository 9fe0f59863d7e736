package app.kpi3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telecom.TelecomManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * Helper class that provide additional methods
 *
 */
public abstract class NetworkUtils {

    // Reflection helper instance
    private static final ReflectionHelper reflection = new ReflectionHelper();

    /**
     * Check mobile data connection state
     *
     * @param context Application Context
     * @return If mobile data is enabled
     */
    public static boolean isMobileDataEnabled(Context context) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        // Mobile state
        boolean mobileDataEnabled = false;

        // Get connectivity service
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Without a connectivity service, mobile data is reported as disabled.
        if (null != cm) {

            // getDeclaredMethod throws NoSuchMethodException when the hidden method is absent. The
            // exception propagates to the caller.
            Method method = cm.getClass().getDeclaredMethod("getMobileDataEnabled");

            if (method != null) {
                // Activate private access
                method.setAccessible(true);

                // Execute now
                Boolean isMobileEnabled = (Boolean) method.invoke(cm);

                // A null result leaves the default of false.
                if (isMobileEnabled != null) {
                    mobileDataEnabled = isMobileEnabled;
                }
            }
        }
        return mobileDataEnabled;
    }

    /**
     * Obtain the list of interface currently used to tethering
     *
     * @param context Application context
     * @return the list of interface names, null if not available
     */
    public static List<String> getTetheredInterfaces(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn != null) {

            try {
                // Hidden method reached through reflection. Any exception is swallowed, and the
                // caller gets the same null as when no service exists.
                String[] interfaces = (String[]) reflection.invoke(conn, "getTetheredIfaces", "getTetheredIfaces", new Class[0]).getRaw();
                if (interfaces != null) {
                    return Arrays.asList(interfaces);
                }
            } catch (Exception e) {
                // Reflection failure: reported as no tethered interface
            }
        }
        return null;
    }

    /**
     * Check in a simple way if the tethering is use
     *
     * @param context Application context
     * @return true or false
     */
    public static boolean hasTetheredInterfaces(Context context) {
        List<String> listInterface = getTetheredInterfaces(context);
        // Treats null (unknown) and an empty list alike as not tethering.
        return listInterface != null && !listInterface.isEmpty();
    }

    /**
     * Returns <tt>true</tt> if during a call
     *
     * @param context Application context
     * @return true when a call is in progress
     */
    public static boolean isInCall(Context context) {
        TelecomManager manager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        // A missing TelecomManager is reported as not in a call.
        return manager != null && manager.isInCall();
    }
}
