/*
 * Wraps an interaction configuration list view as the typed payload of a response envelope that
 * kotlinx.serialization can decode.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so kotlinx.serialization treats each as optional and a missing
 * key decodes to null.
 */
@Serializable
internal data class InteractionConfigurationResponseObject(
    override val status: StatusObject? = null,
    override val messageI18nKey: MessageI18nKeyObject? = null,
    override val messageI18nKeyParams: List<MessageI18nKeyParamObject>? = null,
    override val message: MessageObject? = null,
    override val uuid: UuidObject? = null,
    override val success: SuccessObject? = null,
    override val data: InteractionConfigurationListViewObject? = null
) : ResponseObject<InteractionConfigurationListViewObject>()
