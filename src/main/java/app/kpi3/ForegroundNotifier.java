/*
 * Decides whether a foreground-service notification may be shown, and builds it once.
 * isForegroundAllowed checks the location permissions, the icon resource and the notification
 * channel. createForegroundInfo runs that check on each call and caches the built notification for
 * later calls. The icon and text are resolved by resource name at construction, and the
 * notification uses the same "foreground_notification_channel" that the readiness check looks up.
 */
package app.kpi3;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import util.log.Log2;

public class ForegroundNotifier {
   private final PermissionChecker2 permissions;
   private final Context context;
   private Notification notification;
   /**
    * 0 when the ic_foreground_notification drawable is missing, because getIdentifier returns 0
    * for unknown names.
    */
   private int iconRes;
   private final int textRes;
   private final String tag;

   public ForegroundNotifier(Context context) {
      this(context, new PermissionChecker2(context));
   }

   ForegroundNotifier(Context context, PermissionChecker2 permissions) {
      this.tag = this.getClass().getSimpleName();
      this.permissions = permissions;
      this.context = context;
      this.setNotificationIcon(context.getResources().getIdentifier("ic_foreground_notification", "drawable", context.getPackageName()));
      this.textRes = context.getResources().getIdentifier("foreground_notification_text", "string", context.getPackageName());
   }

   private String getAppName(Context pContext) {
      ApplicationInfo pApplicationInfo = pContext.getApplicationInfo();
      int stringId = pApplicationInfo.labelRes;
      // labelRes 0 means the label is a plain string rather than a resource.
      return stringId == 0 ? pApplicationInfo.nonLocalizedLabel.toString() : pContext.getString(stringId);
   }

   public NotificationHolder createForegroundInfo() {
      if (!this.isForegroundAllowed()) {
         Log2.verbose(this.tag, "Can't setup ForegroundService");
         return null;
      } else {
         if (this.notification == null) {
            // Built only once; later calls reuse the cached notification.
            this.setNotification(this.buildNotification());
         }

         // Always posted with notification id 2341.
         return new NotificationHolder(this.notification, 2341);
      }
   }

   void setNotificationIcon(int iconRes) {
      this.iconRes = iconRes;
   }

   void setNotification(Notification notification) {
      this.notification = notification;
   }

   public boolean isForegroundAllowed() {
      // Only allowed when location is granted without background location access
      if (this.hasBackgroundLocation()) {
         return false;
      } else {
         Log2.verbose(this.tag, "Background location Permission NOT granted");
         if (!this.hasForegroundLocation()) {
            return false;
         } else {
            Log2.verbose(this.tag, "Location Permission granted");
            if (!this.hasNotificationIcon()) {
               Log2.debug(this.tag, "Notification Icon is NOT available");
               return false;
            } else {
               Log2.verbose(this.tag, "Notification Icon is available");
               boolean ready = this.isNotificationChannelReady();
               return ready;
            }
         }
      }
   }

   Notification buildNotification() {
      String appName = this.getAppName(this.context);
      String foregroundNotificationText = this.context.getResources().getString(this.textRes);
      // Priority -1 is NotificationCompat.PRIORITY_LOW.
      NotificationCompat.Builder builder = (new NotificationCompat.Builder(this.context, "foreground_notification_channel")).setSmallIcon(this.iconRes).setContentTitle(appName).setContentText(foregroundNotificationText).setPriority(-1);
      return builder.build();
   }

   protected boolean hasBackgroundLocation() {
      // Before API 29 there is no separate background permission, so foreground location counts as
      // background access.
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? this.permissions.hasPermission("android.permission.ACCESS_BACKGROUND_LOCATION") : this.hasForegroundLocation();
   }

   protected boolean hasForegroundLocation() {
      // Either coarse or fine location is enough.
      return this.permissions.hasPermission("android.permission.ACCESS_COARSE_LOCATION") || this.permissions.hasPermission("android.permission.ACCESS_FINE_LOCATION");
   }

   protected boolean isNotificationChannelReady() {
      String channelId = "foreground_notification_channel";
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         if (TextUtils.isEmpty(channelId)) {
            return false;
         }

         NotificationManager notificationManager = (NotificationManager)this.context.getSystemService("notification");
         NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
         if (notificationChannel == null) {
            Log2.verbose(this.tag, "Notification channel is NOT available");
            return false;
         }

         Log2.verbose(this.tag, "Notification channel is available");
         // Importance 0 is IMPORTANCE_NONE, meaning the user blocked the channel.
         return notificationChannel.getImportance() != 0;
      } else {
         // Below API 26 there are no channels, so the app-wide notification setting decides.
         return NotificationManagerCompat.from(this.context).areNotificationsEnabled();
      }
   }

   protected boolean hasNotificationIcon() {
      return this.iconRes > 0;
   }
}
