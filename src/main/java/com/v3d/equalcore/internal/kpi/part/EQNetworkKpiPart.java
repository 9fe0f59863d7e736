package com.v3d.equalcore.internal.kpi.part;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import app.kpi3.EnumMappers;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;
import com.v3d.equalcore.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.equalcore.internal.kpi.naming.NetworkDatabaseNaming;

import java.util.ArrayList;
import java.util.Collections;

import util.log.Log2;

/**
 * <h1>RULES</h1>
 * mIshoNumber = agregation des restart de session vers un bearer different
 * mCellularTimeValue = somme de m2GTimeValue + m3GTimeValue + m4GTimeValue + m5GTimeValue;
 * <p/>
 */
@DatabaseTable(tableName = EQNetworkKpiPart.TABLE_NAME)
public class EQNetworkKpiPart extends KpiPart implements NetworkDatabaseNaming {

    private static final long serialVersionUID = 1L;

    /**
     * DB TABLE NAME
     */
    public static final String TABLE_NAME = "network_kpipart";
    /**
     * DB ID
     */
    public static final String FIELD_ID = "network_part_id";
    private final String TAG = "V3D-EQ-NETWORK";
    @DatabaseField(generatedId = true, columnName = FIELD_ID)
    private int mId;

    @DatabaseField(columnName = "network_number")
    private Integer mIshoNumber = 0;

    @DatabaseField(columnName = "network_2g_time_value")
    private Long m2GTimeValue = 0L;
    @DatabaseField(columnName = "network_3g_time_value")
    private Long m3GTimeValue = 0L;
    @DatabaseField(columnName = "network_4g_time_value")
    private Long m4GTimeValue = 0L;
    @DatabaseField(columnName = "network_5g_time_value")
    private Long m5GTimeValue = 0L;
    @DatabaseField(columnName = "network_cellular_time_value")
    private Long mCellularTimeValue = 0L;
    @DatabaseField(columnName = "network_wifi_time_value")
    private Long mWifiTimeValue = 0L;

    /**
     * Not a database field, so raw events are never persisted, only the totals derived from them.
     */
    private ArrayList<EventFilter> mEventsList = new ArrayList<EventFilter>();
    private EQPriorirtyAggregate mPriority;

    /**
     * Constructor
     */
    public EQNetworkKpiPart() {
    }

    /**
     * @param ishoNumber   ISHO number
     * @param time2G       Time spent on connected to 2G
     * @param time3G       Time spent on connected to 3G
     * @param time4G       Time spent on connected to 4G
     * @param time5G       Time spent on connected to 5G
     * @param timeWifi     Time spent on connected to Wifi
     */
    public EQNetworkKpiPart(int ishoNumber, long time2G, long time3G,
                            long time4G, long time5G,
                            long timeWifi) {
        // mCellularTimeValue is derived up front so it matches the rule in the class comment. For
        // example, 10 + 20 + 30 + 0 gives 60, and WiFi time is never included.
        super();

        mIshoNumber = ishoNumber;
        m2GTimeValue = time2G;
        m3GTimeValue = time3G;
        m4GTimeValue = time4G;
        m5GTimeValue = time5G;
        mCellularTimeValue = time2G + time3G + time4G + time5G;
        mWifiTimeValue = timeWifi;
        mEventsList = new ArrayList<EventFilter>();
        // Parts built from totals default to bearer-based aggregation.
        mPriority = EQPriorirtyAggregate.BEARER;
    }

    /**
     * Starts with an empty event list and all counters at 0; the totals come from
     * computeTimeValues.
     */
    public EQNetworkKpiPart(EQPriorirtyAggregate pPriority) {
        mPriority = pPriority;
    }

    /**
     * BEARER aggregates on the event's bearer technology, and any other priority uses
     * getTechnology. Dereferences mPriority, so it needs a priority to be set.
     */
    private EQNetworkGeneration normForEvent(EventFilter pEvent) {
        if (mPriority.equals(EQPriorirtyAggregate.BEARER)) {
            return pEvent.getBearerTechnology();
        } else {
            return pEvent.getTechnology();
        }
    }

    public synchronized void addEvent(EQNetworkType pNorm, EQNetworkType pTechno) {
        // Stamps the event with the current wall-clock time.
        addEvent(pNorm, pTechno, System.currentTimeMillis());
    }

