package engine;

import app.kpi3.ProviderManager;

public class EventManager {

    private LocationManager mLocationManager;
    private Dispatcher mDispatcher;
    private Unk__EventManager__KpiDispatcher mKpiDispatcher;
    private LocationRequester mLocationRequester;
    private LocationServices mLocationServices;
    private Components mComponents;
    private Unk__EventManager__MessageLooper mMessageLooper;
    private Unk__EventManager__CurrentTime mCurrentTime;
    private ProviderManager mProviderManager;

    public EventManager() {
    }

    public LocationManager getLocationManager() {
        return mLocationManager;
    }

    public Dispatcher getDispatcher() {
        return mDispatcher;
    }

    public Unk__EventManager__KpiDispatcher getKpiDispatcher() {
        return mKpiDispatcher;
    }

    public LocationRequester getLocationRequester() {
        return mLocationRequester;
    }

    public LocationServices getLocationServices() {
        return mLocationServices;
    }

    public Components getComponents() {
        return mComponents;
    }

    public Unk__EventManager__MessageLooper getMessageLooper() {
        return mMessageLooper;
    }

    public Unk__EventManager__CurrentTime getCurrentTime() {
        return mCurrentTime;
    }

    public ProviderManager getProviderManager() {
        return mProviderManager;
    }

    public static class Unk__EventManager__KpiDispatcher implements java.io.Serializable {
    }

    public static class Unk__EventManager__MessageLooper implements java.io.Serializable {
    }

    public static class Unk__EventManager__CurrentTime implements java.io.Serializable {
    }

}
