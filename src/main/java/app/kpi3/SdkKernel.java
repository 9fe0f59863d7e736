/*
 * Runs the SDK's lifecycle as a status machine: init records status 10 and queues message 50, a
 * full initialization builds the configuration, task, engine and export objects and reaches 20,
 * start records 30 and queues 100, and stop records 50 and queues 300. The public init,
 * initInternal, start, stop and release methods are synchronized on the kernel and run their
 * private do-methods through Log2.trace. Outcomes reach the single initCallback listener. On
 * success it gets onConnected, in limited mode onSignalLevel(3), on a failed environment check
 * onSignalLevel(4), and on release onVoiceStart. The handler thread is replaced when a released
 * kernel is initialized again.
 */
package app.kpi3;

import app.dispatch.AlarmScheduler;

import multiapp.MultiAppMode;
import com.v3d.equalcore.internal.utils.safemode.SafeModeState;
import app.kpi.mode.CollectionMode;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import android.app.Notification;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.v3d.android.library.mscore.MScoreSDK;
import com.v3d.equalcore.internal.plugin.ConfigurationPlugin;

import java.io.File;
import java.util.List;

import app.config2.FileConfigLoader;
import util.log.Log2;
import app.provider2.TelephonyListener;
import agent.info.AgentInfoSource;

/**
 * Kernel of the SDK: keeps the lifecycle status and runs init, start, stop
 * and release through a dedicated handler thread.
 */
