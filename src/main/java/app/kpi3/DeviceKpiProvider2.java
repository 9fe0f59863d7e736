/*
 * Answers device queries by asking the KPI host to fill a fresh part on every call. getPolicy
 * reduces a device part to a pair of SIM slot count and current SIM count, and getDeviceInfo
 * returns a filled device-information part. Start and stop do nothing, so no state is kept between
 * calls.
 */
package app.kpi3;

import com.v3d.equalcore.internal.provider.EQKpiEvents;
import android.content.Context;

import com.v3d.equalcore.internal.kpi.DeviceInformationKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQDeviceKpiPart;

public class DeviceKpiProvider2
        extends BaseManager implements ConfigProvider {
    private final KpiProviderHost2 kpiCollector;

    public DeviceKpiProvider2(Context paramContext, DefaultPolicy paramDefaultPolicy,
                              KpiProviderHost2 paramKpiProviderHost2) {
        super(paramContext, paramDefaultPolicy);
        this.kpiCollector = paramKpiProviderHost2;
    }

    @Override
    protected void onStart() {
    }

    @Override
    protected void onStop(EQKpiEvents paramKpiEventType) {
    }

    @Override
    public IntegerPair getPolicy() {
        // A new part is filled on each call, so the pair reflects the host at call time; the cast
        // relies on fillKpi returning the part it was given.
        EQDeviceKpiPart localEQDeviceKpiPart = (EQDeviceKpiPart) this.kpiCollector.fillKpi(new EQDeviceKpiPart());
        // The first value is the number of SIM slots and the second the current SIM count.
        return new IntegerPair(localEQDeviceKpiPart.getProtoDeviceNumberOfSimSlot(),
                localEQDeviceKpiPart.getCurrentSimCount());
    }

    /**
     * The device information (the Wi-Fi interface's MAC address) read now.
     */
    public DeviceInformationKpiPart getDeviceInfo() {
        return (DeviceInformationKpiPart) this.kpiCollector.fillKpi(new DeviceInformationKpiPart());
    }

    /**
     * The name is always null.
     */
    public String getName() {
        return null;
    }
}
