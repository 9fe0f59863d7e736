/*
 * Holds a test's output byte arrays with their sizes, a termination code and server details;
 * equality and hashing compare the arrays by content, not reference.
 */
package com.v3d.android.library.mscore

/**
 * Container class for test result
 */
data class MScoreTestResult(
    val outputKpi: ByteArray = byteArrayOf(),
    val outputKpiSize: Int = 0,

    val outputSamples: ByteArray = byteArrayOf(),
    val outputSamplesSize: Int = 0,
    val outputExtendedTerminationCode: Int = 0,

    val selected_server_url: String? = null,
    val selected_server_port: Int = 80,

    val query_url: String? = null
) {
    // Arrays are compared by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MScoreTestResult

        if (!outputKpi.contentEquals(other.outputKpi)) return false
        if (outputKpiSize != other.outputKpiSize) return false
        if (!outputSamples.contentEquals(other.outputSamples)) return false
        if (outputSamplesSize != other.outputSamplesSize) return false
        if (outputExtendedTerminationCode != other.outputExtendedTerminationCode) return false
        if (selected_server_url != other.selected_server_url) return false
        if (selected_server_port != other.selected_server_port) return false
        if (query_url != other.query_url) return false

        return true
    }

    override fun hashCode(): Int {
        var result = outputKpi.contentHashCode()
        result = 31 * result + outputKpiSize
        result = 31 * result + outputSamples.contentHashCode()
        result = 31 * result + outputSamplesSize
        result = 31 * result + outputExtendedTerminationCode
        result = 31 * result + (selected_server_url?.hashCode() ?: 0)
        result = 31 * result + selected_server_port
        result = 31 * result + (query_url?.hashCode() ?: 0)
        return result
    }
}
