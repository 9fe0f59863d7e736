package app.keys.api;

import app.result.MappedResult;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import util.log.Log2;

/**
 * This is the base class for implementing a gateway data fetcher class.
 *
 * Implementors of this abstract class are able to retrieve data through this component.
 * Data can asynchonousley consumed through a delegate object or fetched in an implementor specific way.
 */
public abstract class GatewayDataFetcher {

    /**
     * A single thread, so fetches run one after another.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * AuthCallback sets this on success and clears it to null on failure.
     */
    public final AtomicReference authResponse = new AtomicReference();

    public final GatewayClient gatewayClient;
    public final GatewayDataMapper dataMapper;
    /**
     * Non-null while a fetch is pending. It is read and written under this object's lock.
     */
    public Future future;

    public GatewayDataFetcher(
        GatewayClient gatewayClient,
        GatewayDataMapper dataMapper
    ) {
        this.gatewayClient = gatewayClient;
        this.dataMapper = dataMapper;
    }

    /**
     * Used for inheriting classes.
     * Creates the container that collects the fetched data.
     */
    public abstract DataStore.DataContainer newDataContainer();

    /**
     * Used for inheriting classes.
     * This method is responsible for the building and creating of the
     * api endpoints needed to fetch data.
     */
    public abstract Map buildApiMap(DataStore.DataContainer container);

    /**
     * Used for inheriting classes.
     * Responsible for creating the requests that will be used.
     *
     * @param rawId    an identifier to find the {@link GatewayRequest} immplementation.
     * @param rawValue the value when finding a matching implementation.
     * @return the apis {@link GatewayRequest}.
     */
    public abstract GatewayRequest findApi(String rawId, String rawValue);

    /**
     * Used for inheriting classes.
     * Responsible for creating the request that will be used.
     *
     * @return the apis {@link GatewayRequest}.
     */
    public abstract GatewayRequest locationApi();

    /**
     * Execute the query used to fetch the data.
     *
     * @param dataConsumer the {@link DataConsumer} that receives the mapped result.
     */
    public void fetchAsync(final DataConsumer dataConsumer) {
        // This runs on the executor thread. getValue must return a DataStore, or the cast fails.
        submitFetch((dataFetcher, values) -> {
            final MappedResult result = dataMapper.map((DataStore) values);
            Log2.verbose("GatewayDataFetcher", "From " + values + " to " + result);
            dataConsumer.onResult(
                GatewayDataFetcher.this,
                result
            );
        });
    }

    /**
     * Submits a fetch unless one is already running.
     *
     * @param dataConsumer the {@link DataConsumer} consumer that will consume the data that was fetched.
     */
    public final synchronized void submitFetch(final DataConsumer dataConsumer) {
        // A call made while a fetch is pending is dropped, not queued, and its consumer is never
        // called.
        if (future == null) {
            future = executor.submit(() -> doFetch(dataConsumer));
        }
    }

    public void register(
        Map requestCallbackMap,
        GatewayRequest gatewayRequest,
        GatewayClient.RequestCallback callback
    ) {
        // GatewayRequest compares by identity unless a subclass overrides equals. Registering the
        // same instance again replaces its callback.
        requestCallbackMap.put(gatewayRequest, callback);
    }

    /**
     * Runs all requests built for a new data container, waits up to ten seconds
     * for them and hands the collected data to the consumer.
     */
    public final void doFetch(DataConsumer dataConsumer) {
        try {
        final DataStore.DataContainer dataContainer = newDataContainer();
        final AtomicBoolean isLocked = new AtomicBoolean(false);
        final Map apiMap = buildApiMap(dataContainer);
        // One count per request, and each FetchCallback counts down once. An empty map gives zero,
        // so await returns at once.
        final CountDownLatch latch = new CountDownLatch(apiMap.size());
        // FetchCallback stores only failures here, as IOExceptions keyed by request. Successes go
        // to the registered callbacks.
        final ConcurrentHashMap dataMap = new ConcurrentHashMap();

        // Enqueue every request of the map with its callback.
        for (Map.Entry entry : (Set<Map.Entry>) apiMap.entrySet()) {
            final GatewayRequest api = (GatewayRequest) entry.getKey();
            final GatewayClient.RequestCallback requestCallback = (GatewayClient.RequestCallback) entry.getValue();
            gatewayClient.enqueue(
                api,
                new FetchCallback(
                   this,
                   requestCallback,
                   latch,
                   isLocked,
                   dataMap,
                   api
               )
            );
        }

        try {
            // After ten seconds the fetch goes on with whatever has arrived. The result is
            // ignored, so a timeout looks the same as completion.
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt is only logged, and the fetch continues with partial data.
            Log2.info("GatewayDataFetcher", e.getMessage());
        }

        // A snapshot. Callbacks arriving after this point are not seen by the consumer.
        dataContainer.values = new HashMap(dataMap);
        dataConsumer.onResult(this, dataContainer.getValue());
        } catch (RuntimeException e) {
            Log2.info("GatewayDataFetcher", "Fetch failed: " + e);
            throw e;
        } finally {
        // Cleared only after the consumer returns or throws, so a submitFetch made from inside the
        // consumer is ignored.
        synchronized (this) {
            future = null;
        }
        }
    }

    public GatewayResponse getAuthResponse() {
        return (GatewayResponse) authResponse.get();
    }

    @Override
    public String toString() {
        return "GatewayDataFetcher{" +
                "mAuthenticationResponse=" + authResponse +
                ", mGatewayClient=" + gatewayClient +
                ", mGatewayDataMapper=" + dataMapper +
                ", mExecutorService=" + executor +
                ", mFuture=" + future +
                '}';
    }

    /**
     * Sent directly, outside any fetch, latch or timeout.
     */
    public void sendLocationRequest(GatewayClient.RequestCallback callback) {
        gatewayClient.enqueue(locationApi(), callback);
    }


    public interface DataConsumer {
        void onResult(GatewayDataFetcher dataFetcher, Object object);
    }

    public void fetchDefault(final ResultCallback callback) {
        // findApi receives null for both the identifier and the value.
        fetch(null, null, callback);
    }

    public void fetch(
        String identifier,
        String data,
        final ResultCallback callback
    ) {

        final GatewayRequest requestApi = findApi(identifier, data);
        if (requestApi != null) {
            gatewayClient.enqueue(requestApi, new AuthCallback(callback, GatewayDataFetcher.this));
        } else {
            // When there is no request to send, this counts as success.
            if (callback != null) {
                callback.onResult(true);
            }
        }
    }

}
