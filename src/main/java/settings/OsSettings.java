package settings;

public class OsSettings {


    public OsSettings() {
    }

}
