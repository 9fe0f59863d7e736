package kpi;

import app.kpi3.Cell;

public class ServiceStateKpi {

    private Cell mCell;
    private Unk__ServiceStateKpi__ServiceState mServiceState;

    public ServiceStateKpi() {
    }

    public Cell getCell() {
        return mCell;
    }

    public Unk__ServiceStateKpi__ServiceState getServiceState() {
        return mServiceState;
    }

    public static class Unk__ServiceStateKpi__ServiceState implements java.io.Serializable {
    }

}
