/*
 * Four serializable proposition modes, one manual and three automatic, encoded by constant name by
 * default.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

@Serializable
enum class ActivityPropositionTypeObject {
    MANUAL,

    AUTOMATIC_IGNORE,

    AUTOMATIC_EXISTING,

    AUTOMATIC_NEW
}
