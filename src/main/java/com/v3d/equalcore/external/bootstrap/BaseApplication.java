package com.v3d.equalcore.external.bootstrap;

import ticketing.InformationElement;

import util.log.Log2;

import app.listener2.LifecycleListener;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.os.Build;

public abstract class BaseApplication extends Application implements LifecycleListener, InformationElement {

    protected BootstrapManager bootstrap;


    @Override
    public void onStart() {}

    @Override
    public void onStateChanged(int newState) {}

    /**
     * Override this to return false and skip connecting; bootstrap then stays null.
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
        // onCreate runs in every process of the app, so the ':equalone' and ':equalonereport'
        // processes return here and never connect.
        if (BootstrapManager.isEqualoneProcess(this)) {
            return;
        }

        if (shouldConnect()) {
            Notification foregroundNotification = createNotification();
            NotificationChannel channel = createNotificationChannel();

            BootstrapManager.Builder builder = new BootstrapManager.Builder(this).listener(this);

            // Foreground mode needs a notification, and then either Android O or later with a
            // channel, or useForegroundService returning true.
            if ((foregroundNotification!=null && channel!=null && isOreoOrLater()) || (foregroundNotification!=null && useForegroundService())) {
                bootstrap = builder.channel(channel).notification(foregroundNotification).build();
                Log2.verbose("OREO", "connectForeground");
                bootstrap.connectForeground();
            } else {
                bootstrap = builder.build();
                Log2.verbose("OREO", "connect");
                bootstrap.connectService();
            }
        }
    }
}
