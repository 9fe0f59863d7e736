/*
 * Provider callback that receives the current lists together with the deployed ones.
 */
package app.provider;

import java.util.List;

import com.v3d.android.library.core.provider.ProviderMarker;

public interface ListsCallback extends ProviderMarker {
   void onListsChanged(List lists, List deployed);
}
