/*
 * Client facade that starts the shared AlertDispatcher, passes its connection callbacks on to one
 * listener and requests a connection session. When that request reports back and a retry was asked
 * for, it schedules a delayed retry job. The Builder collects a context, a listener, and an
 * optional foreground notification and channel. connect initializes the dispatcher and registers
 * this client as its callback, and the other methods read the dispatcher's singleton session and
 * modules. The foreground notification and foreground flag are static, so every instance in the
 * process shares them.
 */
package com.v3d.equalcore.external.bootstrap;

import com.v3d.equalcore.external.manager.EQManagerInterface;
import ticketing.Toggle;

import util.log.Log2;

import app.kpi3.AlertDispatcher;
import app.kpi3.CoreApiClient;
import app.kpi3.SdkConfig;
import app.provider2.EventReporter;

import cell.CellData;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

public class EQualOneApiClient implements EQManagerInterface, EQConnectionCallbacks, EventReporter {

    public static final class Builder {

        private Context context;
        private EQConnectionCallbacks listener;
        private Notification notification;
        private NotificationChannel channel;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Stores a single listener, so a later call replaces the earlier one rather than adding
         * another.
         */
        public Builder addCallback(EQConnectionCallbacks listener) {
            this.listener = listener;
            return this;
        }

        public Builder notification(Notification notification) {
            this.notification = notification;
            return this;
        }

        public Builder channel(NotificationChannel channel) {
            this.channel = channel;
            return this;
        }

        public EQualOneApiClient build() {
            return new EQualOneApiClient(context, listener, notification, channel);
        }

    }

    /**
     * Shared by all instances: the first non-null notification given to any builder is kept and
     * reused by every later connect.
     */
    private static Notification foregroundNotification;
    /**
     * Set by connectForeground and never cleared here, so once it is true every later connect in
     * the process passes foreground mode to the dispatcher.
     */
    private static boolean foregroundRequested;

    private final Context context;
    private final EQConnectionCallbacks listener;
    /**
     * Module 300 cast to Toggle, fetched lazily on first use by applyWifiState or isEnable.
     */
    private Toggle wifiListener;
    private NotificationChannel channel;


    /**
     * This client acts as its own no-op reporter when onConnected or applyWifiState start a
     * request.
     */
    @Override
    public void flush() {}

    private void scheduleRetryJob() {
        JobScheduler jobScheduler = (JobScheduler)context.getSystemService( Context.JOB_SCHEDULER_SERVICE );
        if (jobScheduler!=null) {
            // Cancelling the fixed job id 4567 first keeps at most one pending retry job.
            jobScheduler.cancel(4567);
            JobInfo.Builder builder = new JobInfo.Builder( 4567, new ComponentName( context.getPackageName(), EQRetryJobService.class.getName() ) );
            // 15 minutes is 900000 ms, so the job runs no earlier than that and only when some
            // network is available.
            long firstRetryDelayMillis = TimeUnit.MINUTES.toMillis(15);
            builder.setMinimumLatency( firstRetryDelayMillis );
            builder.setRequiredNetworkType( JobInfo.NETWORK_TYPE_ANY );
            jobScheduler.schedule( builder.build() );
        }
    }

    private synchronized void setForegroundNotification(Notification foregroundNotification) {
        // Only the first non-null value is kept; later values and null values are ignored.
        if (EQualOneApiClient.foregroundNotification == null && foregroundNotification!=null) {
            EQualOneApiClient.foregroundNotification = foregroundNotification;
        }
    }

    private EQualOneApiClient(Context context, EQConnectionCallbacks listener, Notification foregroundNotification, NotificationChannel channel) {
        this.listener = listener;
        this.context = context;
        this.channel = channel;

        // Channel creation is skipped when no channel was supplied, as on the plain connect path.
        if (channel!=null) {
            createChannelIfNeeded();
        }

        setForegroundNotification(foregroundNotification);
    }

    private void createChannelIfNeeded() {
        // NotificationChannel and createNotificationChannel exist only from API 26, so older
        // devices skip this step.
        if(isOreo()) {
            NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if(manager!=null && channel!=null) {
                manager.createNotificationChannel(channel);
            }
        }
    }

