/*
 * Holds one data adapter attribute as a kotlinx serializable view, with nested child attributes of
 * the same type so attributes can form a tree. Every property has a default, so a field absent
 * from the input decodes to null or to a fresh wrapper object. The audit, publishing, id and name
 * properties override members of ReleasableResponseViewObject.
 */
package com.zalbetia.mxo.internal.designtime.objects

import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the enabled and modifiable flags get a serial name that differs from their Kotlin property
 * names.
 */
@Serializable
internal data class DataAdapterAttributeViewObject(

  val absoluteName: NameObject? = null,
  val alias: NameObject? = null,
  val attributes: Set<DataAdapterAttributeViewObject>? = null,
  val dataType: DataAdapterAttributeTypeObject? = null,
  val defaultValue: AttributeValueObject? = null,
  val description: DescriptionObject? = null,
  val keyApiName: NameObject? = null,
  val possibleValues: Set<PossibleValueObject>? = null,
  val transformationType: TransformationTypeObject? = null,
  val type: DataAdapterAttributeTypeObject? = null,
  @SerialName("enabled")
  val isEnabled: EnabledObject = EnabledObject(),
  val isDynamic: DynamicObject = DynamicObject(),
  val isDeletable: DeletableObject = DeletableObject(),
  @SerialName("modifiable")
  val isModifiable: ModifiableObject = ModifiableObject(),
  override val lastModifiedBy: UserViewObject? = null,
  override val lastModifiedDate: LastModifiedDateObject? = null,
  override val createdBy: UserViewObject? = null,
  override val createdDate: CreatedDateObject? = null,

  override val isPublished: PublishedObject = PublishedObject(),
  override val publishedState: PublishedStateObject? = null,
  override val id: StringIdObject? = null,
  override val name: NameObject? = null

) : ReleasableResponseViewObject()
