package app.capture3

import app.customer.AttributeType
import app.effects.CaptureSource
import app.effects.FormElementType
import app.interaction3.CapturePhase
import app.model2.PointPath
import com.zalbetia.mxo.internal.designtime.objects.StringIdObject
import datasource.Identifiable
import datasource.Identifier

/**
 * The admin mode's edit of one capture point (a capture attribute): which element of the screen
 * is read, how and when, and the customer attribute ([elveLorId]) the value is stored in. A point
 * not yet saved holds [NEW_ID].
 */
data class CaptureAttributeConfiguration(
    override val id: Identifier? = NEW_ID,
    val name: String? = null,
    val path: PointPath? = null,
    val elementName: String? = null,
    val elementType: FormElementType? = null,
    val elementAttributeName: String? = null,
    val oneCaptureType: CaptureSource = CaptureSource.TEXT,
    val domainType: AttributeType = AttributeType.SYMBOLIC,
    val enabled: Boolean = true,
    val interactionId: Identifier? = null,
    val elveLorId: Identifier? = null,
    val phase: CapturePhase = CapturePhase.LOAD,
    val captureDelay: Int = 0,
) : Identifiable {

    @JvmInline
    private value class CaptureAttributeId(val value: String) : Identifier {
        override fun toString(): String = value
    }

    /**
     * Makes the ids of the admin mode's objects from the ids that the server sends.
     */
    object FACTORY {
        fun createId(id: StringIdObject?): Identifier? = id?.let { create(it.value) }
    }

    companion object {
        @JvmField
        val NEW_ID: Identifier = CaptureAttributeId("NEW_ID")

        fun create(id: String): Identifier = CaptureAttributeId(id)

        /**
         * A null or empty string gives null.
         */
        fun String?.toCaptureAttributeOrNull(): Identifier? = this?.takeIf { it.isNotEmpty() }?.let(::create)
    }
}
