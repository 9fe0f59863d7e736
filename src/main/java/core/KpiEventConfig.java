package core;

public class KpiEventConfig {


    public KpiEventConfig() {
    }

}
