package app.kpi3;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;

/**
 * One application's traffic over a period, as the statistics collector inserts it into the
 * statistics cube (CubeInsertionModel).
 */
public interface StatisticsModel extends DateFilter {

    long getBeginTimeStamp();

    long getEndTimeStamp();

    long getDownloadedBytes();

    EQNetworkGeneration getGeneration();

    String getAppName();

    String getAppVersion();

    String getPackageName();

    int getRoaming();

    int getState();

    Integer getSubscriptionId();
}
