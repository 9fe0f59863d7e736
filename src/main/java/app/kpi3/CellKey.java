package app.kpi3;

public class CellKey {


    public CellKey() {
    }

}
