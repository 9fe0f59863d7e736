/*
 * Data-spooler listener that ignores every outcome, so handleApiStatus can send queued data
 * without handling a result.
 */
package com.allano.mcare.debug.EQCore

import com.v3d.equalcore.external.exception.EQError
import com.v3d.equalcore.external.manager.debug.EQDataSpoolerListener

public class NoOpScenarioListener : EQDataSpoolerListener {

    override fun onFailed(pException: EQError) {}

    override fun onNoDataToSend() {}

    override fun onSuccess() {}
}
