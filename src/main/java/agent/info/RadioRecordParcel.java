package agent.info;

import android.os.Parcel;

import com.v3d.equalcore.external.manager.result.data.full.EQLiveData;

import app.kpi.parts.BatteryPart;
import app.kpi.parts.GpsPart;
import app.kpi.parts.KpiExtraMarker;
import app.kpi.parts.ServingNetworkPart;
import app.kpi.parts.SimPart;
import com.v3d.equalcore.internal.kpi.part.BeaconKpiPart;
import java.util.ArrayList;
import wifi.scan.KpiPartDescriptor;
import wifi.scan.WifiAccessPointsInfo;

/**
 * The live conditions record that EQLiveData's CREATOR rebuilds from a parcel: the serving radio,
 * the Wi-Fi part and the other parts the agent information manager collects, each null when it was
 * not collected.
 */
public class RadioRecordParcel implements EQLiveData {

    private ServingNetworkPart mRadio;
    private KpiPartDescriptor mWiFi;
    private BatteryPart mBattery;
    private GpsPart mGps;
    private SimPart mSim;
    private ArrayList mSims;
    private WifiAccessPointsInfo mWifiAccessPoints;
    private KpiExtraMarker mGateway;
    private NetworkInformation mNetworkInformation;
    private BeaconKpiPart mBeacon;

    public RadioRecordParcel() {
    }

    public RadioRecordParcel(Parcel in) {
        mRadio = in.readParcelable(RadioRecordParcel.class.getClassLoader());
        mWiFi = (KpiPartDescriptor) in.readValue(RadioRecordParcel.class.getClassLoader());
        mBattery = (BatteryPart) in.readValue(RadioRecordParcel.class.getClassLoader());
        mGps = (GpsPart) in.readValue(RadioRecordParcel.class.getClassLoader());
        mSim = (SimPart) in.readValue(RadioRecordParcel.class.getClassLoader());
        mSims = (ArrayList) in.readValue(RadioRecordParcel.class.getClassLoader());
        mWifiAccessPoints = (WifiAccessPointsInfo) in.readValue(RadioRecordParcel.class.getClassLoader());
        mGateway = (KpiExtraMarker) in.readValue(RadioRecordParcel.class.getClassLoader());
        mNetworkInformation = (NetworkInformation) in.readValue(RadioRecordParcel.class.getClassLoader());
        mBeacon = (BeaconKpiPart) in.readValue(RadioRecordParcel.class.getClassLoader());
    }

    public void setRadio(ServingNetworkPart radio) {
        mRadio = radio;
    }

    public void setWifi(KpiPartDescriptor wiFi) {
        mWiFi = wiFi;
    }

    public void setBattery(BatteryPart battery) {
        mBattery = battery;
    }

    public void setGps(GpsPart gps) {
        mGps = gps;
    }

    public void setSim(SimPart sim) {
        mSim = sim;
    }

    public void setSims(ArrayList sims) {
        mSims = sims;
    }

    public void setWifiAccessPoints(WifiAccessPointsInfo wifiAccessPoints) {
        mWifiAccessPoints = wifiAccessPoints;
    }

    public void setGateway(KpiExtraMarker gateway) {
        mGateway = gateway;
    }

    public void setNetworkInformation(NetworkInformation networkInformation) {
        mNetworkInformation = networkInformation;
    }

    public void setBeacon(BeaconKpiPart beacon) {
        mBeacon = beacon;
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
        dest.writeValue(mBattery);
        dest.writeValue(mGps);
        dest.writeValue(mSim);
        dest.writeValue(mSims);
        dest.writeValue(mWifiAccessPoints);
        dest.writeValue(mGateway);
        dest.writeValue(mNetworkInformation);
        dest.writeValue(mBeacon);
    }
}
