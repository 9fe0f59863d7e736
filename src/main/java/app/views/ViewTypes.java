package app.views;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The kinds of view container that the hierarchy tracker treats apart.
 */
public final class ViewTypes {
  private ViewTypes() {
  }

  /** A WebView's children are its page's own views, not app elements. */
  public static boolean isIgnored(View view) {
    return view instanceof WebView;
  }

  public static boolean isRecyclerView(View view) {
    return view instanceof RecyclerView;
  }
}
