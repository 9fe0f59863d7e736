package app.kpi3;

import com.v3d.equalcore.internal.provider.EQKpiEvents;
import android.app.Notification;
import android.content.Context;

import androidx.annotation.NonNull;

import app.kpi.mode.CollectionMode;
import app.provider2.TelephonyListener;
import util.log.Log2;

/**
 * Static entry point. Every call goes through the FULL kernel held by KernelRepository.
 */
public abstract class KernelApi
{

    // Protect the initialization
    private static final Object mLock = new Object();

    /**
     * Retrieve the core object
     *
     * @return - The FULL kernel
     */
    public static EqKernel getCore()
    {
        // Throws ClassCastException if the FULL kernel is not an EqKernel.
        return (EqKernel) KernelRepository.getInstance().getKernel(CollectionMode.FULL);
    }

    /**
     * Method allowing retrieving a manager with its name.
     *
     * @param manager Name of the manager to retrieve
     */
    public static SdkMarker getManager(String manager)
    {
        // An unknown name returns null, and a null name throws NullPointerException from the
        // string switch. Each case fetches the core anew.
        Log2.verbose("V3D-EQ-KERNEL-API", "getManager() : " + manager);
        switch (manager)
        {

            case "agent_settings_manager":
                return getCore().getKernel().getAgentSettingsManager();

            case "comlink_manager":
                return getCore().getKernel().getComlinkManager();

            case "device_information_manager":
                return getCore().getKernel().getDeviceInformationManager();

            case "information_manager":
                return getCore().getKernel().getInformationManager();

            case "agent_info_manager":
                return getCore().getKernel().getAgentInfoManager();

            case "agreement_manager":
                return getCore().getKernel().getAgreementManager();

            case "alerting_manager":
                return getCore().getKernel().getAlertingManager();

            case "applications_statistics_manager":
                return getCore().getKernel().getApplicationsStatisticsManager();

            case "permission_manager":
                return getCore().getKernel().getPermissionManager();

            case "results_manager":
                return getCore().getKernel().getResultsManager();

            case "survey_manager":
                return getCore().getKernel().getSurveyManager();

            case "user_interface_data_manager":
                return getCore().getKernel().getUserInterfaceDataManager();

            case "anite_client_manager":
                return getCore().getKernel().getAniteClientManager();

            case "scenario_manager":
                return getCore().getKernel().getScenarioManager();

            case "ticket_manager":
                return getCore().getKernel().getTicketManager();

            case "debug_manager":
                return getCore().getKernel().getDebugManager();
            default:
                break;
        }

        return null;
    }

    /**
     * Initialize with context the Kernel API.
     *
     * @param context : Application context
     */
    public static void initialize(Context context)
    {
        // Uses the same lock as doInit, so initKernel never runs while the repository is being
        // initialized.
        synchronized (mLock)
        {
            KernelRepository.init(context);

            // Acquire the core
            getCore();
        }
    }

    public static void configure(String dqaId, EventListener2 eventListener)
    {
        // Not taken under the lock, unlike initialize and doInit.
        getCore().acceptCgu(dqaId, eventListener);
    }

    /**
     * Initialize the Kernel with the given listener, without custom notification. <br/>
     *
     * @param listener : Listener to be used for results
     */
    public static void init(TelephonyListener listener)
    {
        doInit(listener, false, null);
    }

    /**
     * Initialize the Kernel with the given listener and a custom notification. <br/>
     *
     * @param listener - Listener to be used for results
     * @param notification - Custom notification
     */
    public static void initWithNotification(TelephonyListener listener, Notification notification)
    {
        doInit(listener, true, notification);
    }

    /**
     * init passes false with a null notification; initWithNotification passes true with the
     * caller's notification.
     */
    private static void doInit(TelephonyListener listener, final boolean isCustomNotification, final Notification notification)
    {

        Log2.info("V3D-EQ-KERNEL-API", "init Kernel API wait synchronize()");

        // Be sure that initialization of KernelApi is done in a single-thread
        synchronized (mLock)
        {
            Log2.verbose("V3D-EQ-KERNEL-API", "init Kernel API() : Thread Name " + Thread.currentThread().getName() + " (" + Thread.currentThread().getId() + ")");

            // Extract the core
            EqKernel eq = getCore();
            eq.init(listener, isCustomNotification, notification);
        }
    }

    /**
     * Stop the Kernel API
     *
     * @param reason - reason of the stop
     * @return - Result of the kernel stop
     */
    public static boolean stop(EQKpiEvents reason)
    {
        Log2.verbose("V3D-EQ-KERNEL-API", "stop() : " + reason);
        EqKernel eq = getCore();
        // The reason is logged and passed through; the result is whatever stopKernel returns.
        return eq.stop(reason);
    }

    /**
     * Retrieve the status of the Kernel API.
     *
     * @return Status of the Kernel API.
     */
    public static int getStatus()
    {
        return getCore().getStatusCode();
    }

    /**
     * Remove a listener which won't be used anymore.
     *
     * @param telephonyListener : - The listener to remove.
     */
    public static void removeListener(@NonNull TelephonyListener telephonyListener)
    {
        getCore().setListener(telephonyListener);
    }

    /**
     * Release the Kernel API
     */
    public static void release()
    {
        Log2.verbose("V3D-EQ-KERNEL-API", "release()");
        // Releases only the CollectionMode.FULL kernel.
        KernelRepository.getInstance().release(CollectionMode.FULL);
    }

    /**
     * Start the Kernel
     *
     * @return - Result of the kernel start
     */
    public static boolean start()
    {
        Log2.verbose("V3D-EQ-KERNEL-API", "start()");
        return getCore().start();
    }
}
