/*
 * Runs one HTTP data test as a scenario step. runStep creates an EQHttpKpi, chooses test params by
 * radio technology, starts network collection and, when GPS is enabled, GPS or KPI requests, then
 * starts a SocketManager. The SocketManager reports back through httpEventHandler, and processPart
 * fills the final part, stops collection and reports the KPI. Timeout and cancel both go through
 * buildKpi, with end ids 2 and 5. The fields httpKpi, testParams and socketManager are shared
 * across these paths.
 */
package app.kpi3;

import app.dispatch.AlarmScheduler;

import com.v3d.equalcore.external.EQServiceMode;
import technology.ProtoTechnologyBearer;
import android.content.Context;
import android.os.Looper;

import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.base.EQHttpKpi;
import com.v3d.equalcore.internal.kpi.part.EQHttpKpiPart;
import com.v3d.equalcore.internal.kpi.rawdata.EQHttpRawData;

import java.util.ArrayList;
import java.util.List;

import app.config.HttpScenarioConfig;
import category.ServiceType;
import params.TestParams;
import scenario.AbstractScenario;
import scenario.KpiTerminationChecker;
import util.log.Log2;

public class HttpScenarioStep extends AbstractScenario implements CountSource {
    /**
     * runStep replaces this KPI on each run; buildKpi creates one only when none exists yet.
     */
    private EQHttpKpi httpKpi;
    private TestParams testParams;
    /**
     * Stays null until runStep finds test params; while it is null, checkLocation returns false.
     */
    private SocketManager socketManager;

    public HttpScenarioStep(Context context, HttpScenarioConfig scanConfig, AlarmScheduler configProvider,
                       KpiTerminationChecker stopStrategy, ManagerRegistry registryApi, KpiProviderHost2 eventBus, List resolvedPhoneNumbers, Looper logicLooper) {
        super(context, scanConfig, stopStrategy, registryApi, eventBus, configProvider, resolvedPhoneNumbers, logicLooper);
    }

    /**
     * Built after the superclass constructor returns, so it reads looper as that constructor left
     * it.
     */
    private final HttpEventHandler httpEventHandler = new HttpEventHandler(looper) {

        @Override
        public void processPart(EQHttpKpiPart part) {
            // The part is stored before fillEnd so the finished KPI includes it, and the KPI is
            // then reported with the settings' GPS flag.
            httpKpi.setHttpKpiPart(part);
            eventBus.fillKpi(httpKpi.getIpAddressKpiPart());
            eventBus.stopCollecting(httpKpi.getNetworkInfos());
            KpiManager.getInstance().fillEnd(httpKpi, eventBus);
            reportKpiAt(httpKpi, ((HttpScenarioConfig)scanConfig).getSettings().isGpsEnabled(), System.currentTimeMillis());
        }

        @Override
        public void processRawData(int currentRead, int totalSize, EQHttpRawData rawData) {

            // At totalSize 200 the incoming raw data is discarded and replaced by an empty one
            // tagged with the current technology; other sizes, such as the 100 that runStep posts,
            // pass through unchanged.
            if(totalSize == 200) {
                rawData = new EQHttpRawData();
                rawData.setTechno(computeTechno());
            }

            HttpScenarioStep.this.onRawData(currentRead, totalSize, rawData);
        }
    };

    /**
     * Reuses the current KPI, or creates and start-fills one, so a timeout or cancel before
     * runStep still yields a KPI. eventCode becomes the end id: 2 from createTimeoutKpi and 5 from
     * createFailedKpi.
     */
    private EQKpiBase buildKpi(final HttpScenarioConfig config, final EQServiceMode mode,
                               final long currentLocationId, final int currentGlobalId,
                               String termination, int eventCode) {

        if (httpKpi == null) {
            httpKpi = new EQHttpKpi(mode);
            KpiManager.getInstance()
                    .fillFullStart(httpKpi, System.currentTimeMillis(),
                            currentLocationId, currentGlobalId, eventBus);
        }

        // Looked up through computeTechno, as in runStep. Without a
        // processor, only the direction comes from the config.
        TestParams processor = config.getProcessor(computeTechno());

        httpKpi.getHttpKpiPart().setEndId(eventCode);
        httpKpi.getHttpKpiPart().setTerminaisonCode(termination);
        if (processor != null) {
            httpKpi.getHttpKpiPart().setAbstractSize(processor.getAbstractSize());
            httpKpi.getHttpKpiPart().setNbSockets(processor.getSocketCount());
            httpKpi.getHttpKpiPart().setTimeout(processor.getTimeout());
            httpKpi.getHttpKpiPart().setUrl(processor.getUrl());
            httpKpi.getHttpKpiPart().setDirection(processor.getDirection().getDataKey());
        } else {
            httpKpi.getHttpKpiPart().setDirection(config.getDirection().getDataKey());
        }
        KpiManager.getInstance().fillEnd(httpKpi, eventBus);
        return httpKpi;
    }

    /**
     * Reads the normalised bearer from the KPI's start technology, so httpKpi must be non-null and
     * start-filled. UNKNOWN and NORM_GSM both map to NORM_4G; a GSM start therefore uses the 4G
     * processor.
     */
    private ProtoTechnologyBearer computeTechno() {
        ProtoTechnologyBearer techno = httpKpi.getTechnologyStart().getTechnologyBearer().getNorm();

        if (techno == ProtoTechnologyBearer.UNKNOWN
                || techno == ProtoTechnologyBearer.NORM_GSM) {
            techno = ProtoTechnologyBearer.NORM_4G;
        }
        return techno;
    }

