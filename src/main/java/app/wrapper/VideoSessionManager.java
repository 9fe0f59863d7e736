/*
 * Caches KPI sessions by scenario id and starts web or video KPIs on one of them. getScenario asks
 * the OcmManager for a scenario and then reuses or creates its cached session.
 * getScenariosAvailable goes through getScenario, so listing also fills the cache. postCommand
 * picks the first running session, checks the requested view is alive and posts the start to the
 * main thread.
 */
package app.wrapper;

import scenarioconfig.YoutubeScenarioConfig;
import scenarioconfig.WebScenarioConfig;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.webkit.WebView;

import com.v3d.equalcore.external.manager.onclick.EQOnClickScenario;
import com.v3d.equalcore.inpc.client.youtube.YoutubePlayerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import app.config.ScenarioConfig;
import app.kpi.session.KpiSession;
import app.kpi.session.KpiSessionImpl;
import app.kpi3.Availability;
import app.kpi3.OcmManager;
import app.kpi3.ScriptDefinition;
import app.provider2.ProtocolType;
import ticketing.ProviderSource;

public class VideoSessionManager implements ProviderSource, Availability {
    /**
     * Insertion-ordered map from scenario id to session; when several sessions run, the order
     * decides which one postCommand picks.
     */
    private final LinkedHashMap sessions;
    /**
     * Bound to the main looper so KPI starts run on the UI thread, where Android requires WebView
     * calls to happen.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private OcmManager service;
    /**
     * Starts empty; while it holds no view, WEB commands are rejected.
     */
    private WeakReference webRef;
    private WeakReference videoRef;
    
    public VideoSessionManager(OcmManager service) {
        this.sessions = new LinkedHashMap(4);
        this.service = service;
        this.webRef = new WeakReference(null);
        this.videoRef = new WeakReference(null);
    }
    
    /**
     * Throws RemoteException when no cached session is running, when the view for the type is
     * gone, or when the type is neither WEB nor VIDEO_STREAMING. Otherwise it returns before the
     * KPI actually starts.
     */
    public void postCommand(ProtocolType type, ScenarioConfig config) throws RemoteException {
        KpiSessionImpl session = null;
        Iterator iterator = sessions.keySet().iterator();
        
        // Use the first active session
        while (iterator.hasNext()) {
            int key = ((Integer) iterator.next()).intValue();
            // Null and stopped entries are both skipped; with sessions 7 (stopped) then 3
            // (running) in insertion order, 3 is picked.
            if (sessions.get(key) != null && ((KpiSessionImpl) sessions.get(key)).isRunning()) {
                session = (KpiSessionImpl) sessions.get(key);
                break;
            }
        }
        if (session == null) {
            throw new RemoteException();
        }
        // The view for the requested type must still be alive
        switch (type) {
            case WEB:
                if (webRef.get() == null) {
                    throw new RemoteException();
                }
                break;
            case VIDEO_STREAMING:
                if (videoRef.get() == null) {
                    throw new RemoteException();
                }
                break;
            default:
                throw new RemoteException();
        }
        final KpiSessionImpl target = session;
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    case VIDEO_STREAMING:
                        // The caller must pair VIDEO_STREAMING with a YoutubeScenarioConfig and
                        // WEB with a WebScenarioConfig, or the cast throws later on the main
                        // thread.
                        target.startYoutubeKpi((YoutubePlayerView) videoRef.get(), (YoutubeScenarioConfig) config);
                        break;
                    case WEB:
                        target.startWebKpi((WebView) webRef.get(), (WebScenarioConfig) config);
                        break;
                }
            }
        });
    }
    
    @Override
    public boolean isAvailable() {
        return true;
    }
    
    static WeakReference getVideoRef(VideoSessionManager videoSessionManager) {
        return videoSessionManager.videoRef;
    }
    
    static WeakReference getWebRef(VideoSessionManager videoSessionManager) {
        return videoSessionManager.webRef;
    }
    
    public boolean sendToSession(int sessionId, String payload) throws RemoteException {
        // Looked up directly by id with no running check, unlike postCommand; an unknown id throws
        // RemoteException.
        KpiSessionImpl session = (KpiSessionImpl) sessions.get(sessionId);
        if (session == null) {
            throw new RemoteException();
        }
        return session.forwardEvent(payload);
    }
    
    @Override
    public KpiSession getScenario(int sessionId) {
        ScriptDefinition probe = service.getScenario(sessionId);
        if (probe == null) {
            return null;
        } else {
            // Keyed by the probe's own id from the service. A first call for scenario 5 creates
            // and caches a session, and a later call returns that same instance with its probe
            // refreshed.
            KpiSessionImpl session = (KpiSessionImpl) sessions.get(probe.getId());
            if (session == null) {
                session = new KpiSessionImpl(probe, service);
                sessions.put(probe.getId(), session);
            } else {
                session.setProbe(probe);
            }
            return session;
        }
    }

    /**
     * One session per scenario of the configuration, as getScenario gives it; empty when the
     * manager gives none.
     */
    @Override
    public List<EQOnClickScenario> getScenariosAvailable() {
        List<EQOnClickScenario> scenarios = new ArrayList<>();
        ScriptDefinition[] probes = service.getScenarios();
        if (probes != null) {
            for (ScriptDefinition probe : probes) {
                // Each call may create and cache a session as a side effect.
                KpiSession session = getScenario(probe.getId());
                if (session != null) {
                    scenarios.add(session);
                }
            }
        }
        return scenarios;
    }
}
