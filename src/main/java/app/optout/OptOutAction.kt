package app.optout

import app.logging3.SystemCode

/**
 * Actions for the opt-out state. Fetch success carries both flags separately, while OptOutUpdate
 * replaces the whole configuration. A persist failure may have no throwable, unlike a fetch
 * failure.
 */
internal sealed class OptOutAction {
    /** An action that carries no data. */
    object OptOutIdle : OptOutAction()

    /**
     * It provides the update to the configuration after fetching
     *
     * @property optOut It is the new value for tracker's opt out.
     * @property optOutCityCountryDetection It is the new value for tracker's opt out city and country detection.
     */
    data class OptOutFetchSuccess(val optOut: Boolean, val optOutCityCountryDetection: Boolean) : OptOutAction()

    /**
     * It indicates that a fetch has failed
     *
     * @property systemCode It is the code that represents the error of the system.
     * @property throwable It is the significant error that occurred.
     */
    data class OptOutFetchFailure(val systemCode: SystemCode, val throwable: Throwable) : OptOutAction()

    /**
     * It provides the update to the configuration.
     *
     * @property optOutConfiguration It is the new value for the configuration.
     */
    data class OptOutUpdate(val optOutConfiguration: OptOutConfiguration) : OptOutAction()

    /**
     * It indicates that a persist has failed
     *
     * @property systemCode It is the code that represents the error of the system.
     * @property throwable It is the significant error that occurred.
     */
    data class OptOutPersistFailure(val systemCode: SystemCode, val throwable: Throwable?) : OptOutAction()
}
