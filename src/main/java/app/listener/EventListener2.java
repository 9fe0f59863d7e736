/*
 * Callback contract, marked as a provider, that is handed each LocationInformation through
 * onEvent.
 */
package app.listener;

import com.v3d.android.library.location.LocationInformation;
import com.v3d.android.library.core.provider.ProviderMarker;

public interface EventListener2 extends ProviderMarker {
    void onEvent(LocationInformation location);
}
