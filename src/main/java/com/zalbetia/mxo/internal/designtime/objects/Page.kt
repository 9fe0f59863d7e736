/*
 * Serializable paging counts; any field absent from the input takes its default when decoded.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

@Serializable
data class Page(
    val totalResults: Int = 0,
    val totalPages: Int = 0,
    val pageNumber: Int = 0,
    val pageSize: Int = Int.MAX_VALUE,
)
