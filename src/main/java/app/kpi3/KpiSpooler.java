package app.kpi3;

import android.content.Context;
import android.os.Looper;

import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessorEngine;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiPojoAdapterFactory;
import com.v3d.equalcore.internal.plugin.KpiEnrichmentPlugin;
import com.v3d.equalcore.internal.provider.EQKpiEvents;

import java.io.File;
import java.io.IOException;
import java.util.List;

import agent.info.AgentInfoSource;
import app.dispatch.AlarmScheduler;
import fr.v3d.model.proto.Kpi;
import kpi.KpiInterfaceBase;
import util.log.Log2;

/**
 * The "spooler_manager": stores each KPI as one ".kpi" file (its protocol buffer message) in the
 * spool folder, and sends the spooled KPIs to the measurement backend through KpiSpooler2.
 */
public class KpiSpooler extends BaseManager {

    private final ThresholdCondition settings;
    private final LoggingExecutor deferredExecutor;
    private final LoggingExecutor immediateExecutor;
    private final EntityHandlerRegistry handlers;
    private final ManagerRegistry managers;
    private final Looper looper;
    private final List<KpiEnrichmentPlugin> plugins;
    private final SpoolManager spoolFolders;

    public KpiSpooler(Context context, ThresholdCondition settings, LoggingExecutor deferredExecutor, LoggingExecutor immediateExecutor, EntityHandlerRegistry handlers, ManagerRegistry managers, KpiProviderHost2 providerHost, LicenseGenerator licenseGenerator, AgentInfoSource agentInfo, Looper looper, KpiPostProcessorEngine postProcessorEngine, AlarmScheduler filter, List<KpiEnrichmentPlugin> plugins) {
        super(context, settings);
        this.settings = settings;
        this.deferredExecutor = deferredExecutor;
        this.immediateExecutor = immediateExecutor;
        this.handlers = handlers;
        this.managers = managers;
        this.looper = looper;
        this.plugins = plugins;
        File spoolFolder = SpoolManager.getSpoolFolderOf(context);
        this.spoolFolders = new SpoolManager(context, agentInfo, licenseGenerator, new PendingKpiStore(context, spoolFolder), filter);
    }

    @Override
    public String getName() {
        return "spooler_manager";
    }

    @Override
    protected void onStart() {
    }

    @Override
    protected void onStop(EQKpiEvents stopType) {
    }

    /**
     * Stores the KPI on the deferred executor, in the order the KPIs come.
     */
    public void spool(EQKpiInterface kpi) {
        deferredExecutor.submitWithErrorHandler(() -> saveKpiNow(kpi, false), cause -> Log2.warning("V3D-EQ-SPOOLER", "Failed to spool " + kpi + " : " + cause));
    }

    /**
     * Stores the KPI in the calling thread; each enrichment plugin may refuse it or add to it. With
     * send, the spool is then sent at once.
     */
    public void saveKpiNow(EQKpiInterface kpi, boolean send) {
        if (kpi instanceof KpiInterfaceBase) {
            for (KpiEnrichmentPlugin plugin : plugins) {
                if (!plugin.shouldSaveKpi((KpiInterfaceBase) kpi)) {
                    Log2.debug("V3D-EQ-SPOOLER", "KPI not saved, refused by " + plugin);
                    return;
                }
                plugin.enrich((KpiInterfaceBase) kpi);
            }
        }
        File folder = spoolFolders.getSpoolFolder();
        folder.mkdirs();
        try {
            Kpi message = KpiPojoAdapterFactory.getInstance().generatePojoFromKpi(kpi);
            File file = new File(folder, System.currentTimeMillis() + "_" + kpi.getId() + ".kpi");
            FileNaming.write(file, message.encode());
            Log2.verbose("V3D-EQ-SPOOLER", "KPI saved in " + file.getName());
        } catch (KpiPojoAdapterFactory.PojoAdapterException | IOException e) {
            Log2.warning("V3D-EQ-SPOOLER", "Failed to save KPI " + kpi + " : " + e);
        }
        if (send) {
            sendAllKpis(null, true);
        }
    }

    /**
     * Sends the spool to the backend, on the immediate executor or on the deferred one behind the
     * KPIs still being stored. The agent settings give the flags of the upload.
     */
    public void sendAllKpis(MeasurementListener listener, boolean immediate) {
        OverloadSettings agentSettings = managers.getAgentSettingsManager();
        boolean encryption = agentSettings != null && agentSettings.isUpdateAllowed();
        boolean compression = agentSettings != null && agentSettings.isFallbackEnabled();
        KpiSpooler2 sender = new KpiSpooler2(getAppContext(), immediate ? immediateExecutor : deferredExecutor, (KpiUploader) handlers.getHandler("kpi"), settings, spoolFolders, managers, encryption, compression, looper);
        sender.submitSpoolerTask(listener);
    }
}
