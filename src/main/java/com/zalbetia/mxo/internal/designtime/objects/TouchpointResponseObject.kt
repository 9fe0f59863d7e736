package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

/**
 * [TouchpointResponseObject] - A type for internal use inheriting from [ResponseObject].
 */
@Serializable
internal data class TouchpointResponseObject(
    override val status: StatusObject? = null,
    override val messageI18nKey: MessageI18nKeyObject? = null,
    override val messageI18nKeyParams: List<MessageI18nKeyParamObject>? = null,
    override val message: MessageObject? = null,
    override val uuid: UuidObject? = null,
    override val success: SuccessObject? = null,
    override val data: TouchpointViewObject? = null
) : ResponseObject<TouchpointViewObject>()
