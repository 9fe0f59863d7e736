/*
 * Holds one process-wide Volley RequestQueue, backed by a disk cache and an HttpURLConnection
 * stack, and hands out VolleyRequest builders bound to the context stored at creation. Callers get
 * a builder through get, post or request, configure it, and enqueue it through execute here or on
 * the builder. The queue runs requests on its own threads.
 */
package fr.allano.a360dataloader.network;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class VolleyService<T> {

    private static volatile  VolleyService instance;

    /**
     * Synchronized lazy creation: only the first caller's context is kept, and contexts passed
     * later are ignored.
     */
    public static synchronized VolleyService getInstance(final Context context) {
        if (instance == null) {
            instance = new VolleyService<>(context);
        }
        return instance;
    }

    private final Context context;

    private final RequestQueue requestQueue;

    private VolleyService(Context context) {
        this.context = context;

        // Up to 50 * 1024 * 1024 = 52,428,800 bytes of responses are cached in the app's cache
        // directory.
        DiskBasedCache cache = new DiskBasedCache(context.getCacheDir(), 50 * 1024 * 1024);
        BasicNetwork network = new BasicNetwork(new HurlStack());

        requestQueue = new RequestQueue(cache, network);
        // Starts the cache and network dispatcher threads. Without this call, added requests would
        // never run.
        requestQueue.start();
    }

    /**
     * HTTPS connections opened from now on trust the certificates that the platform trusts.
     */
    public void allowSSL() {
        HttpsURLConnection.setDefaultSSLSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault());
    }

    public void clearCache() {
        if (requestQueue == null) {
            return;
        }

        Cache cache = requestQueue.getCache();
        // Runs on the calling thread and removes every cached entry.
        cache.clear();
    }

    public void execute(final VolleyRequest volleyRequest) {
        if (volleyRequest == null) {
            return;
        }

        // Adding only queues the request. Results arrive later through the request's callbacks.
        requestQueue.add(volleyRequest);
    }

    public <R> VolleyRequest.Builder<R> get(final String url,
                                                 final Class<R> clazz) {
        return request(Request.Method.GET, url, clazz);
    }

    public <R> VolleyRequest.Builder<R> post(final String url,
                                                  final Class<R> clazz) {
        return request(Request.Method.POST, url, clazz);
    }

    /**
     * Only creates a Builder. Nothing is sent until execute is called on it.
     */
    public <R> VolleyRequest.Builder<R> request(final int method,
                                                     final String url,
                                                     final Class<R> clazz) {
        return new VolleyRequest.Builder<>(context, method, url, clazz);
    }

}
