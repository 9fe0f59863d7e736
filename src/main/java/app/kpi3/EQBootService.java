/*
 * Reports changes of the battery protection setting as boot KPIs. On start it compares the flag
 * from its Descriptor config with the value saved in a private preferences file and saves the new
 * value. Only when the flag has changed does it build an activated or deactivated boot KPI and
 * store it through the spooler from the manager registry. When protection turns on, it also asks
 * the spooler to send every stored KPI and logs each outcome. Stopping does nothing.
 */
package app.kpi3;

import com.v3d.equalcore.internal.provider.EQKpiEvents;
import android.content.Context;
import android.content.SharedPreferences;

import com.v3d.equalcore.internal.kpi.base.EQBootKpi;

import util.log.Log2;

public class EQBootService extends BaseManager {

    private final KpiProviderHost2 deviceInfo;

    private final ManagerRegistry kpiStore;

    private final SharedPreferences preferences;

    public EQBootService(Context context, Descriptor descriptor, ManagerRegistry store, KpiProviderHost2 deviceInfo) {
        super(context, descriptor);
        this.kpiStore = store;
        this.deviceInfo = deviceInfo;
        // The flag is kept in this private preferences file, so it persists across restarts.
        this.preferences = context.getSharedPreferences("com.v3d.equalcore.BOOT_SERVICE", Context.MODE_PRIVATE);
    }

    /**
     * The previous flag is read before the new one is written, so each change is reported once.
     * With no saved value the default is false, so the first run reports only an activated state.
     */
    private void reportBatteryProtection() {
        KpiSpooler spooler = kpiStore.getSpoolerManager();
        boolean prev = preferences.getBoolean("battery_protection_status", false);
        preferences.edit().putBoolean("battery_protection_status", ((Descriptor) this.getConfig()).isFlagged()).apply();
        if (prev != ((Descriptor) getConfig()).isFlagged()) {
            AgreementEvent event;
            if (((Descriptor) getConfig()).isFlagged()) {
                event = AgreementEvent.BATTERY_PROTECTION_ACTIVATED;
            } else {
                event = AgreementEvent.BATTERY_PROTECTION_DEACTIVATED;
            }
            Log2.debug("V3D-EQ-BOOTSERVICE", "Send battery protection boot " + event);
            // Build and save
            EQBootKpi kpi = KpiManager.getInstance().createBootKpi(event, this.deviceInfo);
            // A null KPI is not saved, but the spooling below still runs when protection is
            // active.
            if (kpi != null) {
                spooler.saveKpiNow(kpi, false);
            }
            if (((Descriptor) getConfig()).isFlagged()) {
                // Launch spooling
                spooler.sendAllKpis(new MeasurementListener() {

                    @Override
                    public void onStatusChanged(MeasurementEvent status) {

                        // Error
                        Log2.debug("V3D-EQ-BOOTSERVICE", "Failed to spooler KPI (" + status + ")");

                    }

                    @Override
                    public void onError(ConsumerException error) {

                        // Error
                        Log2.debug("V3D-EQ-BOOTSERVICE", "Failed to spooler KPI (" + error + ")");

                    }

                    @Override
                    public void onStart() {

                        // Success
                        Log2.debug("V3D-EQ-BOOTSERVICE", "Kpi has been spooled");

                    }

                    @Override
                    public void onStop() {

                        // Alert
                        Log2.debug("V3D-EQ-BOOTSERVICE", "No kpi to spool");

                    }
                }, true);
            }
        }
    }

    @Override
    public String getName() {
        return "EQBootService";
    }

    @Override
    public void onStart() {
        Log2.debug("V3D-EQ-BOOTSERVICE", "Starting boot service");
        reportBatteryProtection();
    }

    @Override
    public void onStop(EQKpiEvents type) {
    }
}
