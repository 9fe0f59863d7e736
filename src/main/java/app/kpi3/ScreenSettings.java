package app.kpi3;

public class ScreenSettings {


    public ScreenSettings() {
    }

}
