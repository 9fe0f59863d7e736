/*
 * Serializable response envelope that sets the payload type of the generic ResponseObject to
 * InteractionConfigurationViewObject.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

/**
 * Every field is nullable and has no default, so each constructor call must pass all seven values,
 * even when some are null.
 */
@Serializable
internal data class InteractionResponseObject(
    override val status: StatusObject?,
    override val messageI18nKey: MessageI18nKeyObject?,
    override val messageI18nKeyParams: List<MessageI18nKeyParamObject>?,
    override val message: MessageObject?,
    override val uuid: UuidObject?,
    override val success: SuccessObject?,
    override val data: InteractionConfigurationViewObject?
) : ResponseObject<InteractionConfigurationViewObject>()
