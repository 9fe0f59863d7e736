package com.v3d.equalcore.external.manager.alerting.rule;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.internal.alerting.engine.g.EQPeriodRuleImpl;

/**
 * <p><b>Description :</b><br/>
 * The period rule configures a period or date range.
 * </p>
 */
public interface EQPeriodRule extends Parcelable
{
    public static final Parcelable.Creator<EQPeriodRule> CREATOR = new Parcelable.Creator<EQPeriodRule>()
    {

        @Override
        public EQPeriodRule createFromParcel(Parcel source)
        {
            // Delegates to EQPeriodRuleImpl.CREATOR, which alone decides how the parcel is read.
            return EQPeriodRuleImpl.CREATOR.createFromParcel(source);
        }

        @Override
        public EQPeriodRuleImpl[] newArray(int size)
        {
            // Created as EQPeriodRuleImpl[], so only EQPeriodRuleImpl instances can be stored; others throw ArrayStoreException.
            return new EQPeriodRuleImpl[size];
        }
    };
}
