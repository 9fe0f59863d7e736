/*
 * Marks live results that expose a radio part and a WiFi part and can be serialized or sent
 * through an Android Parcel.
 */
package com.v3d.equalcore.external.manager.result.data.full;

import agent.info.RadioRecordParcel;
import app.kpi.parts.ServingNetworkPart;
import wifi.scan.KpiPartDescriptor;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public interface EQLiveData extends Serializable, Parcelable {

    Creator<EQLiveData> CREATOR = new Creator<EQLiveData>() {
        @Override
        public EQLiveData createFromParcel(Parcel in) {
            // Every parcel is read back as a RadioRecordParcel, whichever implementation wrote it.
            return new RadioRecordParcel(in);
        }

        @Override
        public EQLiveData[] newArray(int size) {
            return new EQLiveData[size];
        }
    };

    ServingNetworkPart getRadio();

    KpiPartDescriptor getWiFi();
}
