/*
 * Holds a serializable workspace view that pairs workspace references (control groups, site key,
 * admin role, sites) with the audit fields it overrides from AuditableResponseViewObject.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so kotlinx.serialization can decode input that lacks any of them;
 * adminRole is the only non-null one and falls back to a new AdminRoleObject.
 */
@Serializable
internal data class WorkspaceViewObject(
    val controlGroup: ControlGroupObject? = null,
    val sitekey: SiteKeyObject? = null,
    val adminRole: AdminRoleObject = AdminRoleObject(),
    val defaultControlGroup: ControlGroupObject? = null,
    val sites: List<TouchpointViewObject>? = null,
    override val id: StringIdObject? = null,
    override val name: NameObject? = null,
    override val lastModifiedBy: UserViewObject? = null,
    override val lastModifiedDate: LastModifiedDateObject? = null,
    override val createdBy: UserViewObject? = null,
    override val createdDate: CreatedDateObject? = null,
) : AuditableResponseViewObject()
