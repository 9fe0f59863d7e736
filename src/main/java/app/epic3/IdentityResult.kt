/*
 * Defines the closed set of results that move through the identity epics. Singletons carry
 * stateless signals, and data classes carry an optional TID or a system code with an optional
 * throwable. Because the class is sealed, a when over it can be exhaustive. Idle drives
 * createIdentityEpic, while IdentityUpdateTid and IdentityLoadTIDSuccess feed identityTidEpic.
 */
package app.epic3

import app.logging3.SystemCode
import app.model2.TID as TraceId

/**
 * Identity actions.
 */
sealed class IdentityResult {

    /**
     * Triggers the identity epic.
     */
    object Idle : IdentityResult()

    object Empty : IdentityResult()

    object Inactive : IdentityResult()

    object NoOp : IdentityResult()

    data class IdentityUpdateTid(
        val tid: TraceId?,
    ) : IdentityResult()

    /**
     * TID has been loaded.
     */
    data class IdentityLoadTIDSuccess(
        val tid: TraceId?,
    ) : IdentityResult()

    /**
     * Both fields are nullable here, while IdentityPersistTidFailure requires a system code.
     */
    data class IdentityLoadTIDFailure(
        val systemCode: SystemCode?,
        val throwable: Throwable?,
    ) : IdentityResult()

    /**
     * TID failed to be persisted.
     */
    data class IdentityPersistTidFailure(
        val systemCode: SystemCode,
        val throwable: Throwable?,
    ) : IdentityResult()
}
