package app.kpi3;

public class AdditionalItem {


    public AdditionalItem() {
    }

}
