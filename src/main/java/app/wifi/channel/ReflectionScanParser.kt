/*
 * Reads a scan result's information elements through reflection, by field name. The element array
 * is read first, then each element's id, idExt and bytes. A payload that is a ByteArray is
 * wrapped, and a ByteBuffer is used as is. A missing array gives an empty list.
 */
package app.wifi.channel

import android.net.wifi.ScanResult
import app.registry.ReflectionHelper
import java.nio.ByteBuffer

open class ReflectionScanParser(private val reflectionHelper: ReflectionHelper): BeaconParser() {
    override fun getInformationElements(scanResult: ScanResult): List<InformationElement> = (reflectionHelper.getFieldValue(
        scanResult,
        "informationElements"
    ) as Array<*>?).let {
        // Null array entries are dropped before the fields are read, and an element whose id or
        // payload cannot be read yields nothing.
        if (it != null) {
            return@let it.filterNotNull().mapNotNull { ie ->
                val id = reflectionHelper.getFieldValue(ie, "id") as Int?
                val idExt = reflectionHelper.getFieldValue(ie, "idExt") as Int?
                val buffer = when (val bytes = reflectionHelper.getFieldValue(ie, "bytes")) {
                    is ByteArray -> ByteBuffer.wrap(bytes)
                    is ByteBuffer -> bytes
                    else -> null
                }
                // Elements without an id or byte payload are skipped.
                if (id != null && buffer != null) {
                    InformationElement (
                        id = id,
                        idExt = idExt,
                        bytes = buffer
                    )
                } else null
            }
        } else
            emptyList()
    }

    companion object
}
