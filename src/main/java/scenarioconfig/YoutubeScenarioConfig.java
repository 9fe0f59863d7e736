package scenarioconfig;

import app.provider2.ProtocolType;

public interface YoutubeScenarioConfig {

    ProtocolType getService();

}
