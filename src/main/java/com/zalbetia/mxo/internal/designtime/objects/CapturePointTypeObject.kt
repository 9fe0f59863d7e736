/*
 * Lists three capture point kinds, which kotlinx.serialization encodes by constant name.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

@Serializable
enum class CapturePointTypeObject {
    PAGE,
    PARAMETER,
    COOKIE,
}
