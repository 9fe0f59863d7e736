/*
 * Carries one data-adapter attribute request as an immutable serializable value in which only the
 * name is required.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

/**
 * On decoding, fields missing from the input take the defaults below, so the input only needs to
 * contain name.
 */
@Serializable
internal data class DataAdapterAttributeRequestObject(
    val name: NameObject,
    val keyApiName: NameObject? = null,
    val transformationType: TransformationTypeObject = TransformationTypeObject.AS_PROVIDED,
    val type: DataAdapterAttributeTypeObject = DataAdapterAttributeTypeObject.ANY,
    val description: DescriptionObject? = null
)
