package app.kpi3;

import android.telephony.TelephonyManager;

public class PhoneNumberProvider extends TelephonyResolver {
    
    public String getLine1Number(DualSimState simState) {
        TelephonyManager telephonyManager = resolveTelephonyManager(simState);
        if (telephonyManager != null)
        {
            return telephonyManager.getLine1Number();
        }
        return null;
    }
    
    @Override
    public Object map(Object in)
    {
        // The input must be a DualSimState.
        DualSimState simState = (DualSimState) in;
        
        return getLine1Number(simState);
    }
}
