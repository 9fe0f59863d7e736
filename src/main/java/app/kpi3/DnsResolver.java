/*
 * Resolves server URLs through the injected HostResolver and pairs each URL with its result in a
 * MetricValue. resolveWithTimeout runs resolveAll on a cached thread pool and waits at most five
 * seconds, so a slow lookup cannot hold the caller longer than that. A server whose host is
 * unknown is logged and left out. On timeout, interruption or a failure in the task, the caller
 * gets an empty list.
 */
package app.kpi3;

import pool.MetricValue;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import util.log.Log2;

public class DnsResolver {
    private final HostResolver dnsProvider;
    private final ExecutorService executor;

    public DnsResolver(HostResolver dnsController) {
        this.dnsProvider = dnsController;
        this.executor = Executors.newCachedThreadPool();
    }

    /**
     * Failures count per server: an UnknownHostException skips only that URL, so three servers
     * with one unknown host yield two entries.
     */
    ArrayList resolveAll(ArrayList<URL> servers) {
        ArrayList result = new ArrayList<>();
        Log2.d("V3D-BEST-SERVER", String.format("performDNSResolution on : %s servers", servers.size()));
        for (URL server : servers) {
            try {
                result.add(new MetricValue(server, dnsProvider.resolveHost(server)));
            } catch (UnknownHostException e) {
                Log2.w("V3D-BEST-SERVER", e.getMessage());
            }
        }
        return result;
    }

    ArrayList resolveWithTimeout(final ArrayList<URL> servers) {
        final ArrayList bestServers = new ArrayList<>();
        Future<ArrayList> future = this.executor.submit(new Callable<ArrayList>() {
            @Override
            public ArrayList call() {
                return DnsResolver.this.resolveAll(servers);
            }
        });
        try {
            // Blocks for up to 5000 ms; when the lookups finish in time, their list is returned as
            // is.
            return future.get(5000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException |
                 TimeoutException e) {
            if (e instanceof InterruptedException) {
                // Restores the interrupt flag that catching InterruptedException cleared, so code
                // further up the stack can still see it.
                Thread.currentThread().interrupt();
            }
            Log2.w("V3D-BEST-SERVER", e.getMessage());
        }
        return bestServers;
    }
}
