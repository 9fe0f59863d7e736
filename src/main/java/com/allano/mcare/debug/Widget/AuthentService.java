package com.allano.mcare.debug.Widget;

import B1.NotificationChannels;

import X1.Drawables;
import X1.Strings;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.facebook.react.HeadlessJsTaskService;
import com.facebook.react.bridge.Arguments;

import I3.HeadlessJsTaskConfig;

/**
 * Headless JS service that runs "WidgetAuthTask". MCareWidget starts it on refresh, on the daily
 * update, on first enable and while the status is NO_INTERNET.
 */
public class AuthentService extends HeadlessJsTaskService {

  /**
   * Differs from GetConsoService's 101 so the two foreground notifications never replace each
   * other.
   */
  private static final int ID_SERVICE = 102;

  private String createNotificationChannel(NotificationManager notificationManager) {
    String channelId = "my_service_authent";
    String channelName = getString(Strings.authChannelName);
    NotificationChannel channel = NotificationChannels.create(  channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
    // Importance is lowered to IMPORTANCE_NONE before the channel is registered, so it is created
    // with that importance, not HIGH.
    channel.setImportance(NotificationManager.IMPORTANCE_NONE);
    channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
    notificationManager.createNotificationChannel(channel);
    return channelId;
  }

  @Override
  protected HeadlessJsTaskConfig getTaskConfig(Intent intent) {
        // Every sender in MCareWidget puts an "id" extra. An intent without extras gets null here,
        // and no JS task runs.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            return new HeadlessJsTaskConfig(
                    "WidgetAuthTask",
                    Arguments.fromBundle(extras),
                    5000, // timeout for the task
                    true // allows the task to run while the app is in the foreground
            );
        }
        return null;
    } 

  @Override
  public void onCreate() {
    super.onCreate();
    NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

    // Channels exist only from API 26. Below that, NotificationCompat ignores the empty id.
    String channelId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? createNotificationChannel(
            mNotificationManager) : "";

    Notification notification = new NotificationCompat.Builder(this, channelId)
            .setOngoing(true)
            .setSmallIcon(Drawables.notificationIcon)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(Notification.CATEGORY_SERVICE)
            .build();
    // A service started with startForegroundService must call startForeground promptly. From API
    // 34 the type must also match the manifest declaration.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        AuthentService.super.startForeground(ID_SERVICE, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
    } else {
        AuthentService.super.startForeground(ID_SERVICE, notification);
    }
  }

}
