/*
 * Builds and tracks the SDK's service modules. Sixteen ServiceBinding modules live in an
 * index-addressed list, and startAll binds them with this manager as their LifecycleListener. The
 * remaining modules are plain objects created once in the constructor and returned directly.
 * onAttached and onDetached count connected modules by class name and tell the
 * ModuleManagerListener when all list modules are connected or when none remain, and every module
 * shares the one ListenerAdapter and ScheduleKeys created here.
 */
package app.kpi3;

import android.app.Notification;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class ModuleManager implements LifecycleListener
{

    /**
     * Receives the overall connection state worked out in onAttached and onDetached.
     */
    interface ModuleManagerListener
    {
        void onAllModulesConnected(final ModuleManager paramModuleManager);

        /**
         * This class passes 1 as the int argument, and it is the only value passed.
         */
        void onModulesDisconnected(final ModuleManager paramModuleManager, final int paramInt);
    }

    // Bound modules, accessed by their index
    private final ArrayList<ServiceBinding> modules = new ArrayList<>();
    /**
     * Holds the class names of attached modules and is the lock for both lifecycle callbacks.
     * Because names are stored, a module that attaches twice is counted once.
     */
    private final HashSet<String> connectedModuleNames = new HashSet();
    private final ModuleManagerListener listener;
    private final ConnectedHelper subscriptionModule;
    private final PolicyTaskHolder      kernelModule;
    private final UsageTask      networkModule;
    private final ServiceTask    locationModule;
    private final TaskBaseImpl          systemModule;
    private final ServiceConfig          rulesModule;
    private final CellModule          cellModule;
    private final ProbeScenario       sensorModule;
    private final DataModule dataModule;
    private final ContextTaskAdapter appModule;
    private final StatusModule statusModule;
    private final Context                context;
    private final ListenerAdapter                eventBus;
    private final ScheduleKeys                scheduler;
    private final Notification                notification;
    private final boolean                     notificationEnabled;

    ModuleManager(Context context, boolean notificationEnabled, Notification notification,
            ModuleManagerListener listener)
    {
        this.listener = listener;
        this.context = context;
        eventBus = new ListenerAdapter();
        scheduler = new ScheduleKeys();
        this.notification = notification;
        this.notificationEnabled = notificationEnabled;
        // This must run after eventBus, scheduler, notification and notificationEnabled are
        // assigned, because the list modules are built from them.
        initModules();

        // One DatabaseManager gives the aggregate store to ConnectedHelper and the primary store
        // to PolicyTaskHolder.
        DatabaseManager databaseManager = new DatabaseManager(context);
        subscriptionModule = new ConnectedHelper(context, scheduler, eventBus,
                databaseManager.getAggregateStore());
        kernelModule = new PolicyTaskHolder(context, scheduler, eventBus, databaseManager.getPrimaryStore());
        networkModule = new UsageTask(context, scheduler, eventBus);
        locationModule = new ServiceTask(context, scheduler, eventBus);
        systemModule = new TaskBaseImpl(context, scheduler, eventBus);
        rulesModule = new ServiceConfig(context, scheduler, eventBus);
        cellModule = new CellModule(context, scheduler, eventBus);
        sensorModule = new ProbeScenario(context, scheduler, eventBus);
        dataModule = new DataModule(context, scheduler, eventBus);
        appModule = new ContextTaskAdapter(context, scheduler, eventBus);
        statusModule = new StatusModule(context, scheduler, eventBus);
  }

    /**
     * The getters below cast from the index passed to each add, so reordering or inserting an
     * entry means updating those getters, or they throw ClassCastException.
     */
    private void initModules() {
        modules.add(0, new CoreApiClient(context, scheduler, eventBus, notificationEnabled, notification));
        modules.add(1, new AgentInfoService(context, scheduler, eventBus));
        modules.add(2, new AgentSettingsManager(context, scheduler, eventBus));
        modules.add(3, new DebugSpoolManager(context, scheduler, eventBus));
        modules.add(4, new UserPreferencesManager(context, scheduler, eventBus, new DataCollectPreferences(context)));
        modules.add(5, new MessageManagerService(context, scheduler, eventBus));
        modules.add(6, new ResultManagerConnection(context, scheduler, eventBus));
        modules.add(7, new SurveyManager(context, scheduler, eventBus));
        modules.add(8, new TicketManager(context, scheduler, eventBus));
        modules.add(9, new OcmManager(context, scheduler, eventBus));
        modules.add(10, new PermissionManagerConnection(context, scheduler, eventBus));
        modules.add(11, new UserInterfaceDataClient(context, scheduler, eventBus));
        modules.add(12, new AlertingManagerService(context, scheduler, eventBus));
        modules.add(13, new DeviceInformationManager(context, scheduler, eventBus));
        modules.add(14, new AlarmModule(context, scheduler, eventBus));
        modules.add(15, new InformationRemoteClient(context, scheduler, eventBus));
    }

    /**
     * Calls bind on every list module in index order with the given listener; the modules held in
     * fields are not bound here.
     */
    private void notifyModules(LifecycleListener lifecycleListener) {
        Iterator<ServiceBinding> iterator = modules.iterator();
        while (iterator.hasNext()) {
            ((ServiceBinding)iterator.next()).bind(lifecycleListener);
        }
    }

    /**
     * Index-based getters cast the list entry to its concrete type, so the index must match its
     * add in initModules.
     */
    OcmManager getEventModule()
    {
        return (OcmManager)modules.get(9);
    }

    PermissionManagerConnection getDeviceModule()
    {
        return (PermissionManagerConnection)modules.get(10);
    }

    ResultManagerConnection getSurveyModule()
    {
        return (ResultManagerConnection)modules.get(6);
    }

    /**
     * Field-held modules like this one are returned without a lookup, and startAll never binds
     * them.
     */
    PolicyTaskHolder        getKernelModule()  { return kernelModule; }

    SurveyManager     getNetworkStateModule() { return ((SurveyManager)modules.get(7)); }

    public ServiceTask       getLocationModule() { return locationModule; }

    TicketManager       getTicketModule() { return ((TicketManager)modules.get(8)); }

    @Override
    public void onAttached(ContextHolder client)
    {
        // With 16 list modules, the listener fires when the sixteenth distinct class name arrives.
        // A module that attaches again after all are connected fires it again, because the size is
        // still 16.
        synchronized (connectedModuleNames) {
            connectedModuleNames.add(client.getClass().getName());
            if (connectedModuleNames.size() == modules.size()) {
                listener.onAllModulesConnected(this);
            }
            return;
        }
    }

    @Override
    public void onDetached(ContextHolder client)
    {
        synchronized (connectedModuleNames) {
            // Removing an unknown name changes nothing, and the disconnect notice fires whenever
            // the set is empty after removal, including after a repeated detach.
            connectedModuleNames.remove(client.getClass().getName());
            if (connectedModuleNames.size() == 0) {
                listener.onModulesDisconnected(this, 1);
            }
        }
    }

    /**
     * Index 4 is the UserPreferencesManager created with a DataCollectPreferences for the same
     * context.
     */
    UserPreferencesManager getCoreModule() {
        return (UserPreferencesManager)modules.get(4);
    }

    public ProbeScenario getStatusModule()
    {
        return sensorModule;
    }

    /**
     * Checks each list module's own bound flag, separately from the attached names.
     */
    boolean allModulesReady() {
        for (ServiceBinding module : modules) {
            if (!module.isBound()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only starts binding; results arrive later through onAttached and onDetached.
     */
    void startAll() {
        notifyModules(this);
    }

    AgentInfoService getConfigModule() { return (AgentInfoService)modules.get(1); }
    AgentSettingsManager getLogModule() { return (AgentSettingsManager)modules.get(2); }
    public AlarmModule getAlarmModule()  { return (AlarmModule)modules.get(14); }

    public DataModule getSensorModule() { return dataModule; }
    public AlertingManagerService getCellInfoModule()  { return (AlertingManagerService)modules.get(12); }

    public ContextTaskAdapter getAppModule()
    {
        return appModule;
    }

    public StatusModule getStatusModuleInstance()
    {
        return statusModule;
    }

    public UsageTask  getDataModule() { return networkModule; }

    public TaskBaseImpl  getFrameModule() {
        return systemModule;
    }
    /**
     * Index 0 holds the CoreApiClient built with the notification settings given to the
     * constructor.
     */
    CoreApiClient getNotificationModule() {
        return (CoreApiClient)modules.get(0);
    }

    public ServiceConfig getRuleModule() { return rulesModule; }

    public CellModule getTaskModule() {
        return cellModule;
    }

    DebugSpoolManager getPermissionModule() {
        return (DebugSpoolManager)modules.get(3);
    }

    public DeviceInformationManager getWifiModule() {
        return (DeviceInformationManager)modules.get(13);
    }

    public InformationRemoteClient getSimModule() {
        return (InformationRemoteClient)modules.get(15);
    }

    public UserInterfaceDataClient getTimeModule() {
        return (UserInterfaceDataClient)modules.get(11);
    }

    MessageManagerService getBatteryModule() {
        return (MessageManagerService)modules.get(5);
    }

    ConnectedHelper getProbeModule()
    {
        return subscriptionModule;
    }
}
