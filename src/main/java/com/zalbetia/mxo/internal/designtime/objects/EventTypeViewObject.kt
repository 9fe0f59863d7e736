/*
 * Carries an event type as a serializable value: life-cycle stage, state name and code, plus the
 * audit, publishing, id and name fields it overrides from ReleasableResponseViewObject.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so input missing any key still decodes; only isPublished is
 * non-null, defaulting to a new PublishedObject.
 */
@Serializable
data class EventTypeViewObject(
    val lifeCycleStageId: StringIdObject? = null,
    val lifeCycleStateName: NameObject? = null,
    val code: CodeObject? = null,

    override val lastModifiedBy: UserViewObject? = null,
    override val lastModifiedDate: LastModifiedDateObject? = null,
    override val createdBy: UserViewObject? = null,
    override val createdDate: CreatedDateObject? = null,
    override val isPublished: PublishedObject = PublishedObject(),
    override val publishedState: PublishedStateObject? = null,
    override val id: StringIdObject? = null,
    override val name: NameObject? = null
) : ReleasableResponseViewObject()
