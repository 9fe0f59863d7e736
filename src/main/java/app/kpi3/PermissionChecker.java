/*
 * Tracks which manifest permissions are granted, keeps that map in shared preferences, and asks
 * the host app to grant the ones its managers need. The constructor loads the last saved map.
 * refreshPermissions rebuilds the live map; when any entry differs, it asks the SdkKernel behind
 * listenerRef to refresh and posts a permissions-changed KPI, then replaces and saves the stored
 * map. onStart registers this object as an observer and requests the missing permissions of all
 * registered managers, update does the same for the contexts in a received IndexedValue, and
 * onStop unregisters.
 */
package app.kpi3;

import com.v3d.equalcore.internal.provider.EQKpiEvents;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.v3d.android.library.core.provider.MonitoringProvider;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

/**
 * Verifies permissions and requests the missing ones from the client.
 */
public class PermissionChecker extends BaseManager implements StatusListener, Observer
{
    /**
     * Maps each permission name to the granted flag last recorded; it is loaded from shared
     * preferences at construction and replaced as a whole by refreshPermissions.
     */
    private final Map grantedPermissions;
    private final BroadcastSender requester;
    /**
     * Source of the live grant state that isPermissionGranted and isPermissionRestricted query.
     */
    private final PermissionChecker2 permissionState;
    /**
     * refreshPermissions casts the referent to SdkKernel; when the reference has been cleared, the
     * refresh request is simply skipped.
     */
    private final WeakReference listenerRef;
    private final ManagerRegistry scenarioRegistry;
    /**
     * Keeps this observer from being added twice when onStart runs again before onStop.
     */
    private boolean permissionsRegistered;
    private final ObservableBase observable;

    public PermissionChecker(
            Context context,
            Matcher2 matcher2,
            BroadcastSender requester,
            PermissionChecker2 permissionState,
            WeakReference listenerRef,
            ManagerRegistry providerManager,
            ObservableBase observable)
    {
        super(context, matcher2);
        // Runs after super so that getAppContext is available; a permission that was never saved
        // loads as false.
        this.grantedPermissions = loadSavedPermissions();
        this.requester = requester;
        this.permissionState = permissionState;
        this.listenerRef = listenerRef;
        this.scenarioRegistry = providerManager;
        this.observable = observable;
    }

