/*
 * Adapts a ScriptDefinition and an OcmManager into a KpiSession: identity, label and steps come
 * from the script, while running, starting and stopping go to the manager under the script's id.
 * The web and YouTube session callbacks report progress only once start has stored a step
 * listener; finished KPI parts go to the manager's notifyDelegatedTaskDone. The callbacks read the
 * probe field when they fire, so a later setProbe changes the id they report under.
 */
package app.kpi.session;

import scenarioconfig.YoutubeScenarioConfig;
import scenarioconfig.WebScenarioConfig;
import com.v3d.equalcore.external.manager.onclick.steplisteners.EQOnClickStepListener;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickStepDetail;
import android.webkit.WebView;

import com.v3d.equalcore.inpc.client.youtube.YoutubePlayerView;
import com.v3d.equalcore.internal.kpi.EQRawDataBase;
import com.v3d.equalcore.internal.kpi.part.EQWebKpiPart;
import com.v3d.equalcore.internal.kpi.part.KpiPart;
import com.v3d.equalcore.internal.kpi.rawdata.EQWebRawData;
import com.v3d.equalcore.internal.scenario.overlay.OverlayStepHandler;

import app.config.VideoStreamingConfig;
import app.config.WebConfig;
import app.kpi3.OcmManager;
import app.kpi3.ScriptDefinition;
import app.kpi3.WebKpiListener;
import app.engine.WebKpiSession;
import app.kpi3.YoutubeVideoTest;

import java.util.List;

public class KpiSessionImpl implements KpiSession {

    private ScriptDefinition probe;
    /**
     * Null until start is called; the progress callbacks check it and drop updates while it is
     * null.
     */
    private EQOnClickStepListener listener;
    private WebKpiSession webSession;
    private OcmManager tracker;
    private YoutubeVideoTest youtubeSession;

    public KpiSessionImpl(ScriptDefinition probe, OcmManager tracker) {
        this.probe = probe;
        this.tracker = tracker;
    }

    /**
     * Forwards an event to the running YouTube and web sessions.
     */
    public boolean forwardEvent(String streamingEvent) {
        if (youtubeSession != null) {
            youtubeSession.abortSession(streamingEvent);
        }
        if (webSession != null) {
            webSession.onWebStateEvent(streamingEvent);
        }
        // Returns true whether or not any session was running.
        return true;
    }

    /**
     * Starts a web KPI session on the given view.
     */
    public void startWebKpi(WebView browser, WebScenarioConfig config) {
        // The cast throws ClassCastException unless config is a WebConfig; the new session
        // replaces any earlier webSession reference.
        webSession = new WebKpiSession(browser, (WebConfig) config, new WebKpiListener() {
            @Override
            public void onKpiPart(EQWebKpiPart part) {
                tracker.notifyDelegatedTaskDone(probe.getId(), part.generateBundle());
            }

            @Override
            public void onRawData(int stepType, EQWebRawData data) {
                if (listener != null) {
                    // Progress is reported as -1 rather than a computed value, together with the
                    // original scenario config.
                    listener.onStepProgress(config, -1);
                }
            }
        });
        webSession.start();
    }

    /**
     * Starts a YouTube KPI session on the given player view.
     */
    public void startYoutubeKpi(YoutubePlayerView video,
                                YoutubeScenarioConfig config) {
        // Same pattern as startWebKpi: config must be a VideoStreamingConfig, step progress goes
        // to the listener and each finished KpiPart is bundled and sent to the tracker.
        youtubeSession = new YoutubeVideoTest(video, (VideoStreamingConfig) config,
                new OverlayStepHandler.OverlayStepListener() {
                    @Override
                    public void onProgressStep(int index, int stepType, EQRawDataBase stepStatus) {
                        if (listener != null) {
                            listener.onStepProgress(config, -1);
                        }
                    }

                    @Override
                    public void onFinishStep(KpiPart result) {
                        tracker.notifyDelegatedTaskDone(probe.getId(), result.generateBundle());
                    }
                }
        );
        youtubeSession.start();
    }

    /**
     * Returns the identifier of the underlying script.
     */
    @Override
    public int getIdentifier() {
        return probe.getId();
    }

    @Override
    public String getLabel() {
        return probe.getLabel();
    }

    @Override
    public List<EQOnClickStepDetail> getSteps() {
        return probe.getStepList();
    }

    @Override
    public boolean isRunning() {
        // Running state is kept by the manager, not by this object, so it follows the scenario id
        // rather than the local sessions.
        return tracker.isRunning(getIdentifier());
    }

    public void setProbe(ScriptDefinition probe) {
        this.probe = probe;
    }

    @Override
    public void stop() {
        tracker.stopScenario(getIdentifier());
    }

    @Override
    public String toString() {
        return probe.toString();
    }

    @Override
    public void start(EQOnClickStepListener listener) {
        // Stores the listener for the session callbacks, then asks the manager to start the
        // scenario under the current probe id with that same listener.
        this.listener = listener;
        tracker.startScenario(getIdentifier(), this.listener);
    }
}
