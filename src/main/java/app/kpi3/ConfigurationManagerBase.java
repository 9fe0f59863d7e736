package app.kpi3;

import com.v3d.equalcore.internal.configuration.server.model.ServerConfiguration;
import com.v3d.equalcore.internal.configuration.server.model.Transitions;
import java.util.ArrayList;

public interface ConfigurationManagerBase {

    ArrayList createAllSettings(SdkConfig env, ServerConfiguration config, ConsentManager state, ManagerKey key, ResultMap map);

    boolean isFeatureAvailable(ManagerKey taskName, Class type);

    TaskContext getPlatformInfo();

    boolean isFeatureEnabled(ManagerKey taskName, Class type);

    Unk__ConfigurationManagerBase__M_toTransitionList toTransitionList(Transitions a0);

    class Unk__ConfigurationManagerBase__M_toTransitionList implements java.io.Serializable {
    }

}
