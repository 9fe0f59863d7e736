package agent.info;

import android.os.Parcel;

import com.v3d.equalcore.external.manager.result.data.full.EQLiveData;

import app.kpi.parts.ServingNetworkPart;
import wifi.scan.KpiPartDescriptor;

/**
 * The live conditions record that EQLiveData's CREATOR rebuilds from a parcel: the serving radio
 * and the Wi-Fi part, each null when it was not collected.
 */
public class RadioRecordParcel implements EQLiveData {

    private ServingNetworkPart mRadio;
    private KpiPartDescriptor mWiFi;

    public RadioRecordParcel() {
    }

    public RadioRecordParcel(Parcel in) {
        mRadio = in.readParcelable(RadioRecordParcel.class.getClassLoader());
        mWiFi = (KpiPartDescriptor) in.readValue(RadioRecordParcel.class.getClassLoader());
    }

    public void setRadio(ServingNetworkPart radio) {
        mRadio = radio;
    }

    public void setWifi(KpiPartDescriptor wiFi) {
        mWiFi = wiFi;
    }

    @Override
    public ServingNetworkPart getRadio() {
        return mRadio;
    }

    @Override
    public KpiPartDescriptor getWiFi() {
        return mWiFi;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mRadio, flags);
        dest.writeValue(mWiFi);
    }
}
