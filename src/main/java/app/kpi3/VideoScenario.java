/*
 * Runs one video streaming test step and turns its outcome into an EQVideoKpi. runStep records the
 * mode, starts the KPI and its data collection, then either calls onSnapshot (OCM) or binds an
 * overlay service (SSM). Results come through the overlay listener callbacks, and onKpiReceived
 * leads to onFinishStep, which unbinds the overlay, closes the KPI, stops collection and reports
 * it. The videoKpi and currentMode fields are shared across these calls, so runStep must run
 * before the callbacks and checkLocation.
 */
package app.kpi3;

import app.dispatch.AlarmScheduler;

import com.v3d.equalcore.external.EQServiceMode;
import app.step.StepType;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import app.config.ScenarioConfig;
import app.config.VideoStreamingConfig;
import app.provider2.ProtocolType;
import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.EQRawDataBase;
import com.v3d.equalcore.internal.kpi.base.EQVideoKpi;
import com.v3d.equalcore.internal.kpi.part.EQVideoKpiPart;
import com.v3d.equalcore.internal.kpi.part.KpiPart;
import com.v3d.equalcore.internal.scenario.overlay.OverlayStepHandler;
import scenario.AbstractScenario;
import scenario.KpiTerminationChecker;
import util.log.Log2;

import java.util.ArrayList;
import java.util.List;

public class VideoScenario extends AbstractScenario implements OverlayStepHandler.OverlayStepListener, CountSource {

    private OverlayServiceBinder overlayTask = null;

    /**
     * Set by runStep and replaced by createVideoKpi, so once a failure or timeout KPI is built
     * this field refers to that new KPI.
     */
    private EQVideoKpi videoKpi;

    private static final String[] OVERLAY_PERMISSIONS = {
            "android.permission.SYSTEM_ALERT_WINDOW"
    };

    private EQServiceMode currentMode;
    private final OverlayStepHandler overlayMonitor;

    public VideoScenario(Context context, VideoStreamingConfig config, AlarmScheduler ssmProvider, KpiTerminationChecker checker, ManagerRegistry registry, KpiProviderHost2 host, List engines, Looper looper) {
        super(context, config, checker, registry, host, ssmProvider, engines, looper);
        // The handler gets this scenario as its OverlayStepListener.
        overlayMonitor = new OverlayStepHandler(this, looper);
    }

    private EQKpiBase createVideoKpi(EQServiceMode managementMode, VideoStreamingConfig config, long sequenceNumber, int subSequence, String terminationCode, int endId) {

        // Fills the start, the video part and the end in a single pass at the current time; endId
        // and terminationCode come from the caller, which passes 2 for timeouts and 5 for
        // failures.
        videoKpi = new EQVideoKpi(managementMode);

        KpiManager.getInstance().fillFullStart(videoKpi, System.currentTimeMillis(), sequenceNumber, subSequence, eventBus);
        fillVideoKpiPart(videoKpi.getVideoKpiPart(), config, endId, terminationCode);
        KpiManager.getInstance().fillEnd(videoKpi, eventBus);

        return videoKpi;
    }

    private void startOverlayVideo(int subSequence) {

        // Without overlay permission no service is bound: any earlier overlay is unbound and a
        // failed KPI is reported instead.
        if (Settings.canDrawOverlays(getContext())) {
            overlayTask = new OverlayServiceBinder(getContext(), overlayMonitor, (ScenarioConfig) scanConfig);
            boolean bound = overlayTask.bind(ProtocolType.VIDEO_STREAMING);
            if (!bound) {
                EQKpiBase kpiCreated;

                    // Network collection is stopped on the running KPI first, because
                    // createFailedKpi replaces the videoKpi field with the failed KPI.
                    eventBus.stopCollecting(videoKpi.getNetworkInfos());
                    kpiCreated = createFailedKpi(currentMode, System.currentTimeMillis(), subSequence, "System service didn't start.");
                    reportKpi(kpiCreated, false);
            }
        }
        else {
            stopOverlay();
            EQKpiBase kpiCreated;


                eventBus.stopCollecting(videoKpi.getNetworkInfos());
                kpiCreated = createFailedKpi(currentMode, System.currentTimeMillis(), subSequence, "SYSTEM_ALERT_WINDOW permission is not granted.");
                reportKpi(kpiCreated, false);
        }
    }

    private void fillVideoKpiPart(EQVideoKpiPart videoKpiPart, VideoStreamingConfig config, int endId, String terminationCode) {
        videoKpiPart.setVideoId(config.getVideoUrl());
        videoKpiPart.setEndId(endId);
        videoKpiPart.setTerminaisonCode(terminationCode);
    }

    private void stopOverlay() {
        if (overlayTask!=null) {
            overlayTask.unbind();
        }
    }

    @Override
    public void onKpiReceived(final EQKpiInterface kpi) {
        EQVideoKpiPart part;
        // A null KPI from the delegate is recorded on the current KPI's part with end id 5 and a
        // failure message, then finished like a normal result; any other value must be an
        // EQVideoKpiPart.
        if (kpi==null){
            part = videoKpi.getVideoKpiPart();
            fillVideoKpiPart(part, (VideoStreamingConfig)scanConfig, 5, "Delegate task failure");
        }
        else {
            part = (EQVideoKpiPart) kpi;
        }
        onFinishStep(part);
    }

