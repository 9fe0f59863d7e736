/*
 * Probes a list of servers in parallel and reports one outcome to a listener: the first server
 * that answers, or a failure once every probe has failed. start builds one BestServerProbe per
 * (URL, address) pair and runs each on its own thread. The probes call back into onSent or
 * onFailed from those threads. The setupDone flag makes sure only the first success, or the final
 * failure, is reported. The result is posted through a ServerHandler bound to the caller's Looper,
 * so the listener runs on that Looper's thread rather than on a probe thread.
 */
package app.kpi3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import pool.MetricValue;
import util.log.Log2;

import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class BestServerSelector2 implements NetworkCallback {

    private static final DownloadListener EMPTY_LISTENER = new DownloadListener() {
        @Override
        public void onDownloaded(URL url, long time) {

        }

        @Override
        public void onFailed(int errorCode, String message) {

        }
    };
    /**
     * Default no-op listener, so the field is never null before start.
     */
    private DownloadListener listener = EMPTY_LISTENER;
    /**
     * Created in start, which must run before any probe exists; both outcome paths post through
     * it.
     */
    private ServerHandler handler;
    /**
     * One probe per server entry, kept so cancelTasks can close every probe once the overall
     * failure is decided.
     */
    private ArrayList tasks = new ArrayList();
    /**
     * Counts failed probes across threads; once it reaches servers.size(), every probe has failed.
     */
    private AtomicInteger failureCount = new AtomicInteger();
    /**
     * Acts as a one-shot latch: whichever of onSent or the last onFailed wins compareAndSet
     * reports, and the other path finds it already true and stays silent.
     */
    private AtomicBoolean setupDone = new AtomicBoolean();
    /**
     * Error codes from failed probes, appended under a lock on this list because probes report
     * from separate threads.
     */
    private ArrayList errorCodes = new ArrayList();
    private ArrayList servers = new ArrayList(0);

    public BestServerSelector2() {
        failureCount.set(0);
        setupDone.set(false);
    }

    /**
     * The MetricValue's second element is the probe address and its first is the URL. All probes
     * are added to tasks before any thread starts. If the list is empty, no probe runs, so neither
     * callback fires and the listener is never called.
     */
    public void start(ArrayList arrayList, Looper looper, DownloadListener downloadListener) {
        this.listener = downloadListener;
        this.handler = new ServerHandler(downloadListener, looper);
        this.servers = arrayList;
        Iterator serverIterator = arrayList.iterator();

        while (serverIterator.hasNext()) {
            MetricValue metricValue = (MetricValue) serverIterator.next();
            BestServerProbe bestServerProbe = new BestServerProbe((InetAddress) metricValue.second, (URL) metricValue.first, this);

            this.tasks.add(bestServerProbe);
        }

        Iterator taskIterator = this.tasks.iterator();

        while (taskIterator.hasNext()) {
            BestServerProbe val = (BestServerProbe) taskIterator.next();

            (new Thread(val, "THREAD_best_mscore_server_StartTask_" + System.currentTimeMillis())).start();
        }

    }

    private void cancelTasks() {
        Iterator it = this.tasks.iterator();

        while (it.hasNext()) {
            BestServerProbe bestServerProbe = (BestServerProbe) it.next();

            bestServerProbe.close();
        }

    }

    /**
     * Picks one code by priority, not by count: code 2 wins over 1, and anything else becomes 3.
     * For example, codes [3, 1, 3] give (1, "Http setup failed"), and [1, 2] give (2, "Server is
     * busy").
     */
    private void reportFailure(ArrayList list) {
        ServerFailure serverFailure;

        if (list.contains(2)) {
            serverFailure = new ServerFailure(2, "Server is busy");
        } else if (list.contains(1)) {
            serverFailure = new ServerFailure(1, "Http setup failed");
        } else {
            serverFailure = new ServerFailure(3, "Socket connection failed");
        }

        this.handler.sendMessage(this.handler.obtainMessage(20, serverFailure));
    }

    @Override
    public void onSent(URL url, long time) {
        Log2.info("V3D-BEST-SERVER", "onSetupDone()");
        // Only the first success is posted. With three servers, if one sends and the other two
        // then fail, failureCount reaches 3 but compareAndSet returns false, so no failure follows
        // the success.
        if (this.setupDone.compareAndSet(false, true)) {
            this.handler.sendMessage(this.handler.obtainMessage(10, new SetupResult(url, time)));
        }
    }

    @Override
    public void onFailed(URL URL, ServerException exception) {
        synchronized (this.errorCodes) {
            this.errorCodes.add(exception.getErrorCode());
        }
        int count = this.failureCount.incrementAndGet();

        Log2.info("V3D-BEST-SERVER", "onError() " + count + " , for reason : " + exception.getMessage() + ", " +
                "with Http Code : " + exception.getHttpCode());
        // With three servers that all fail, the third call sees count 3 >= 3 and wins
        // compareAndSet, so probes are closed and the failure is posted once. Any earlier onSent
        // would have set the flag first and blocked this path.
        if (count >= this.servers.size() && this.setupDone.compareAndSet(false, true)) {
            this.cancelTasks();
            this.reportFailure(this.errorCodes);
        }
    }

    /**
     * Pairs the failure code with its message so both can travel as the obj of a what-20 message.
     */
    static class ServerFailure {
        private final int code;
        private final String message;

        ServerFailure(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return this.code;
        }

        public String getMessage() {
            return this.message;
        }

        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o != null && this.getClass() == o.getClass()) {
                ServerFailure serverFailure = (ServerFailure) o;

                if (this.code != serverFailure.code) {
                    return false;
                } else {
                    String message1 = this.message;
                    String message2 = serverFailure.message;

                    if (message1 != null) {
                        return message1.equals(message2);
                    } else {
                        return message2 == null;
                    }
                }
            } else {
                return false;
            }
        }

        /**
         * The hash combines code and message as code * 31 + message hash, and a null message
         * counts as 0. For example, code 2 with a null message hashes to 62.
         */
        public int hashCode() {
            int result = this.code;

            result = result * 31;
            String message1 = this.message;

            result += message1 != null ? message1.hashCode() : 0;
            return result;
        }
    }

    static class SetupResult {
        final URL url;
        final long time;

        SetupResult(URL url, long time) {
            this.url = url;
            this.time = time;
        }
    }

    static class ServerHandler extends WeakHandler {
        ServerHandler(DownloadListener downloadListener, Looper looper) {
            super(downloadListener, looper);
        }

        @Override
        protected void onMessage(Object handleObject, Message message) {
            // The cast relies on the base class handing back the DownloadListener given to the
            // constructor.
            this.deliver((DownloadListener) handleObject, message);
        }

        protected void deliver(DownloadListener downloadListener, Message message) {
            BestServerSelector2.SetupResult setupResult;
            BestServerSelector2.ServerFailure serverFailure;

            // Message 10 carries a SetupResult and message 20 carries a ServerFailure, matching
            // what the selector posts. Any other what value is ignored.
            switch (message.what) {
                case 10:
                    setupResult = (BestServerSelector2.SetupResult) message.obj;
                    downloadListener.onDownloaded(setupResult.url, setupResult.time);
                    break;
                case 20:
                    serverFailure = (BestServerSelector2.ServerFailure) message.obj;
                    downloadListener.onFailed(serverFailure.getCode(), serverFailure.getMessage());
                    break;
            }


        }
    }
}
