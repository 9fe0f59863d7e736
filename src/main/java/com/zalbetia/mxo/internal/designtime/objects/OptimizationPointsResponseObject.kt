/*
 * Models a serializable response carrying a set of optimization point views, with every overridden
 * base field nullable and null by default.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

/**
 * Null defaults let kotlinx.serialization decode replies that omit any of these keys.
 */
@Serializable
internal data class OptimizationPointsResponseObject(
    override val status: StatusObject? = null,
    override val messageI18nKey: MessageI18nKeyObject? = null,
    override val messageI18nKeyParams: List<MessageI18nKeyParamObject>? = null,
    override val message: MessageObject? = null,
    override val uuid: UuidObject? = null,
    override val success: SuccessObject? = null,
    override val data: Set<OptimizationPointViewObject>? = null
) : ResponseObject<Set<OptimizationPointViewObject>>()
