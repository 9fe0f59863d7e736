package app.kpi3;

public class CellEventType {


    public CellEventType() {
    }

}
