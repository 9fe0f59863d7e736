package app.kpi3;

import app.network.transfer.TransferFactory;
import app.network.transfer.TransferResult;
import app.network.transfer.TransferAggregator;
import app.network.transfer.SocketTest;
import util.log.Log2;

import android.net.TrafficStats;

import com.v3d.equalcore.internal.kpi.enums.EQDirection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Coordinates a group of socket transfers and reports to the step listener exactly once, with
 * either the aggregate or a cancel.
 */
public final class SocketGroupCoordinator implements ResultListener5 {
    private TransferAggregator aggregator;
    private final StepListener listener;
    private final ArrayList sockets;
    private final ArrayList results;
    private AtomicInteger connectedCount = new AtomicInteger(0);
    private AtomicInteger finishedCount = new AtomicInteger(0);

    SocketGroupCoordinator(StepListener stepListener, int socketCount, String host, EQDirection direction, long startTime) {
        this.listener = stepListener;
        this.sockets = new TransferFactory().createTransfers(socketCount, direction, startTime, host, this);
        this.results = new ArrayList(socketCount);
        this.aggregator = new TransferAggregator();
    }

    @Override
    public void onResult(int socketId, TransferResult result) {
        Log2.info("", "onFinished(" + socketId + ") : finished " + this.finishedCount.get() + " --> " + this.sockets.size());
        synchronized (this.results) {
            this.results.add(result);
        }
        // The last socket to finish delivers the aggregate. With 3 sockets, that is the third
        // onResult.
        if (this.finishedCount.incrementAndGet() == this.sockets.size()) {
            this.listener.onResult(this.aggregator.aggregate(this.results));
        } else if (this.finishedCount.get() + this.connectedCount.get() == this.sockets.size()) {
            this.listener.onCancel();
            Iterator it = this.sockets.iterator();
            while (it.hasNext()) {
                SocketTest next = (SocketTest) it.next();
                next.resume();
                // notify needs the socket's monitor held, or it throws
                // IllegalMonitorStateException.
                synchronized (next) {
                    next.notify();
                }
            }
        }
    }

    public long getTotalBytes(boolean rx) {
        // tx reads this process UID's counter. For rx, a single socket gives its own transfer
        // size, while several sockets give the device-wide total.
        if (!rx) {
            return DeviceUtils.getTxBytes(android.os.Process.myUid());
        }
        if (this.sockets.size() == 1) {
            return ((SocketTest) this.sockets.get(0)).getTransferSize();
        }
        return TrafficStats.getTotalRxBytes();
    }

    @Override
    public void onError(int socketId) {
        Log2.info("", "onConnected(" + socketId + ") : connected " + this.connectedCount.get() + ", finished " + this.finishedCount.get() + " --> " + this.sockets.size());
        // Errors are counted in connectedCount. Cancel fires when errors plus finishes reach the
        // socket count.
        if (this.finishedCount.get() + this.connectedCount.incrementAndGet() == this.sockets.size()) {
            this.listener.onCancel();
            Iterator it = this.sockets.iterator();
            while (it.hasNext()) {
                SocketTest next = (SocketTest) it.next();
                next.resume();
                synchronized (next) {
                    next.notify();
                }
            }
        }
    }

    /**
     * Each socket runs on a new thread whose name starts with the current time in ms.
     */
    void startAll() {
        synchronized (this.sockets) {
            Log2.info("", "Start " + this.sockets.size() + " sockets");
            Iterator it = this.sockets.iterator();
            while (it.hasNext()) {
                new Thread((SocketTest) it.next(), System.currentTimeMillis() + "_MSCORE_THREAD_Socket_StartTask_").start();
            }
        }
    }

    public void stopAll() {
        Iterator it = this.sockets.iterator();
        while (it.hasNext()) {
            SocketTest next = (SocketTest) it.next();
            // Holds each socket's monitor to wake it and then kill it.
            synchronized (next) {
                Log2.verbose("", "Notify thread to stop");
                next.notify();
                Log2.verbose("", "Going to kill task");
                next.kill();
            }
        }
    }
}
