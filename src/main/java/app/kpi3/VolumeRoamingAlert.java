/*
 * A parcelable alert model whose value is an application data volume read from a report cube. The
 * constructor sets the protocol type, creates five child values, adds each to children and tries
 * to open the volume cube. accept opens the cube lazily if that failed. It queries the cube with
 * the last child's integer, reads RESULT from the first row and passes it to the ByteCounter's
 * computeRatio. It returns 0 when there is no cube or no row.
 */
package app.kpi3;

import app.provider2.ProtocolType;
import visitor.ItemVisitor;
import app.parcel.XeParcelable;
import app.error.CubeException;
import app.usage.cube.AlertAppsVolumeTable;
import util.log.Log2;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class VolumeRoamingAlert extends BaseParcelableModel implements XeParcelable {

    public static final Parcelable.Creator<VolumeRoamingAlert> CREATOR = new Parcelable.Creator<VolumeRoamingAlert>() {
        public VolumeRoamingAlert createFromParcel(Parcel in) {
            return new VolumeRoamingAlert(in);
        }

        public VolumeRoamingAlert[] newArray(int size) {
            return new VolumeRoamingAlert[size];
        }
    };

    /**
     * On a CubeException the failure is only logged and reportDetails stays null, so accept
     * retries later.
     */
    private void initVolumeCube() {
        try {
            setReportDetails(DatabaseRegistry.getInstance().getTertiaryDb().getCube(AlertAppsVolumeTable.class));
        } catch (CubeException e) {
            Log2.warning("ALERTING_VOLUME_ROAMING", "Can't be initialize cube Volume : " + e.getMessage());
        }
    }

    /**
     * Computes the volume read from the report cube.
     */
    @Override
    public double accept(ItemVisitor visitor) {
        // Covers instances restored from a parcel and earlier failed opens.
        if (reportDetails == null) {
            initVolumeCube();
        }

        if (reportDetails != null) {
            // The last child is an IntParcelable, and its value is cast to Integer for the query.
            Cursor cur = reportDetails.query(this, visitor, (Integer) last.getValue());

            if (cur != null && !cur.isClosed() && cur.getCount() > 0 && cur.moveToFirst())  {

                // The cursor is closed before the ratio is computed, so only the RESULT value from
                // the first row is used.
                Long ret = cur.getLong(cur.getColumnIndex("RESULT"));

                cur.close();

                return ((ByteCounter) primary).computeRatio(ret);
            }

            // Closes a cursor that is open but empty or cannot move to its first row.
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
        }

        return 0;
    }

    public VolumeRoamingAlert() {
        super();

        // Each child is also appended to children in this order, which the base class's parcel
        // handling uses.
        this.type = ProtocolType.APPLICATIONS_STATISTICS;
        this.primary = new ByteCounter();
        this.children.add(primary);
        this.secondary = new EnumParcelable();
        this.children.add(secondary);
        this.additional = new ParcelableFlag();
        this.children.add(additional);
        this.alert = new ParcelableFlag2();
        this.children.add(alert);
        this.last = new IntParcelable();
        this.children.add(last);

        //--- Init the reportDetails for volume value
        initVolumeCube();
    }

    /**
     * Restores state only through the superclass; the cube is opened later by accept.
     */
    private VolumeRoamingAlert(Parcel in) {
        super(in);
    }
}
