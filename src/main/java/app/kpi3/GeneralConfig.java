package app.kpi3;

public class GeneralConfig {


    public GeneralConfig() {
    }

}
