package app.webcache

import app.epic.ConflictStrategy
import app.epic.OptimizationData
import com.zalbetia.mxo.internal.runtime.MimeType

/**
 * An optimization of a cached response: its payload, the path it goes to, its response id, its
 * mime type and how it is applied.
 */
class OptimizationEntry {
    var responsePayload: OptimizationData? = null
    var path: String? = null
    var id: String? = null
    var mimeType: MimeType? = null
    var type: ConflictStrategy? = null
}
