/*
 * Enumerates data adapter attribute kinds, each optionally paired with a string value.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

@Serializable
internal enum class DataAdapterAttributeTypeObject(val value: String? = null) {
    NUMERIC("0"),

    SYMBOLIC(""),

    BOOLEAN("false"),

    /**
     * This constant and those after it keep the null default for value.
     */
    DATETIME,

    STRUCTURE,

    LIST,

    ANY;
}
