package com.v3d.equalcore.external.manager;

public interface EQUserPreferencesManager {

    boolean isReportDataEnabled();

    boolean setReportDataEnabled(boolean enabled);

    boolean isAvailable();

}
