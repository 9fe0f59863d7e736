/*
 * Computes an application-volume ratio as a KPI. The constructor builds five child values and
 * tries to load the alert volume cube. accept queries that cube with the visitor and the integer
 * in the last child, reads the RESULT column of the first row, and passes that total to the
 * ByteCounter's computeRatio. accept retries loading the cube whenever it is still null.
 */
package app.kpi3;

import app.provider2.ProtocolType;
import app.usage.cube.AlertAppsVolumeTable;
import visitor.ItemVisitor;
import util.log.Log2;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.error.CubeException;
import app.parcel.NbParcelable;

/**
 * This KPI contains some application statistics.
 *
 */
public class MobileVolumeKpi extends BaseParcelableModel implements NbParcelable
{


    /**
     * On CubeException, setReportDetails is never reached and only a warning is logged, so accept
     * returns 0 until a later load succeeds.
     */
    private void initVolumeCube()
    {
        try
        {
            setReportDetails(DatabaseRegistry.getInstance().getTertiaryDb().getCube(AlertAppsVolumeTable.class));

        }
        catch (CubeException e)
        {
            Log2.warning("ALERTING_VOLUME_MOBILE", "Can't be initialize cube Volume : " + e.getMessage());
        }
    }

    @Override
    public double accept(ItemVisitor visitor)
    {
        if (reportDetails == null)
        {
            initVolumeCube();
        }

        if (reportDetails != null)
        {
            // The cursor is closed on every path: right after the total is read, or below when it
            // is empty, already closed or has no first row.
            Cursor c = reportDetails.query(this, visitor, (Integer) last.getValue());
            if (c != null && !c.isClosed() && c.getCount() > 0)
            {
                if (c.moveToFirst())
                {
                    long total = c.getLong(c.getColumnIndex("RESULT"));
                    c.close();
                    return ((ByteCounter) primary).computeRatio(total);
                }
            }
            if (c != null)
            {
                c.close();
            }
        }

        // Returned when the cube can't be loaded or the query yields no usable row.
        return 0;
    }

    public static final Parcelable.Creator<MobileVolumeKpi> CREATOR = new Parcelable.Creator<MobileVolumeKpi>()
    {
        @Override
        public MobileVolumeKpi createFromParcel(Parcel source)
        {
            return new MobileVolumeKpi(source);
        }

        @Override
        public MobileVolumeKpi[] newArray(int size)
        {
            return new MobileVolumeKpi[size];
        }
    };

    /**
     * Default constructor
     */
    public MobileVolumeKpi()
    {
        this.type = ProtocolType.APPLICATIONS_STATISTICS;

        // This order fixes the child positions, and primary must be a ByteCounter because accept
        // casts it to one.
        this.children.add((ByteCounter) (primary = new ByteCounter()));
        this.children.add(secondary = new EnumParcelable());
        this.children.add(additional = new ParcelableFlag());
        this.children.add(alert = new ParcelableFlag2());
        this.children.add(last = new IntParcelable());

        initVolumeCube();
    }

    /**
     * Constructor for creation from parcelable.
     */
    private MobileVolumeKpi(Parcel source)
    {
        super(source);
    }

}
