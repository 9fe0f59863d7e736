/*
 * Runs one multi-socket HTTP throughput test on its own thread: run() resets counters and the
 * summary part, then starts one incoming or outgoing socket task per initial socket, each on a new
 * thread. The tasks report back through an inner listener that updates shared atomic counters.
 * Once every socket has connected or failed, the tasks are resumed; the first transferring socket
 * starts the timeout and the periodic raw-data and ping tasks; the last finished socket triggers
 * finishTest, which merges the per-socket parts, picks an end code and submits the result. A user
 * request, the timeout or the volume limit all stop the test through stopTest, which shuts the
 * schedulers and kills every socket task.
 */
package app.kpi3;

import params.TestParams;
import android.net.TrafficStats;

import com.v3d.equalcore.internal.kpi.base.EQHttpKpi;
import com.v3d.equalcore.internal.kpi.enums.EQDirection;
import com.v3d.equalcore.internal.kpi.part.EQHttpKpiPart;
import com.v3d.equalcore.internal.kpi.rawdata.EQHttpRawData;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import util.log.Log2;
import app.scenario.HttpTestScenario;
import app.scenario.IncomingSocketTask;
import app.scenario.OutgoingSocketTask;

public class SocketManager extends Thread {
    /**
     * Static, so swapping the timeout timer is serialized across every instance of this class, not
     * just within one.
     */
    private static final Object timerLock = new Object();
    private TestParams testParams;
    private HttpEventHandler resultListener;
    private EQHttpKpi kpi;
    /**
     * Set only by requestStop; finishTest checks it first and reports end code 5.
     */
    private boolean userStopped = false;
    /**
     * Set once the summed volume passes the limit; from then on RawDataTask stops adding samples
     * to totalVolume, and finishTest can report end code 1.
     */
    private boolean transferLimitReached = false;
    private boolean dataLimitReached = false;
    /**
     * Summary part submitted at the end; resetState replaces it, and RawDataTask adds throughput
     * percentiles to it while the test runs.
     */
    private EQHttpKpiPart kpiPart;
    private final KpiProviderHost2 socketContext;
    /**
     * Socket tasks in creation order; its monitor also makes startTest2 and stopTest exclusive
     * with each other.
     */
    private final ArrayList socketTasks = new ArrayList(1);
    /**
     * Updated from the socket threads through the listener; resetState installs new instances
     * rather than zeroing the old ones.
     */
    private AtomicInteger connectedSockets = new AtomicInteger(0);
    private AtomicInteger transferringSockets = new AtomicInteger(0);
    private AtomicInteger transferredSockets = new AtomicInteger(0);
    private AtomicInteger finishedSockets = new AtomicInteger(0);
    private AtomicInteger failedSockets = new AtomicInteger(0);
    private AtomicInteger droppedSockets = new AtomicInteger(0);
    private long startTime = -1;
    /**
     * Set when the first socket starts transferring; finishTest uses the last sample time minus
     * this as transfer time B.
     */
    private long transferStartTime = -1L;
    private long rawDataStartTime = -1;
    /**
     * Byte-counter baseline for the next raw-data sample, moved forward after each sample unless
     * the transfer limit was reached.
     */
    private long startBytes = -1;
    private long totalVolume = 0L;
    private boolean rawDataStarted;
    private boolean testDone = false;
    private boolean testStopping = false;
    private Timer startTimeoutTimer;
    /**
     * Per-socket parts gathered from the finish, abort, drop and fail callbacks; synchronized
     * because socket threads add to it while RawDataTask iterates it.
     */
    private List kpiParts;
    private long connectingTime = -1L;
    /**
     * Ping latencies in milliseconds, guarded by their own monitor; throughputs below works the
     * same way, and finishTest reports min, max and average only when more than three samples
     * exist.
     */
    private final ArrayList latencies = new ArrayList();
    private final ArrayList throughputs = new ArrayList();
    private ScheduledExecutorService rawDataScheduler;
    private final ScheduledExecutorService pingScheduler;
    private boolean latencyEnabled = true;

