package app.kpi3;

import app.provider2.ProtocolType;
import visitor.ItemVisitor;
import app.parcel.ZParcelable;
import app.error.CubeException;
import util.log.Log2;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Computed KPI to the voice alerting part
 *
 */
public class VoiceAlertingKpi extends BaseParcelableModel implements ZParcelable {


    public VoiceAlertingKpi() {
        // New alerting
        type = ProtocolType.VOICE;

        // Create basic part
        primary = new RatioMetric();
        children.add(primary);

        // Create secondary item
        secondary = new EnumParcelable();
        children.add(secondary);

        // Create additional item
        additional = new ParcelableFlag();
        children.add(additional);

        // Create alert item
        alert = new ParcelableFlag2();
        children.add(alert);

        // Create last item
        last = new IntParcelable();
        children.add(last);

        // A cube lookup failure is only logged and leaves reportDetails null. computeValue retries
        // the lookup later.
        initVoiceCube();
    }




    /**
     * Initialize cube in order to compute correct result
     */
    private void initVoiceCube() {
        try {
            setReportDetails(DatabaseRegistry.getInstance().getTertiaryDb().getCube(AlertVoiceTable.class));

        } catch (CubeException e) {
            Log2.warning("ALERTING_VOICE", "Can't be initialize cube Voice : " + e.getMessage());
        }
    }

    /**
     * Compute result for a given PartData
     */
    @Override
    public double accept(ItemVisitor result) {

        // Init voice cube
        if (reportDetails == null) {
            initVoiceCube();
        }

        if (reportDetails != null) {

            // Get cursor first
            Cursor cResult = reportDetails.query(this, result, (Integer) last.getValue());

            if (cResult != null && !cResult.isClosed()) {
                // Only the RESULT column of the first row is used, as the ratio numerator over
                // primary's reference.
                if (cResult.getCount() > 0 && cResult.moveToFirst()) {
                    int rColumn = cResult.getColumnIndex("RESULT");
                    long lResult = cResult.getLong(rColumn);

                    cResult.close();
                    // The cast holds because the constructor creates primary as a RatioMetric.
                    return ((RatioMetric) primary).computeRatio(lResult);
                }
                cResult.close();
            }
        }

        // No cube, no cursor, a closed cursor or an empty result all give 0.0, the same as a
        // missing reference.
        return 0.0;
    }

    /**
     * Parcelable constructor
     *
     * @param in Parcel to read
     */
    private VoiceAlertingKpi(Parcel in) {
        // Skips the public constructor's setup, including the cube lookup. computeValue performs
        // that lookup lazily instead.
        super(in);
    }

    /**
     * Field to manage parcelable object
     */
    public static final Parcelable.Creator<VoiceAlertingKpi> CREATOR = new Parcelable.Creator<VoiceAlertingKpi>() {

        /**
         * {@inheritDoc}
         */
        @Override
        public VoiceAlertingKpi createFromParcel(Parcel in) {
            return new VoiceAlertingKpi(in);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public VoiceAlertingKpi[] newArray(int size) {
            return new VoiceAlertingKpi[size];
        }
    };

}
