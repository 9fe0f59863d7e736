/*
 * Declares one method that maps a Uri to a transformed Uri.
 */
package com.zalbetia.mxo.internal.identity.transfer;

import android.net.Uri;

public interface UriTransformer {
  public Uri transformUri(Uri uri);
}
