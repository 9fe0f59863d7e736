package app.webcache

/**
 * What the runtime keeps of one interaction's response for the screen it was sent from: its status,
 * tid, capture activity points ([urlRules]), capture attribute points ([propertyRules]) and
 * optimizations, with the response's type and name (the interaction's path).
 */
class WebCacheEntry(
    val status: Int,
    val tid: String?,
    val urlRules: Array<UrlRule>,
    val propertyRules: Array<PropertyRule>,
    val optimizationElements: Array<OptimizationEntry>,
    val type: String,
    val name: String,
) {
    /** The capture attribute points, as the trackers name them. */
    val captureElements: Array<PropertyRule> get() = propertyRules
}
