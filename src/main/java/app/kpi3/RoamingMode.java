package app.kpi3;

public class RoamingMode {


    public RoamingMode() {
    }

}
