/*
 * Configuration-update listener that ignores every outcome, so refreshConfiguration can request an
 * update without handling its result.
 */
package com.allano.mcare.debug.EQCore

import com.v3d.equalcore.external.exception.EQError
import com.v3d.equalcore.external.manager.agentinformation.EQConfigurationListener

public class NoOpUpdateListener : EQConfigurationListener {


    override fun onUpdated(wait: Long) {}

    override fun onError(error: EQError) {}

    override fun onUptodate() {}
}
