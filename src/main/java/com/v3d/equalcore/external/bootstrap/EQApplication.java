/*
 * Application base class that connects to the SDK client at startup in every process except the
 * SDK's own. onCreate asks the subclass hooks whether to connect and which notification and
 * channel to use. It then builds one EQualOneApiClient with this application as its connection
 * callback and starts it in either foreground or plain mode. The connection callbacks are empty
 * defaults for subclasses to override.
 */
package com.v3d.equalcore.external.bootstrap;

import com.v3d.equalcore.external.manager.EQManagerInterface;

import util.log.Log2;


import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.os.Build;

public abstract class EQApplication extends Application implements EQConnectionCallbacks, EQManagerInterface {

    protected EQualOneApiClient mCoreClient;


    @Override
    public void onConnected() {}

    @Override
    public void onDisconnected(int newState) {}

    /**
     * Override this to return false and skip connecting; mCoreClient then stays null.
     */
    public boolean shouldConnect() {
        return true;
    }

    protected boolean useForegroundService() {
        return false;
    }

    protected Notification createNotification() { return null; }

    protected NotificationChannel createNotificationChannel() { return null; }

    private boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The SDK's own processes also run this onCreate, so returning here keeps them from
        // building and connecting a second client.
        if (EQualOneApiClient.isSdkProcess(this)) {
            return;
        }

        if (shouldConnect()) {
            Notification foregroundNotification = createNotification();
            NotificationChannel channel = createNotificationChannel();

            EQualOneApiClient.Builder builder = new EQualOneApiClient.Builder(this).addCallback(this);

            // Foreground mode needs a notification plus either a channel on API 26 or later, or
            // the useForegroundService opt-in. For example, a pre-Oreo device with a notification
            // but useForegroundService false takes the plain connect branch.
            if ((foregroundNotification!=null && channel!=null && isOreoOrLater()) || (foregroundNotification!=null && useForegroundService())) {
                // In the opt-in case the channel may be null, and the client then skips creating a
                // channel.
                mCoreClient = builder.channel(channel).notification(foregroundNotification).build();
                Log2.verbose("OREO", "connectForeground");
                mCoreClient.connectForeground();
            } else {
                mCoreClient = builder.build();
                Log2.verbose("OREO", "connect");
                mCoreClient.connect();
            }
        }
    }
}
