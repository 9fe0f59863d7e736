package com.v3d.equalcore.inpc.client.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.webkit.WebView;

import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.manager.EQOnClickManager;
import com.v3d.equalcore.external.manager.onclick.EQOnClickScenario;
import com.v3d.equalcore.external.manager.onclick.EQOnClickScenarioImp;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickStepDetail;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickVideoStepDetail;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickWebStepDetail;
import com.v3d.equalcore.inpc.client.youtube.YoutubePlayerView;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

import core.OnClickScenarioInfo;
import core.EQOnClickManagerAIDL;
import core.AidlProxy;

public class OnClickManagerProxy implements EQOnClickManager, AidlProxy {

    /**
     * Keyed by the scenario info's a() value, one local object per key. Insertion order matters:
     * delegate() picks the earliest-added running scenario.
     */
    private final LinkedHashMap<Integer, EQOnClickScenarioImp> mScenarios = new LinkedHashMap<>(4);

    private EQOnClickManagerAIDL mEQOnClickManagerAIDLProxy;
    /**
     * Weak so this proxy never keeps the views alive; a collected view makes delegate() throw.
     */
    private WeakReference<WebView> mWebView;
    private WeakReference<YoutubePlayerView> mYoutubePlayerView;

    /**
     * Bound to the main looper because WebView and other views must only be touched on the UI
     * thread.
     */
    private Handler mHandlerUI = new Handler(Looper.getMainLooper());

    /**
     * Creates the proxy.
     * @param pEQOnClickManagerAIDL AIDL proxy to the manager
     */
    public OnClickManagerProxy(EQOnClickManagerAIDL pEQOnClickManagerAIDL) {
        mEQOnClickManagerAIDLProxy = pEQOnClickManagerAIDL;
        // Start with empty references rather than null fields, so get() returns null instead of
        // throwing.
        mWebView = new WeakReference<>(null);
        mYoutubePlayerView = new WeakReference<>(null);
    }

    /**
     * Get or Create the scenario from the OnClick Scenario info from the remote manager
     * @param pOnClickScenarioInfo the remote scenario information
     * @return local OnClick Scenario
     */
    private EQOnClickScenarioImp getOrCreateScenario(OnClickScenarioInfo pOnClickScenarioInfo) {
        // A null info leaves the map untouched and yields null to the caller.
        if (pOnClickScenarioInfo == null) {
            return null;
        }

        // An existing entry is updated in place, so any scenario already handed out sees the fresh
        // information.
        EQOnClickScenarioImp eqOnClickScenarioImp = mScenarios.get(pOnClickScenarioInfo.a());

        // Create or Update
        if (eqOnClickScenarioImp == null) {
            eqOnClickScenarioImp = new EQOnClickScenarioImp(pOnClickScenarioInfo, mEQOnClickManagerAIDLProxy);
            mScenarios.put(pOnClickScenarioInfo.a(), eqOnClickScenarioImp);
        } else {
            eqOnClickScenarioImp.updateScenarioInformation(pOnClickScenarioInfo);
        }

        return eqOnClickScenarioImp;
    }

    /**
     * Delegates a step of the running scenario to the matching view on the UI thread.
     * @throws RemoteException if no scenario is running or the target view is not available
     */
    public void delegate(final EQService service, final EQOnClickStepDetail stepDetail) throws RemoteException {

        // Get the running on click scenario
        EQOnClickScenarioImp scenario = null;

        // Search the scenario !
        for (int key: mScenarios.keySet()) {
            // Null entries are skipped; only the first running scenario is used, even if several
            // run.
            if (mScenarios.get(key) != null && mScenarios.get(key).isRunning()) {
                scenario = mScenarios.get(key);
                break;
            }
        }

        // if no available scenario return an exception
        if (scenario ==  null) {
            throw new RemoteException();
        }

        // Check if the app component on which we should delegate is available
        switch (service) {
            case VIDEO_STREAMING:
                if (mYoutubePlayerView.get() == null) {
                    throw new RemoteException();
                }
                break;
            case WEB:
                if (mWebView.get() == null) {
                    throw new RemoteException();
                }
                break;
            default:
                throw new RemoteException();
        }

        final EQOnClickScenarioImp scenarioFinal = scenario;
        // Post the delegation in UI thread
        mHandlerUI.post(new Runnable() {
            @Override
            public void run() {
                switch (service) {
                    case VIDEO_STREAMING:
                        // The step detail must match the service type; a mismatch throws
                        // ClassCastException on the UI thread, not to the caller.
                        scenarioFinal.delegateTask(mYoutubePlayerView.get(), (EQOnClickVideoStepDetail) stepDetail);
                        break;
                    case WEB:
                        scenarioFinal.delegateTask(mWebView.get(), (EQOnClickWebStepDetail) stepDetail);
                        break;
                }
            }
        });
    }

    /**
     * Ask if the scenario should be stopped now
     * @param idScenario identifier of the scenario
     * @param typeTarget target passed to the scenario
     * @return true if the scenario should be stopped
     * @throws RemoteException if no scenario has this identifier
     */
    public boolean delegateMustStop(int idScenario, String typeTarget) throws RemoteException {
        // Only the local map is consulted, so the id must first have been obtained through
        // getScenario().
        EQOnClickScenarioImp eqOnClickScenario = mScenarios.get(idScenario);

        if (eqOnClickScenario == null) {
            throw new RemoteException();
        }
        return eqOnClickScenario.delegateMustStop(typeTarget);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public EQOnClickScenario getScenario(int scenarioId) {
        // Each call queries the remote manager and refreshes the cached scenario.
        return getOrCreateScenario(mEQOnClickManagerAIDLProxy.k(scenarioId));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isAvailable() {
        return true;
    }
}
