package com.v3d.android.library.radio.radio.model

import com.v3d.android.library.radio.radio.helper.NetworkTypeHelper
import com.v3d.android.library.radio.sim.SimInformation

/**
 * timestamp takes part in equals, so otherwise identical instances built at different milliseconds
 * differ. The overriding constructor passes no timestamp, so the new instance gets the current
 * time rather than the source's. It also cannot clear a field, because a null argument keeps the
 * existing value.
 */
data class RadioInformation(
    val networkType: NetworkType?,
    val simInformation: SimInformation?,
    val cellInformation: CellInformation?,
    val networkStatus: NetworkStatus,
    val dataStatus: DataStatus,
    val nrState: NetworkTypeHelper.NrState?,
    val timestamp: Long = System.currentTimeMillis()
) {

    /**
     * Additional constructor building a RadioInformation adding overriding information to existing RadioInformation
     *
     * @param radioInformation RadioInformation to copy information from
     * @param networkType NetworkType to override, null will use radioInformation value
     * @param simInformation SimInformation to override, null will use radioInformation value
     * @param cellInformation CellInformation to override, null will use radioInformation value
     * @param networkStatus NetworkStatus to override, null will use radioInformation value
     * @param dataStatus DataStatus to override, null will use radioInformation value
     * @param nrState NrState to override, null will use radioInformation value
     */
    constructor(
        radioInformation: RadioInformation,
        networkType: NetworkType?,
        simInformation: SimInformation?,
        cellInformation: CellInformation?,
        networkStatus: NetworkStatus?,
        dataStatus: DataStatus?,
        nrState: NetworkTypeHelper.NrState?
    ) : this(
        networkType ?: radioInformation.networkType,
        simInformation ?: radioInformation.simInformation,
        cellInformation ?: radioInformation.cellInformation,
        networkStatus ?: radioInformation.networkStatus,
        dataStatus ?: radioInformation.dataStatus,
        nrState ?: radioInformation.nrState
    )
}
