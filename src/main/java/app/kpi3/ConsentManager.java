/*
 * Stores the user's consent and feature switches in UserPrefs and tells other components when one
 * of them changes. Each setter compares the stored value with the requested one and writes only on
 * a difference. It then posts the change through the ChangeHandler. Most setters pass a null
 * callback. The setters for roaming data collection, data collection and Wi-Fi mode instead pass a
 * callback that builds a boot KPI for the matching AgreementEvent and hands it to the
 * ManagerRegistry. The registry is captured when the setter runs, so setListener must come first
 * for boot KPIs to be produced. A billing-period object is kept in ObjectCache.
 */
package app.kpi3;

import app.provider2.ProtocolType;
import visitor.ItemVisitor;
import com.v3d.equalcore.external.EQServiceMode;
import android.content.Context;
import android.os.Bundle;

import com.v3d.equalcore.internal.kpi.base.EQBootKpi;

import util.log.Log2;
public class ConsentManager implements FlagStatus, AccessPolicy
{
    private final UserPrefs prefs;

    private final Context context;

    /**
     * May be null; notifyListener then drops every change notification, including the callbacks
     * that produce boot KPIs.
     */
    private final ConfigurationManager.ChangeHandler notifier;

    private final BroadcastSender sessionManager;

    /**
     * Set after construction and possibly never. While it is null, the change callbacks skip boot
     * KPI creation.
     */
    private ManagerRegistry listener;

    public ConsentManager(Context context, ConfigurationManager.ChangeHandler handler, BroadcastSender manager)
    {
        this.prefs = new UserPrefs(context);
        this.context = context;
        this.notifier = handler;
        this.sessionManager = manager;
    }

    public void setListener(ManagerRegistry listener)
    {
        this.listener = listener;
    }

    @Override
    public boolean setEnabled(boolean enabled)
    {
        // Always returns true, even when nothing changed; enabling an already enabled switch
        // writes nothing and posts nothing.
        if (isConnected() != enabled) {
            prefs.setOcmSyncEnabled(enabled);
            notifyStateChanged();
        }
        return true;
    }

    @Override
    public boolean isConnected()
    {
        return prefs.isOcmSyncEnabled();
    }

    @Override
    public boolean setActive(boolean data)
    {
        if (isStarted() != data) {
            prefs.setDataCollectInRoamingEnabled(data);
            final boolean active = data;
            // Captured now, so a later setListener call does not change where this pending
            // callback sends its boot KPI.
            final ManagerRegistry registry = listener;
            notifyListener(new ConfigurationManager.ChangeHandler.ChangeCallback()
            {
                @Override
                public void onComplete()
                {
                    if (registry != null) {
                        // Boot KPI
                        Bundle bundle = new Bundle();
                        // The boot KPI is wrapped with an isResult flag of false before it is
                        // posted through KpiEnvelopeDispatcher.
                        bundle.putSerializable("isResult", false);
                        AgreementEvent event = active ? AgreementEvent.ACCEPT_COLLECT_ON_ROAMING : AgreementEvent.DENY_COLLECT_ON_ROAMING;
                        KpiWrapper wrapper = new KpiWrapper(KpiManager.getInstance().createBootKpi(event, registry.getProviderManager()), bundle);
                        KpiEnvelopeDispatcher.postEnvelope(wrapper, registry);
                    }
                }
            });
        }
        return true;
    }

    @Override
    public boolean isStarted()
    {
        return prefs.isDataCollectInRoamingEnabled();
    }

    @Override
    public boolean setLocked(boolean locked)
    {
        // Unlike the other setters, this one returns false when the stored value already equals
        // the request.
        if (isSuspended() == locked) {
            return false;
        }

        // This is the data-collect flag, which both isSuspended and isCollectingData read back.
        prefs.setDataCollectEnabled(locked);
        final boolean activated = locked;
        final ManagerRegistry listener = this.listener;
        notifyListener(new ConfigurationManager.ChangeHandler.ChangeCallback()
        {
            @Override
            public void onComplete()
            {
                if (listener != null)
                {
                    // Boot KPI
                    AgreementEvent event = activated ? AgreementEvent.OPTIN : AgreementEvent.OPTOUT;
                    EQBootKpi kpi = KpiManager.getInstance().createBootKpi(event, listener.getProviderManager());
                    // createBootKpi can return null, and then nothing is spooled or sent.
                    if (kpi != null)
                    {
                        listener.getSpoolerManager().spool(kpi);
                        // The listener only logs each outcome; true is passed through to
                        // sendAllKpis unchanged.
                        listener.getSpoolerManager().sendAllKpis(new MeasurementListener()
                        {
                            @Override
                            public void onStart()
                            {
                                Log2.info("V3D-EQ-KPI", "onSuccess");
                            }

                            @Override
                            public void onStatusChanged(MeasurementEvent event)
                            {
                                Log2.info("V3D-EQ-KPI", "onFailed (" + event + ")");
                            }

                            @Override
                            public void onError(ConsumerException error)
                            {
                                Log2.info("V3D-EQ-KPI", "onFailed (" + error + ")");
                            }

                            @Override
                            public void onStop()
                            {
                                Log2.info("V3D-EQ-KPI", "onNoDataToSend");
                            }
                        }, true);
                    }
                }

                // The broadcast is sent whether or not a registry was set, carrying the new
                // data-collect value and the "REPORT_DATA" event.
                sessionManager.sendWithExtras(context, "com.v3d.equalone.ACTION_MONITORING_STATUS_CHANGED",
                        new BundleBuilder().withBoolean("com.v3d.eqcore.equalone.EXTRA_ACTIVATED", activated)
                    .withString("com.v3d.eqcore.equalone.EXTRA_EVENT", "REPORT_DATA").getBundle());
            }
        });

        return true;
    }

