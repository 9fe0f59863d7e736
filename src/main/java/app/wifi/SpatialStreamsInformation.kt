package app.wifi

/**
 * Informs about the Number of Spatial Streams, Maximum Channel Width and the RSSI Degradation for each index.
 */
data class SpatialStreamsInformation(val spatialStreams: Int, val maximumChannelWidth: Int, val rssiDegradation: List<Int>)
