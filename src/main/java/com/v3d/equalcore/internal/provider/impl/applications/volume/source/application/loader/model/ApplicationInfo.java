package com.v3d.equalcore.internal.provider.impl.applications.volume.source.application.loader.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * One installed application as the statistics see it: its uid, package, label and version.
 */
public class ApplicationInfo implements Serializable {

    private final int uid;
    private final String packageName;
    private final String appName;
    private final String appVersion;

    public ApplicationInfo(int uid, String packageName, String appName, String appVersion) {
        this.uid = uid;
        this.packageName = packageName;
        this.appName = appName;
        this.appVersion = appVersion;
    }

    public int getUid() {
        return uid;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * An application is known by its package: a newer entry of the same package replaces the older.
     */
    public String getKey() {
        return packageName;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ApplicationInfo)) return false;
        ApplicationInfo that = (ApplicationInfo) other;
        return uid == that.uid && Objects.equals(packageName, that.packageName)
                && Objects.equals(appName, that.appName) && Objects.equals(appVersion, that.appVersion);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uid, packageName, appName, appVersion);
    }

    @Override
    public String toString() {
        return packageName + " (" + uid + ", " + appName + " " + appVersion + ")";
    }
}
