package app.entry;

import app.cellinfo.ServiceState2;
import app.sim.KpiKey;

public interface NetstatEntry {

    long getDate();

    ServiceState2 getStatus();

    KpiKey getSimIdentifier();

}
