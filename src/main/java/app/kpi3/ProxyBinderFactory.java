/*
 * Process-wide factory that maps a service identifier string to a proxy Factory and returns what
 * that Factory creates. The single instance is built on the first getInstance call, which also
 * initializes KernelApi with the given context. Later calls ignore their context until reset
 * clears the instance. getService builds the Factory for an identifier once, caches it in a map,
 * and calls create on it for every request.
 */
package app.kpi3;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class ProxyBinderFactory {

    private HashMap proxies;
    private static ProxyBinderFactory instance;
    /**
     * Static lock held while the constructor sets up the map and KernelApi.
     */
    private static final Object lock = new Object();

    private ProxyBinderFactory(Context context) {
        synchronized (lock) {
            Log.v("ProxyBinder", "init BinderFactory() : Thread Name " + Thread.currentThread().getName() + " (" + Thread.currentThread().getId() + ")");
            proxies = new HashMap();
            // KernelApi is initialized only here, so it runs again only after reset followed by
            // getInstance.
            KernelApi.initialize(context);
        }
    }

    public static ProxyBinderFactory getInstance(Context context) {
        if (null == instance) {
            instance = new ProxyBinderFactory(context);
        }
        return instance;
    }

    public static void reset() {
        // Drops the singleton together with its cached factories, so the next getInstance builds a
        // new map.
        instance = null;
    }

    /**
     * Each known identifier gets a new proxy object, returned as a Factory; any other identifier
     * throws UnsupportedOperationException.
     */
    Factory createProxy(String id) {
        Log.v("ProxyBinder", "createProxyImpForID : " + id);
        Object proxy = null;
        switch (id) {
            case "MESSAGE_MANAGER":
                proxy = new ComlinkBinderProxy();
                break;
            case "AGENT_SETTINGS_MANAGER":
                proxy = new AgentBinder();
                break;
            case "AGENT_INFORMATION_MANAGER":
                proxy = new AgentBinder2();
                break;
            case "PERMISSION_MANAGER":
                proxy = new PermissionBinderProxy();
                break;
            case "INFORMATION_MANAGER":
                proxy = new InformationManagerBinder();
                break;
            case "ONCLICK_MANAGER":
                proxy = new ScenarioRemote();
                break;
            case "ALERTING_MANAGER":
                proxy = new AlertCatalog();
                break;
            case "DEBUG_MANAGER":
                proxy = new DebugManagerBinder();
                break;
            case "SURVEY_MANAGER":
                proxy = new SurveyServiceHolder();
                break;
            case "TICKET_MANAGER":
                proxy = new TicketServiceStub();
                break;
            case "RESULT_MANAGER":
                proxy = new ResultsManagerProxy();
                break;
            case "DEVICE_INFORMATION_MANAGER":
                proxy = new DeviceInfoProvider();
                break;
            case "CORE_API":
                proxy = new ProxyBinderService();
                break;
            case "AGREEMENT_MANAGER":
                proxy = new ProviderImpl();
                break;
            case "USER_INTERFACE_DATA_MANAGER":
                proxy = new UserInterfaceBridge();
                break;
            case "USER_PREFERENCES_MANAGER":
                proxy = new RoamingBinder();
                break;
            default:
                throw new UnsupportedOperationException("No Proxy found for ID " + id);
        }

        return (Factory) proxy;
    }

    public Object getService(String serviceId) {
        // An unknown identifier throws inside createProxy before anything is put in the map, so
        // nothing is cached for it.
        if (!proxies.containsKey(serviceId)) {
            // Create factory
            Factory factory = createProxy(serviceId);
            // Register
            proxies.put(serviceId, factory);
        }
        // Return factory
        return ((Factory) proxies.get(serviceId)).create();
    }
}
