/*
 * A parcelable netstat step whose value comes from a ratio metric fed with an index that the
 * caller supplies. setIndex must be called before accept, or accept returns 0. The constructor
 * sets the protocol type and adds the metric, a flag and an int child. The Parcel constructor only
 * delegates to the superclass.
 */
package app.kpi3;

import visitor.ItemVisitor;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.NetstatParcelable;
import app.provider2.ProtocolType;

/**
 * Netstat step.
 */

public class NetstatStep extends BaseParcelableModel implements NetstatParcelable {

    /**
     * Index handed to the primary metric; -1 while unset.
     */
    private long index = -1;

    @Override
    public double accept(ItemVisitor sdkKPINone2) {

        double val = 0d;

        // Zero is a usable index. Only negative values, including the initial -1, skip the metric
        // and yield 0.
        if (index > -1) {
            val = ((RatioMetric)primary).computeRatio(index);
        }

        return val;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    public NetstatStep() {
        super();

        type = ProtocolType.NETSTAT;
        primary = new RatioMetric();
        children.add(primary);
        alert = new ParcelableFlag2();
        children.add(alert);
        last = new IntParcelable();
        children.add(last);
    }

    private NetstatStep(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<NetstatStep> CREATOR = new Parcelable.Creator<NetstatStep>() {
        @Override
        public NetstatStep createFromParcel(Parcel in) {
            return new NetstatStep(in);
        }

        @Override
        public NetstatStep[] newArray(int size) {
            return new NetstatStep[size];
        }
    };

}
