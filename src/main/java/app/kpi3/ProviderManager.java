package app.kpi3;

import com.v3d.android.library.radio.sim.SimInformationProvider;

public class ProviderManager {

    private SimInformationProvider mSimInformationProvider;

    public ProviderManager() {
    }

    public SimInformationProvider getSimInformationProvider() {
        return mSimInformationProvider;
    }

}
