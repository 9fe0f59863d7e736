/*
 * Pairs a Criteria with a list of WorkspaceViewObject items.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so decoding requires both.
 */
@Serializable
internal data class WorkspaceAllResponseData(
    val criteria: Criteria,
    val items: List<WorkspaceViewObject>
)