    @Override
    public boolean checkLocation(String location) {
        Log2.info("V3D-EQ-VIDEO-SSM", "Stop video SSM");
        boolean started;
        // Only OCM asks checkStepStatus, using the video protocol value and the location; other
        // modes unbind the overlay and return false.
        if (currentMode == EQServiceMode.OCM) {
            started = checkStepStatus(ProtocolType.VIDEO_STREAMING.getValue(), location);
        }
        else {
            stopOverlay();
            started = false;
        }
        return started;
    }

    @Override
    protected String[] getRequiredEvents(EQServiceMode managementMode) {
        // SSM needs the overlay permission, and other modes keep the base class's requirements.
        if (managementMode == EQServiceMode.SSM) {
            return OVERLAY_PERMISSIONS;
        }
        return super.getRequiredEvents(managementMode);
    }

    @Override
    public EQKpiBase createTimeoutKpi(EQServiceMode managementMode, long sequenceNumber, int subSequence, String terminationCode) {

        final EQKpiBase kpiCreated;

        Log2.verbose("V3D-EQ-VIDEO-SSM", "Failed video : " + managementMode);


        kpiCreated = createVideoKpi(managementMode, (VideoStreamingConfig)scanConfig, sequenceNumber, subSequence, terminationCode, 2);


        return kpiCreated;
    }


    @Override
    public void runStep(EQServiceMode managementMode, long sequenceNumber, int subSequence) {
        Log2.info("V3D-EQ-VIDEO-SSM", "Start video : " + managementMode);
        // Stored here because checkLocation and the failure paths in startOverlayVideo read it.
        currentMode = managementMode;
        videoKpi = new EQVideoKpi(managementMode);
        KpiManager.getInstance().fillFullStart(videoKpi, System.currentTimeMillis(), sequenceNumber, subSequence, eventBus);
        scanRunner.register(videoKpi);

        //GPS
        if (((VideoStreamingConfig) scanConfig).getSettings().isGpsEnabled()) {
            Log2.info("V3D-EQ-VIDEO-SSM", "Start GPS");

            // Start KPIs
            if (managementMode == EQServiceMode.SSM) {
                requestKpi(videoKpi);
            }
            else {
                eventBus.startCollecting(videoKpi.getGpsInfos());
                eventBus.startCollecting(videoKpi.getActivity());
            }
        }

        // Network info collection starts in every mode and is stopped by onFinishStep or by the
        // failure paths.
        eventBus.startCollecting(videoKpi.getNetworkInfos());

        onStepReady();

        switch (managementMode) {
            case OCM:
                onSnapshot(ProtocolType.VIDEO_STREAMING.getValue(), scanConfig);
                break;
            case SSM:
                startOverlayVideo(subSequence);
                break;
        }
    }

    @Override
    public void onProgressStep(int bitrate, int time, EQRawDataBase video) {
        onRawData(bitrate, time, video);
    }

    @Override
    public void onFinishStep(KpiPart info) {
        // Unbinds the overlay first, then attaches the part, which must be an EQVideoKpiPart,
        // fills the end, stops collection and fills the IP address part before reporting with the
        // GPS setting and the current time.
        stopOverlay();

        videoKpi.setVideoKpiPart((EQVideoKpiPart)info);
        KpiManager.getInstance().fillEnd(videoKpi, eventBus);


        // Stop KPIs
        if (((VideoStreamingConfig) scanConfig).getSettings().isGpsEnabled()) {
            eventBus.stopCollecting(videoKpi.getGpsInfos());
            eventBus.stopCollecting(videoKpi.getActivity());
        }

        eventBus.stopCollecting(videoKpi.getNetworkInfos());

        eventBus.fillKpi(videoKpi.getIpAddressKpiPart());
        reportKpiAt(videoKpi, ((VideoStreamingConfig) scanConfig).getSettings().isGpsEnabled(), System.currentTimeMillis());
    }

    @Override
    protected ArrayList getSteps() {
        ArrayList steps = new ArrayList();
        steps.add(StepType.DATA);
        return steps;
    }

    @Override
    public int getCount() {return (((VideoStreamingConfig)scanConfig).getBitrate())*1000;}

    @Override
    public EQKpiBase createFailedKpi(EQServiceMode mode, long sequenceId, int subSequence, String message) {

        Log2.verbose("V3D-EQ-VIDEO-SSM", "cancel video : " + mode+" for reason "+message);

        // The message becomes the KPI's termination code.
        return createVideoKpi(mode, (VideoStreamingConfig)scanConfig, sequenceId, subSequence, message, 5);
    }

    @Override
    public void onRawData(int period, int profiledUpSpeed, EQRawDataBase video) {
        // Passes raw progress data straight to the base class.
        super.onRawData(period, profiledUpSpeed, video);
    }


}