    @Override
    public boolean isSuspended()
    {
        return prefs.isDataCollectEnabled();
    }

    /**
     * Whether the user has set data collection on or off (else the SDK configuration's default holds).
     */
    public boolean hasDataCollectSetting()
    {
        return prefs.hasDataCollectSetting();
    }


    @Override
    public boolean setForeground(final boolean activated)
    {
        // Uses the same compare, write and notify pattern as the others; isClosed reads back the
        // Wi-Fi mode flag.
        if (isClosed() != activated)
        {
            prefs.setWifiModeEnabled(activated);
            final ManagerRegistry registry = listener;

            notifyListener(new ConfigurationManager.ChangeHandler.ChangeCallback()
            {
                @Override
                public void onComplete()
                {
                    if (registry != null)
                    {
                        // Boot KPI
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("isResult", false);
                        AgreementEvent event = activated ? AgreementEvent.WIFI_MODE_ENABLED: AgreementEvent.WIFI_MODE_DISABLED;
                        KpiWrapper wrapper = new KpiWrapper(KpiManager.getInstance().createBootKpi(event, registry.getProviderManager()), bundle);
                        KpiEnvelopeDispatcher.postEnvelope(wrapper, registry);
                    }
                }
            });
        }
        return true;
    }

    @Override
    public boolean isClosed()
    {
        return prefs.isWifiModeEnabled();
    }

    @Override
    public boolean setRoaming(boolean locked)
    {
        if (isReady() != locked) {
            prefs.setLocationEnabled(locked);
            notifyStateChanged();
        }
        return true;
    }

    @Override
    public boolean isReady()
    {
        return prefs.isLocationEnabled();
    }

    @Override
    public boolean startMeasure(EQServiceMode scenario, ProtocolType kpi, boolean enabled)
    {
        // stopMeasure only reads the stored flag for this service mode and protocol pair, and its
        // result serves as the current value to compare against.
        if (stopMeasure(scenario, kpi) != enabled) {
            prefs.edit(kpi, scenario, enabled);
            notifyStateChanged();
        }
        return true;
    }

    @Override
    public boolean stopMeasure(EQServiceMode kpi, ProtocolType scenario)
    {
        // The preference lookup takes the protocol type first and the service mode second.
        return prefs.isLocationEnabled(scenario, kpi);
    }

    @Override
    public boolean setVisible(boolean visible)
    {
        if (isRunning() != visible) {
            prefs.setQuestionnaireEnabled(visible);
            notifyStateChanged();
        }
        return true;
    }

    @Override
    public boolean isRunning()
    {
        return prefs.isQuestionnaireEnabled();
    }

    @Override
    public boolean setSilent(boolean visible)
    {
        if (isPaused() != visible) {
            prefs.setComlinkEnabled(visible);
            notifyStateChanged();
        }
        return true;
    }

    @Override
    public boolean isPaused()
    {
        return prefs.isComlinkEnabled();
    }


    // Consent
    public boolean isCollectingData()
    {
        // Reads the same flag as isSuspended.
        return prefs.isDataCollectEnabled();
    }


    private void notifyStateChanged()
    {
        // A null callback posts the change with no follow-up work.
        this.notifyListener(null);
    }

    @Override
    public boolean applyState(ItemVisitor state)
    {
        // A null state removes the stored billing period instead of saving it.
        if (state != null) {
            ObjectCache.save(context, "com.v3d.equalone.billing_period", state, false);
        } else {
            ObjectCache.delete(context, "com.v3d.equalone.billing_period");
        }

        return true; // Always report success
    }

    @Override
    public ItemVisitor getState()
    {
        // Whatever ObjectCache holds under this key must be an ItemVisitor, or the cast throws.
        return (ItemVisitor) ObjectCache.load(context, "com.v3d.equalone.billing_period");

    }

    private void notifyListener(ConfigurationManager.ChangeHandler.ChangeCallback callback)
    {
        // Without a ChangeHandler, changes are still saved in prefs, but no one is notified.
        if (notifier != null) {
            notifier.postChange(this, callback);
        }
    }
}
