/*
 * Describes an interaction configuration as a serializable view: the audit, publish and identity
 * fields it overrides from ReleasableResponseViewObject, plus its path, channel and point
 * summaries with counts. Every property except isPublished defaults to null, so input that omits a
 * field still decodes.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

/**
 * Each count is stored separately from its summary list, so nothing here makes a count match its
 * list's size.
 */
@Serializable
internal data class InteractionConfigurationViewObject(
    override val lastModifiedBy: UserViewObject? = null,
    override val lastModifiedDate: LastModifiedDateObject? = null,
    override val createdBy: UserViewObject? = null,
    override val createdDate: CreatedDateObject? = null,
    override val isPublished: PublishedObject = PublishedObject(),
    override val publishedState: PublishedStateObject? = null,
    override val id: StringIdObject? = null,
    override val name: NameObject? = null,
    val path: StringPathObject? = null,
    val channel: NameObject? = null,
    val baseTouchpointName: NameObject? = null,
    val capturePointsSummaries: List<CapturePointSummaryViewObject>? = null,
    val trackingPointsSummaries: List<TrackingPointSummaryViewObject>? = null,
    val optimizationPointsSummaries: List<OptimizationPointViewObject>? = null,
    val fullPath: StringPathObject? = null,
    val verifiedIfVisited: EnabledObject? = null,
    val trackingPointsCount: Int? = null,
    val optimizationPointsCount: Int? = null,
    val capturePointsCount: Int? = null,
) : ReleasableResponseViewObject()
