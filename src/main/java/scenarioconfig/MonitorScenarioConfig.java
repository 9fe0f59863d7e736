package scenarioconfig;

import app.provider2.ProtocolType;

public interface MonitorScenarioConfig {

    ProtocolType getService();

}
