package app.scenario.kind;

import app.provider2.ProtocolType;

public interface ScoringConfig {

    ProtocolType getService();

}
