/*
 * Holds a release's serializable view: launchpad and live state, an included-item count, and
 * nullable audit fields overriding those of AuditableResponseViewObject.
 */
package com.zalbetia.mxo.internal.designtime.objects

import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so fields missing from serialized input decode to the defaults;
 * the keys "launchpad" and "live" map to isLaunchpad and isLive.
 */
@Serializable
data class ReleaseViewObject(

    @SerialName("launchpad")
    val isLaunchpad: LaunchPadObject = LaunchPadObject(),

    @SerialName("live")
    val isLive: LiveObject = LiveObject(),

    val numItemsIncluded: Int = 0,

    override val id: StringIdObject? = null,

    override val name: NameObject? = null,

    override val lastModifiedBy: UserViewObject? = null,

    override val lastModifiedDate: LastModifiedDateObject? = null,

    override val createdBy: UserViewObject? = null,

    override val createdDate: CreatedDateObject? = null

) : AuditableResponseViewObject()
