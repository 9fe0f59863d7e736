/*
 * A serializable sealed base requiring subclasses to supply an optional id and name.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

@Serializable
sealed class ResponseViewObject {
    abstract val id: StringIdObject?
    abstract val name: NameObject?
}
