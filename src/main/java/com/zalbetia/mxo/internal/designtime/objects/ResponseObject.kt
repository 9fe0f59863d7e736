/*
 * A serializable response envelope in which every field, including the typed payload, is nullable
 * and left for subclasses to supply.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

@Serializable
internal sealed class ResponseObject<out T> {
    abstract val uuid: UuidObject?
    abstract val message: MessageObject?
    abstract val messageI18nKey: MessageI18nKeyObject?
    abstract val messageI18nKeyParams: List<MessageI18nKeyParamObject?>?
    abstract val success: SuccessObject?
    abstract val status: StatusObject?
    abstract val data: T?
}
