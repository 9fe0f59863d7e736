package app.kpi3;

public class LastItem {


    public LastItem() {
    }

}
