/*
 * Pairs a NotificationModel with its extras Bundle; both fields are public and can be reassigned.
 */
package app.miraren.support;

import android.os.Bundle;

import app.miraren.core.model.NotificationModel;

public class NotificationData {
  public NotificationModel notification;
  public Bundle extras;

  public NotificationData(NotificationModel notification, Bundle extras) {
    this.notification = notification;
    this.extras = extras;
  }
}
