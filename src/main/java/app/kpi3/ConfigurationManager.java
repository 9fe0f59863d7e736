/*
 * Keeps the current TaskContext up to date as configuration changes arrive, and tells observers
 * and other components. Changes come in through onResult, which ChangeHandler calls either
 * directly or from posted messages, and go to handleChange. A new ServerConfiguration is persisted
 * first. AccessFilter changes go straight to update(); every other change, including a
 * ConsentManager change or a reload with null, goes to the KernelObservable. Each ConfigBundle2
 * that reaches update() deactivates safe mode and restarts the GuardEngine when no AccessFilter
 * came with it. It then rebuilds the state through either ManagerConfigFactory or TaskFactory2,
 * classifies the change against the previous state, and notifies this object's own observers. The
 * constructor builds the initial state last, because that step needs the file loader, session,
 * GuardEngine and license source already set.
 */
package app.kpi3;

import com.v3d.equalcore.internal.utils.safemode.SafeModeState;
import app.kpi.mode.CollectionMode;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.Message;

import com.v3d.equalcore.external.bootstrap.foreground.EQForegroundService;
import com.v3d.equalcore.internal.configuration.server.model.ServerConfiguration;
import com.v3d.equalcore.internal.plugin.ConfigurationPlugin;

import java.io.File;
import java.io.IOException;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicReference;

import app.config.build.ManagerConfigFactory;
import app.config2.ConfigLoader;
import app.config2.FileConfigLoader;
import util.log.Log2;

/**
 * Acts as an Observable for the states it produces, and as an Observer that receives ConfigBundle2
 * arguments in update().
 */
public class ConfigurationManager extends ObservableBase implements ResultListener, Observer {
    private final GuardEngine syncManager;

    private final BroadcastSender broadcaster;

    private final Context context;
    private final SdkConfig settings;
    private final FileConfigLoader configStore;
    private final LicenceConfigLoader licenseSource;
    private final AgreementPrefs portalRegistry;
    private final ConfigurationPlugin plugin;
    private final KernelObservable notifier;
    private final ConsentManager session;
    private final Notification notification;
    private final boolean background;
    private final CollectionMode mode;
    private final PermissionChecker2 tracker;
    private final ConfigurationMatcher changeClassifier = new ConfigurationMatcher();
    /**
     * Replaced on every update(); getState() returns whichever state was built last.
     */
    private TaskContext currentState;

    public ConfigurationManager(Context _context, Looper _looper, LicenceConfigLoader _licenseSource, AgreementPrefs registry, final SdkConfig _settings, BroadcastSender broadcaster, PermissionChecker2 _tracker, CollectionMode _mode, boolean _background, Notification _notification, final RetryCounter _retry, ConfigurationPlugin _plugin, KernelObservable notifier) {
        this.settings = _settings;
        this.broadcaster = broadcaster;
        // The session reports its changes through a ChangeHandler on the given looper, which calls
        // back into onResult.
        this.session = new ConsentManager(_context, new ChangeHandler(this, _looper), broadcaster);
        this.syncManager = new GuardEngine(_context, _settings, _retry, this, broadcaster, _looper);
        this.configStore = new FileConfigLoader(_context);
        this.licenseSource = _licenseSource;
        this.portalRegistry = registry;
        this.mode = _mode;
        this.background = _background;
        this.notifier = notifier;
        this.tracker = _tracker;
        this.context = _context;
        this.notification = _notification;
        this.plugin = _plugin;
        this.currentState = loadInitialState();
    }
    /**
     * Always returns null; the return value only exists so the method fits the Log2.timeBlock
     * lambda. IO failures are passed back through errorRef instead of being thrown.
     */
    private Object handleChange(AccessPolicy object, AtomicReference errorRef) {

        if(object instanceof ServerConfiguration) {
            try {
                // If copying the new configuration file fails, the portal URL is not saved and no
                // notification is sent.
                writeConfigFile((ServerConfiguration) object);
            } catch (IOException e) {
                errorRef.set(e);
                return null;
            }

            portalRegistry.saveServerUrl(((ServerConfiguration) object).getConfiguration().getPortalurl());
        }

        ServerConfiguration serverConfig = null;
        AccessFilter config = null;

        if(object instanceof AccessFilter) {
            // Only an AccessFilter change fills config, so only that path carries a filter into
            // the bundle.
            serverConfig = loadStoredConfiguration();
            config = (AccessFilter) object;
        } else if(object instanceof ConsentManager) {

            // A session for which isSuspended() is false has its stored configuration file deleted
            // before the reload, so the reload below then finds no stored configuration.
            if(!((ConsentManager) object).isSuspended()) {
                configStore.deleteConfigFile();
            }

            updateForegroundService(((ConsentManager) object), Build.VERSION.SDK_INT, notification);
            serverConfig = loadStoredConfiguration();
        } else {
            serverConfig = loadStoredConfiguration();
        }

        // If the loaded configuration points at a path, that file is deleted after loading; a
        // failed delete is only logged.
        if(serverConfig != null && serverConfig.mPath != null && !deleteConfigFile(serverConfig)) {
            Log2.w("V3D-EQ-CONFIG", "Failed to delete tmp configuration from " + serverConfig.mPath);
        }

        ConfigBundle2 args = new ConfigBundle2(serverConfig, config, object);

        // AccessFilter changes are applied at once by calling update() on this object; everything
        // else goes out through the KernelObservable.
        if(object instanceof AccessFilter) {
            update(this, args);
        } else {
            notifier.notifyObservers(args);
        }

        return null;
    }

