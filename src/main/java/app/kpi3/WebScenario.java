/*
 * Runs one web-page KPI test step and reports its result. runStep creates the EQWebKpi, starts
 * network and optionally GPS collection, and registers the KPI. OCM mode then hands off through
 * onStepReady and onSnapshot. Other modes first run PingTask, which connects to the configured URL
 * in the background and then starts the test, either through a bound overlay service when overlays
 * may be drawn or through a WebView session in this process. Results arrive in onFinishStep or
 * onKpiReceived, where finishWebKpi completes, reports and releases the KPI; buildKpi makes
 * standalone timeout or failed KPIs.
 */
package app.kpi3;

import app.dispatch.AlarmScheduler;

import app.provider2.ProtocolType;
import app.engine.WebKpiSession;
import app.step.StepType;
import com.v3d.equalcore.external.EQServiceMode;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import app.config.ScenarioConfig;
import app.config.WebConfig;
import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.EQRawDataBase;
import com.v3d.equalcore.internal.kpi.base.EQWebKpi;
import com.v3d.equalcore.internal.kpi.part.EQWebKpiPart;
import com.v3d.equalcore.internal.kpi.part.KpiPart;
import com.v3d.equalcore.internal.scenario.overlay.OverlayStepHandler;
import util.log.Log2;
import tasks.BackgroundTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import scenario.AbstractScenario;
import scenario.KpiTerminationChecker;

public class WebScenario extends AbstractScenario implements OverlayStepHandler.OverlayStepListener, CountSource
{
    /**
     * Required events returned for SSM mode in place of the parent's list.
     */
    private static final String[] PERMISSIONS = {"android.permission.SYSTEM_ALERT_WINDOW"};
    private final OverlayStepHandler overlayManager;
    /**
     * webView and webTester are set only on the in-process path and are cleared in finishWebKpi.
     */
    private WebView webView;
    private WebKpiSession webTester;
    private EQWebKpi webKpi;
    private int iteration;
    private EQServiceMode type;
    /**
     * Stays null until the overlay path first runs; stopOverlay does nothing while it is null.
     */
    private OverlayServiceBinder overlay = null;

    public WebScenario(Context context, WebConfig scanConfig, AlarmScheduler configProvider,
                       KpiTerminationChecker kpiTerminationChecker, ManagerRegistry providerManager, KpiProviderHost2 delegate,
                       List events, Looper looper)
    {
        super(context, scanConfig, kpiTerminationChecker, providerManager, delegate, configProvider, events, looper);
        // Created once per scenario with this scenario as its listener, and passed to every
        // OverlayServiceBinder.
        overlayManager = new OverlayStepHandler(this, looper);
    }

    /**
     * Builds a self-contained KPI whose start and end are filled at once; it also replaces the
     * webKpi field, so a run in progress loses its reference. createTimeoutKpi passes end id 2 and
     * createFailedKpi passes 5.
     */
    private EQKpiBase buildKpi(WebConfig scanConfig, EQServiceMode type, long scenarioId,
                           int iteration, String terminationCode, int endId)
    {
        webKpi = new EQWebKpi(type);
        KpiManager.getInstance().fillFullStart(webKpi, System.currentTimeMillis(), scenarioId, iteration, eventBus);
        KpiManager.getInstance().fillEnd(webKpi, eventBus);
        fillKpiPart(webKpi.getWebKpiPart(), scanConfig, endId, terminationCode);
        webKpi.setIteration(iteration);
        webKpi.setSessionId(System.currentTimeMillis());
        webKpi.setScenarioId(scenarioId);
        return webKpi;
    }

    private void fillKpiPart(EQWebKpiPart kpiPart, WebConfig webConfig, int endId, String terminationCode)
    {
        // The part's timeout is taken from the config's port value; getCount scales the same value
        // by 1000.
        kpiPart.setTimeout(webConfig.getPort());
        kpiPart.setHttpUrl(webConfig.getUrl());
        kpiPart.setEndId(endId);
        kpiPart.setTerminationCode(terminationCode);
    }

    private void stopWebView(String reason)
    {
        if (null != webTester)
        {
            webTester.stop(reason);
        }
    }

    /**
     * An IllegalArgumentException from starting the test ends the current KPI with end id 5 and
     * the exception message instead of propagating.
     */
    private void startWebTestSafely()
    {
        try
        {
            startOverlayOrWebView();
        }
        catch (IllegalArgumentException e)
        {
            webKpi.getWebKpiPart().setEndId(5);
            webKpi.getWebKpiPart().setTerminationCode("Reason : " + e.getMessage());
            finishWebKpi(webKpi.getWebKpiPart());
        }
    }

