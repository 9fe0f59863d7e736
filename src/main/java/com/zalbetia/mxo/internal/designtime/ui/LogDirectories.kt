/*
 * Sealed type whose one case, ItemSelected, pairs a string key with any value.
 */
package com.zalbetia.mxo.internal.designtime.ui

public sealed class LogDirectories {
    public data class ItemSelected(val key: String, val item: Any?) : LogDirectories()
}