    // Reads the name from /proc/<pid>/cmdline, falling back to the running app processes list.
    private static String readProcessName(Context context, int pid) {
        BufferedReader reader = null;
        try {
            // ISO-8859-1 maps each byte to exactly one char, so the raw bytes of cmdline come back
            // unchanged.
            reader = new BufferedReader(
                    new InputStreamReader(
                            new FileInputStream("/proc/" + pid + "/cmdline"), "iso-8859-1"));
            int c;
            StringBuilder processName = new StringBuilder();
            // read returns 0 at the NUL byte that ends the process name and -1 at end of file.
            // Either one stops the loop, so any later arguments are dropped.
            while ((c = reader.read()) > 0)
                processName.append((char) c);
            return processName.toString();
        } catch (IOException ioe) {
            final ActivityManager manager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Returns null when neither source yields a name, and isSdkProcess then treats the
            // process as not the SDK's.
            if (manager == null)
                return null;
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses())
                if (info.pid == pid)
                    return info.processName;
            return null;
        } finally {
            // Close failures are ignored, so they cannot replace the returned name.
            try { if (reader != null) reader.close(); } catch (IOException ioe) { }
        }
    }

    private int readIntOrZero(CoreApiClient session) {
        Integer status = session.getStatus();
        // A session with no status reads as 0.
        return status == null? 0 : status;
    }

    private boolean isOreo() {
        return Build.VERSION.SDK_INT>=Build.VERSION_CODES.O;
    }

    static void scheduleRetryJobOf(EQualOneApiClient bootstrapManager) {
        bootstrapManager.scheduleRetryJob();
    }

    public static boolean isSdkProcess(Context app) {
        String name = readProcessName(app, android.os.Process.myPid());
        // For example, a process named com.example:equalone matches, while the main process
        // com.example does not.
        return name!=null && (name.endsWith(":equalone") || name.endsWith(":equalonereport") );
    }

    @Override
    public void report(CellData cellData) {}

    @Override
    public final void onConnected() {
        Log2.verbose("OREO", "onConnected()");
        // The listener is told first, before any request starts.
        if (listener!=null) {
            listener.onConnected();
        }
        // A request starts only when SdkConfig allows data collection and the status is 2.
        // mustRetry true then schedules a retry job if the request reports back.
        boolean isAllowed = (new SdkConfig(context)).getDataCollect();
        if(isAllowed && getStatus() == 2) {
            requestConnection(this, true);
        }
    }

    @Override
    public final void onDisconnected(int newState) {
        Log2.verbose("OREO", "onDisconnected()");
        if (listener!=null) {
            listener.onDisconnected(newState);
        }
    }

    public void connect() {
        Log2.verbose("OREO", "connect()");
        // init gets the shared foreground flag and notification. This client then registers as a
        // callback before connect so that it receives onConnected.
        AlertDispatcher.init(context, foregroundRequested, foregroundNotification);

        AlertDispatcher dispatcher = AlertDispatcher.getInstance();
        dispatcher.addCallback(this);
        dispatcher.connect();
    }

    public void connectForeground() {
        // Setting the static flag before connect makes init run in foreground mode for this
        // connect and every later one.
        foregroundRequested = true;
        connect();
    }

    public void enable(boolean state) {
        applyWifiState(state, getStatus());
    }

    void applyWifiState(boolean state, int moduleStatus) {
        if(wifiListener==null) {
            // While the dispatcher has no module 300, the lookup is repeated on each call.
            wifiListener = (Toggle) getManager(300);
        }
        if(wifiListener!=null) {
            wifiListener.applyFlag(state);
        }
        // Disabling never starts a request; enabling starts one only when moduleStatus is 2.
        if(state && moduleStatus == 2) {
            requestConnection(this, true);
        }
    }

    public EQManagerInterface getManager(int serviceId) {
        AlertDispatcher dispatcher = AlertDispatcher.getInstance();
        return (EQManagerInterface) dispatcher.getModule(serviceId);
    }

    public int getStatus() {
        AlertDispatcher dispatcher = AlertDispatcher.getInstance();
        return readIntOrZero(dispatcher.getSession());
    }

    public boolean isEnable() {
        if(wifiListener==null) {
            wifiListener = (Toggle) getManager(300);
        }
        // Reports false while the toggle module is unavailable.
        return wifiListener!=null && wifiListener.isActive();
    }

    public void retryDqaIdRequest(final EventReporter reporter, String referral, final boolean mustRetry) {
        AlertDispatcher dispatcher = AlertDispatcher.getInstance();
        // The referral is null when called from requestConnection, and the wrapper reporter adds
        // its own work before forwarding to the caller.
        dispatcher.getSession().acceptEula(referral, new EventReporter() {
            @Override
            public void flush() {
                // On flush the session is started before the caller's reporter is told.
                AlertDispatcher.getInstance().getSession().start();
                reporter.flush();
            }

            @Override
            public void report(CellData cellData) {
                if (mustRetry) {
                    // A scheduling failure is caught and logged, so the caller's reporter still
                    // receives the report.
                    try {
                        scheduleRetryJobOf(EQualOneApiClient.this);
                    } catch (IllegalStateException e) {
                        Log.w("API-CLIENT", "Caught exception :", e);
                    }
                }
                reporter.report(cellData);
            }
        });
    }

    public void requestConnection(EventReporter reporter, boolean mustRetry) {
        // Passes no referral and is otherwise the same as retryDqaIdRequest.
        retryDqaIdRequest(reporter, null, mustRetry);
    }
}
