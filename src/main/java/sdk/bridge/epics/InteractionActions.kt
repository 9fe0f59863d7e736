package sdk.bridge.epics

import app.interaction.Interaction

/**
 * What the interaction exchange tells the store about interactions that the server answered.
 */
sealed class InteractionActions {
    data class InteractionSent(val interaction: Interaction) : InteractionActions()
}