    @Override
    public void onResult(final AccessPolicy modelEntity) throws IOException {
        final AtomicReference errorRef = new AtomicReference();
        // The lambda cannot throw the checked IOException, so handleChange stores it in errorRef
        // and it is rethrown here once timing is done.
        Log2.timeBlock("onChange(" + modelEntity + ")", () -> handleChange(modelEntity, errorRef));
        IOException error = (IOException)errorRef.get();
        if(error != null) {
            throw error;
        }
    }

    ManagerConfigFactory createCollector(ServerConfiguration serverConfiguration, AccessFilter config, LicenseInfo license, SafeModeState configMode, ConfigurationPlugin plugin) {
        return new ManagerConfigFactory(settings, serverConfiguration, session, config, license, configMode, plugin);
    }

    public TaskContext getState() {
        return currentState;
    }
    /**
     * Builds the {@link TaskContext} for the given configuration.
     *
     * @param _serverConfiguration Configuration description from Portal.
     * @param _query Framework settings from {@link GuardEngine}.
     * @param license License description.
     * @param mode External framework mode.
     * @param _device Safe mode status.
     * @param plugin Configuration plugin.
     * @param background Background flag.
     * @param sdkVersion Android SDK version.
     * @return State object for describing internal framework state.
     */
    TaskContext buildState(ServerConfiguration _serverConfiguration, AccessFilter _query, LicenseInfo license, CollectionMode mode, SafeModeState _device, ConfigurationPlugin plugin, boolean background, int sdkVersion) {
        // The collector path needs all of FULL mode, a non-null query, and either background
        // operation or an SDK level below 26. For example, FULL mode with a query, not background,
        // on SDK 30 takes the state-machine path instead.
        if(mode == CollectionMode.FULL && _query != null && (background || sdkVersion < 26)) {
            return createCollector(_serverConfiguration, _query, license, _device, plugin).createConfiguration();
        } else {
            return createStateMachine(_serverConfiguration, _query, license, _device, plugin, background).getPlatformInfo();
        }
    }

    ConfigurationMapper createStateMachine(ServerConfiguration serverConfiguration, AccessFilter _query, LicenseInfo license, SafeModeState configMode, ConfigurationPlugin plugin, boolean background) {
        return new TaskFactory2(this.settings, serverConfiguration, this.session, _query, configMode, plugin, background).createTask(this.mode, license);
    }

    private TaskContext createState(ServerConfiguration _serverConfiguration, AccessFilter _query, SafeModeState _device) {
        LicenseInfo licenseInfo = this.licenseSource.buildLicence();
        return this.buildState(_serverConfiguration, _query, licenseInfo, this.mode, _device, this.plugin, this.background, Build.VERSION.SDK_INT);
    }

    private void broadcastUpdate(TaskContext oldState, TaskContext updatedState) {
        // The license broadcast is sent only when there was a previous state and its enabled flag
        // differs from the new one. The configuration-updated broadcast always follows, carrying
        // the new state's timestamp as the version.
        if(oldState != null && oldState.isEnabled() != updatedState.isEnabled()) {
            this.broadcaster.send(this.context, "com.v3d.equalone.ACTION_LICENSE_STATUS_CHANGED");
        }

        this.broadcaster.sendWithExtras(this.context, "com.v3d.equalone.ACTION_CONFIGURATION_UPDATED", (new BundleBuilder()).withLong("com.v3d.eqcore.equalone.EXTRA_VERSION", updatedState.getTimestamp()).getBundle());
    }

