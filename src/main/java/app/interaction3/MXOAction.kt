/*
 * Immutable value pairing an optional action name with its asset and proposition.
 */
package app.interaction3

data class MXOAction(
    val name: String?,
    val asset: MXOAsset?,
    val proposition: MXOProposition?
)