    /**
     * Save all permissions in configuration to {@link android.content.SharedPreferences}
     */
    private void savePermissions()
    {
        // Iterates a copy so that changes to grantedPermissions during the loop cannot break
        // iteration; each entry is written under the prefixed key that loadSavedPermissions reads.
        for (Map.Entry<String, Boolean> entry : new HashMap<String, Boolean>(grantedPermissions).entrySet())
        {
            getAppContext()
                    .getSharedPreferences("com.v3d.eqcore.PERMISSIONS", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean(
                            "com.v3d.equalcore.internal.permission." + entry.getKey(),
                            entry.getValue())
                    .apply();
        }
    }

    /**
     * Fetches the last recorded permission configuration
     */
    private HashMap loadSavedPermissions()
    {
        HashMap<String, Boolean> result = new HashMap<>();
        // Only permissions currently declared in the manifest are loaded, so saved flags for other
        // names are ignored.
        for (String permission : getManifestPermissions())
        {
            SharedPreferences save =
                    getAppContext().getSharedPreferences("com.v3d.eqcore.PERMISSIONS", Context.MODE_PRIVATE);

            boolean granted = save.getBoolean("com.v3d.equalcore.internal.permission." + permission, false);
            result.put(permission, granted);
        }

        return result;
    }

    /**
     * Returns a new map with the current permission configuration
     */
    private Map currentPermissionMap()
    {
        Map result = new HashMap();
        fillPermissionMap(result);

        return result;
    }

    /**
     * Used to fill a new map with new permission configuration
     */
    private void fillPermissionMap(Map map)
    {
        // Keys are the manifest permissions and values the live grant state; refreshPermissions
        // compares this map against the stored one.
        for (String permission : getManifestPermissions())
        {
            map.put(permission, isPermissionGranted(permission));
        }
    }

    /**
     * Returns the list of all permissions requested from the application
     */
    private String[] getManifestPermissions()
    {
        PackageManager pm = getAppContext().getPackageManager();
        String packageName = getAppContext().getPackageName();
        int flags = PackageManager.GET_PERMISSIONS;
        PackageInfo packageInfo;

        try
        {
            packageInfo = pm.getPackageInfo(packageName, flags);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // An unknown package yields no permissions, which leaves every map built from this
            // list empty.
            return new String[0];
        }

        return packageInfo.requestedPermissions;
    }

    /**
     * Check if a permission has been granted by application
     *
     * @param permission permission to check
     */
    public boolean isPermissionGranted(String permission)
    {
        // Usage-stats access is checked through a separate call on permissionState; every other
        // permission goes through hasPermission.
        if ("android.permission.PACKAGE_USAGE_STATS".equals(permission))
        {
            return permissionState.hasUsageStatsPermission();
        }
        return permissionState.hasPermission(permission);
    }

    public boolean isPermissionRestricted(String permission)
    {
        return permissionState.isPermissionGranted(permission);
    }

    /**
     * Broadcast a request for permissions to be granted by calling application
     *
     * @param permissions list of permissions to request
     */
    private void requestPermissions(Collection permissions)
    {
        // Null or empty input sends nothing, so callers can pass the result of filterMissing
        // directly.
        if (permissions != null && permissions.size() > 0)
        {
            BundleBuilder bundleBuilder = new BundleBuilder();

            // The permissions are sent as an ArrayList under the extra key, so the receiver gets a
            // serializable list.
            requester.sendWithExtras(
                    getAppContext(),
                    "com.v3d.equalone.ACTION_NEED_PERMISSIONS",
                    bundleBuilder
                            .withSerializable(
                                    "com.v3d.eqcore.equalone.EXTRA_PERMISSIONS",
                                    new ArrayList<>(permissions))
                            .getBundle());
        }
    }

    /**
     * Filters a collection of permissions and only returns those missing.
     */
    private Collection filterMissing(Collection needed)
    {
        // Returns null for null input and a set otherwise, so duplicates collapse; a permission is
        // kept when isPermissionRestricted reports false.
        Collection<String> result = null;

        if (needed != null)
        {
            result = new HashSet<>();
            for (String permission : (Collection<String>) needed)
            {
                if (!isPermissionRestricted(permission))
                {
                    result.add(permission);
                }
            }
        }
        return result;
    }

    @Override
    protected void onStart()
    {
        // Nothing is registered or requested until the Matcher2 config reports ready.
        if (!((Matcher2) getConfig()).isReady())
        {
            return;
        }

        if (!permissionsRegistered)
        {
            permissionsRegistered = true;
            observable.addObserver(this);
        }

        // Refreshing first brings the stored map up to date before any request goes out; the
        // request covers the dependencies of every registered manager, whether ready or not.
        refreshPermissions();
        Collection all = filterMissing(collectAllPermissions());
        requestPermissions(all);
    }

    private void onStopCleanup()
    {
    }

    @Override
    protected void onStop(EQKpiEvents eventType)
    {
        onStopCleanup();
        // Inform observable that we are no longer listening
        observable.deleteObserver(this);

        // Reset so that the next onStart adds the observer again.
        this.permissionsRegistered = false;
    }

    @Override
    public String getName()
    {
        return null;
    }

    @Override
    public void onReady()
    {
        // Called on readiness; rebuilds the live map and reacts to any change.
        refreshPermissions();
    }

    @Override
    public void update(Observable observable, Object o)
    {
        // Other notification payloads are ignored; for an IndexedValue, only the permissions of
        // its ready contexts are requested.
        if (o instanceof IndexedValue)
        {
            IndexedValue indexedValue = (IndexedValue) o;
            refreshPermissions();
            Collection<String> required = filterMissing(collectRequiredPermissions(indexedValue.getValue().getTasks()));
            requestPermissions(required);
        }
    }

    /**
     * Compares the current permission map with the saved one. If they differ, the listener is asked to
     * refresh and a permissions-changed KPI is posted.
     */
    private void refreshPermissions()
    {
        Map current = currentPermissionMap();
        boolean doRefresh = false;

        // Check for refresh
        for (String permission : ((Set<String>) current.keySet()))
        {
            // Boolean values are compared by reference, but values autoboxed from boolean are the
            // shared Boolean.TRUE and FALSE, so this acts as a value check here. A permission
            // missing from the stored map gives null and so triggers a refresh.
            if (grantedPermissions.get(permission) != current.get(permission))
            {
                doRefresh = true;
            }
        }

        // Produces one refresh and one KPI per call, however many permissions changed.
        if (doRefresh)
        {
            SdkKernel kernel = (SdkKernel) listenerRef.get();
            if (kernel != null)
            {
                kernel.requestRefresh();
            }

            Bundle bundle = new Bundle();
            bundle.putSerializable("isResult", false);
            KpiEnvelopeDispatcher.postEnvelope(
                    new KpiWrapper(
                            KpiManager
                                    .getInstance()
                                    .createBootKpi(
                                            AgreementEvent.PERMISSIONS_CHANGED, scenarioRegistry.getProviderManager())),
                    scenarioRegistry);
        }

        // Runs whether or not anything changed, so the stored map mirrors the latest live state
        // and is saved again.
        grantedPermissions.clear();
        grantedPermissions.putAll(current);
        savePermissions();
    }

    /**
     * Collects the permissions required by the ready contexts.
     *
     * @param contextMap map of contexts in use
     *
     * @return a filtered collection of required permissions
     */
    private Collection collectRequiredPermissions(Map contextMap)
    {
        // Collects into a set so that a permission needed by several contexts or providers appears
        // once.
        Set permissionsNeeded = new HashSet();
        for (Map.Entry mapEntry : ((Set<Map.Entry>) contextMap.entrySet()))
        {
            Matchable2 context = (Matchable2) mapEntry.getValue();
            if (!context.isReady())
            {
                // Don't need to include this context as it is not ready
                continue;
            }

            // Contexts and managers share keys: the key from the context map looks up the matching
            // manager.
            BaseManager scenario = (BaseManager) scenarioRegistry.getManagers().get(mapEntry.getKey());
            if (scenario == null)
            {
                // Not registered, so it is ignored
                continue;
            }

            // A provider host whose context is a ConditionSet adds every monitoring provider's
            // permissions plus those of providers whose condition is active. A provider host with
            // any other context adds nothing, and every other manager adds its declared
            // dependencies.
            if (scenario instanceof KpiProviderHost2)
            {
                if (mapEntry.getValue() instanceof ConditionSet)
                {
                    KpiProviderHost2 scenario2 = (KpiProviderHost2) scenario;

                    // Always add providers
                    List<MonitoringProvider> providers = (List<MonitoringProvider>) scenario2.getProviderState().getMonitoringProviders();
                    for (MonitoringProvider provider : providers)
                    {
                        permissionsNeeded.addAll(provider.requiredPermissions());
                    }

                    // Only add active provider
                    ConditionSet conditionSet = (ConditionSet) context;
                    for (Map.Entry entry : ((Set<Map.Entry>) scenario2.getProviders().entrySet()))
                    {
                        // A condition is found by the class of the provider's settings; a provider
                        // with no matching condition contributes nothing.
                        Matchable context2 = conditionSet.findCondition(((KpiProvider2) entry.getValue()).getSettings().getClass());

                        if (context2 != null)
                        {
                            if (context2.isActive())
                            {
                                String[] permissions = ((KpiProvider2) entry.getValue()).getPermissions();
                                if (permissions != null)
                                {
                                    permissionsNeeded.addAll(Arrays.asList(permissions));
                                }
                            }
                        }
                    }
                }
            }
            else
            {
                Collection<String> existing = scenario.getDependencies();
                if (existing != null)
                {
                    permissionsNeeded.addAll(existing);
                }
            }
        }

        return permissionsNeeded;
    }

    /**
     * Collects all the dependencies from registered providers
     */
    private Collection collectAllPermissions()
    {
        Set result = new HashSet();
        // Unlike collectRequiredPermissions, this ignores readiness and provider activity and
        // takes the dependencies of every non-null manager.
        for (Map.Entry entry : ((Set<Map.Entry>) scenarioRegistry.getManagers().entrySet()))
        {
            if (entry.getValue() != null)
            {
                Collection<String> dep = ((BaseManager) entry.getValue()).getDependencies();
                if (dep != null)
                {
                    result.addAll(dep);
                }
            }
        }
        return result;
    }
}
