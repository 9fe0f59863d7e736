package app.errors

import app.logging3.LogCategory
import app.logging3.LogComponent
import app.logging3.SystemCode

/**
 * The codes of these log events, numbered from 7300; each message is formatted with the
 * parameters that its caller logs.
 */
enum class ResponseMapper(
    override val message: String,
    override val number: Int,
    override val level: LogCategory,
    override val components: LogComponent,
) : SystemCode {
    ADD_FAILURE("Add failure: %s.", 7300, LogCategory.ERROR, LogComponent.STATE),
    ENQUEUE_FAILURE("Enqueue failure: %s.", 7301, LogCategory.ERROR, LogComponent.STATE),
    OFFER_FAILURE("Offer failure: %s.", 7302, LogCategory.ERROR, LogComponent.STATE),
    PROCESS_FAILURE("Process failure: %s.", 7303, LogCategory.ERROR, LogComponent.STATE),
    SEND_FAILURE("Send failure: %s.", 7304, LogCategory.ERROR, LogComponent.STATE),
    SET_STATUS_FAILURE("Could not set the status of the work %s.", 7305, LogCategory.ERROR, LogComponent.STATE),
    WORK_MANAGER_LOG("Work manager log.", 7306, LogCategory.DEBUG, LogComponent.STATE);

    override val i18nKey: String get() = name
}
