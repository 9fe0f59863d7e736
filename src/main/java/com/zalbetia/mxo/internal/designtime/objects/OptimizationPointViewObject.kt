/*
 * Holds one optimization point as a serializable, immutable snapshot, extending
 * ReleasableResponseViewObject by overriding its audit, publishing, id and name properties. Every
 * property has a default, so an instance can be built, or decoded, from any subset of fields.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

/**
 * The generated serializer treats each defaulted property as optional: if it is absent from the
 * input, it decodes to null, or to a freshly constructed object for the three non-null flags.
 */
@Serializable
internal data class OptimizationPointViewObject(
    val actionScope: OptimizationPointActionScopeObject? = null,
    val directive: OptimizationDirectiveObject? = null,
    val dynamicActionTemplateId: StringIdObject? = null,
    val numberOfActions: Int? = null,
    val path: StringPathObject? = null,
    val priorityExpressionId: StringIdObject? = null,
    val proposition: PropositionViewObject? = null,
    val rule: SelectionRuleResponseViewObject? = null,
    val type: OptimizationPointTypeObject? = null,
    val viewPoint: ViewpointViewObject? = null,

    val isAvailableToControlGroup: AvailableToControlGroupObject = AvailableToControlGroupObject(),
    val isEnabled: EnabledObject = EnabledObject(),
    override val lastModifiedBy: UserViewObject? = null,
    override val lastModifiedDate: LastModifiedDateObject? = null,
    override val createdBy: UserViewObject? = null,
    override val createdDate: CreatedDateObject? = null,
    override val isPublished: PublishedObject = PublishedObject(),
    override val publishedState: PublishedStateObject? = null,
    override val id: StringIdObject? = null,
    override val name: NameObject? = null
) : ReleasableResponseViewObject()
