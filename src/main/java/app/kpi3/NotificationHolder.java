package app.kpi3;

import android.app.Notification;

/**
 * The notification of a foreground service and the id it is shown under.
 */
public class NotificationHolder {

    public final Notification notification;
    public final int notificationId;

    public NotificationHolder(Notification notification, int notificationId) {
        this.notification = notification;
        this.notificationId = notificationId;
    }
}
