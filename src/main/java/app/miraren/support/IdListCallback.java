/*
 * Adapts a Guava future holding a NotificationEntry list to a MethodCallResult that receives only
 * the ids.
 */
package app.miraren.support;

import app.miraren.core.interfaces.MethodCallResult;

import com.google.common.util.concurrent.FutureCallback;

import java.util.ArrayList;
import java.util.List;

public class IdListCallback implements FutureCallback {

  public final MethodCallResult callback;

  public IdListCallback(MethodCallResult methodCallback) {
    callback = methodCallback;
  }

  @Override
  public void onFailure(Throwable t) {
    // On failure the callback gets a wrapping Exception and a null result.
    callback.onComplete(new Exception(t), null);
  }

  @Override
  public void onSuccess(Object result) {
    // The result must be a List of NotificationEntry; ids keep the entries' order, and an empty
    // list gives an empty id list.
    List<NotificationEntry> pastIds = (List<NotificationEntry>) result;
    List ids = new ArrayList<>();
    for (NotificationEntry notificationEntry : pastIds) {
      ids.add(notificationEntry.id);
    }

    callback.onComplete(null, ids);
  }
}
