package com.v3d.equalcore.internal.services.netstat;

import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.kpi.base.EQNetstatKpi;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.kpi.part.EQNetstatKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;


/**
 * This class is used to collect information's network connectivity, whenever network changes
 * (e.g., 2G, 3G, 4G) or high band is lost (e.g., no coverage), generateKpi will be called to
 * create a EQNetstatKpi with all information related to the previous status of the network and current status of the network
 *
 */
class NetworkConnectivitySession {

    /**
     * Start time of the session; generateKpi also uses it as the session id, so it stays fixed for
     * the session's whole life.
     */
    private final int mCampaignId;
    private final long mTimestamp;
    private EQSnapshotKpi mInitLocation;
    private EQSnapshotKpi mLastUpdatedLocation;
    private EQRadioKpiPart mLastLocationSeen;
    private EQRadioKpiPart mLastLocationUnderCoverage;


    /**
     * Constructor
     *
     * @param initLocation Information when session start
     * @param lastLocationUnderCoverage   Location when network connectivity have a coverage
     * @param lastLocationSeen            Location when session start
     */
    NetworkConnectivitySession(int campaignId, EQSnapshotKpi initLocation, EQRadioKpiPart lastLocationUnderCoverage, EQRadioKpiPart lastLocationSeen) {
        mCampaignId = campaignId;
        // initLocation must not be null: its timestamp becomes both the session start and the
        // session id.
        mTimestamp = initLocation.getTimeStamp();
        mInitLocation = initLocation;
        mLastUpdatedLocation = initLocation;
        mLastLocationUnderCoverage = lastLocationUnderCoverage;
        mLastLocationSeen = lastLocationSeen;
    }

    /**
     * Builds a KPI for the span from session start to endLocation without changing the session, so
     * it can be called more than once. Start values come from the initial snapshot and
     * mLastLocationSeen, end values from endLocation. Example: start 10000 ms, end 75000 ms gives
     * session time 65 s and end time 75 s.
     */
    EQNetstatKpi generateKpi(EQSnapshotKpi endLocation) {
        // Part of netstat KPI
        EQNetstatKpiPart lNetstatKpiPart = new EQNetstatKpiPart(
                (int) (endLocation.getTimeStamp() - mTimestamp) / 1000,
                (int) (endLocation.getTimeStamp() / 1000),
                mLastLocationUnderCoverage);

        // Create kpi
        EQNetstatKpi lNetstatKpi = new EQNetstatKpi(EQServiceMode.SLM, lNetstatKpiPart);
        lNetstatKpi.setSessionId(mTimestamp);
        lNetstatKpi.setCampaignId(mCampaignId);
        lNetstatKpi.setSimInfos(mInitLocation.getSimInfo());
        lNetstatKpi.setTechnologyStart(mInitLocation.getTechnologyInfo());
        lNetstatKpi.setTechnologyEnd(endLocation.getTechnologyInfo());
        lNetstatKpi.setBatteryInfoStart(mInitLocation.getBatteryInfo());
        lNetstatKpi.setBatteryInfoEnd(endLocation.getBatteryInfo());
        // The start radio is the last location seen, not the initial snapshot's radio, because
        // location changes can replace it during the session.
        lNetstatKpi.setRadioInfoStart(mLastLocationSeen);
        lNetstatKpi.setRadioInfoEnd(endLocation.getRadioInfo());
        lNetstatKpi.setWifiInfoStart(mInitLocation.getWiFiInfo());
        lNetstatKpi.setWifiInfoEnd(endLocation.getWiFiInfo());
        return lNetstatKpi;
    }

    EQRadioKpiPart getLastLocationSeen() {
        return mLastLocationSeen;
    }

    EQRadioKpiPart getLastLocationUnderCoverage() {
        return mLastLocationUnderCoverage;
    }

    EQSnapshotKpi getLastUpdatedLocation() {
        return mLastUpdatedLocation;
    }

    EQSimKpiPart getSimInformation() {
        return mInitLocation.getSimInfo();
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    @Override
    public String toString() {
        return "NetworkConnectivitySession{mCampaignId=" + mCampaignId + ", mTimestamp=" + mTimestamp + ", mInitLocation=" + mInitLocation + ", mLastUpdatedLocation=" + mLastUpdatedLocation + ", mLastLocationSeen=" + mLastLocationSeen + ", mLastLocationUnderCoverage=" + mLastLocationUnderCoverage + "}";
    }

    /**
     * This snapshot is the end point when AuthToken closes the session, and the reference time for
     * SessionValidator's five-minute check.
     */
    public void update(EQSnapshotKpi lastUpdatedLocation) {
        mLastUpdatedLocation = lastUpdatedLocation;
    }

    /**
     * Update last location saved
     *
     * @param aLocationSeen location
     */
    synchronized void updateLastLocationSeen(EQRadioKpiPart aLocationSeen) {
        mLastLocationSeen = aLocationSeen;
    }

    /**
     * Update location under coverage
     *
     * @param aLocationUnderCoverage Location
     */
    synchronized void updateLastLocationUnderCoverage(EQRadioKpiPart aLocationUnderCoverage) {
        mLastLocationUnderCoverage = aLocationUnderCoverage;
    }
}