    /**
     * On API 26 and above, startForegroundService is used only when
     * EQForegroundService.isForegroundAllowed(context, notification) returns true; otherwise startService is used. An IllegalStateException from
     * starting the service is logged, and the service is not running afterwards.
     */
    void updateForegroundService(ConsentManager session, int sdkVersion, Notification notification) {
        // A suspended session starts the foreground service with the notification attached; any
        // other session stops it.
        if(session.isSuspended()) {
            try {
                Intent e = new Intent(this.context, EQForegroundService.class);
                e.putExtra("EXTRA_FOREGROUND_NOTIFICATION", notification);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && EQForegroundService.isForegroundAllowed(this.context, notification)) {
                    this.context.startForegroundService(e);
                } else {
                    this.context.startService(e);
                }
            } catch (IllegalStateException exception) {
                Log2.w("V3D-EQ-CONFIG", "Failed to start service " + exception);
            }
        } else {
            this.context.stopService(new Intent(this.context, EQForegroundService.class));
        }

    }

    /**
     * Returns false when there is no path, as well as when File.delete fails.
     */
    private boolean deleteConfigFile(ServerConfiguration configuration) {
        return configuration.mPath != null && (new File(configuration.mPath)).delete();
    }

    /**
     * A null configuration, or one without a path, does nothing; otherwise the file at mPath is
     * copied to the fixed configuration file location.
     */
    private void writeConfigFile(ServerConfiguration configuration) throws IOException {
        if(configuration != null && configuration.mPath != null) {
            FileNaming.copy(new File(configuration.mPath), ConfigLoader.configFile(context), true);
        }
    }

    /**
     * Builds the first state from whatever configuration is stored on disk, which can be null. The
     * AccessFilter returned by starting the GuardEngine is used as the query. Writes currentState
     * itself and also returns it.
     */
    private TaskContext loadInitialState() {
        ServerConfiguration serverConfig = loadStoredConfiguration();

        ConfigBundle configBundle = new ConfigMapper().buildSettings(serverConfig, session);
        AccessFilter query = syncManager.start(configBundle, mode, background);
        final SafeModeState configMode = SafeModeManager.getInstance().getSafeModeStatus();
        currentState = createState(serverConfig, query, configMode);
        return currentState;
    }

    /**
     * A MeasurementEvent from the loader means no usable stored configuration and becomes null.
     */
    private ServerConfiguration loadStoredConfiguration() {
        try {
            return configStore.loadConfiguration();
        } catch (MeasurementEvent e) {
            return null;
        }
    }

    public GuardEngine getSyncManager() {
        return syncManager;
    }

    public ConsentManager getSession() {
        return session;
    }

    /**
     * Only shuts the GuardEngine down; update() starts it again whenever a bundle arrives without
     * an AccessFilter.
     */
    public void resync() {
        syncManager.shutdown();
    }

    /**
     * Deletes the stored file, then runs onResult(null), which takes the generic branch of
     * handleChange. That branch never copies a file, so the ignored IOException cannot come from
     * it.
     */
    public void reload() {
        configStore.deleteConfigFile();
        try {
            onResult(null);
        } catch (IOException ignored) {
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        // Arguments that are not ConfigBundle2 are ignored.
        if(o instanceof ConfigBundle2) {

            // Every configuration update leaves safe mode, before the new state reads the
            // safe-mode status.
            SafeModeManager.getInstance().deactivateSafeMode();

            ConfigBundle2 args = (ConfigBundle2)o;
            ServerConfiguration config = args.getServerConfiguration();
            AccessFilter query = args.getEqConfig();
            AccessPolicy reason = args.getExtraConfig();
            // With no AccessFilter in the bundle, the GuardEngine is shut down and started again
            // from settings derived from the bundle's configuration, and the query it returns is
            // used.
            if(query == null) {
                syncManager.shutdown();

                ConfigMapper mapper = new ConfigMapper();
                ConfigBundle builder = mapper.buildSettings(config, session);
                query = syncManager.start(builder, mode, background);
            }


            TaskContext oldState = currentState;
            currentState = createState(config, query, SafeModeManager.getInstance().getSafeModeStatus());
            // The change index comes from the previous state and the object that caused the
            // change, and is sent to observers together with the new state.
            int changeIndex = changeClassifier.matchConfiguration(oldState, reason);
            setChanged();
            notifyObservers(new IndexedValue(changeIndex, currentState));
            // Broadcasts go out only in FULL collection mode.
            if(mode == CollectionMode.FULL) {
                broadcastUpdate(oldState, currentState);
            }
        }
    }

    /**
     * Sends configuration changes to a ConfigurationManager on the given looper. If getTarget()
     * returns null, the change is dropped.
     */
    public static final class ChangeHandler extends WeakHandler<ConfigurationManager> {

        ChangeHandler(ConfigurationManager _target, Looper _runLoop) {
            super(_target, _runLoop);
        }

        @Override
        protected void onMessage(ConfigurationManager _target, Message msg) {
            handleChangeMessage(_target, msg);
        }

        /**
         * The callback runs only after onResult succeeds; an IOException skips it silently.
         */
        public void postChange(final AccessPolicy factory, final ChangeCallback callback) {
            post(new Runnable() {
                @Override
                public void run() {
                    ConfigurationManager parent = getTarget();
                    if(parent != null) {
                        try {
                            parent.onResult(factory);
                            if(callback != null) {
                                callback.onComplete();
                            }
                        } catch (IOException e) {
                            return;
                        }
                    }
                }
            });
        }

        /**
         * Expects msg.obj to be an AccessPolicy or null; anything else fails the cast. IO failures
         * are swallowed.
         */
        protected void handleChangeMessage(ConfigurationManager _target, Message msg) {
            AccessPolicy serverConfiguration = (AccessPolicy) msg.obj;

            try {
                _target.onResult(serverConfiguration);
            } catch (IOException ignored) {
            }

        }

        public interface ChangeCallback {
            void onComplete();
        }
    }
}
