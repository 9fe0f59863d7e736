package app.kpi3;

public class CellModule {


    public CellModule() {
    }

}
