package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

/**
 * Serializable touchpoint view whose properties all have defaults, so kotlinx.serialization sets
 * any missing field to null, except isPublished, which gets a new PublishedObject and stays
 * non-null; only baseUrl and channel are not overrides of ReleasableResponseViewObject.
 */
@Serializable
internal data class TouchpointViewObject(
    val baseUrl: BaseUrlObject? = null,
    val channel: ChannelObject? = null,
    override val lastModifiedBy: UserViewObject? = null,
    override val lastModifiedDate: LastModifiedDateObject? = null,
    override val isPublished: PublishedObject = PublishedObject(),
    override val publishedState: PublishedStateObject? = null,
    override val id: StringIdObject? = null,
    override val name: NameObject? = null,
    override val createdBy: UserViewObject? = null,
    override val createdDate: CreatedDateObject? = null,
) : ReleasableResponseViewObject()
