package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

/**
 * The response data corresponding to the data contained in an optimization point.
 *
 * @property status The [StatusObject] indicating success or failure
 * @property messageI18nKey The [MessageI18nKeyObject] for localization
 * @property messageI18nKeyParams The [MessageI18nKeyParamObject] list of parameters
 * @property message The [MessageObject] describing the success or failure
 * @property uuid The [UuidObject] for identification
 * @property success The [SuccessObject] property
 * @property data The [OptimizationPointViewObject] corresponding to the successful data
 */
@Serializable
internal data class OptimizationPointResponseObject(
    override val status: StatusObject? = null,
    override val messageI18nKey: MessageI18nKeyObject? = null,
    override val messageI18nKeyParams: List<MessageI18nKeyParamObject>? = null,
    override val message: MessageObject? = null,
    override val uuid: UuidObject? = null,
    override val success: SuccessObject? = null,
    override val data: OptimizationPointViewObject? = null
) : ResponseObject<OptimizationPointViewObject>()
