/*
 * Models a serializable response with status, message and UUID fields plus a
 * WorkspaceAllResponseData payload, filling the properties that ResponseObject declares.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding accepts absent fields and readers must null-check
 * each one, including data.
 */
@Serializable
internal data class WorkspaceAllResponseObject(
    override val status: StatusObject? = null,
    override val messageI18nKey: MessageI18nKeyObject? = null,
    override val messageI18nKeyParams: List<MessageI18nKeyParamObject>? = null,
    override val message: MessageObject? = null,
    override val uuid: UuidObject? = null,
    override val success: SuccessObject? = null,
    override val data: WorkspaceAllResponseData? = null
) : ResponseObject<WorkspaceAllResponseData>()
