package app.kpi3;

public class TetheringCellFilter {


    public TetheringCellFilter() {
    }

}
