package app.kpi3;

public class SettingsService {


    public SettingsService() {
    }

}
