/*
 * Groups an optional Filter, a Sort list and a Page; missing fields decode to null, an empty list
 * and Page().
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

@Serializable public data class Criteria(
  val filter: Filter? = null,
  val sort: List<Sort> = emptyList(),
  val page: Page = Page()
)
