/*
 * Stores the privacy and license version numbers, each with the wall-clock time it was saved, in a
 * private SharedPreferences file, and posts a boot KPI event after every update. getLevel and size
 * return the stored privacy and license versions, or -1 when nothing is stored. hasLevel and
 * containsLevel report whether a given version is newer than the stored one. The start and stop
 * lifecycle hooks do nothing.
 */
package app.agreement;

import app.kpi3.AgreementEvent;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import ticketing.LevelStore;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.v3d.equalcore.internal.kpi.base.EQBootKpi;

import app.kpi3.BaseManager;
import app.kpi3.KpiEnvelopeDispatcher;
import app.kpi3.KpiManager;
import app.kpi3.KpiProviderHost2;
import app.kpi3.KpiWrapper;
import app.kpi3.ManagerRegistry;
import app.kpi3.PassThroughFilter;
import app.kpi3.SdkMarker;

public class AgreementManager extends BaseManager implements LevelStore, SdkMarker {

    private final SharedPreferences preferences;

    /**
     * Source of both the registry that events are posted to and the context handed to
     * createBootKpi.
     */
    private final KpiProviderHost2 session;

    public AgreementManager(Context context, KpiProviderHost2 agreementTable) {
        super(context, new PassThroughFilter());
        this.preferences = context.getSharedPreferences("com.v3d.equalcore.versioning", Context.MODE_PRIVATE);
        this.session = agreementTable;
    }

    /**
     * Marks the bundle as not a result, wraps a boot KPI built from the event and session, and
     * posts it to the session's registry; both setters call it after queuing their write.
     */
    private void reportAgreementChange(AgreementEvent event) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("isResult", false);
        final ManagerRegistry registry = session.getSettings();
        EQBootKpi advancedKpi = KpiManager.getInstance().createBootKpi(event, session);
        KpiEnvelopeDispatcher.postEnvelope(new KpiWrapper(advancedKpi, bundle), registry);
    }

    @Override
    public boolean hasLevel(int level) {
        int currentLevel = getLevel();
        // Strictly greater, so with nothing stored (-1) any version of 0 or more counts as newer,
        // e.g. hasLevel(0) is true, while a stored 2 makes hasLevel(2) false.
        return level > currentLevel;
    }

    @Override
    public int getLevel() {
        return preferences.getInt("privacy_version", -1);
    }

    @Override
    public void setLevel(int privacyVersion) {
        // apply() queues the write asynchronously; the date is the time of this call in
        // milliseconds.
        preferences.edit()
                .putInt("privacy_version", privacyVersion)
                .putLong("privacy_version_date", System.currentTimeMillis())
                .apply();

        this.reportAgreementChange(AgreementEvent.PRIVACY_CHANGED);
    }

    @Override
    public void removeLevel(int licenseVersion) {
        preferences.edit()
                .putInt("license_version", licenseVersion)
                .putLong("license_version_date", System.currentTimeMillis())
                .apply();

        this.reportAgreementChange(AgreementEvent.LICENSE_CHANGED);
    }

    public Long getLicenseVersionDate() {
        // The contains check means the fallback default is never returned; a date that was never
        // saved yields null.
        return preferences.contains("license_version_date") ? preferences.getLong("license_version_date", System.currentTimeMillis()) : null;
    }

    public Long getPrivacyVersionDate() {
        return preferences.contains("privacy_version_date") ? preferences.getLong("privacy_version_date", System.currentTimeMillis()) : null;
    }

    @Override
    protected void onStart() {
    }

    @Override
    protected void onStop(EQKpiEvents eventType) {
    }

    @Override
    public String getName() {
        return "agreement_manager";
    }

    @Override
    public boolean containsLevel(int licenseVersionCode) {
        // Compares against the stored license version: with 3 stored, containsLevel(4) is true and
        // containsLevel(3) is false.
        return licenseVersionCode > size();
    }

    @Override
    public int size() {
        return preferences.getInt("license_version", -1);
    }
}
