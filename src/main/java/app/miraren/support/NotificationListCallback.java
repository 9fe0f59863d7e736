/*
 * Turns a Guava future's NotificationEntry list into Bundles appended to a caller-supplied list,
 * then reports that list to a MethodCallResult.
 */
package app.miraren.support;

import android.os.Bundle;

import app.miraren.core.interfaces.MethodCallResult;

import com.google.common.util.concurrent.FutureCallback;

import java.util.List;

public class NotificationListCallback implements FutureCallback {

  public final List results;
  public final MethodCallResult callback;

  public NotificationListCallback(List resultList, MethodCallResult methodCallback) {
    results = resultList;
    callback = methodCallback;
  }

  @Override
  public void onFailure(Throwable t) {
    // On failure the same list is still passed, unchanged by this callback, together with the
    // wrapped exception.
    callback.onComplete(new Exception(t), results);
  }

  @Override
  public void onSuccess(Object result) {
    List<NotificationEntry> pastNotifications = (List<NotificationEntry>) result;

    // Convert each entry into a bundle holding its notification and trigger
    for (NotificationEntry pastNotification : pastNotifications) {
      Bundle item = new Bundle();
      item.putBundle("notification", NotificationBundles.toBundle(pastNotification.notification));
      item.putBundle("trigger", NotificationBundles.toBundle(pastNotification.trigger));
      // Items are appended, so anything already in the list stays ahead of the new entries.
      results.add(item);
    }

    callback.onComplete(null, results);
  }
}
