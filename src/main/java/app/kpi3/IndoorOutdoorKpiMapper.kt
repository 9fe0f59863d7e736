/*
 * Copies the status value and the confidence of an indoor/outdoor classification into a GPS KPI
 * part; with null input the part is returned unchanged.
 */
package app.kpi3

import com.v3d.equalcore.internal.ai.indooroutdoor.IndoorOutdoorInformation
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart

class IndoorOutdoorKpiMapper {

    fun mapIndoorOutdoor(
        output: EQGpsKpiPart,
        rawIndoorOutdoorInformation: IndoorOutdoorInformation?
    ): EQGpsKpiPart {
        if (rawIndoorOutdoorInformation != null) {
            output.detailedLocation = rawIndoorOutdoorInformation.status.value
            output.locationConfidence = rawIndoorOutdoorInformation.confidence
        }
        return output
    }
}
