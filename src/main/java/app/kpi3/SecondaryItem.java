package app.kpi3;

public class SecondaryItem {


    public SecondaryItem() {
    }

}
