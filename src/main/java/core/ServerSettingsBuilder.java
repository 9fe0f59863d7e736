package core;

public class ServerSettingsBuilder {


    public ServerSettingsBuilder() {
    }

}
