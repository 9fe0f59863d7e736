package app.kpi3;

public class ApplicationDescriptor {

    private Unk__ApplicationDescriptor__Name mName;
    private Unk__ApplicationDescriptor__Version mVersion;
    private String mUid;
    private String mPackageName;
    private String mAppName;
    private String mAppVersion;

    public ApplicationDescriptor() {
    }

    public Unk__ApplicationDescriptor__Name getName() {
        return mName;
    }

    public Unk__ApplicationDescriptor__Version getVersion() {
        return mVersion;
    }

    public String getUid() {
        return mUid;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public static class Unk__ApplicationDescriptor__Name implements java.io.Serializable {
    }

    public static class Unk__ApplicationDescriptor__Version implements java.io.Serializable {
    }

}
