package app.kpi3;

import com.v3d.equalcore.external.manager.result.enums.EQDataStatus;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQTechnologyKpiPart;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import util.log.Log2;

/**
 * Runs pings at a fixed interval on its own executor and keeps every result in pings. Nothing here
 * ever clears the list, so counts cover everything since construction.
 */
public class PingScheduler {

    private ScheduledExecutorService pingExecutor;
    //Contient les resultats des pings
    private List pings = new ArrayList();
    private boolean running = false;
    //Interval du timer en ms
    private int interval_ms;
    //Timeout associé au ping
    private int timeout_ms;
    //Url utilisée pour le ping
    private URL url;
    //Owner du scheduler, fournit les parts KPI techno et radio
    private final KpiProviderHost2 owner;

    /**
     * PingTask sets exactly one of cancelled, success, failed or timedOut on each instance. value
     * stays -1 unless the ping succeeds.
     */
    class PingValue {

        public long timestamp;
        /** Résultat du ping */
        public long value = -1L;
        /** True si un ping n'a pas été lancé (données non connectées ou techno autre que 3G/4G) */
        public boolean cancelled = false;
        /** True si un ping a abouti */
        public boolean success = false;
        /** True si un ping a echoué pour une raison autre qu'un timeout */
        public boolean failed = false;
        /** True si un ping a échoué à cause d'un timeout */
        public boolean timedOut = false;

        @Override public String toString() {
            return "PingValue [timestamp="+timestamp+", value=" + value + ", cancel="+cancelled+", success="+success+", hasFailed="+failed+", timeout="+timedOut+"]";
        }
    }

    PingScheduler(KpiProviderHost2 aOwner){
        owner = aOwner;
    }

    /**
     * The scheduler starts the task in another thread
     * @param aUrl url to ping
     * @param interval interval between two pings, in ms
     * @param timeout timeout of each ping
     */
    public void start(URL aUrl, int interval, int timeout) {
        url = aUrl;
        interval_ms = interval;
        timeout_ms = timeout;

        running = true;

        // When a task is rejected, it is put straight into the executor's queue. put blocks if the
        // queue is full, and an interrupt drops the task with only a log line.
        pingExecutor = new ScheduledThreadPoolExecutor(20, new RejectedExecutionHandler() {

            /**
             * This implementation will attempt to queue the unsuccessfully scheduled runnable
             */
            @Override
            public void rejectedExecution(Runnable aRunnable, ThreadPoolExecutor e) {
                Log2.debug("V3D-EQ-VOICE-SLM", "Thread Execution rejected, try to queue the runnable...");
                try {
                    e.getQueue().put(aRunnable);
                } catch(InterruptedException ex) {
                    Log2.verbose("V3D-EQ-VOICE-SLM", "Failed to queue runnable from executor");
                }
            }
        });
        // The first ping runs one interval after start, not immediately.
        pingExecutor.schedule(new PingTask(), interval, TimeUnit.MILLISECONDS);
    }

    protected class PingTask implements Runnable{

        @Override
        public void run() {

            Thread.currentThread().setName("SCHEDULER_VoicePingTask_" + Long.toString(System.currentTimeMillis()));
            Log2.info("V3D-EQ-VOICE-SLM", "Start ping (" + running + ", " + pingExecutor.isShutdown() + ")");
            // The guard stops the task chain after stop(), which clears running and shuts the
            // executor down.
            if (!running || pingExecutor.isShutdown()) {
                return;
            }
            //On lance la prochaine tâche du timer
            pingExecutor.schedule(new PingTask(), interval_ms, TimeUnit.MILLISECONDS);

            Log2.info("V3D-EQ-VOICE-SLM", "Start ping : " + url+ System.currentTimeMillis());

            EQTechnologyKpiPart techno = new EQTechnologyKpiPart();
            EQRadioKpiPart radio = new EQRadioKpiPart();

            //On récupère l'interface KPI actuelle pour vérifier la techno
            owner.fillKpi(techno);
            owner.fillKpi(radio);

            PingValue pingValue = new PingValue();

            //Le ping n'est lancé que si les données sont connectées en 3G ou 4G, sinon il est annulé
            if((radio.getDataState() == EQDataStatus.CONNECTED) && (techno.getTechnologyBearer().getGeneration() == EQNetworkGeneration.NORM_3G || techno.getTechnologyBearer().getGeneration() == EQNetworkGeneration.NORM_4G)) {

                // Only attempted pings get a timestamp. Cancelled ones keep 0 and sort ahead of
                // all others.
                pingValue.timestamp = System.currentTimeMillis();

                try {
                    //Lancement du ping proprement dit
                    pingValue.value = NetworkUtils2.pingUrl(url, timeout_ms);
                    pingValue.success = true;
                } catch (IOException aE) {
                    //Si le ping échoue, c'est soit à cause d'un timeout, soit à cause d'une autre erreur d'E/S
                    if(aE instanceof SocketTimeoutException) {
                        Log2.warning("V3D-EQ-VOICE-SLM","Error during the ping process (SocketTimeoutException) " + aE);
                        pingValue.timedOut = true;
                    } else {
                        Log2.warning("V3D-EQ-VOICE-SLM","Error during the ping process (IOException) "+aE);
                        pingValue.failed = true;
                    }
                }
                Log2.debug("V3D-EQ-VOICE-SLM","" + pingValue);

            } else {
                Log2.debug("V3D-EQ-VOICE-SLM","ping cancelled "+
                        "DataState: " + radio.getDataState() + ", " +
                        "Current techno: "+techno.getTechnologyBearer().getNorm());
                pingValue.cancelled = true;
            }

            // Pool threads and the query methods share pings, so every access locks on the list.
            synchronized (pings) {
                pings.add(pingValue);
            }

        }
    }

