package settings;

public class SettingsProvider {


    public SettingsProvider() {
    }

}
