package com.v3d.equalcore.external.manager.alerting.rule;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.internal.alerting.engine.g.EQUseHistoricalDataRuleImpl;

/**
 * <p><b>Description :</b><br/>
 * The use historical data rule configures the addition to the alert calculation of the traffic measured on a previous period of the current period.
 * </p>
 */
public interface EQUseHistoricalDataRule extends Parcelable
{
    public static final Creator<EQUseHistoricalDataRule> CREATOR = new Parcelable.Creator<EQUseHistoricalDataRule>()
    {

        @Override
        public EQUseHistoricalDataRule createFromParcel(Parcel source)
        {
            // Reading is forwarded to EQUseHistoricalDataRuleImpl.CREATOR, so the result and the parcel layout both depend
            // on that creator.
            return EQUseHistoricalDataRuleImpl.CREATOR.createFromParcel(source);
        }

        @Override
        public EQUseHistoricalDataRuleImpl[] newArray(int size)
        {
            // Created as EQUseHistoricalDataRuleImpl[], so storing an EQUseHistoricalDataRule that is not an EQUseHistoricalDataRuleImpl throws
            // ArrayStoreException.
            return new EQUseHistoricalDataRuleImpl[size];
        }
    };
}
