/*
 * Sealed serializable base that adds four nullable audit fields to response views: the creator,
 * the last modifier and their two dates.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

@Serializable
sealed class AuditableResponseViewObject : ResponseViewObject() {
    abstract val createdBy: UserViewObject?
    abstract val createdDate: CreatedDateObject?
    abstract val lastModifiedBy: UserViewObject?
    abstract val lastModifiedDate: LastModifiedDateObject?
}
