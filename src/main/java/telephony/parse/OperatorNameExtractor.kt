package telephony.parse

import android.telephony.ServiceState
import app.indicator.Extractor

class OperatorNameExtractor : Extractor {
    fun operatorName(source: ServiceState): CharSequence? {
        return source.operatorAlphaLong
    }

    /**
     * Fails with a cast exception when source is null or not a ServiceState.
     */
    override fun extract(source: Any?): Any? {
        return operatorName(source as ServiceState)
    }
}
