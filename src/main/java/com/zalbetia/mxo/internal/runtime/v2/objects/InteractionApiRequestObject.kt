package com.zalbetia.mxo.internal.runtime.v2.objects

import kotlinx.serialization.Serializable

/**
 * The Request object describes the content of an Interaction and is required when creating or updating an
 * Interaction.
 */
@Serializable
internal sealed class InteractionApiRequestObject