    /**
     * Rebuilds every counter from the event list, so calling it twice gives the same result. Each
     * gap between two consecutive events is credited to the earlier event's technology. The last
     * event adds no time. Example: 4G at 0, 3G at 1000, WIFI at 4000 gives 4G 1000, 3G 3000, WiFi
     * 0, one ISHO and cellular 4000.
     */
    public synchronized void computeTimeValues() {
        // Init all values.
        mIshoNumber = 0;
        m2GTimeValue = 0L;
        m3GTimeValue = 0L;
        m4GTimeValue = 0L;
        m5GTimeValue = 0L;
        mCellularTimeValue = 0L;
        mWifiTimeValue = 0L;

        // Sort to ensure we use at time each event list.
        Collections.sort(mEventsList, (lhs, rhs) -> Long.compare(lhs.getTime(), rhs.getTime()));

        EventFilter prevEvent = null;

        // Walk through the events in time order.
        for (EventFilter event : mEventsList) {
            // If not first occurrence, compute new actuals
            if (prevEvent != null) {
                EQNetworkGeneration prevEventNorm = normForEvent(prevEvent);

                // A technology outside these five cases still ends the interval, but its time goes
                // to no bucket.
                switch (prevEventNorm) {
                    case NORM_2G:
                        m2GTimeValue += event.getTime() - prevEvent.getTime();
                        break;
                    case NORM_3G:
                        m3GTimeValue += event.getTime() - prevEvent.getTime();
                        break;
                    case NORM_4G:
                        m4GTimeValue += event.getTime() - prevEvent.getTime();
                        break;
                    case NORM_5G:
                        m5GTimeValue += event.getTime() - prevEvent.getTime();
                        break;
                    case WIFI:
                        mWifiTimeValue += event.getTime() - prevEvent.getTime();
                        break;
                    default:
                        break;
                }

                EQNetworkGeneration eventNorm = normForEvent(event);
                // Counts any change between two different non-WIFI values. Moves to or from WIFI
                // never count, so 4G, WIFI, 3G gives 0.
                if (prevEventNorm != EQNetworkGeneration.WIFI && eventNorm != EQNetworkGeneration.WIFI &&
                        prevEventNorm != eventNorm) {
                    // Count a change to another cellular network
                    mIshoNumber++;
                }
            }

            // Move on to the next event
            prevEvent = event;
        }

        // Add value to the cellular one
        mCellularTimeValue = m2GTimeValue + m3GTimeValue + m4GTimeValue + m5GTimeValue;
    }

    @Override
    public String formatKpi() {
        return this.toString();
    }

    /**
     * Returns {@link #m2GTimeValue}
     *
     * @return see {@link #m2GTimeValue}
     */
    public Long get2GTimeValue() {
        // Null maps to 0 here; the getProto* variants return null instead.
        if (m2GTimeValue != null) {
            return m2GTimeValue;
        } else {
            return 0L;
        }
    }

    /**
     * Returns {@link #m3GTimeValue}
     *
     * @return see {@link #m3GTimeValue}
     */
    public Long get3GTimeValue() {
        if (m3GTimeValue != null) {
            return m3GTimeValue;
        } else {
            return 0L;
        }
    }

    /**
     * Returns {@link #m4GTimeValue}
     *
     * @return see {@link #m4GTimeValue}
     */
    public Long get4GTimeValue() {
        if (m4GTimeValue != null) {
            return m4GTimeValue;
        } else {
            return 0L;
        }
    }

    /**
     * Returns {@link #m5GTimeValue}
     *
     * @return see {@link #m5GTimeValue}
     */
    public Long get5GTimeValue() {
        if (m5GTimeValue != null) {
            return m5GTimeValue;
        } else {
            return 0L;
        }
    }

    /**
     * Returns {@link #mCellularTimeValue}
     *
     * @return see {@link #mCellularTimeValue}
     */
    public Long getCellularTimeValue() {
        if (mCellularTimeValue != null) {
            return mCellularTimeValue;
        } else {
            return 0L;
        }
    }

    @Override
    public int getId() {
        return mId;
    }