    @Override
    public boolean checkLocation(String errorCode) {
        Log2.debug("V3D-EQ-SCENARIO", "stop");

        // GPS and activity collection is stopped only when a KPI exists and GPS is enabled,
        // whatever the service mode.
        if (httpKpi != null && ((HttpScenarioConfig)scanConfig).getSettings().isGpsEnabled()) {
            eventBus.stopCollecting(httpKpi.getGpsInfos());
            eventBus.stopCollecting(httpKpi.getActivity());
        }

        // Returns true once a stop has been requested, and false when no socket manager was
        // created, for example when no params matched.
        if (socketManager != null) {
            socketManager.requestStop(errorCode);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public EQKpiBase createTimeoutKpi(final EQServiceMode mode, final long currentLocationId,
                                      final int currentGlobalId, final String error) {

        Log2.verbose("V3D-EQ-HTTP-SSM", new StringBuilder().append("Failed step : ").append(error).toString());

        return buildKpi((HttpScenarioConfig) scanConfig, mode, currentLocationId, currentGlobalId, error, 2);
    }

    @Override
    public void runStep(final EQServiceMode mode, final long currentLocationId, final int currentGlobalId) {

        Log2.info("V3D-EQ-HTTP-SSM", new StringBuilder().append("Start HTTP step (").append(scanConfig).append(")").toString());

        onStepReady();

        // Each run starts with a fresh KPI that replaces any earlier one before it is registered
        // and start-filled.
        EQHttpKpi httpKpi = new EQHttpKpi(mode);
        this.httpKpi = httpKpi;

        scanRunner.register(this.httpKpi);

        KpiManager.getInstance().fillFullStart(httpKpi, System.currentTimeMillis(), currentLocationId, currentGlobalId, eventBus);
        Log2.info("V3D-EQ-HTTP-SSM", new StringBuilder().append("Get the URL to load for the techno ").append(httpKpi.getRadioInfoStart().getTechnology()).toString());

        // Must come after fillFullStart, because computeTechno reads the KPI's start technology.
        final ProtoTechnologyBearer techno = computeTechno();

        testParams = ((HttpScenarioConfig)scanConfig).getProcessor(techno);

        if (testParams != null) {
            EQHttpRawData rawData = new EQHttpRawData();
            rawData.setTechno(techno);
            // Posts an initial progress event of 0 out of 100, tagged with the technology, before
            // collection starts.
            httpEventHandler.postRawData(0, 100, rawData);

            eventBus.startCollecting(httpKpi.getNetworkInfos());
            this.httpKpi.getHttpKpiPart().setDirection(testParams.getDirection().getDataKey());
            this.httpKpi.getHttpKpiPart().setTimeout(testParams.getTimeout());
            this.httpKpi.getHttpKpiPart().setUrl(testParams.getUrl());

            if (((HttpScenarioConfig)scanConfig).getSettings().isGpsEnabled()) {
                // In SSM mode the KPI is requested through requestKpi; in other modes GPS and
                // activity collection starts here.
                if(mode == EQServiceMode.SSM) {
                    this.requestKpi(httpKpi);
                } else {
                    eventBus.startCollecting(this.httpKpi.getGpsInfos());
                    eventBus.startCollecting(this.httpKpi.getActivity());
                }
            }

            socketManager = new SocketManager(httpEventHandler, testParams, this.httpKpi, eventBus);

            // Only OCM mode applies the keep-alive setting as the latency flag; other modes leave
            // the socket manager's default.
            if (mode == EQServiceMode.OCM) {
                boolean isLatencyEnabled = ((HttpScenarioConfig)scanConfig).isKeepAlive();
                socketManager.setLatencyEnabled(isLatencyEnabled);
                Log2.debug("V3D-EQ-SCENARIO", new StringBuilder().append("Run latency test on HTTP :").append(isLatencyEnabled).toString());
            }

            socketManager.start();
        } else {

            // With no params for this technology, the step ends at once with a failed KPI, end id
            // 5, reported without GPS.
            EQKpiBase failedKpi = createFailedKpi(mode, currentLocationId, currentGlobalId, "NO URL DEFINED");
            reportKpiAt(failedKpi, false, System.currentTimeMillis());
        }
    }

    @Override
    protected ArrayList getSteps() {
        // The step declares a single service type, DATA.
        ArrayList steps = new ArrayList();
        steps.add(ServiceType.DATA);
        return steps;
    }

    @Override
    public int getCount() {
        if (testParams != null) {
            // Timeout times 1000, so 30 gives 30000. The product overflows int once the timeout
            // exceeds 2147483, and the result is 0 until runStep finds params.
            return testParams.getTimeout() * 1000;
        }
        return 0;
    }

    @Override
    public EQKpiBase createFailedKpi(final EQServiceMode mode, final long currentLocationId, final int currentGlobalId, final String error) {

        Log2.verbose("V3D-EQ-HTTP-SSM", new StringBuilder().append("Cancel step : ").append(error).toString());

        return buildKpi((HttpScenarioConfig) scanConfig, mode, currentLocationId, currentGlobalId, error, 5);
    }
}
