package app.scenario.kind;

import app.provider2.ProtocolType;

public interface ShooterConfig {

    boolean isDownlink();

    ProtocolType getService();

}