    /**
     * getIshoNumber
     *
     * @return mIshoNumber
     */
    public Integer getIshoNumber() {
        if (mIshoNumber != null) {
            return mIshoNumber;
        } else {
            return 0;
        }
    }


    /**
     * Returns {@link #m2GTimeValue}
     *
     * @return see {@link #m2GTimeValue}
     */
    public Long getProto2GTimeValue() {
        return m2GTimeValue;
    }

    /**
     * Returns {@link #m3GTimeValue}
     *
     * @return see {@link #m3GTimeValue}
     */
    public Long getProto3GTimeValue() {
        return m3GTimeValue;
    }

    /**
     * Returns {@link #m4GTimeValue}
     *
     * @return see {@link #m4GTimeValue}
     */
    public Long getProto4GTimeValue() {
        return m4GTimeValue;
    }

    /**
     * Returns {@link #m5GTimeValue}
     *
     * @return see {@link #m5GTimeValue}
     */
    public Long getProto5GTimeValue() {
        return m5GTimeValue;
    }

    /**
     * Returns {@link #mCellularTimeValue}
     *
     * @return see {@link #mCellularTimeValue}
     */
    public Long getProtoCellularTimeValue() {
        return mCellularTimeValue;
    }


    /**
     * Returns {@link #mIshoNumber}
     *
     * @return see {@link #mIshoNumber}
     */
    public Integer getProtoIshoNumber() {
        return mIshoNumber;
    }

    /**
     * Returns {@link #mWifiTimeValue}
     *
     * @return see {@link #mWifiTimeValue}
     */
    public Long getProtoWifiTimeValue() {
        return mWifiTimeValue;
    }

    public Long getWifiTimeValue() {
        if (mWifiTimeValue != null) {
            return mWifiTimeValue;
        } else {
            return 0L;
        }
    }

    public void set2GTimeValue(Long m2GTimeValue) {
        this.m2GTimeValue = m2GTimeValue;
    }

    public void set3GTimeValue(Long m3GTimeValue) {
        this.m3GTimeValue = m3GTimeValue;
    }

    public void set4GTimeValue(Long m4GTimeValue) {
        this.m4GTimeValue = m4GTimeValue;
    }

    public void set5GTimeValue(Long m5GTimeValue) {
        this.m5GTimeValue = m5GTimeValue;
    }

    /**
     * @param cellularTimeValue : valeur du temps cellulaire a set
     */
    public void setCellularTimeValue(Long cellularTimeValue) {
        // Not checked against the per-generation values, and the next computeTimeValues call
        // replaces it.
        mCellularTimeValue = cellularTimeValue;
    }

    /**
     * @param ishoNumber : valeur de l'isho number a set
     */
    public void setIshoNumber(Integer ishoNumber) {
        mIshoNumber = ishoNumber;
    }

    /**
     * @param wifiTimeValue : valeur du temps Wifi a set
     */
    public void setWifiTimeValue(Long wifiTimeValue) {
        mWifiTimeValue = wifiTimeValue;
    }

    @Override
    public String toString () {
        // Uses the zero-defaulting getters, so null fields print as 0. The order is ISHO, 2G, 3G,
        // 4G, 5G, cellular, WiFi.
        return this.getIshoNumber() + ";"
                + this.get2GTimeValue() + ";"
                + this.get3GTimeValue() + ";"
                + this.get4GTimeValue() + ";"
                + this.get5GTimeValue() + ";"
                + this.getCellularTimeValue() + ";"
                + this.getWifiTimeValue();
    }

    /**
     * Only records the event; the totals stay stale until computeTimeValues runs. It is
     * synchronized with that method so the list is never changed while being sorted or walked.
     * Both types are mapped to a generation before storing.
     */
    public synchronized void addEvent(EQNetworkType pNorm, EQNetworkType pTechno, long pTime) {
        Log2.info(TAG, "update(Norm=" + pNorm.getNorm() + 
                ", Techno=" + pTechno.getNorm() + 
                ", Time=" + pTime + ")");
        mEventsList.add(new EventFilter(
                EnumMappers.RatMapper.eqNetworkTypeToGeneration(pNorm),
                EnumMappers.RatMapper.eqNetworkTypeToGeneration(pTechno),
                pTime));
    }
}
