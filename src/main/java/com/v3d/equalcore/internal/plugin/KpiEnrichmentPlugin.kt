/*
 * Plugin base whose enrich call changes a kpi. Unless overridden, every kpi is saved and every
 * test may start.
 */
package com.v3d.equalcore.internal.plugin

import com.v3d.equalcore.external.EQServiceMode
import android.content.Context
import androidx.annotation.Keep
import kpi.KpiInterfaceBase
import app.provider2.ProtocolType

@Keep
abstract class KpiEnrichmentPlugin : Plugin {

    constructor(context: Context) : super(context)

    abstract fun enrich(kpi: KpiInterfaceBase)
    open fun shouldSaveKpi(data: KpiInterfaceBase): Boolean = true
    open fun shouldStartTest(service: ProtocolType, mode: EQServiceMode): Boolean = true
}
