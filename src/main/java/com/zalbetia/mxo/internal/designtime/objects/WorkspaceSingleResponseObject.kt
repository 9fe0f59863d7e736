/*
 * Models a serializable response whose payload is a list of workspace views, supplying every
 * ResponseObject property as an override.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

/**
 * The null defaults let decoding accept input that omits any of these fields.
 */
@Serializable
internal data class WorkspaceSingleResponseObject(
    override val status: StatusObject? = null,
    override val messageI18nKey: MessageI18nKeyObject? = null,
    override val messageI18nKeyParams: List<MessageI18nKeyParamObject>? = null,
    override val message: MessageObject? = null,
    override val uuid: UuidObject? = null,
    override val success: SuccessObject? = null,
    override val data: List<WorkspaceViewObject>? = null,
) : ResponseObject<List<WorkspaceViewObject>>()
