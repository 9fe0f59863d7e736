/*
 * A parcelable battery step whose value comes from a query on a cube bound through the database
 * registry. The constructor sets the protocol type, builds a ratio metric and two flag children,
 * and binds the cube. If that bind failed, accept retries it, then reads the RESULT column of the
 * first row and passes it through the ratio metric, turning results that are not positive into
 * zero. The Parcel constructor only delegates to the superclass.
 */
package app.kpi3;

import visitor.ItemVisitor;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.error.CubeException;
import app.parcel.BatteryParcelable;
import app.provider2.ProtocolType;
import util.log.Log2;

public class BatteryStep extends BaseParcelableModel implements BatteryParcelable {

    @Override
    public double accept(ItemVisitor ItemVisitor) {

        double val = 0d;

        // A failed bind leaves reportDetails null, so each call retries the bind before querying.
        if (reportDetails == null) {
            initBattery();
        }

        if (reportDetails != null) {

            Cursor cursor = reportDetails.query(this, ItemVisitor);

            // if no updates
            if (cursor == null
                    || cursor.isClosed()
                    || cursor.getCount() <= 0
                    || !cursor.moveToFirst()) {
                // A cursor that is empty or cannot be positioned is still closed, and the step
                // then reports 0.
                if (cursor != null) {
                    cursor.close();
                }
                return val;
            }

            val = cursor.getDouble( cursor.getColumnIndex("RESULT") );
            cursor.close();

            // The raw RESULT goes to the primary ratio metric, and a result of zero or below
            // becomes 0. For example, -3.5 returns 0 and 2.0 returns 2.0.
            double updatedVal = ((RatioData)primary).updateRatio(val);
            val = updatedVal > 0? updatedVal : 0d;
        }

        return val;
    }

    public void initBattery() {
        try {
            setReportDetails(DatabaseRegistry.getInstance()
                    .getTertiaryDb()
                    .getCube(BatteryAlertTable.class));
        } catch (CubeException e) {
            // The failure is only logged. If no cube was bound before, reportDetails stays null
            // and accept returns 0 until a later bind succeeds.
            Log2.warning("ALERTING_BATTERY", "Can't be initialize cube Battery : " + e.getMessage());
        }
    }

    public BatteryStep() {
        super();
        type = ProtocolType.TBM_BATTERY;
        primary = new RatioData();
        children.add(primary);
        additional = new ParcelableFlag();
        children.add(additional);
        alert = new ParcelableFlag2();
        children.add(alert);

        initBattery();
    }

    private BatteryStep(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<BatteryStep> CREATOR = new Parcelable.Creator<BatteryStep>() {
        @Override
        public BatteryStep createFromParcel(Parcel in) {
            return new BatteryStep(in);
        }

        @Override
        public BatteryStep[] newArray(int size) {
            return new BatteryStep[size];
        }
    };
}
