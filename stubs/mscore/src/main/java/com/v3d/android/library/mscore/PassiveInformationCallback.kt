package com.v3d.android.library.mscore

/**
 * What the mScore engine asks of the running SDK while a test runs: each passive information
 * message of the device, serialized.
 */
interface PassiveInformationCallback {
    fun getGlobalInfo(): ByteArray?

    fun getNetInfo(): ByteArray?

    fun getDataInfo(): ByteArray?

    fun getCpuInfo(): ByteArray?

    fun getMemInfo(): ByteArray?
}
