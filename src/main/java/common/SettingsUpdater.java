package common;

public class SettingsUpdater {


    public SettingsUpdater() {
    }

}
