package com.v3d.equalcore.internal.kpi.part;

import app.kpi3.FieldEncoder;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * <h1>EQNetstatKpiPart</h1>
 * mLastSeeUnderCoverage
 * mSessionTime
 *
 */
@DatabaseTable(tableName = EQNetstatKpiPart.TABLE_NAME)
public class EQNetstatKpiPart extends KpiPart {

    /**
     * Serialization version; keep it unless the stored form changes.
     */
    private static final long serialVersionUID = 1L;
    /**
     * DB TABLE NAME
     */
    public final static String TABLE_NAME = "netstat_kpipart";

    /**
     * DB ID
     */
    public final static String FIELD_ID = "netstat_part_id";

    @DatabaseField(generatedId = true, columnName = FIELD_ID)
    private int mId;

    /**
     * Database field for {@link #mSessionTime}
     */
    @DatabaseField(columnName = "netstat_session_time")
    private int mSessionTime;

    /**
     * Database field for {@link #mSessionStop}
     */
    @DatabaseField(columnName = "netstat_session_stop")
    private int mSessionStop;

    /**
     * Database field for {@link #mLastSeeUnderCoverage}
     */
    @DatabaseField(columnName = "kpibase_radio_cov", foreign = true,
                   foreignAutoRefresh = true, foreignAutoCreate = true,
                   columnDefinition = "integer references radio_kpipart (radio_part_id) on delete cascade")
    private EQRadioKpiPart mLastSeeUnderCoverage;

    /**
     * Constructor for ORMLITE
     */
    @Deprecated
    public EQNetstatKpiPart() {}

    /**
     * Constructor
     *
     * @param sessionTime          session time
     * @param stopCounter          Nombre de sessions stoppees
     * @param mLastSeeUnderCoverage lastSeeUnderCoverage
     */
    public EQNetstatKpiPart(int sessionTime, int stopCounter, EQRadioKpiPart mLastSeeUnderCoverage) {

        // The stop counter argument is stored as mSessionStop.
        this.mSessionTime = sessionTime;
        this.mSessionStop = stopCounter;
        // Stored as a foreign row in radio_kpipart. With foreignAutoCreate the radio part is
        // inserted along with this one. Deleting that radio row cascades to delete this one.
        this.mLastSeeUnderCoverage = mLastSeeUnderCoverage;
    }

    @Override
    public String formatKpi() {
        // Same output as toString.
        return this.toString();
    }

    @Override
    public int getId() {
        return mId;
    }


    /**
     * Returns {@link #mLastSeeUnderCoverage}
     *
     * @return see {@link #mLastSeeUnderCoverage}
     */
    public EQRadioKpiPart getLastSeeUnderCoverage() {
        return mLastSeeUnderCoverage;
    }

    /**
     * Returns {@link #mSessionStop}
     *
     * @return see {@link #mSessionStop}
     */
    public int getSessionStop() {
        return mSessionStop;
    }

    /**
     * Returns {@link #mSessionTime}
     *
     * @return see {@link #mSessionTime}
     */
    public int getSessionTime() {
        return mSessionTime;
    }

    @Override
    public String toString() {

        // Only the stop count and session time are written, stop count first. The coverage part is
        // kept in the database but not in this line. The stop count is appended as a plain int,
        // and only the session time goes through FieldEncoder.
        return mSessionStop + ";" + FieldEncoder.toFieldString(mSessionTime);
    }

}
