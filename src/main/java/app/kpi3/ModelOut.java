package app.kpi3;

import com.v3d.android.library.core.provider.InformationProviderConfiguration;

/**
 * The activity-recognition provider's configuration: only whether it runs.
 */
public class ModelOut extends InformationProviderConfiguration {

    public ModelOut(boolean enabled) {
        super(enabled);
    }
}
