/*
 * Maps each attribute type to a pair of string and color ids, with one shared fallback for all
 * other types.
 */
package app.customer

import app.ids.ColorIds
import app.ids.StringIds
import kotlin.to

fun AttributeType.toDescriptor() = when(this) {
    AttributeType.NUMERIC -> StringIds.numeric to ColorIds.numeric
    AttributeType.BOOLEAN -> StringIds.booleanLabel to ColorIds.booleanColor
    else -> StringIds.other to ColorIds.other
}
