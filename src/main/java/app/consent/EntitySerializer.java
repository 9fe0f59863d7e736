package app.consent;

import com.zalbetia.mxo.R;

/**
 * The ids of the SDK's runtime views and view tags.
 */
public final class EntitySerializer {
  private EntitySerializer() {
  }

  /** The tag under which a view carries its interaction path. */
  public static final int TAG_KEY = R.id.mxo_interaction_tag;

  /** The tag under which a WebView carries the properties of its page. */
  public static final int PROPERTIES_TAG_KEY = R.id.mxo_webview_properties;
}
