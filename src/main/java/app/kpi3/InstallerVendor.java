package app.kpi3;

/**
 * The app store that installed the application, by its installer package name. Only Google Play
 * is told apart (DeviceKpiProvider.getSourceOrigin): any other installer counts as "other".
 */
public enum InstallerVendor {
    GOOGLE("com.android.vending");

    private final String packageName;

    InstallerVendor(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
