/*
 * Reads IMS, VoLTE and Wi-Fi calling state on Android through reflection. The constructor tries
 * once to get the hidden ITelephony service object. Each query then calls a zero-argument method
 * by name on that object and, only if that call throws, retries the same name on TelephonyManager.
 * Results come back as a Boolean or an Integer, or as null when the method is absent, returns
 * another type, or fails. isVolteImsRegistered and getImsRegisteredFeature go to TelephonyManager
 * directly.
 */
package app.kpi3;

import util.log.Log2;

import android.os.Binder;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TelephonyInternals {
    private final TelephonyManager telephonyManager;
    /**
     * Hidden telephony service object, or null when loading failed; calls on the internal path
     * then return null.
     */
    private final Object telephonyService;

    public TelephonyInternals(TelephonyManager telephony) {
        telephonyManager = telephony;
        Object iTelephony = null;
        try {
            iTelephony = loadTelephonyService();
        } catch (Exception ex) {
            Log2.debug("TelephonyInternals", "Failed to load internal telephony");
        }
        telephonyService = iTelephony;
    }

    private Boolean invokeBoolean(String aMethodName) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Object result = invokeTelephony(aMethodName);
        // A non-Boolean result gives null rather than an exception, and that includes null from a
        // missing service. Callers therefore do not reach the TelephonyManager fallback in that
        // case.
        if (result instanceof Boolean) {
            return (Boolean) result;
        } else {
            return null;
        }
    }

    private Object invokeTelephony(String aMethodName) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Object result = null;
        if (telephonyService != null) {
            Class itelephonyClass = Class.forName("com.android.internal.telephony.ITelephony");
            // Resolves only public methods with no parameters, and looks them up again on every
            // call.
            Method testMethod = itelephonyClass.getMethod(aMethodName);
            result = testMethod.invoke(telephonyService);
        }
        return result;
    }

    private Boolean invokeManagerBoolean(String aMethodName) {
        try {
            Object result = invokeManager(aMethodName);
            if (result instanceof Boolean) {
                return (Boolean) result;
            } else {
                return null;
            }
        } catch (Exception ex) {
            // Exceptions are logged at debug level and reported as null.
            Log2.debug("TelephonyInternals", ex.toString());
        }
        return null;
    }

    /**
     * Throws when TelephonyManager has no public zero-argument method of that name; callers catch
     * this and turn it into null.
     */
    private Object invokeManager(String aMethodName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method = TelephonyManager.class.getMethod(aMethodName);
        return method.invoke(telephonyManager);
    }

    /**
     * Takes the first nested class of ITelephony and wraps a local Binder through
     * ServiceManagerNative.asInterface. It then calls getService with "phone" using that object,
     * and converts the returned binder with the asInterface of the nested class. Every reflective
     * failure propagates to the constructor.
     */
    private Object loadTelephonyService() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        Class iTelephonyClass = Class.forName("com.android.internal.telephony.ITelephony");
        Class iTelephonyStubClass = iTelephonyClass.getClasses()[0];
        Class serviceManagerClass = Class.forName("android.os.ServiceManager");
        Class serviceManagerStubClass = Class.forName("android.os.ServiceManagerNative");
        Method getServiceMethod = serviceManagerClass.getMethod("getService", String.class);
        Method tempInterfaceMethod = serviceManagerStubClass.getMethod("asInterface", IBinder.class);

        Binder tmpBinder = new Binder();
        tmpBinder.attachInterface(null, "fake");

        // Looks up the binder registered under the name "phone".
        IBinder retbinder = (IBinder) getServiceMethod.invoke(tempInterfaceMethod.invoke(null, tmpBinder), "phone");
        Method serviceMethod = iTelephonyStubClass.getMethod("asInterface", IBinder.class);
        return serviceMethod.invoke(null, retbinder);
    }

    public Integer getImsRegisteredFeature() {
        try {
            Object result = invokeManager("getImsRegisteredFeature");
            if (result instanceof Integer) {
                return (Integer) result;
            }
        } catch (Exception ex) {
            // A missing method or any failure gives null without logging, unlike the Boolean
            // queries.
            return null;
        }
        return null;
    }

    public Boolean isCurrentCallImsDetected() {
        Boolean result = null;
        try {
            result = invokeBoolean("isCurrentCallImsDetected");
        } catch (Exception ex) {
            // Only a thrown exception falls back to TelephonyManager; a null from the internal
            // path is returned as it is, and in both cases the result is logged.
            Log2.warning("TelephonyInternals", ex.toString());
            result = invokeManagerBoolean("isCurrentCallImsDetected");
        }
        Log2.info("TelephonyInternals", "isCurrentCallImsDetected = " + result);
        return result;
    }

    public Boolean isImsCall() {
        Boolean result = null;
        try {
            result = invokeBoolean("isImsCall");
        } catch (Exception ex) {
            Log2.warning("TelephonyInternals", ex.toString());
            result = invokeManagerBoolean("isImsCall");
        }
        Log2.info("TelephonyInternals", "isImsCall = " + result);
        return result;
    }

    public Boolean isImsRegistered() {
        Boolean result;
        try {
            result = invokeBoolean("isImsRegistered");
        } catch (Exception ex) {
            Log2.warning("TelephonyInternals", ex.toString());
            result = invokeManagerBoolean("isImsRegistered");
        }
        Log2.info("TelephonyInternals", "isImsRegistered = " + result);
        return result;
    }

    public Boolean isVolteAvailable() {
        Boolean result;
        try {
            result = invokeBoolean("isVolteAvailable");
        } catch (Exception ex) {
            Log2.warning("TelephonyInternals", ex.toString());
            result = invokeManagerBoolean("isVolteAvailable");
        }
        Log2.info("TelephonyInternals", "isVolteAvailable = " + result);
        return result;
    }

    public Boolean isVolteImsRegistered() {
        // No internal attempt is made; this value comes only from TelephonyManager, and failures
        // give null.
        return invokeManagerBoolean("isVolteImsRegistered");
    }

    public Boolean isWifiCallingAvailable() {
        Boolean result;
        try {
            result = invokeBoolean("isWifiCallingAvailable");
        } catch (Exception ex) {
            Log2.warning("TelephonyInternals", ex.toString());
            result = invokeManagerBoolean("isWifiCallingAvailable");
        }
        Log2.info("TelephonyInternals", "isWifiCallingAvailable = " + result);
        return result;
    }
}
