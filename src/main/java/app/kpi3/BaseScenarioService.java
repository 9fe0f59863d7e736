/*
 * Service base whose final onCreate builds an SdkConfig, initialises SafeModeManager with it, and
 * then passes the same config to initService.
 */
package app.kpi3;

import android.app.Service;

public abstract class BaseScenarioService extends Service {

    @Override
    public final void onCreate() {
        super.onCreate();
        SdkConfig environment = new SdkConfig(getApplicationContext());
        SafeModeManager.init(getApplicationContext(), environment);

        initService(environment);
    }

    abstract public void initService(SdkConfig env);
}
