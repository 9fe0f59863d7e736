/*
 * Builds a new kotlinx.serialization Json on each call, with lenient parsing, special float
 * values, structured map keys and alternative names, and adds contextual Throwable and Void
 * serializers and a polymorphic EntityId mapping.
 */
package com.zalbetia.mxo.internal.serialization

import com.zalbetia.mxo.internal.configuration.ConfigurationState
import entity.EntityId
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.plus
import kotlinx.serialization.modules.polymorphic
import serializers.ThrowableSerializer
import serializers.VoidSerializer

/**
 * Common JSON configuration.
 */

internal fun commonJson(): Json = Json {
    // general
    isLenient = true
    allowSpecialFloatingPointValues = true
    allowStructuredMapKeys = true
    useAlternativeNames = true
    // Polymorphic values such as an EntityId write their serial name under this key instead of the
    // default type key.
    classDiscriminator = "#sdkClass"

    // serializers
    serializersModule = serializersModule + SerializersModule {
        contextual(Throwable::class, ThrowableSerializer)
        contextual(Void::class, VoidSerializer)
        polymorphic(EntityId::class) {
            subclass(ConfigurationState.Id::class, ConfigurationState.Id.serializer())
        }
    }
}
