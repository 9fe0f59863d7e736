/*
 * Serializable abstract base that adds published fields to the auditable response.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

@Serializable
abstract class ReleasableResponseViewObject : AuditableResponseViewObject() {

    abstract val isPublished: PublishedObject

    /**
     * Nullable, unlike isPublished, so subclasses may leave it unset.
     */
    abstract val publishedState: PublishedStateObject?
}
