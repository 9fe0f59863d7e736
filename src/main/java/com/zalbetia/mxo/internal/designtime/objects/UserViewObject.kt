/*
 * Serializable ResponseViewObject subtype whose id and name default to null when absent from
 * input.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

@Serializable
data class UserViewObject(override val id: StringIdObject? = null, override val name: NameObject? = null) :
    ResponseViewObject()
