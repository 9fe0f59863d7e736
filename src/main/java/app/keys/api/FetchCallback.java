/*
 * Wraps one request's callback inside a batch fetch. Each reply goes to the wrapped callback and
 * then counts down the shared latch, so the waiting fetch resumes once every request has answered.
 * Failures are also recorded under their request in the shared results map.
 */
package app.keys.api;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FetchCallback extends GatewayClient.RequestCallback {

    public final GatewayClient.RequestCallback callback;
    public final GatewayDataFetcher fetcher;
    public final CountDownLatch latch;
    public final AtomicBoolean cancelled;
    public final ConcurrentHashMap results;
    public final GatewayRequest api;

    public FetchCallback(
        GatewayDataFetcher fetcher,
        GatewayClient.RequestCallback callback,
        CountDownLatch latch,
        AtomicBoolean cancelled,
        ConcurrentHashMap results,
        GatewayRequest api
    ) {
        this.fetcher = fetcher;
        this.callback = callback;
        this.latch = latch;
        this.cancelled = cancelled;
        this.results = results;
        this.api = api;
    }

    @Override
    public final void onSuccess(Object object) {
        callback.onSuccess(object);
        latch.countDown();
    }

    @Override
    public final void onFailure(Integer code, IOException e) {
        // record the error for this request
        if (!cancelled.get()) {
            results.put(this.api, e);
        }
        // A failing cancelable request cancels every call on the shared HTTP client's dispatcher
        // and sets the shared flag, so errors from later failures are no longer recorded.
        if (api.isCancelable()) {
            fetcher.gatewayClient.client.dispatcher().cancelAll();
            cancelled.compareAndSet(false, true);
        }
        callback.onFailure(code, e);
        // Counted down last, after the wrapped callback has run, so the waiting fetch sees its
        // effects.
        latch.countDown();
    }
}
