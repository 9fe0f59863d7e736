/*
 * Computes an alerting-volume ratio for application statistics by querying a cube table for a
 * single RESULT value and passing it to the primary byte counter. The public constructor builds
 * four child parcelables and then tries to load the cube. accept retries the load whenever the
 * cube is still missing, so a failed first lookup is not permanent. The Parcelable CREATOR
 * rebuilds instances through the parcel constructor, which does not call initCube itself, so those
 * instances load the cube on their first accept.
 */
package app.kpi3;

import app.provider2.ProtocolType;
import visitor.ItemVisitor;
import app.error.CubeException;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.usage.cube.AlertAppsVolumeTable;
import app.parcel.X7Parcelable;
import util.log.Log2;

import visitor.ItemVisitor;

/**
 * KPI computing the alerting volume of the applications statistics.
 * 
 */
public class ApplicationsStatisticsKpi extends BaseParcelableModel implements X7Parcelable
{

    /**
     * Looks up the AlertAppsVolumeTable cube in the tertiary database. On CubeException it only
     * logs a warning and reportDetails keeps its current value, so the next accept tries again.
     */
    private void initCube()
    {
        try
        {
            Class<AlertAppsVolumeTable> clazz = AlertAppsVolumeTable.class;
            setReportDetails(DatabaseRegistry.getInstance().getTertiaryDb().getCube(clazz));

        }
        catch (CubeException e)
        {
            Log2.warning("ALERTING_VOLUME_WIFI", "Can't be initialize cube Volume : " + e.getMessage());
        }
    }

    @Override
    public double accept(ItemVisitor criteria)
    {
        // If cube is not initialized or error, initializes it
        if (reportDetails == null)
        {
            initCube();
        }

        if (reportDetails != null)
        {
            // The query is built from this KPI and the visitor's criteria. A null cursor falls
            // through to the final return of 0.
            Cursor cursor = reportDetails.query(this, criteria);

            // Only the first row's RESULT column is read. A closed or empty cursor skips to the
            // cleanup below.
            if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0 && cursor.moveToFirst())
            {
                long value = cursor.getLong(cursor.getColumnIndex("RESULT"));

                cursor.close();
                // The cursor is already closed here, and the ratio comes from the ByteCounter that
                // the public constructor stores as primary.
                return ((ByteCounter) primary).computeRatio(value);
            }
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
        }
        // Zero is returned when the cube is unavailable or the query yields no row.
        return 0;
    }


    public static final Parcelable.Creator<ApplicationsStatisticsKpi> CREATOR = new Parcelable.Creator<ApplicationsStatisticsKpi>()
    {
        @Override
        public ApplicationsStatisticsKpi createFromParcel(Parcel parcel)
        {
            return new ApplicationsStatisticsKpi(parcel);
        }

        @Override
        public ApplicationsStatisticsKpi[] newArray(int size)
        {
            return new ApplicationsStatisticsKpi[size];
        }
    };

    /**
     * Each child is appended to children in the order primary, secondary, additional, alert, and
     * only then is the cube looked up.
     */
    public ApplicationsStatisticsKpi()
    {
        type = ProtocolType.APPLICATIONS_STATISTICS;
        primary = new ByteCounter();
        children.add(primary);
        secondary = new EnumParcelable();
        children.add(secondary);
        additional = new ParcelableFlag();
        children.add(additional);
        alert = new ParcelableFlag2();
        children.add(alert);
        initCube();
    }

    private ApplicationsStatisticsKpi(Parcel parcel)
    {
        super(parcel);
    }


}
