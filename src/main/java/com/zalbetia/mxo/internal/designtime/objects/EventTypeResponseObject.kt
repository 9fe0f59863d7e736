/*
 * Describes a serializable response whose data payload is an event type view, fitting the shared
 * ResponseObject shape to that payload type.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a field missing from the input decodes as null rather than
 * failing.
 */
@Serializable
internal data class EventTypeResponseObject(
    override val status: StatusObject? = null,
    override val messageI18nKey: MessageI18nKeyObject? = null,
    override val messageI18nKeyParams: List<MessageI18nKeyParamObject>? = null,
    override val message: MessageObject? = null,
    override val uuid: UuidObject? = null,
    override val success: SuccessObject? = null,
    override val data: EventTypeViewObject? = null
) : ResponseObject<EventTypeViewObject?>()
