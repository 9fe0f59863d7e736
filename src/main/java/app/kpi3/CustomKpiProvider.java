package app.kpi3;

import android.content.Context;
import android.os.Looper;

import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQCustomKpiPart;

import java.util.ArrayList;

import location2.LocationClient;
import util.log.Log2;

/**
 * Fills the custom part of the KPIs (CustomKpiPartEnricher) with the custom values that the app
 * stored in the settings store: its first two DOUBLE entries.
 */
public class CustomKpiProvider extends KpiProvider2 {

    private final SettingsStore store;

    public CustomKpiProvider(Context context, BooleanCondition settings, ConfigurationManager sink, PermissionChecker2 permissionChecker,
                             KpiProviderHost2.KpiEventListener listener, SettingsStore store, KpiProviderHost2 host,
                             LocationClient locationClient, Looper looper) {
        super(context, settings, sink, permissionChecker, host, locationClient, looper, listener, 3);
        this.store = store;
    }

    @Override
    public boolean acceptsKpi(EQKpiInterface kpi) {
        return kpi instanceof EQCustomKpiPart;
    }

    @Override
    public boolean supportsKpi(EQKpiInterface kpi) {
        return kpi instanceof EQCustomKpiPart;
    }

    @Override
    public ArrayList getKpiParts() {
        ArrayList parts = new ArrayList(1);
        parts.add(EQCustomKpiPart.class);
        return parts;
    }

    @Override
    public void startCollection() {
        started.set(true);
    }

    @Override
    public void stopCollection() {
        started.set(false);
    }

    @Override
    public EQKpiInterface processKpi(EQKpiInterface kpi) {
        EQCustomKpiPart part = (EQCustomKpiPart) kpi;
        part.setCustomDouble1(readDouble(0));
        part.setCustomDouble2(readDouble(1));
        return part;
    }

    /** The stored value, or null when none is stored or it is not a number. */
    private Double readDouble(int index) {
        String value = store.getValue("DOUBLE", index);
        if (value == null) {
            return null;
        }
        try {
            return Double.valueOf(value);
        } catch (NumberFormatException e) {
            Log2.warning("ACME-CUSTOM-DATA", "Not a number: " + value);
            return null;
        }
    }
}
