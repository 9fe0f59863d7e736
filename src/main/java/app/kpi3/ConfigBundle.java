package app.kpi3;

public class ConfigBundle {

    private Unk__ConfigBundle__StatusProvider mStatusProvider;
    private ListResult mRuntimeConfig;
    private ProbeOptions mSettings;

    public ConfigBundle() {
    }

    public Unk__ConfigBundle__StatusProvider getStatusProvider() {
        return mStatusProvider;
    }

    public ListResult getRuntimeConfig() {
        return mRuntimeConfig;
    }

    public ProbeOptions getSettings() {
        return mSettings;
    }

    public static class Unk__ConfigBundle__StatusProvider implements java.io.Serializable {
    }

}