    public boolean hasSuccessfulPing() {
        synchronized (pings) {
            for (Iterator iterator = pings.iterator(); iterator.hasNext();)
                if (((PingValue) iterator.next()).success)
                    return true;
        }

        return false;
    }

    /**
     * Returns true only when the two latest pings by timestamp both failed or timed out. With
     * fewer than two pings it returns false. The sort reorders the stored list in place. Cancelled
     * pings (timestamp 0) sort first, so with timestamps 0, 1000, 2000 the check uses 1000 and
     * 2000.
     */
    public boolean hasConsecutiveFailures() {
        synchronized (pings) {

            int pingsNb = pings.size();

            if (pingsNb <= 1) {
                return false;
            }

            // Sort pings list from earliest to most recent.
            Collections.sort(pings, new TimestampComparator());
            for (int i = 0; i < pingsNb; i++) {
                Log2.info("V3D-EQ-VOICE-SLM","Ping[" + i + "] " + pings.get(i));
            }
            // A cancelled or successful ping counts as neither failed nor timed out.
            boolean last = ((PingValue) pings.get(pingsNb - 1)).failed || ((PingValue) pings.get(pingsNb - 1)).timedOut;
            boolean prev = ((PingValue) pings.get(pingsNb - 2)).failed || ((PingValue) pings.get(pingsNb - 2)).timedOut;

            return  (last && prev);

        }
    }

    public int countCancelled() {
        int nCancel = 0;

        synchronized(pings) {
            for(Iterator iterator = pings.iterator(); iterator.hasNext();) {
                if(((PingValue)iterator.next()).cancelled)
                    nCancel++;
            }
        }

        return nCancel;
    }

    public int countFailed() {
        int nFailed = 0;

        synchronized(pings) {
            Iterator iterator = pings.iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                PingValue value = (PingValue)iterator.next();
                if(value.failed)
                    nFailed++;
            } while(true);
        }

        return nFailed;
    }

    public int getPingCount() {
        synchronized(pings) {
            return pings.size();
        }
    }

    public int countTimeouts() {
        int nTimeout = 0;

        synchronized(pings) {
            Iterator iterator = pings.iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                PingValue value = (PingValue)iterator.next();
                if(value.timedOut)
                   nTimeout++;
            } while(true);
        }

        return nTimeout;
    }

    /**
     * Does nothing if start was never called. shutdownNow interrupts pings in progress, and
     * collected results stay readable.
     */
    public void stop() {

        if (pingExecutor != null) {

            Log2.info("V3D-EQ-VOICE-SLM", "stop (" + running + ", " + pingExecutor.isShutdown() + ")");

            running = false;
            pingExecutor.shutdownNow();

            Log2.info("V3D-EQ-VOICE-SLM", "stop (" + running + ", " + pingExecutor.isShutdown() + ")");
        }
    }

    /**
     * Sorts by ascending timestamp. Explicit comparisons avoid the overflow of casting a long
     * difference to int.
     */
    class TimestampComparator implements Comparator {
        public int compareTimestamps(PingValue ping1, PingValue ping2) {
            long timestamp1 = ping1.timestamp;
            long timestamp2 = ping2.timestamp;

            if (timestamp1 < timestamp2)
                return -1;
            if (timestamp1 > timestamp2)
                return 1;
            else
                return 0;
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareTimestamps((PingValue) lhs, (PingValue) rhs);
        }
    }
}
