/*
 * Lists four kinds of form element, serialized under the name y9.j.
 */
package app.effects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Types of form elements.
 */
@Serializable
@SerialName("y9.j")
enum class FormElementType {
    TEXT_FIELD, CHECKBOX_RADIO, DISPLAY_ELEM, DROP_DOWN
}
