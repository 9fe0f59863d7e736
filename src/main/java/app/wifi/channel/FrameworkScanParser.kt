/*
 * Builds the element list from the scan result's platform information elements, copying each id,
 * extension id and payload into an InformationElement.
 */
package app.wifi.channel

import android.net.wifi.ScanResult

open class FrameworkScanParser: BeaconParser() {
    override fun getInformationElements(scanResult: ScanResult): List<InformationElement> = scanResult.informationElements.map {
        InformationElement(
            id = it.id,
            idExt = it.idExt,
            bytes = it.getBytes(),
        )
    }
}