    private void startOverlayOrWebView()
    {
        // With overlay permission the test runs in a bound service; otherwise any earlier overlay
        // is unbound and a WebView runs in this process.
        if (Settings.canDrawOverlays(getContext()))
        {
            overlay = new OverlayServiceBinder(getContext(), overlayManager, (ScenarioConfig) scanConfig);
            if (!overlay.bind(ProtocolType.WEB))
            {
                // Collection is stopped before createFailedKpi runs, because it replaces webKpi
                // through buildKpi; this order makes sure the infos started in runStep are the
                // ones stopped.
                eventBus.stopCollecting(webKpi.getNetworkInfos());
                EQKpiBase kpi = createFailedKpi(type, System.currentTimeMillis(), iteration, "System service didn't start.");
                reportKpi(kpi, false);
            }
        }
        else
        {
            stopOverlay();
            startWebView();
        }
    }

    private void startWebView()
    {
        try
        {
            // From Android P, each process using WebView needs its own data directory, and the pid
            // suffix keeps them apart. The call must come before WebView is created; once WebView
            // is initialized it throws IllegalStateException, which is only logged here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            {
                try
                {
                    WebView.setDataDirectorySuffix(String.valueOf(android.os.Process.myPid()));
                }
                catch (IllegalStateException e)
                {
                    Log2.verbose("V3D-EQ-WEB-SCENARIO", "Can't set data directory suffix: WebView already initialized");
                }
            }
            webView = new WebView(getContext());
            webTester = new WebKpiSession(webView, (WebConfig) scanConfig, this);
            webTester.start();
        }
        catch (IllegalArgumentException e)
        {
            webKpi.getWebKpiPart().setEndId(5);
            webKpi.getWebKpiPart().setTerminationCode("Reason : " + e.getMessage());
            finishWebKpi(webKpi.getWebKpiPart());
        }
    }

    private void stopOverlay()
    {
        if (null != overlay)
        {
            overlay.unbind();
        }
    }

    @Override
    public void onKpiReceived(EQKpiInterface eqKpiWeb)
    {
        // Casting null is allowed here; a null result means the delegate failed, so the current
        // KPI part is filled with end id 5 and reported instead.
        EQWebKpiPart eqWebKpiPart = (EQWebKpiPart) eqKpiWeb;

        if (null == eqKpiWeb)
        {
            eqWebKpiPart = webKpi.getWebKpiPart();
            fillKpiPart(webKpi.getWebKpiPart(), (WebConfig) scanConfig, 5, "Delegate task failure");
        }

        finishWebKpi(eqWebKpiPart);
    }

    @Override
    protected boolean checkLocation(String reason)
    {
        Log2.info("V3D-EQ-WEB-SCENARIO", "Stop WEB " + type);

        // OCM runs pass stop handling to checkStepStatus; other modes tear down the overlay and
        // the WebView locally and report false.
        if (EQServiceMode.OCM == type)
        {
            return checkStepStatus(ProtocolType.WEB.getValue(), reason);
        }
        else
        {
            stopOverlay();
            stopWebView(reason);
        }

        return false;
    }

    @Override
    protected String[] getRequiredEvents(EQServiceMode type)
    {
        // SSM runs need the overlay-drawing permission; other modes use the parent's list.
        if (type == EQServiceMode.SSM)
        {
            return PERMISSIONS;
        }
        return super.getRequiredEvents(type);
    }

    @Override
    public EQKpiBase createTimeoutKpi(EQServiceMode type, long sessionId, int iteration, String terminationCode)
    {
        Log2.info("V3D-EQ-WEB-SCENARIO", "Failed WEB test " + type + " on scenario ID " + sessionId + ", iteration " + iteration + ": (" + terminationCode + ")");
        return buildKpi((WebConfig) scanConfig, type, sessionId, iteration, terminationCode, 2);
    }

    @Override
    public void runStep(EQServiceMode type, long scenarioId, int iteration)
    {
        Log2.info("V3D-EQ-WEB-SCENARIO", "start : " + type + " at:" + System.currentTimeMillis());

        this.type = type;
        this.iteration = iteration;
        webKpi = new EQWebKpi(type);
        // Start fields are filled now; end fields are filled in finishWebKpi.
        KpiManager.getInstance().fillFullStart(webKpi, System.currentTimeMillis(), scenarioId, iteration, eventBus);
        // Network info collection starts here and stops in finishWebKpi or when the overlay fails to bind.
        eventBus.startCollecting(webKpi.getNetworkInfos());

        scanRunner.register(webKpi);

        if (((WebConfig) scanConfig).getSettings().isGpsEnabled())
        {
            Log2.info("V3D-EQ-WEB-SCENARIO", "GPS is enable for WEB : " + type);

            // In SSM mode the KPI goes to requestKpi for GPS; other modes collect GPS and activity
            // directly on the event bus.
            if (type == EQServiceMode.SSM)
            {
                requestKpi(webKpi);
            }
            else
            {
                eventBus.startCollecting(webKpi.getGpsInfos());
                eventBus.startCollecting(webKpi.getActivity());
            }
        }

        // OCM mode skips the ping and the local test and goes through onStepReady and onSnapshot;
        // other modes ping the URL first, and the test starts when the ping task completes.
        if (type == EQServiceMode.OCM)
        {
            onStepReady();
            onSnapshot(ProtocolType.WEB.getValue(), scanConfig);
        }
        else
        {
            new PingTask().execute(new String[0]);
        }
    }

    @Override
    public void onProgressStep(int step, int progress, EQRawDataBase rawData)
    {
        onRawData(step, 0, rawData);
    }

    @Override
    public void onFinishStep(KpiPart eqKpiPart)
    {
        EQWebKpiPart webKpiPart = (EQWebKpiPart) eqKpiPart;
        finishWebKpi(webKpiPart);
    }

    @Override
    protected ArrayList getSteps()
    {
        ArrayList steps = new ArrayList<>();
        steps.add(StepType.DATA);

        return steps;
    }

    @Override
    public int getCount()
    {
        // For example, a port value of 30 gives 30000.
        return ((WebConfig)scanConfig).getPort() * 1000;
    }

    /**
     * The steps run in order: attach the part, fill the IP part and end fields, stop the network
     * collection begun in runStep, unbind the overlay, and report using the part's end timestamp.
     * WebView references are then dropped so that the next run starts fresh.
     */
    public void finishWebKpi(EQWebKpiPart kpiPart)
    {
        webKpi.setWebKpiPart(kpiPart);
        eventBus.fillKpi(webKpi.getIpAddressKpiPart());
        KpiManager.getInstance().fillEnd(webKpi, eventBus);
        eventBus.stopCollecting(webKpi.getNetworkInfos());
        stopOverlay();
        reportKpiAt(webKpi, getScanConfig().getSettings().isGpsEnabled(), kpiPart.getEndTimestamp());
        webView = null;
        webTester = null;
    }

    @Override
    public EQKpiBase createFailedKpi(EQServiceMode type, long scenarioId, int iteration, String terminationCode)
    {
        Log2.info("V3D-EQ-WEB-SCENARIO", "Cancel WEB test " + type + " on scenario ID " + scenarioId + ", iteration " + iteration + ": (" + terminationCode + ")");
        return buildKpi((WebConfig) scanConfig, type, scenarioId, iteration, terminationCode, 5);
    }

    /**
     * Static entry point that PingTask uses to start the test once the ping finishes.
     */
    static void runWebTest(WebScenario webScenario)
    {
        webScenario.startWebTestSafely();
    }

    private class PingTask extends BackgroundTask
    {
        @Override
        protected void onPostExecute2(Object result)
        {
            finishPing((Boolean) result);
        }

        @Override
        protected Object doInBackground(Object[] params)
        {
            return ping((String[]) params);
        }

        protected Boolean ping(String... params)
        {
            // Names the worker thread with a timestamp so it can be told apart in logs and thread
            // listings.
            Thread.currentThread().setName("ASYNCTASK_PingAsyncTask_" + System.currentTimeMillis());
            HttpURLConnection connection = null;

            try
            {
                connection = (HttpURLConnection) new URL(((WebConfig) scanConfig).getUrl()).openConnection();
                // Asks the server not to keep the connection alive; the connect timeout is 10
                // seconds, and any IOException makes the result false.
                connection.setRequestProperty("Connection", "close");
                connection.setConnectTimeout(10000);
                connection.connect();
                return true;
            }
            catch (IOException e)
            {
                return false;
            }
            finally
            {
                // Released whether the connect succeeded or failed.
                if (null != connection) connection.disconnect();
            }
        }

        protected void finishPing(Boolean result)
        {
            Log2.verbose("V3D-EQ-WEB-SCENARIO", "onPostExecute(" + Thread.currentThread().getName() + ")");
            WebScenario.runWebTest(WebScenario.this);
        }
    }
}
