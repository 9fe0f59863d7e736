/*
 * Models a serializable response envelope whose payload is a set of capture point views; every
 * field defaults to null, so keys absent from the input still decode.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

@Serializable
internal data class CapturePointsResponseObject(
    override val status: StatusObject? = null,
    override val messageI18nKey: MessageI18nKeyObject? = null,
    override val messageI18nKeyParams: List<MessageI18nKeyParamObject>? = null,
    override val message: MessageObject? = null,
    override val uuid: UuidObject? = null,
    override val success: SuccessObject? = null,
    override val data: Set<CapturePointViewObject>? = null,
) : ResponseObject<Set<CapturePointViewObject>>()
