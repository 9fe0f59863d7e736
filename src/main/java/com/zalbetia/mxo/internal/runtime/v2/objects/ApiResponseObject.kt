package com.zalbetia.mxo.internal.runtime.v2.objects

import kotlinx.serialization.Serializable

/**
 * Base response type for API responses.
 */
@Serializable
internal sealed class ApiResponseObject
