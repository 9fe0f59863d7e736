/*
 * Callback contract that receives both the previous and the new WifiInformation whenever it
 * changes.
 */
package com.v3d.android.library.wifi.wifi.provider;

import com.v3d.android.library.core.provider.ProviderMarker;

import wifi.scan.WifiInformation;

public interface WifiInformationListener extends ProviderMarker {

    void onWifiInformationChanged(WifiInformation pOldWifiInfo, WifiInformation pNewWifiInfo);

}
