package app.serialization

import app.release.ReleaseData
import datasource.Identifier
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.contextual
import kotlinx.serialization.modules.plus
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass

public fun createJson(): Json = Json {
    // Lenient parsing tolerates unquoted keys and strings; unknown keys are skipped rather than
    // failing decode.
    isLenient = true
    prettyPrint = true
    ignoreUnknownKeys = true
    // Properties equal to their defaults are still written out.
    encodeDefaults = true

    /*
     * Property name used as the class discriminator for polymorphic classes.
     */
    classDiscriminator = "#sdkClass"

    // Adds to the existing module instead of replacing it.
    serializersModule += SerializersModule {
        contextual(ThrowableSerializer)
        contextual(VoidSerializer)

        /*
         * Identifier is registered as polymorphic so that ReleaseData.ReleaseId can be
         * (de)serialized where an Identifier is expected.
         */
        polymorphic(Identifier::class) {
            // Only ReleaseId is registered as an Identifier subclass.
            subclass(ReleaseData.ReleaseId.serializer())
        }
    }
}
