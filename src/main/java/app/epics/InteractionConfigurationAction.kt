/*
 * Defines the closed set of actions the interaction configuration reducer handles: fetch requests
 * with their success and failure results, upsert requests and their failures, and actions for
 * initialization, reset and the on-screen updating flag.
 */
package app.epics

import app.interaction2.InteractionConfiguration
import app.logging3.SystemCode
import datasource.Identifier

sealed class InteractionConfigurationAction {

    data class FetchAllFailure(
        val systemCode: SystemCode,
        val throwable: Throwable? = null,
        val resultCode: Int? = null
    ) : InteractionConfigurationAction()

    data class FetchAllInteractionConfigurations(
        val workspaceId: Identifier?,
        val touchPointId: Identifier?
    ) : InteractionConfigurationAction()

    data class FetchAllSuccess(val list: List<InteractionConfiguration>) :
        InteractionConfigurationAction()

    object Initialize : InteractionConfigurationAction()

    object Reset : InteractionConfigurationAction()

    /**
     * Carries the value the reducer copies into the slice's updating flag.
     */
    data class UpdateOnScreenInteractions(val updatingOnScreenInteractions: Boolean) :
        InteractionConfigurationAction()

    /**
     * Carries workspace and touch point identifiers along with the configuration, though the
     * reducer leaves the slice as it is for this action.
     */
    data class UpsertInteractionConfiguration(
        val workspaceId: Identifier?,
        val touchPointId: Identifier?,
        val configuration: InteractionConfiguration
    ) : InteractionConfigurationAction()

    data class UpsertInteractionConfigurationFailure(
        val systemCode: SystemCode,
        val throwable: Throwable? = null,
        val resultCode: Int? = null
    ) : InteractionConfigurationAction()

}
