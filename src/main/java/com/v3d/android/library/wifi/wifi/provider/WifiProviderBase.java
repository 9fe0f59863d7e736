/*
 * Declares an empty abstract base class with no members.
 */
package com.v3d.android.library.wifi.wifi.provider;

public abstract class WifiProviderBase {
}
