/*
 * Serializable response for data adapter attributes, typing its data payload as the root attribute
 * view.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding still succeeds when any field is absent; each
 * overrides a member inherited from ResponseObject.
 */
@Serializable
internal data class DataAdapterAttributesResponseObject(
    override val status: StatusObject? = null,
    override val messageI18nKey: MessageI18nKeyObject? = null,
    override val messageI18nKeyParams: List<MessageI18nKeyParamObject>? = null,
    override val message: MessageObject? = null,
    override val uuid: UuidObject? = null,
    override val success: SuccessObject? = null,
    override val data: DataAdapterRootAttributeViewObject? = null,
) : ResponseObject<DataAdapterRootAttributeViewObject>()
