package app.model2;

import android.app.Activity;
import android.view.View;

import app.capture7.TagKeyRegistry;
import app.tracking.listeners.BaseTrackingListener;

/**
 * Reads and writes the interaction path that a view carries under the registered tag key.
 */
public final class ViewTags {
  private ViewTags() {
  }

  /** The view's interaction path, or null when it has none or no key is registered. */
  public static String getTag(View view) {
    int key = TagKeyRegistry.getKey();
    if (view == null || key == 0) return null;
    Object tag = view.getTag(key);
    return tag instanceof String ? (String) tag : null;
  }

  public static String getViewTag(View view) {
    return getTag(view);
  }

  public static String getSelector(View view) {
    return getTag(view);
  }

  /**
   * Gives an activity's content view the activity's interaction path ("/" and the activity's class
   * name), unless the view carries a path already.
   */
  public static void setTracked(Activity activity, View contentView) {
    int key = TagKeyRegistry.getKey();
    if (key == 0 || getTag(contentView) != null) return;
    contentView.setTag(key, "/" + activity.getClass().getSimpleName());
  }

  /** A view that is missing or not shown is not tracked as an interaction. */
  public static boolean isIgnored(View view) {
    return view == null || view.getVisibility() != View.VISIBLE;
  }

  /** The fragment root's own interaction path, else "/" and the fragment's class name. */
  public static String getInteractionKey(Object fragment, View view) {
    String tag = getTag(view);
    return tag != null ? tag : "/" + fragment.getClass().getSimpleName();
  }

  /** True while a tracking listener is installed on the view. */
  public static boolean hasTracking(View view) {
    return view.getTag(com.zalbetia.mxo.R.id.mxo_tracking_listener) != null;
  }

  /** The tracking listener installed on the view, or null. */
  public static BaseTrackingListener getListener(View view) {
    Object listener = view.getTag(com.zalbetia.mxo.R.id.mxo_tracking_listener);
    return listener instanceof BaseTrackingListener ? (BaseTrackingListener) listener : null;
  }

  /** Keeps the listener on the view while tracking, clears it otherwise. */
  public static void setListener(View view, boolean tracking, BaseTrackingListener listener) {
    view.setTag(com.zalbetia.mxo.R.id.mxo_tracking_listener, tracking ? listener : null);
  }
}
