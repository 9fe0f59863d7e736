package com.v3d.equalcore.external.manager.alerting.rule;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.equalcore.internal.alerting.engine.g.c;

/**
 * <p><b>Description :</b><br/>
 * The application rule configures the application(s) for which a rule must be applied.
 * </p>
 */
public interface EQApplicationRule extends Parcelable
{
    public static final Parcelable.Creator<EQApplicationRule> CREATOR = new Parcelable.Creator<EQApplicationRule>()
    {

        @Override
        public EQApplicationRule createFromParcel(Parcel source)
        {
            // Unparceling goes entirely through c.CREATOR, so the object returned is whatever that
            // creator builds.
            return c.CREATOR.createFromParcel(source);
        }

        @Override
        public c[] newArray(int size)
        {
            // The array is created as c[], so it only accepts c instances; any other
            // implementation throws ArrayStoreException.
            return new c[size];
        }
    };
}
