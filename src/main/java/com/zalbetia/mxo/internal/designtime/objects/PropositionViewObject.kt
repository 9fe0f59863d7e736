package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

/**
 * Proposition View JSON object.
 */
@Serializable
data class PropositionViewObject(
  /** Proposition children. */
  val children: List<PropositionViewObject>? = null,
  /** Expression code content. */
  val code: CodeObject? = null,
  /** Parent proposition id. */
  val parentId: StringIdObject? = null,
  /** Proposition path. */
  val path: StringPathObject? = null,
  /** Proposition type. */
  val type: PropositionTypeObject? = null,
  override val lastModifiedBy: UserViewObject? = null,
  override val lastModifiedDate: LastModifiedDateObject? = null,
  override val createdBy: UserViewObject? = null,
  override val createdDate: CreatedDateObject? = null,
  override val isPublished: PublishedObject = PublishedObject(),
  override val publishedState: PublishedStateObject? = null,
  override val id: StringIdObject? = null,
  override val name: NameObject? = null
) : ReleasableResponseViewObject()
