package app.action

import app.asset.Asset
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import propositions2.Proposition

/**
 * Represents a single action for an evaluated proposition.
 *
 * @property name The name of the action.
 * @property asset The [Asset] to be displayed.
 * @property proposition The [Proposition] this [Asset] was associated with.
 */
@Serializable
@SerialName("s9.a")
data class Action(
    val name: String = "",
    val asset: Asset,
    val proposition: Proposition
)