    /**
     * Builds a 20-thread scheduler for raw-data sampling and a single-thread one for pings. Each
     * rejection handler puts the runnable directly onto the executor's queue instead of dropping
     * it, and an interrupt during that put is only logged.
     */
    SocketManager(HttpEventHandler resultListener, TestParams testParam, EQHttpKpi kpi, KpiProviderHost2 context) {
        this.socketContext = context;
        this.rawDataScheduler = new ScheduledThreadPoolExecutor(20,
                new RejectedExecutionHandler() {
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        Log2.debug("ACME-EQ-HTTP-SSM", "Thread Execution rejected, try to queue the runnable...");
                        try {
                            executor.getQueue().put(r);
                        } catch (InterruptedException ix) {
                            Log2.verbose("ACME-EQ-HTTP-SSM", "Failed to queue runnable from executor");
                        }
                    }
                }) {
        };
        this.pingScheduler = new ScheduledThreadPoolExecutor(1,
                new RejectedExecutionHandler() {
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        Log2.debug("ACME-EQ-HTTP-SSM", "Thread Execution rejected ping, try to queue the runnable...");
                        try {
                            executor.getQueue().put(r);
                        } catch (InterruptedException ix) {
                            Log2.verbose("ACME-EQ-HTTP-SSM", "Failed to requeue ping runnable from executor");
                        }
                    }
                });
        this.kpiParts = Collections.synchronizedList(new ArrayList());
        this.testParams = testParam;
        this.resultListener = resultListener;
        this.kpi = kpi;
    }

    private void startTimeout() {
        this.scheduleTimeout(this.testParams.getTimeout());
    }

    /**
     * Counts one connected socket. When connected plus failed reaches the configured socket count,
     * every socket has settled, so the time since the last connecting callback is stored as IP
     * service access and all tasks are woken. Example: with 4 sockets, 3 connected and 1 failed
     * gives 3 + 1 >= 4, and the tasks resume.
     */
    private void alertSocketConnected(int identifier) {
        Log2.verbose("ACME-EQ-HTTP-SSM", "alertSocketConnected(" + this.connectedSockets.get() + ")");
        if (this.connectedSockets.incrementAndGet() + this.failedSockets.get() >= this.testParams.getSocketCount()) {
            Log2.info("ACME-EQ-HTTP-SSM", "All sockets are connected, resume test");
            this.kpiPart.setIpServiceAccessA(System.currentTimeMillis() - this.connectingTime);
            Iterator iterator = this.socketTasks.iterator();

            while (iterator.hasNext()) {
                HttpTestScenario task = (HttpTestScenario) iterator.next();
                task.resume();
                // Object.notify requires holding the task's monitor; this wakes a thread waiting
                // on that task after resume has been called.
                synchronized (task) {
                    task.notify();
                }
            }
        }

    }

    /**
     * Keeps the part and counts the socket as finished; once the finished count reaches the
     * connected count the test ends. Example: 3 connected sockets end the test on the third
     * finish, abort, drop or post-stop failure, in any mix.
     */
    private void alertSocketAborted(int identifier, EQHttpKpiPart part) {
        Log2.verbose("ACME-EQ-HTTP-SSM", "alertSocketAborted(" + identifier + ", " + this.finishedSockets.get() + ", " + part + ")");
        this.kpiParts.add(part);
        if (this.finishedSockets.incrementAndGet() >= this.connectedSockets.get()) {
            Log2.info("ACME-EQ-HTTP-SSM", "All socket are finished, test is finished");
            this.finishTest();
        }

    }

    /**
     * Schedules a single PingTask; each one schedules the next, so the chain ends once
     * stopRawDataCollect shuts the scheduler down.
     */
    private void schedulePing(long initialDelay) {
        if (!this.pingScheduler.isShutdown()) {
            this.pingScheduler.schedule(new SocketManager.PingTask(), initialDelay, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Builds and submits the summary once; the testDone flag turns any later call into a log line.
     * Sampling is stopped first, so totalVolume and rawDataStartTime no longer move while the
     * result is assembled.
     */
    private void finishTest() {
        Log2.verbose("ACME-EQ-HTTP-SSM", "doneTest()");
        this.stopRawDataCollect();
        if (!this.testDone) {
            this.testDone = true;
            // With exactly one collected part only the sample code is set here; otherwise the
            // volume summed by RawDataTask is used, and transfer time B is the span from the first
            // transfer to the last raw-data sample.
            if (this.kpiParts.size() == 1) {
                this.kpiPart.setSample(200);
            } else {
                this.kpiPart.setVolume(this.totalVolume);
                this.kpiPart.setSample(200);
                this.kpiPart.setTransferTimeB(this.rawDataStartTime - this.transferStartTime);
            }

            this.kpiPart.setAbstractSize(this.testParams.getAbstractSize());
            this.kpiPart.merge(this.kpiParts);
            this.stopTimeoutTimer();
            Log2.info("ACME-EQ-HTTP-SSM", "populateFromKpiPart: " + this.kpiPart);
            Log2.info("ACME-EQ-HTTP-SSM", "Socket finished: " + this.finishedSockets.get());
            Log2.info("ACME-EQ-HTTP-SSM", "Socket failed: " + this.failedSockets.get());
            Log2.info("ACME-EQ-HTTP-SSM", "Socket dropped: " + this.droppedSockets.get());
            Log2.info("ACME-EQ-HTTP-SSM", "Socket actives: " + this.transferringSockets.get());
            // End code: 5 for a user stop; 4 when the timeout fired in mode 0 while sockets had
            // started transferring; otherwise 1 if the volume limit was hit, 2 if every socket
            // failed, none transferred or no volume was counted, 3 if every socket dropped, and 1
            // for anything else. Example: mode 0, timeout fired, 3 transferring gives 4; the same
            // run in mode 1 falls through to the inner checks.
            if (this.userStopped) {
                this.kpiPart.setEndId(5);
            } else if (!this.dataLimitReached || this.testParams.getMode() != 0 || this.transferringSockets.get() <= 0) {
                if (this.transferLimitReached) {
                    this.kpiPart.setEndId(1);
                } else if (this.failedSockets.get() == this.testParams.getSocketCount() || this.transferringSockets.get() == 0 || this.kpiPart.getVolume() == null || this.kpiPart.getVolume() == 0L) {
                    this.kpiPart.setEndId(2);
                } else if (this.droppedSockets.get() == this.testParams.getSocketCount()) {
                    this.kpiPart.setEndId(3);
                } else {
                    this.kpiPart.setEndId(1);
                }
            } else {
                this.kpiPart.setEndId(4);
            }

            this.kpiPart.setUrl(this.testParams.getUrl());
            this.kpiPart.setTimeout(this.testParams.getTimeout());
            this.kpiPart.setDirection(this.testParams.getDirection().getDataKey());
            // Mode 1 is reported as type 2, and any other mode as type 1.
            if (this.testParams.getMode() != 1) {
                this.kpiPart.setType(1);
            } else {
                this.kpiPart.setType(2);
            }

            this.kpiPart.setRttSize(null);
            this.kpiPart.setRttType(1);
            this.kpiPart.setNbSockets(this.testParams.getSocketCount());
            this.kpiPart.setNbActiveSockets(this.transferringSockets.get());
            this.kpiPart.setNbDropSockets(this.droppedSockets.get());
            this.kpiPart.setNbFailSockets(this.failedSockets.get());
            // The transferring counter is only ever incremented, so this counts configured sockets
            // that never started transferring.
            this.kpiPart.setNbInactiveSockets(this.testParams.getSocketCount() - this.transferringSockets.get());
            // With three or fewer latency samples these setters are not called at all; the
            // throughput block below uses the same threshold.
            synchronized (this.latencies) {
                if (this.latencies.size() > 3) {
                    this.kpiPart.setMinLatency((Long) Collections.min(this.latencies));
                    this.kpiPart.setMaxLatency((Long) Collections.max(this.latencies));
                    this.kpiPart.setAvgLatency((long) ListStats.average(this.latencies));
                }
            }

            synchronized (this.throughputs) {
                if (this.throughputs.size() > 3) {
                    this.kpiPart.setMinTh((Float) Collections.min(this.throughputs));
                    this.kpiPart.setMaxTh((Float) Collections.max(this.throughputs));
                }
            }

            // Average throughput A uses the part's own transfer time when there is a single part
            // and transfer time B otherwise, while average B always uses transfer time B.
            if (this.kpiParts.size() == 1) {
                this.kpiPart.setAvgThA((float) RateCalculator.throughput(this.kpiPart.getVolume(), this.kpiPart.getTransferTime()));
            } else {
                this.kpiPart.setAvgThA((float) RateCalculator.throughput(this.kpiPart.getVolume(), this.kpiPart.getTransferTimeB()));
            }

            this.kpiPart.setAvgThB((float) RateCalculator.throughput(this.kpiPart.getVolume(), this.kpiPart.getTransferTimeB()));
            // Session time runs from the start of startTest2, not from the first transfer.
            this.kpiPart.setSessionTime(System.currentTimeMillis() - this.startTime);
            this.resultListener.submitPart(this.kpiPart);
        } else {
            Log2.info("ACME-EQ-HTTP-SSM", "Test is already done");
        }

    }

    private void alertSocketTransferring(int identifier) {
        // Only the first socket to start transferring runs this block. It reschedules the timeout
        // so it counts from now rather than from test start, records the transfer start, posts a
        // 0% raw-data event with code 200 and starts sampling.
        if (this.transferringSockets.incrementAndGet() == 1) {
            this.startTimeout();
            this.transferStartTime = System.currentTimeMillis();
            this.resultListener.postRawData(0, 200, null);
            this.startRawDataCollect();
        }

        Log2.verbose("ACME-EQ-HTTP-SSM", "alertSocketTransfering(" + this.transferringSockets.get() + "), identifier:" + identifier);
    }

    /**
     * Same bookkeeping as an abort, plus a drop count that lets finishTest report end code 3 when
     * every socket dropped.
     */
    private void alertSocketDropped(int identifier, EQHttpKpiPart part) {
        this.droppedSockets.incrementAndGet();
        Log2.verbose("ACME-EQ-HTTP-SSM", "alertSocketDropped(" + identifier + ", " + this.finishedSockets.get() + ", " + part + ")");
        this.kpiParts.add(part);
        if (this.finishedSockets.incrementAndGet() >= this.connectedSockets.get()) {
            Log2.info("ACME-EQ-HTTP-SSM", "All socket are finished, test is finished");
            this.finishTest();
        }

    }

    /**
     * Acts only on the first call. It creates the part if none exists, stores a non-empty
     * termination code, stops sampling and the timer, and kills every task; later calls only log.
     * Because it shares socketTasks' monitor with startTest2, a stop either waits until all tasks
     * are built and started, or, if it runs first, makes startTest2 submit the part instead of
     * starting threads.
     */
    private void stopTest(String terminationCode) {
        synchronized (this.socketTasks) {
            Log2.verbose("ACME-EQ-HTTP-SSM", "stop(" + terminationCode + "), mTestStopped = " + this.testStopping);
            if (!this.testStopping) {
                if (this.kpiPart == null) {
                    this.kpiPart = new EQHttpKpiPart();
                }

                if (terminationCode != null && !terminationCode.equals("")) {
                    this.kpiPart.setTerminaisonCode(terminationCode);
                }

                this.testStopping = true;
                this.stopRawDataCollect();
                this.stopTimeoutTimer();
                Iterator iterator = this.socketTasks.iterator();

                while (iterator.hasNext()) {
                    HttpTestScenario task = (HttpTestScenario) iterator.next();
                    Log2.verbose("ACME-EQ-HTTP-SSM", "Going to kill task");
                    // The notify wakes a task that is waiting on its own monitor before its socket
                    // is killed.
                    synchronized (task) {
                        task.notify();
                        task.killSocket(terminationCode);
                    }
                }
            } else {
                Log2.info("ACME-EQ-HTTP-SSM", "Test already stopping");
            }

        }
    }

    // Several sockets are measured with device-wide counters, a single socket with its own count.
    private long readTransferredBytes() {
        // Incoming tests read the device's total received bytes and outgoing tests the transmit
        // count for this process's uid; in single-socket mode, 0 is returned before any task
        // exists.
        if (this.testParams.getSocketCount() > 1) {
            return this.testParams.getDirection() == EQDirection.INCOMING ? TrafficStats.getTotalRxBytes() : DeviceUtils.getTxBytes(android.os.Process.myUid());
        } else {
            return this.socketTasks.size() > 0 ? ((HttpTestScenario) this.socketTasks.get(0)).getTransferredBytes() : 0L;
        }
    }

    /**
     * When every connected socket has transferred, posts a 100% raw-data event with code 350 and
     * stops sampling; the test itself ends only after the finish callbacks arrive.
     */
    private void alertSocketTransferred(int identifier) {
        Log2.verbose("ACME-EQ-HTTP-SSM", "alertSocketTransferred(" + this.transferredSockets.get() + "), identifier:" + identifier);
        if (this.transferredSockets.incrementAndGet() >= this.connectedSockets.get()) {
            Log2.info("ACME-EQ-HTTP-SSM", "All sockets are transferred, test is finished");
            this.resultListener.postRawData(100, 350, null);
            this.stopRawDataCollect();
        }

    }

    /**
     * Before a stop begins, a failure counts toward the connect barrier the way
     * alertSocketConnected does: if every socket failed, the test finishes at once; otherwise all
     * tasks resume. Example: 3 sockets all failing gives 3 == 3 and finishTest, while 2 connected
     * plus 1 failed resumes them. After a stop, the failure counts as a finished socket instead.
     */
    private void alertSocketFailed(int identifier, EQHttpKpiPart part) {
        Log2.verbose("ACME-EQ-HTTP-SSM", "alertSocketFailed(" + identifier + ", " + this.failedSockets.get() + ", " + part + ")");
        if (!this.testStopping) {
            this.kpiParts.add(part);
            if (this.connectedSockets.get() + this.failedSockets.incrementAndGet() >= this.testParams.getSocketCount()) {
                Log2.info("ACME-EQ-HTTP-SSM", "All sockets are connected, resume test");
                if (this.failedSockets.get() == this.testParams.getSocketCount()) {
                    this.finishTest();
                } else {
                    Iterator iterator = this.socketTasks.iterator();

                    while (iterator.hasNext()) {
                        HttpTestScenario task = (HttpTestScenario) iterator.next();
                        task.resume();
                        synchronized (task) {
                            task.notify();
                        }
                    }
                }
            }
        } else {
            Log2.debug("ACME-EQ-HTTP-SSM", "Test is already done");
            this.kpiParts.add(part);
            if (this.finishedSockets.incrementAndGet() >= this.connectedSockets.get()) {
                Log2.info("ACME-EQ-HTTP-SSM", "All socket are finished, test is finished");
                this.finishTest();
            }
        }

    }

    /**
     * Runs at the start of run(), before startTest2 builds tasks, so each run starts with empty
     * parts, a new summary part and zeroed counters.
     */
    private void resetState() {
        this.totalVolume = 0L;
        this.kpiParts.clear();
        this.kpiPart = new EQHttpKpiPart();
        this.connectedSockets = new AtomicInteger(0);
        this.transferringSockets = new AtomicInteger(0);
        this.transferredSockets = new AtomicInteger(0);
        this.finishedSockets = new AtomicInteger(0);
        this.failedSockets = new AtomicInteger(0);
        this.droppedSockets = new AtomicInteger(0);
        this.rawDataStarted = false;
        this.testDone = false;
    }

    /**
     * Replaces any pending timer with a new Timer thread that fires once after timeOut seconds and
     * handles expiry as the data limit being reached. Example: a timeout of 30 schedules the task
     * 30000 ms ahead.
     */
    private void scheduleTimeout(int timeOut) {
        Log2.verbose("ACME-EQ-HTTP-SSM", "Start timeout timer");
        synchronized (timerLock) {
            if (this.startTimeoutTimer != null) {
                this.startTimeoutTimer.cancel();
                this.startTimeoutTimer = null;
            }

            this.startTimeoutTimer = new Timer("TIMER_SocketManager_StartTimeout_" + System.currentTimeMillis());
            this.startTimeoutTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Log2.verbose("ACME-EQ-HTTP-SSM", "Time\'s up!");
                    SocketManager.this.onDataLimitReached();
                }
            }, timeOut * 1000);
        }

    }

    /**
     * Same bookkeeping as an abort: the part is kept, and the last socket to finish triggers
     * finishTest.
     */
    private void alertSocketFinished(int identifier, EQHttpKpiPart part) {
        Log2.verbose("ACME-EQ-HTTP-SSM", "alertSocketFinished(" + identifier + ", " + this.finishedSockets.get() + ", " + part + ")");
        this.kpiParts.add(part);
        if (this.finishedSockets.incrementAndGet() >= this.connectedSockets.get()) {
            Log2.info("ACME-EQ-HTTP-SSM", "All socket are finished, test is finished");
            this.finishTest();
        }

    }

    /**
     * Volume-limit path: pauses every task, then stops with no termination code, so only
     * transferLimitReached tells finishTest why the test ended.
     */
    private void onTransferLimitReached() {
        this.transferLimitReached = true;
        Iterator iterator = this.socketTasks.iterator();

        while (iterator.hasNext()) {
            HttpTestScenario task = (HttpTestScenario) iterator.next();
            task.pause();
        }

        this.stopTest("");
    }

    /**
     * Timeout path: asks every task to stop, then stops the test; dataLimitReached lets finishTest
     * choose end code 4.
     */
    private void onDataLimitReached() {
        this.dataLimitReached = true;
        Iterator iterator = this.socketTasks.iterator();

        while (iterator.hasNext()) {
            HttpTestScenario task = (HttpTestScenario) iterator.next();
            task.requestStop();
        }

        this.stopTest("");
    }

    /**
     * Sets the sampling baseline to the current time and byte reading, then starts the raw-data
     * chain 200 ms later unless one is already running or the scheduler is shut down. The ping
     * chain is started on every call while latency is enabled.
     */
    private void startRawDataCollect() {
        Log2.verbose("ACME-EQ-HTTP-SSM", "Start rawdata collect");
        this.rawDataStartTime = System.currentTimeMillis();
        this.startBytes = this.readTransferredBytes();
        if (!this.rawDataStarted) {
            this.rawDataStarted = true;
            if (!this.rawDataScheduler.isShutdown()) {
                if (this.testParams.getInitSocketCount() > 1) {
                    this.rawDataScheduler.schedule(new SocketManager.RawDataTask(System.currentTimeMillis()), 200L, TimeUnit.MILLISECONDS);
                } else {
                    this.rawDataScheduler.schedule(new SocketManager.RawDataTask(System.currentTimeMillis()), 200L, TimeUnit.MILLISECONDS);
                }
            } else {
                Log2.debug("ACME-EQ-HTTP-SSM", "rawDataScheduler was shutedDown when trying to reschedule rawData task");
            }
        }

        if (this.latencyEnabled) {
            this.testParams.getSocketCount();
            this.schedulePing(200L);
        }

    }

    /**
     * Under socketTasks' monitor, records the start time and builds one task per initial socket,
     * numbered from 0 and sharing one listener. It then schedules the timeout and starts each task
     * on its own thread, unless a stop has already begun, in which case the part is submitted as
     * it is.
     */
    private void startTest2() {
        synchronized (this.socketTasks) {
            this.startTime = System.currentTimeMillis();
            this.dataLimitReached = false;
            Log2.verbose("ACME-EQ-HTTP-SSM", "startTest()");
            Log2.info("ACME-EQ-HTTP-SSM", "Latency enabled = " + this.latencyEnabled);
            int socketCount = this.testParams.getInitSocketCount();
            Log2.info("ACME-EQ-HTTP-SSM", "Init " + socketCount + " sockets");
            this.kpiPart.setDirection(this.testParams.getDirection().getDataKey());
            HttpKpiListener socketListener = new SocketManager.DefaultHttpKpiListener();

            for (int i = 0; i < socketCount; ++i) {
                HttpTestScenario task = null;
                if (this.testParams.getDirection() == EQDirection.INCOMING) {
                    task = new IncomingSocketTask(i, this.testParams, false, this.testParams.getUrl(), socketListener, this.startTime, this.socketContext);
                } else {
                    this.socketTasks.add(new OutgoingSocketTask(i, this.testParams, false, this.testParams.getUrl(), socketListener, this.startTime, this.socketContext));
                }

                if (task != null) {
                    task.setKpi(this.kpi);
                    this.socketTasks.add(task);
                }
            }

            this.scheduleTimeout(this.testParams.getTimeout());
            Log2.info("ACME-EQ-HTTP-SSM", "start all sockets");
            if (!this.testStopping) {
                Iterator iterator = this.socketTasks.iterator();

                while (iterator.hasNext()) {
                    HttpTestScenario task = (HttpTestScenario) iterator.next();
                    (new Thread(task, "THREAD_HTTPStepExecutor_StartTask_" + System.currentTimeMillis())).start();
                }
            } else {
                this.resultListener.submitPart(this.kpiPart);
            }

        }
    }

    /**
     * shutdownNow drops queued samples and pings, and both chains check isShutdown before
     * rescheduling; clearing rawDataStarted makes any RawDataTask that starts after this return at
     * once.
     */
    private void stopRawDataCollect() {
        Log2.verbose("ACME-EQ-HTTP-SSM", "Stop rawdata collect");
        this.rawDataStarted = false;
        this.rawDataScheduler.shutdownNow();
        this.pingScheduler.shutdownNow();
    }

    private void stopTimeoutTimer() {
        Log2.verbose("ACME-EQ-HTTP-SSM", "Stop timeout timer");
        synchronized (timerLock) {
            if (this.startTimeoutTimer != null) {
                this.startTimeoutTimer.cancel();
                this.startTimeoutTimer = null;
            }

        }
    }

    /**
     * Marks the stop as user-requested so finishTest reports end code 5, then stops with the given
     * code.
     */
    public void requestStop(String errorCode) {
        this.userStopped = true;
        this.stopTest(errorCode);
    }

    void setLatencyEnabled(boolean enabled) {
        this.latencyEnabled = enabled;
    }

    @Override
    public void run() {
        Log2.verbose("ACME-EQ-HTTP-SSM", "run()");
        this.resetState();
        this.startTest2();
    }

    /**
     * Measures latency to the ping URL and posts it as a raw-data event with code 400. It keeps
     * the value for the summary only while the test is not done and the value is non-negative. The
     * finally block reschedules even when the ping throws, keeping a 200 ms period: a 150 ms ping
     * gives a 50 ms delay, and a 250 ms ping gives 0.
     */
    private class PingTask implements Runnable {
        private PingTask() {
        }

        @Override
        public void run() {
            long start = System.currentTimeMillis();

            try {
                URL url = new URL(SocketManager.this.testParams.getPingUrl());
                long time = NetworkUtils2.pingUrl(url, 5);
                EQHttpRawData data = new EQHttpRawData();
                data.setLatency(time);
                data.setRttType(1);
                SocketManager.this.resultListener.postRawData(0, 400, data);
                if (!SocketManager.this.testDone) {
                    synchronized (SocketManager.this.latencies) {
                        Long latency = data.getLatency();
                        if (latency >= 0L) {
                            SocketManager.this.latencies.add(latency);
                        }
                    }
                }
            } catch (IOException e) {
                Log2.warningThrowable("ACME-EQ-HTTP-SSM", e, "Error during the ping process (IOException)");
            } finally {
                long end = System.currentTimeMillis();
                long time = end - start;
                SocketManager.this.testParams.getSocketCount();
                long nextPing = Math.max(200L - time, 0L);
                Log2.info("ACME-EQ-HTTP-SSM", String.format(Locale.getDefault(), "Ping started at %d and finished at %d. Time elapsed = %d and next ping is in %d ms", new Object[]{start, end, time, nextPing}));
                SocketManager.this.schedulePing(nextPing);
            }

        }
    }

    /**
     * Routes socket callbacks to the alert methods: started to aborted, finished to failed,
     * cancelled to connected, failed to dropped, updated to finished, timeout to transferred,
     * paused to transferring. Resumed only records the connecting time.
     */
    private class DefaultHttpKpiListener implements HttpKpiListener {
        private DefaultHttpKpiListener() {
        }

        @Override
        public void onKpiStarted(int identifier, EQHttpKpiPart part) {
            Log2.verbose("ACME-EQ-HTTP-SSM", "Socket[" + identifier + "] aborted");
            SocketManager.this.alertSocketAborted(identifier, part);
        }

        @Override
        public void onKpiFinished(int identifier, EQHttpKpiPart part) {
            Log2.verbose("ACME-EQ-HTTP-SSM", "Socket[" + identifier + "] failed");
            SocketManager.this.alertSocketFailed(identifier, part);
        }

        @Override
        public void onKpiCancelled(int identifier) {
            Log2.verbose("ACME-EQ-HTTP-SSM", "Socket[" + identifier + "] connected");
            SocketManager.this.alertSocketConnected(identifier);
        }

        @Override
        public void onKpiFailed(int identifier, EQHttpKpiPart part) {
            Log2.verbose("ACME-EQ-HTTP-SSM", "Socket[" + identifier + "] dropped");
            SocketManager.this.alertSocketDropped(identifier, part);
        }

        @Override
        public void onKpiUpdated(int identifier, EQHttpKpiPart part) {
            Log2.verbose("ACME-EQ-HTTP-SSM", "Socket[" + identifier + "] finished");
            SocketManager.this.alertSocketFinished(identifier, part);
        }

        @Override
        public void onKpiTimeout(int identifier) {
            Log2.verbose("ACME-EQ-HTTP-SSM", "Socket[" + identifier + "] transfered");
            SocketManager.this.alertSocketTransferred(identifier);
        }

        @Override
        public void onKpiPaused(int identifier) {
            Log2.verbose("ACME-EQ-HTTP-SSM", "Socket[" + identifier + "] transfering");
            SocketManager.this.alertSocketTransferring(identifier);
        }

        @Override
        public void onKpiResumed(int identifier) {
            Log2.verbose("ACME-EQ-HTTP-SSM", "Socket[" + identifier + "] connecting");
            // Overwritten by each socket's connecting callback, so IP service access is measured
            // from the last socket that began connecting.
            SocketManager.this.connectingTime = System.currentTimeMillis();
        }
    }

    /**
     * Takes one sample: bytes since the baseline over the time since the last sample. The baseline
     * and totalVolume advance unless the volume limit was hit. Then it either triggers the limit
     * (multi-socket only) or posts progress and instant throughput, feeds the percentiles and the
     * throughput list, and schedules the next sample.
     */
    protected class RawDataTask implements Runnable {
        /**
         * Used only to label log lines.
         */
        private long startedAt;

        RawDataTask(long startedAt) {
            this.startedAt = startedAt;
        }

        @Override
        public void run() {
            Thread.currentThread().setName("SCHEDULE_SocketManager_RawDataTask_" + System.currentTimeMillis());
            if (SocketManager.this.rawDataStarted) {
                long end = System.currentTimeMillis();
                long currentBytes = SocketManager.this.readTransferredBytes();
                long bytesTransferred = currentBytes - SocketManager.this.startBytes;
                long activityTime = end - SocketManager.this.rawDataStartTime;
                if (!SocketManager.this.transferLimitReached) {
                    SocketManager.this.startBytes = currentBytes;
                    SocketManager.this.rawDataStartTime = end;
                    SocketManager.this.totalVolume += bytesTransferred;
                } else {
                    Log2.info("ACME-EQ-HTTP-SSM", "Size is reach, don\'t take care about this DataTask iteration");
                }

                // Abstract size times 1000 gives the byte limit: 500 gives 500000 bytes, and a
                // total of 250000 then reports progress 50. Multiplying by 100 before dividing
                // keeps integer division from rounding small fractions down to 0.
                long totalBytesLimit = SocketManager.this.testParams.getAbstractSize() * 1000L;
                long totalBytesRead = SocketManager.this.totalVolume;
                // Single-socket runs never reach onTransferLimitReached here, so their progress
                // keeps rising past 100 as volume grows.
                if (SocketManager.this.testParams.getSocketCount() > 1 && totalBytesRead > totalBytesLimit) {
                    Log2.info("ACME-EQ-HTTP-SSM", "[" + this.startedAt + "] Transfer size reached (" + totalBytesRead + ")");
                    SocketManager.this.onTransferLimitReached();
                } else {
                    Float instantTh = RateCalculator.instantThroughput(bytesTransferred, activityTime);
                    long progress = 100L * totalBytesRead / totalBytesLimit;
                    EQHttpRawData data = new EQHttpRawData();
                    data.setSessionId(end);
                    data.setActivityTime(activityTime);
                    data.setBytesTransfered(bytesTransferred);
                    data.setInstantThroughput(instantTh);
                    data.setActiveSockets(SocketManager.this.transferringSockets.get());
                    data.setDropSockets(SocketManager.this.droppedSockets.get());
                    data.setFailSockets(SocketManager.this.failedSockets.get());
                    if (SocketManager.this.testParams != null) {
                        data.setNbSockets(SocketManager.this.testParams.getInitSocketCount());
                    }

                    Log2.verbose("ACME-EQ-HTTP-SSM", "[" + this.startedAt + "] Total=" + totalBytesRead + " & " + bytesTransferred + " bytes in " + activityTime + "ms Th=" + instantTh + "kbs");
                    int percent = (int) progress;
                    Log2.info("ACME-EQ-HTTP-SSM", "Compute percent with transferred " + totalBytesRead + " bytes and size " + totalBytesLimit + " bytes -> " + progress + "% " + percent);
                    SocketManager.this.resultListener.postRawData(percent, 300, data);
                    if (!SocketManager.this.testDone) {
                        if (instantTh != null) {
                            // The instant throughput goes into the summary's percentiles and into
                            // every collected part's, iterating under the list's monitor as a
                            // synchronizedList requires.
                            SocketManager.this.kpiPart.getPercentile().addPerc(SocketManager.this.testParams.getDirection(), instantTh);
                            synchronized (SocketManager.this.kpiParts) {
                                Iterator iterator = SocketManager.this.kpiParts.iterator();

                                while (iterator.hasNext()) {
                                    EQHttpKpiPart part = (EQHttpKpiPart) iterator.next();
                                    part.getPercentile().addPerc(SocketManager.this.testParams.getDirection(), instantTh);
                                }
                            }
                        }

                        synchronized (SocketManager.this.throughputs) {
                            Float throughput = data.getInstantThroughput();
                            if (throughput != null) {
                                SocketManager.this.throughputs.add(throughput);
                            }
                        }
                    }

                    // The delay subtracts the time this sample took, keeping samples about 200 ms
                    // apart: 30 ms of work gives a 170 ms delay, and 250 ms gives 0.
                    long newLoopStart = System.currentTimeMillis();
                    if (!SocketManager.this.rawDataScheduler.isShutdown()) {
                        if (SocketManager.this.testParams.getSocketCount() > 1) {
                            SocketManager.this.rawDataScheduler.schedule(SocketManager.this.new RawDataTask(newLoopStart), Math.max(200L - (newLoopStart - end), 0L), TimeUnit.MILLISECONDS);
                        } else {
                            SocketManager.this.rawDataScheduler.schedule(SocketManager.this.new RawDataTask(newLoopStart), Math.max(200L - (newLoopStart - end), 0L), TimeUnit.MILLISECONDS);
                        }
                    } else {
                        Log2.debug("ACME-EQ-HTTP-SSM", "rawDataScheduler was shutdown when trying to reschedule rawData task");
                    }
                }
            } else {
                Log2.info("ACME-EQ-HTTP-SSM", "[" + this.startedAt + "] Task finished");
            }

        }
    }
}
