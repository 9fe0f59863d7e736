/*
 * Describes a serializable response whose fields all default to null, so a payload that leaves out
 * any key can still be decoded.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

/**
 * Each constructor property overrides a member of ResponseObject, and the type argument sets data
 * to a PropositionsViewObject.
 */
@Serializable
internal data class PropositionsResponseObject(
    override val status: StatusObject? = null,
    override val messageI18nKey: MessageI18nKeyObject? = null,
    override val messageI18nKeyParams: List<MessageI18nKeyParamObject>? = null,
    override val message: MessageObject? = null,
    override val uuid: UuidObject? = null,
    override val success: SuccessObject? = null,
    override val data: PropositionsViewObject? = null,
) : ResponseObject<PropositionsViewObject>()
