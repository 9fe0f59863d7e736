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
 * Headless JS service that runs "WidgetGetConsoTask". MCareWidget starts it only on the
 * APPWIDGET_LOGIN action.
 */
public class GetConsoService extends HeadlessJsTaskService {

  /**
   * Differs from AuthentService's 102, so both foreground notifications can be shown at once.
   */
  private static final int ID_SERVICE = 101;

  private String createNotificationChannel(NotificationManager notificationManager) {
    String channelId = "my_service_conso";
    String channelName = getString(Strings.consoChannelName);
    NotificationChannel channel = NotificationChannels.create(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
    // Set before createNotificationChannel, so the channel is registered with IMPORTANCE_NONE.
    channel.setImportance(NotificationManager.IMPORTANCE_NONE);
    channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
    notificationManager.createNotificationChannel(channel);
    return channelId;
  }

  @Override
  protected HeadlessJsTaskConfig getTaskConfig(Intent intent) {
        // The login sender always adds an "id" extra. Without extras, null is returned and no task
        // is started.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            return new HeadlessJsTaskConfig(
                    "WidgetGetConsoTask",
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

    // The empty id is used only below API 26, where NotificationCompat ignores it.
    String channelId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? createNotificationChannel(
            mNotificationManager) : "";

    Notification notification = new NotificationCompat.Builder(this, channelId)
            .setOngoing(true)
            .setSmallIcon(Drawables.notificationIcon)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(Notification.CATEGORY_SERVICE)
            .build();
    // 34 is UPSIDE_DOWN_CAKE. From there on, the data-sync type must be passed and declared for
    // this service.
    if (Build.VERSION.SDK_INT >= 34) {
        GetConsoService.super.startForeground(ID_SERVICE, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
    } else {
        GetConsoService.super.startForeground(ID_SERVICE, notification);
    } 
  }

}
