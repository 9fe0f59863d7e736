package scenarioconfig;

import app.provider2.ProtocolType;

public interface WebScenarioConfig {

    ProtocolType getService();

}
