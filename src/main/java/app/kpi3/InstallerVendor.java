package app.kpi3;

public class InstallerVendor {

    private Unk__InstallerVendor__PackageName mPackageName;

    public InstallerVendor() {
    }

    public Unk__InstallerVendor__PackageName getPackageName() {
        return mPackageName;
    }

    public static class Unk__InstallerVendor__PackageName implements java.io.Serializable {
    }

}
