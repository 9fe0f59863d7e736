package scenarioconfig;

import app.provider2.ProtocolType;

public interface UdpShooterScenarioConfig {

    ProtocolType getService();

}
