package app.interaction

import app.device3.DeviceInformation
import app.model2.CustomerKey
import app.model2.CustomerKeyName
import app.model2.PropertiesSerializer
import app.model2.TID as TraceId
import app.release.SiteKey
import app.serialization.DateSerializer
import com.zalbetia.mxo.internal.runtime.Properties
import datasource.Identifier
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class CustomerInteractionData: Identifier {
    /**
     * Every variant requires interaction, sitekey and deviceInformation, including the properties
     * variants, so these three are never null on any instance.
     */
    abstract val interaction: Interaction
    abstract val sitekey: SiteKey
    abstract val deviceInformation: DeviceInformation
    /**
     * Nullable here only because the interaction variants default it to null. Both properties
     * variants narrow it to non-null Properties. Code holding the base type must handle null, but
     * code holding a properties variant need not. All variants encode it with
     * PropertiesSerializer.
     */
    abstract val properties: Properties?
    abstract val isAutomatic: Boolean

    /**
     * Parameter object for sending properties in real time.
     *
     * @param [interaction] Display or engagement interaction
     * @param [properties] Properties to be sent
     * @param [sitekey] Site-key
     * @param [releaseId] Release-Id
     * @param [tid] Unique trace id associated with this request
     * @param [customerKey] Current valid customer-key
     * @param [customerKeyName] Applicable customer-key name
     * @param [deviceInformation] Device information
     * @param [isAutomatic] Whether this properties submission is automatic
     */
    @Serializable
    @SerialName("com.zalbetia.mxo.internal.runtime.interaction.CustomerInteractionData.RealtimeCustomerPropertiesData")
    data class RealtimeCustomerPropertiesData(
        override val interaction: Interaction,
        override val sitekey: SiteKey,
        override val deviceInformation: DeviceInformation,
        @Serializable(with = PropertiesSerializer::class)
        override val properties: Properties,
        @Serializable(with = TraceId.TraceIdSerializer::class)
        val tid: TraceId? = null,
        val releaseId: Identifier? = null,
        @Serializable(with = CustomerKey.CustomerKeySerializer::class)
        val customerKey: CustomerKey? = null,
        @Serializable(with = CustomerKeyName.CustomerKeyNameSerializer::class)
        val customerKeyName: CustomerKeyName? = null,
        override val isAutomatic: Boolean = true,
    ) : CustomerInteractionData()

    /**
     * Immutable parameter object for managing the storage and delivery
     * for an interaction to be sent in a later request.
     *
     * @param [interaction] Display or engagement interaction
     * @param [sitekey] Site-key
     * @param [dateOfInteraction] Date of the interaction
     * @param [tid] Unique trace id associated with this request
     * @param [properties] Properties to be sent
     * @param [releaseId] Release-Id
     * @param [customerKey] Current valid customer-key
     * @param [customerKeyName] Applicable customer-key name
     * @param [deviceInformation] Device information
     * @param [isAutomatic] Whether this interaction submission is automatic
     */
    @Serializable
    @SerialName("com.zalbetia.mxo.internal.runtime.interaction.CustomerInteractionData.DelayedCustomerInteractionData")
    data class DelayedCustomerInteractionData(
        override val interaction: Interaction,
        override val sitekey: SiteKey,
        override val deviceInformation: DeviceInformation,
        @Serializable(with = DateSerializer::class)
        val dateOfInteraction: Date,
        @Serializable(with = TraceId.TraceIdSerializer::class)
        val tid: TraceId? = null,
        @Serializable(with = PropertiesSerializer::class)
        override val properties: Properties? = null,
        val releaseId: Identifier? = null,
        @Serializable(with = CustomerKey.CustomerKeySerializer::class)
        val customerKey: CustomerKey? = null,
        @Serializable(with = CustomerKeyName.CustomerKeyNameSerializer::class)
        val customerKeyName: CustomerKeyName? = null,
        override val isAutomatic: Boolean = true,
    ) : CustomerInteractionData()

    /**
     * Immutable parameter object for managing the storage and delivery
     * for properties to be sent in a later request.
     *
     * @param [interaction] Display or engagement interaction
     * @param [properties] Properties to be sent
     * @param [sitekey] Site-key
     * @param [dateOfInteraction] Date of the interaction
     * @param [tid] Unique trace id associated with this request
     * @param [releaseId] Release-Id
     * @param [customerKey] Current valid customer-key
     * @param [customerKeyName] Applicable customer-key name
     * @param [deviceInformation] Device information
     * @param [isAutomatic] Whether this properties submission is automatic
     */
    @Serializable
    @SerialName("com.zalbetia.mxo.internal.runtime.interaction.CustomerInteractionData.DelayedCustomerPropertiesData")
    data class DelayedCustomerPropertiesData(
        override val interaction: Interaction,
        override val sitekey: SiteKey,
        override val deviceInformation: DeviceInformation,
        @Serializable(with = PropertiesSerializer::class)
        override val properties: Properties,
        @Serializable(with = DateSerializer::class)
        val dateOfInteraction: Date,
        @Serializable(with = TraceId.TraceIdSerializer::class)
        val tid: TraceId? = null,
        val releaseId: Identifier? = null,
        @Serializable(with = CustomerKey.CustomerKeySerializer::class)
        val customerKey: CustomerKey? = null,
        @Serializable(with = CustomerKeyName.CustomerKeyNameSerializer::class)
        val customerKeyName: CustomerKeyName? = null,
        override val isAutomatic: Boolean = true,
    ) : CustomerInteractionData()

    /**
     * Immutable parameter object for an interaction sent in real time.
     *
     * @param [interaction] Display or engagement interaction
     * @param [sitekey] Site-key
     * @param [tid] Unique trace id associated with this request
     * @param [properties] Properties to be sent
     * @param [releaseId] Release-Id
     * @param [customerKey] Current valid customer-key
     * @param [customerKeyName] Applicable customer-key name
     * @param [deviceInformation] Device information
     * @param [overrideDateOfInteraction] Specific date to submit interaction under
     * @param [isAutomatic] Whether this interaction submission is automatic
     */
    @Serializable
    @SerialName("com.zalbetia.mxo.internal.runtime.interaction.CustomerInteractionData.RealtimeCustomerInteractionData")
    data class RealtimeCustomerInteractionData(
        override val interaction: Interaction,
        override val sitekey: SiteKey,
        override val deviceInformation: DeviceInformation,
        @Serializable(with = TraceId.TraceIdSerializer::class)
        val tid: TraceId? = null,
        @Serializable(with = PropertiesSerializer::class)
        override val properties: Properties? = null,
        val releaseId: Identifier? = null,
        @Serializable(with = CustomerKey.CustomerKeySerializer::class)
        val customerKey: CustomerKey? = null,
        @Serializable(with = CustomerKeyName.CustomerKeyNameSerializer::class)
        val customerKeyName: CustomerKeyName? = null,
        @Serializable(with = DateSerializer::class)
        val overrideDateOfInteraction: Date? = null,
        override val isAutomatic: Boolean = true
    ) : CustomerInteractionData()
}
