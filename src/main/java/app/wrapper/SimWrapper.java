package app.wrapper;

import app.kpi3.Availability;
import app.kpi3.InformationRemoteClient;

public class SimWrapper implements Availability {
    private final InformationRemoteClient delegate;

    public SimWrapper(InformationRemoteClient delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