public abstract class SdkKernel extends ContextWrapper
        implements TaskStateListener, ResultListener4 {

    private static final String TAG = "Kernel";

    /**
     * Internal lifecycle status; this class sets 0, 10, 20, 30 and 50, and getStatusCode also maps
     * 40 to a public code.
     */
    private int status;

    /**
     * This key is stored inside the KILL_PROTECTION_PREF file opened into prefs, not in a file of
     * its own.
     */
    public static String SDK_VERSION_PREF = "com.v3d.eqcore.SDK_VERSION_SHARED_PREF";
    public static String KILL_PROTECTION_PREF = "com.v3d.eqcore.KILL_PROTECTION_SHARED_PREF";

    /**
     * Not final: doInitWith swaps in a new thread and handler when the old looper has quit after a
     * release.
     */
    protected NamedHandlerThread handlerThread;

    protected KernelHandler2 handler;
    protected final SdkConfig sdkConfig;
    protected final SharedPreferences prefs;
    protected final SdkStorageContext storageContext;

    protected final BroadcastSender platformConfig;
    protected final SafeModeManager safeModeManager;
    protected final PermissionChecker2 permissionChecker;

    protected CollectionMode deviceInfo;
    protected ConfigurationManager observer;
    protected ManagerRegistry engine;
    protected TaskManager database;
    protected EntityHandlerRegistry customerManager;
    protected TelephonyListener initCallback;
    protected Notification notification;
    private LicenseGenerator statusReceiver;

    /**
     * Static, so it is shared by all kernels; doInitWith only assigns it while false, so once any
     * init enables it, it stays true.
     */
    protected static boolean keepAlive = false;

    protected abstract void prepareKernel();
    protected abstract void publishEvent(EQKpiEvents event);
    protected abstract void publishStopEvent(EQKpiEvents event);

    public SdkKernel(Context base, SdkConfig config, SafeModeManager safeModeManager,
                     BroadcastSender platformConfig, CollectionMode deviceInfo) {
        // Builds a default SdkStorageContext on the same base context, so working folders sit
        // under its eqcore subfolders.
        this(base, config, safeModeManager, platformConfig, new SdkStorageContext(base), deviceInfo);
    }

    public SdkKernel(Context base, SdkConfig config, SafeModeManager safeModeManager,
                     BroadcastSender platformConfig, SdkStorageContext storageContext, CollectionMode deviceInfo) {
        super(base);
        this.safeModeManager = safeModeManager;
        this.sdkConfig = config;
        this.storageContext = storageContext;
        this.deviceInfo = deviceInfo;
        this.platformConfig = platformConfig;
        this.permissionChecker = new PermissionChecker2(base);

        // The thread is started in the constructor so that messages can be queued before any init
        // call.
        this.handlerThread = new NamedHandlerThread("KERNEL_" + this.deviceInfo);
        this.handlerThread.start();
        this.handler = new KernelHandler2(this, this.handlerThread.getLooper());

        this.prefs = base.getSharedPreferences(KILL_PROTECTION_PREF, Context.MODE_PRIVATE);
    }

    /**
     * Limited mode: no managers are built; the kernel is released and the
     * caller is notified with code 3.
     */
    private void initLimitedMode() {
        Log2.info(TAG, "initInternalLimitedMode()");
        setStatus(0);
        this.publishEvent(EQKpiEvents.LIMITED_MODE);
        // Release runs while the status is 0, below its refusal threshold of 30, so teardown
        // proceeds. Because release fires onVoiceStart, the callback sees onVoiceStart before
        // onSignalLevel(3).
        release();
        if (this.initCallback != null) {
            this.initCallback.onSignalLevel(3);
        }
    }

    /**
     * Full initialization: migrates the preferences when the SDK version
     * changed, then builds the configuration, database, engine and export
     * components and sets the status to 20.
     */
    private void initializeInternal() {
        Log2.info(TAG, "initializeInternal(" + this.safeModeManager.getSafeModeStatus() + ")");
        Context context = getApplicationContext();
        // On first boot nothing is stored, so -1 is read; -1 differs from the current constant, so
        // a first launch also counts as a change and triggers migrate(-1), reload and clearAll.
        int lastVersion = this.prefs.getInt(SDK_VERSION_PREF, -1);
        boolean sdkVersionChanged = isSdkVersionChanged(lastVersion);
        if (sdkVersionChanged) {
            migrate(lastVersion);
        }
        // Storing the current constant makes the next launch compare equal and skip migration,
        // reload and clearing; apply writes to disk asynchronously.
        this.prefs.edit().putInt(SDK_VERSION_PREF, 909020003).apply();
        // Must come before the TaskManager below, which reads DatabaseRegistry.getInstance().
        DatabaseRegistry.initialize(context.getApplicationContext());

        PluginGroup pluginRegistry = PluginLoader.loadPlugins(context, this.sdkConfig.getPlugins());
        LicenceConfigLoader licenseFileManager = new LicenceConfigLoader(context, this.sdkConfig);
        AgreementPrefs agreementPrefs = new AgreementPrefs(context, licenseFileManager);
        CacheRegistry cacheRegistry = CacheRegistry.getInstance();
        MultiAppMode multiAppMode = this.sdkConfig.getMultiAppMode();

        AgentInfoSource userContext = new AgentInfoSource(context, multiAppMode,
                this.permissionChecker, licenseFileManager, agreementPrefs, this);
        KernelObservable kernelObservable = KernelObservable.getInstance();
        Looper looper = this.handler.getLooper();
        RetryCounter retryCounter = new RetryCounter();
        List plugins = pluginRegistry.findPlugins(ConfigurationPlugin.class);
        // Only the first ConfigurationPlugin found is used; with none, the configuration manager
        // gets null.
        ConfigurationPlugin configurationPlugin = !plugins.isEmpty() ? (ConfigurationPlugin) plugins.get(0) : null;
        this.observer = new ConfigurationManager(context, looper,
                licenseFileManager, agreementPrefs, this.sdkConfig, this.platformConfig,
                this.permissionChecker, this.deviceInfo, keepAlive, this.notification,
                retryCounter,
                configurationPlugin,
                kernelObservable);
        // doRelease deletes this observer again, so repeated init and release cycles do not pile
        // up observers on the shared KernelObservable.
        kernelObservable.addObserver(this.observer);
        if (sdkVersionChanged) {
            this.observer.reload();
        }

        // This task context feeds the entity handlers, KpiManager, and the crash report portal URL
        // below.
        TaskContext taskContext = this.observer.getState();
        this.customerManager = new EntityHandlerRegistry(taskContext.getSink(), this.sdkConfig, licenseFileManager);
        CustomerRequest customerClient = (CustomerRequest) this.customerManager.getHandler("customer");
        this.statusReceiver = new LicenseGenerator(context, licenseFileManager, agreementPrefs, this,
                this.handlerThread.getLooper(), customerClient);
        KpiManager.init(this.observer, taskContext);

        this.database = new TaskManager(DatabaseRegistry.getInstance().getPrefs().getTertiaryStore(),
                context, cacheRegistry, this.observer, this.permissionChecker,
                this.deviceInfo, this.handler);
        // Stored tasks are wiped only when the SDK version changed, which includes first boot.
        if (sdkVersionChanged) {
            this.database.clearAll();
        }

        FirebaseManager firebaseManager = new FirebaseManager(context);
        FirebaseApp firebaseApp = firebaseManager.getApp();
        // The crash report user id and portal URL are set only when FirebaseManager yields an app;
        // otherwise this step is skipped.
        if (firebaseApp != null) {
            FirebaseCrashlytics crashlytics = firebaseApp.get(FirebaseCrashlytics.class);
            crashlytics.setUserId(this.statusReceiver.getSettings().getDqaId());
            crashlytics.setCustomKey(
                    "PORTAL_URL",
                    taskContext.getSink().getSourceUrl().toString());
        }

        // The engine and the exporter factory share this lock holder, just as the configuration
        // manager and engine share retryCounter.
        LockHolder lockHolder = new LockHolder();
        PendingKpiStore pendingKpiStore = new PendingKpiStore(context, SpoolManager.getSpoolFolderOf(context));
        this.engine = new ManagerRegistry(context, this.sdkConfig, this.handlerThread.getLooper(),
                lockHolder, new InstanceCache(context), this.statusReceiver, this.observer,
                userContext, this.database, this.customerManager,
                this.observer.getSyncManager(), this, this, this,
                this.platformConfig, retryCounter, this.observer,
                pendingKpiStore, this.storageContext, pluginRegistry);
        // The configurator is null when the configuration manager has no session; then the engine
        // is not registered as its listener.
        ConsentManager configurator = getConfigurator();
        if (configurator != null) {
            configurator.setListener(this.engine);
        }

        SpoolManager spoolManager = new SpoolManager(context, userContext, this.statusReceiver,
                pendingKpiStore, new AlarmScheduler(this.sdkConfig.isAnonymous(), this.sdkConfig.getNonAnonymizedFields()));
        ProcessorFactory exporterFactory = new ProcessorFactory(context, this.sdkConfig, this.engine,
                this.engine.getProviderManager(), lockHolder, this.customerManager, spoolManager,
                this.observer, pluginRegistry, looper, this.platformConfig,
                this.sdkConfig.isHttpEncryption(), this.sdkConfig.isKpiCompression());
        // The task manager gets its exporter factory last, after every object the factory depends
        // on exists.
        this.database.initialize(exporterFactory);

        // Status 20 is set before onConnected, so a listener that calls getStatusCode sees 1 or 2,
        // not 0.
        setStatus(20);
        TelephonyListener initCallback = this.initCallback;
        if (initCallback != null) {
            initCallback.onConnected();
        }
    }

    /**
     * Three outcomes: a failed environment check gives onSignalLevel(4) with status 0; DISABLED or
     * SAFE_MODE run full initialization; LIMITED_MODE runs the limited path. The null return only
     * satisfies Log2.trace.
     */
    private Object doInit() {
        if (!checkEnvironment()) {
            TelephonyListener initCallback = this.initCallback;
            if (initCallback != null) {
                initCallback.onSignalLevel(4);
            }
        } else {
            SafeModeState configMode = this.safeModeManager.getSafeModeStatus();
            switch (configMode) {
                case DISABLED:
                case SAFE_MODE:
                    initializeInternal();
                    break;
                case LIMITED_MODE:
                    initLimitedMode();
                    break;
            }
        }
        return null;
    }

    /**
     * Returns {@code true} once {@code INTERNET} + {@code WAKE_LOCK} are granted
     * and the internal working folder exists or could be created; a missing
     * external folder only logs a warning.
     */
    private boolean checkEnvironment() {
        // Both permissions are needed. Without them, the status drops to 0 before any folder is
        // touched.
        if (!hasRequiredPermissions()) {
            Log2.info(TAG, "Missing INTERNET and WAKE_LOCK permission to run, SDK stop now");
            setStatus(0);
            return false;
        }

        File filesDirectory = this.storageContext.getFilesDir();
        Log2.debug(TAG, "Init folders (" + filesDirectory + ")");
        // The exists check comes first because mkdirs returns false for a folder that already
        // exists, which would otherwise read as failure.
        if (!filesDirectory.exists() && !filesDirectory.mkdirs()) {
            Log2.info(TAG, "Can't create folder " + filesDirectory + ", SDK stop now");
            setStatus(0);
            return false;
        }
        // External storage is optional: a null folder, a failed mkdirs or a MeasurementEvent only
        // logs, and the check still returns true.
        try {
            File externalDir = this.storageContext.getExternalDir();
            Log2.debug(TAG, "Init folders (" + externalDir + ")");
            if (externalDir != null) {
                if (!externalDir.exists() && !externalDir.mkdirs()) {
                    Log2.warning(TAG, "Can't create folder " + externalDir);
                }
            } else {
                Log2.warning(TAG, "No External Storage Found");
            }
            return true;
        } catch (MeasurementEvent e) {
            Log2.warning(TAG, e.getLocalizedMessage());
            return true;
        }
    }

    private boolean hasRequiredPermissions() {
        return this.permissionChecker.arePermissionsGranted("android.permission.INTERNET", "android.permission.WAKE_LOCK");
    }

    /**
     * Tears down the handler thread, engine, observer and database and sets
     * the status to 0. Refused once the status has reached 30.
     */
    private Object doRelease() {
        // The crash handler is unregistered before the status check, so it is dropped even when
        // the release is refused.
        MScoreSDK.INSTANCE.unRegisterCrashHandler();
        // Release proceeds at 0, 10 or 20 and is refused at 30, 40 or 50. For example, a kernel at
        // 20 after init can be released, but one at 30 after start cannot.
        if (this.status >= 30) {
            Log2.warning(TAG, "Kernel is not ready to be released (" + this.status + ")");
            return null;
        }
        // After quitSafely, messages already due are still delivered, but later sendMessage calls
        // fail until the next init starts a new thread.
        this.handlerThread.quitSafely();
        // Each component is cleaned up and then nulled, so a second release finds nothing to clean
        // and the getters return null.
        if (this.statusReceiver != null) {
            this.statusReceiver.refresh();
            this.statusReceiver = null;
        }
        if (this.engine != null) {
            this.engine.release();
            this.engine = null;
        }
        ConfigurationManager configurationManager = this.observer;
        if (configurationManager != null) {
            KernelObservable.getInstance().deleteObserver(configurationManager);
            this.observer = null;
        }
        this.customerManager = null;
        TaskManager taskManager = this.database;
        if (taskManager != null) {
            taskManager.refresh();
            this.database = null;
        }
        this.engine = null;

        // The callback is kept after release; a later init replaces it.
        setStatus(0);

        TelephonyListener telephonyManagerBinder = this.initCallback;
        if (telephonyManagerBinder != null) {
            telephonyManagerBinder.onVoiceStart();
        }

        return null;
    }

    /**
     * Publishes the stop event, then starts again through {@link #start()}.
     */
    private Object doRestart() {
        // The stop event is published first, then start runs on the calling thread under the
        // kernel lock.
        publishStopEvent(EQKpiEvents.DQA_STOPPED_OR_KILLED);
        start();
        return null;
    }

    /**
     * When the status is already 40 only the callback is notified. Otherwise
     * the start is refused while the configuration is not licensed; else the
     * status becomes 30 and message 100 is queued.
     */
    private Boolean doStart() {
        // At status 40 nothing changes and no message is queued. With safe mode DISABLED, the
        // current task state is enqueued when possible and onDisconnected fires; any other safe
        // mode fires onVoiceEnd.
        if (this.status == 40) {
            if (this.initCallback != null) {
                if (this.safeModeManager.getSafeModeStatus().equals(SafeModeState.DISABLED)) {
                    TaskManager taskManager = this.database;
                    if (taskManager != null && this.observer != null) {
                        taskManager.enqueueBundle(this.observer.getState());
                    }
                    this.initCallback.onDisconnected();
                } else {
                    this.initCallback.onVoiceEnd();
                }
            }
            return Boolean.TRUE;
        }
        ManagerRegistry managerRegistry = this.engine;
        // A missing engine does not block the start; only an engine without a valid license
        // refuses, and the status is then left unchanged.
        if (managerRegistry != null && !managerRegistry.getConfiguration().hasValidLicense()) {
            return Boolean.FALSE;
        }
        // Status 30 is set before message 100 is queued, so a release that arrives meanwhile is
        // refused by its threshold of 30.
        setStatus(30);
        this.handler.sendMessage(this.handler.obtainMessage(100));
        return Boolean.TRUE;
    }

    /**
     * Sets the status to 50 and queues message 300 with the reason; refused
     * when the status is already 50 or more.
     */
    private Boolean doStop(EQKpiEvents reason) {
        // A stop is accepted from any status below 50, even 0, and is refused once the status is
        // 50 or more.
        if (this.status >= 50) {
            Log2.warning(TAG, "Can't stop Kernel in the current state (" + this.status + ")");
            return Boolean.FALSE;
        }
        setStatus(50);
        // The stop reason travels as the message object of message 300.
        this.handler.sendMessage(this.handler.obtainMessage(300, reason));
        return Boolean.TRUE;
    }

    /**
     * First init sets the status to 10 and queues message 50. A later call
     * while the status is 20, 30 or 40 only replaces the callback and
     * notifies it.
     */
    private Object doInitWith(boolean enableKeepAlive, TelephonyListener initCallback, Notification notification) {
        // Only a status below 10, so 0 after construction or release, starts a fresh init; the
        // callback and notification are stored before message 50 is queued.
        if (this.status < 10) {
            setStatus(10);
            if (!keepAlive) {
                keepAlive = enableKeepAlive;
            }
            this.initCallback = initCallback;
            this.notification = notification;
            // A released kernel's thread has quit and takes no message: init runs on a new one.
            if (!this.handler.sendMessage(this.handler.obtainMessage(50))) {
                this.handlerThread = new NamedHandlerThread("KERNEL_" + this.deviceInfo);
                this.handlerThread.start();
                // Replacing the handler field means later start, stop and refresh messages also go
                // to the new thread.
                this.handler = new KernelHandler2(this, this.handlerThread.getLooper());
                this.handler.sendMessage(this.handler.obtainMessage(50));
            }
        } else {
            // At 10 or 50 a repeated init only warns. At 20, 30 or 40 the new callback replaces
            // the old one and gets onConnected at once.
            Log2.warning(TAG, "Kernel is already initialized (" + this.status + ")");
            int i = this.status;
            if (i == 20 || i == 30 || i == 40) {
                this.initCallback = initCallback;
                if (initCallback != null) {
                    initCallback.onConnected();
                }
            }
        }
        // The crash handler is registered on every init call, repeated ones included.
        MScoreSDK.INSTANCE.registerCrashHandler();
        return null;
    }

    /**
     * Detects an SDK version change between launches.
     */
    private boolean isSdkVersionChanged(int lastKnownVersion) {
        Log2.debug(TAG, "checkSdkVersion old = " + lastKnownVersion + ", new = 909020003");
        // 909020003 must equal the value written in initializeInternal, or every launch counts as
        // a version change.
        return lastKnownVersion != 909020003;
    }

    /**
     * Migration reads a separate user_prefs file, not the kill protection file that holds the
     * stored SDK version.
     */
    private void migrate(int oldVersion) {
        migrateFromVersion(oldVersion,
                getBaseContext().getSharedPreferences("com.v3d.eqcore.user_prefs", MODE_PRIVATE),
                getBaseContext(), this.safeModeManager);
    }

    public synchronized int getStatus() {
        return this.status;
    }

    public TaskManager getDatabase() {
        return this.database;
    }

    /**
     * Returns null before initialization and after release, when no configuration manager exists.
     */
    public ConsentManager getConfigurator() {
        ConfigurationManager configurationManager = this.observer;
        if (configurationManager != null) {
            return configurationManager.getSession();
        }
        return null;
    }

    public synchronized void init(TelephonyListener listener, boolean enableKeepAlive, Notification notification) {
        // The label carries the call time in milliseconds; the same lock serializes init with
        // start, stop and release.
        Log2.trace("Kernel::init()" + System.currentTimeMillis(), () -> doInitWith(enableKeepAlive, listener, notification));
    }

    public synchronized void initInternal(){
         Log2.trace("Kernel::initInternal()" + System.currentTimeMillis(), this::doInit);
     }

    public synchronized boolean start() {
        return (boolean) Log2.trace("Kernel::start", this::doStart);
    }

    public synchronized boolean stop(EQKpiEvents reason) {
        return (boolean) Log2.trace("Kernel::stop"+reason, () -> doStop(reason));
    }

    public synchronized void release() {
         Log2.trace("Kernel::release", this::doRelease);
    }

    /**
     * Queues message 400 on the kernel handler.
     */
    public void requestRefresh(){
         // Not synchronized; after a release has quit the looper, sendMessage returns false and
         // the request is dropped.
         handler.sendMessage(handler.obtainMessage(400));
     }

    /**
     * Delegates to {@link ManagerRegistry#pauseServices} when the engine exists.
     */
    public void refreshEngine() {
        // Does nothing before initialization or after release.
        ManagerRegistry managerRegistry = this.engine;
        if (managerRegistry != null) {
            managerRegistry.pauseServices();
        }
    }

    public ManagerRegistry getEngine() {
        return this.engine;
    }

    /**
     * Compares public codes from getStatusCode, recomputed for each option. For example, internal
     * 20 with a licensed engine gives 1, so isStatusIn(1, 2) is true.
     */
    public boolean isStatusIn(int... options) {
        for (int option : options) {
            if (option == getStatusCode()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps the internal status to the public status code.
     */
    public int getStatusCode() {
        // 0 or 10 gives 5 in LIMITED_MODE, else 0. 20 gives 2 without an engine or valid license,
        // else 1. 30 gives 1. 40 or 50 gives 4 in SAFE_MODE, else 3. Any other value gives 0.
        int status = getStatus();
        if (status != 0 && status != 10) {
            if (status != 20) {
                if (status != 30) {
                    if (status != 40 && status != 50) {
                        return 0;
                    }
                    return this.safeModeManager.getSafeModeStatus().equals(SafeModeState.SAFE_MODE) ? 4 : 3;
                }
                return 1;
            } else if (this.engine == null || !this.engine.getConfiguration().hasValidLicense()) {
                return 2;
            } else {
                return 1;
            }
        } else if (this.safeModeManager.getSafeModeStatus().equals(SafeModeState.LIMITED_MODE)) {
            return 5;
        } else {
            return 0;
        }
    }

    @Override
    public void onSuccess(ConfigurationListener result) {
        // The result is posted as the object of message 600, with both integer arguments set to
        // -1.
        this.handler.sendMessage(this.handler.obtainMessage(600, -1, -1, result));
    }

    @Override
    public void onComplete() {
        // Unlike success and failure, completion is handled on the calling thread instead of
        // through the kernel handler.
        Log2.trace("restart", this::doRestart);
    }

    @Override
    public void onFailure(ConfigurationListener result) {
        // A failure goes out as message 500, carrying the result the same way success carries it
        // in 600.
        this.handler.sendMessage(this.handler.obtainMessage(500, -1, -1, result));
    }

    /**
     * Version-based migration steps; each runs only when the previous SDK
     * version is older than its threshold, and most are skipped on first
     * boot ({@code oldVersion == -1}).
     */
    void migrateFromVersion(int oldVersion, SharedPreferences preferences, Context context, SafeModeManager safeModeManager) {
         // Safe mode is switched off on every migration, first boot included.
         safeModeManager.deactivateSafeMode();
        // The thresholds are plain integer comparisons. On first boot (-1), only the data
        // collection default is written. A previous value of 900000001 runs only the 901070014 and
        // 905000027 steps.
        if (oldVersion < 800010006) {
            if (oldVersion != -1) {
                EncryptedDatabaseHelper.encryptSdkDatabases(context);
            }
            // An existing setting is kept; commit writes it synchronously before migration
            // continues.
            if (preferences != null && !preferences.contains("data_collect_enabled")) {
                preferences.edit().putBoolean("data_collect_enabled", this.sdkConfig.getDataCollect()).commit();
            }
        }
        if (oldVersion != -1 && oldVersion < 900000000) {
            new FileConfigLoader(context).deleteConfigFile();
        }
        if (oldVersion != -1 && oldVersion < 901070014) {
            EncryptedDatabaseHelper.encryptCubeDatabase(context);
        }
        if (oldVersion != -1 && oldVersion < 905000027) {
            new AppVolumeStore(getApplicationContext().getFilesDir()).clearAll();
        }
    }

    /**
     * Compares the app version from the package with the one stored in the
     * configuration and reports an upgrade when they differ.
     */
    protected void checkApplicationVersion2() {
        // Any exception, such as a failed package lookup, is only logged. Nothing is compared when
        // no engine exists.
        Log2.debug(TAG, "checkApplicationVersion()");
        try {
            Context baseContext = getBaseContext();
            String appVersion = baseContext.getPackageManager().getPackageInfo(baseContext.getPackageName(), 0).versionName;
            Log2.info(TAG, "App version from package : " + appVersion);
            ManagerRegistry managerRegistry = this.engine;
            if (managerRegistry != null) {
                Log2.info(TAG, "App version from license : " + managerRegistry.getConfiguration().getSettings().getDqaVersion());
                // A missing stored version also counts as an upgrade, so the first check after
                // initialization reports one from null to the package version.
                if (this.engine.getConfiguration().getSettings().getDqaVersion() == null || !this.engine.getConfiguration().getSettings().getDqaVersion().equals(appVersion)) {
                    onVersionUpgraded(this.engine.getConfiguration().getSettings().getDqaVersion(), appVersion);
                }
            }
        } catch (Exception e) {
            Log2.warning(TAG, "checkApplicationVersion failed: " + e);
        }
    }

    private void onVersionUpgraded(String oldVersion, String newVersion) {
        Log2.debug(TAG, "onApplicationVersionUpgraded(), from old version : " + oldVersion + " ; to new version : " + newVersion);
        if (this.engine != null) {
            // Storing the new version first makes the next check compare equal and report nothing.
            this.engine.getConfiguration().setDqaVersion(newVersion);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("isResult", Boolean.FALSE);
        // Posts a boot KPI of type AGENT_UPDATE, marked with isResult false in its bundle.
        KpiEnvelopeDispatcher.postEnvelope(
                new KpiWrapper(KpiManager.getInstance().createBootKpi(AgreementEvent.AGENT_UPDATE, this.engine.getProviderManager()), bundle),
                this.engine);
    }

    /**
     * Persists the status to {@link DisasterRecoveryStore} before updating
     * the field.
     */
    protected void setStatus(int status) {
        Log2.debug(TAG, String.format("setStatus " + status));
        // Every status change is persisted before the field changes, whether or not the value
        // differs.
        DisasterRecoveryStore.getInstance(getBaseContext()).setKernelStatus(status);
        this.status = status;
    }
}
