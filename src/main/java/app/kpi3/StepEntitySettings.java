package app.kpi3;

public class StepEntitySettings {


    public StepEntitySettings() {
    }

}
