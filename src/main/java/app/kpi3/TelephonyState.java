package app.kpi3;

import android.telephony.TelephonyManager;

/**
 * This class just represents some data util to know in which state is the telephony.
 */
public class TelephonyState
{

    private final TelephonyInternals telephonyInternals;
    /**
     * Computed once in the constructor, so isSimPresent reports the state at construction time. It
     * is true when at least one IMS value and one VoLTE value could be read, whatever those values
     * are.
     */
    private final boolean isSimReady;

    /**
     * Constructor.
     * @param pTelephonyManager TelephonyManager instance.
     */
    public TelephonyState(TelephonyManager pTelephonyManager)
    {
        this(new TelephonyInternals(pTelephonyManager));
    }

    /**
     * Check SIM state. A SIM is usable if : We can make calls or we have mobile data & IMS is registered
     * @return If a SIM is ready.
     */
    private boolean isSimReady()
    {
        // Check if IMS is available
        return (telephonyInternals.isImsCall() != null || telephonyInternals.isCurrentCallImsDetected() != null || telephonyInternals.isImsRegistered() != null)
                // Check if VoLTE is available
                && (telephonyInternals.isVolteAvailable() != null || telephonyInternals.isVolteImsRegistered() != null);
    }

    // ---------------- Getters & Setters ---------------- //

    /**
     * @return The retrieved value or -1 if could not be retrieved.
     */
    public int getSignalLevel()
    {
        // A null reading, meaning the value could not be retrieved, maps to -1.
        Integer lRegisteredVal = telephonyInternals.getImsRegisteredFeature();
        return lRegisteredVal != null ? lRegisteredVal : -1;
    }

    /**
     * @return True if any of the checked values is true, else false.
     **/
    public boolean isRoaming()
    {
        // Short-circuits: a true isImsCall returns before the other two values are queried. A null
        // value counts as false.
        Boolean lIsImsVal1 = telephonyInternals.isImsCall();
        if (lIsImsVal1 != null && lIsImsVal1) {
            return true;
        } else {
            Boolean lIsImsVal2 = telephonyInternals.isCurrentCallImsDetected();
            Boolean lIsImsVal3 = telephonyInternals.isImsRegistered();
            return lIsImsVal2 != null && lIsImsVal2 || lIsImsVal3 != null && lIsImsVal3;
        }
    }

    /**
     * @return The sim present status.
     */
    public boolean isSimPresent()
    {
        return isSimReady;
    }

    /**
     * @return If mobile data is enabled.
     */
    public boolean isDataEnabled()
    {
        // 1. Check if VoLTE is available
        Boolean lVoLTEVal = telephonyInternals.isVolteAvailable();
        // The VoLTE-available value wins whenever it is readable. For example, false here returns
        // false even if VoLTE IMS registration is true.
        if(lVoLTEVal != null) {
            return lVoLTEVal;
        }

        Boolean lIsVoLTEImsRegistered = telephonyInternals.isVolteImsRegistered();
        if(lIsVoLTEImsRegistered != null) {
            return lIsVoLTEImsRegistered;
        }

        // Default values if operation did fail
        return false;
    }


    /**
     * @return If mobile phone calls are enabled.
     */
    public boolean isVoiceEnabled()
    {
        // 1. Check if Wi-Fi is available
        Boolean lWifiVal = telephonyInternals.isWifiCallingAvailable();
        // An unreadable value reports voice as disabled.
        if (lWifiVal != null)
        {
            return lWifiVal;
        }

        return false;
    }

    // ---------------- Constructors ---------------- //
    /**
     * Constructor.
     * @param pTelephoyInternals TelephonyInternals instance.
     */
    TelephonyState(TelephonyInternals pTelephoyInternals)
    {
        // Must be assigned before isSimReady() runs, because that method reads telephonyInternals.
        telephonyInternals = pTelephoyInternals;
        // Setup sim present and ready
        isSimReady = isSimReady();
    }

}
