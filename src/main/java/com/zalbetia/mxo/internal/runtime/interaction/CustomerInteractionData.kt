/*
 * Defines the serialized shape of an interaction awaiting submission, as four variants that differ
 * on two axes: realtime versus delayed, and interaction versus customer properties. All variants
 * share the site key, interaction, device information, properties and automatic flag declared by
 * the sealed base, so code holding the base type can read these without knowing the variant.
 * Delayed variants must carry a dateOfInteraction. Of the realtime variants, only the interaction
 * one accepts an optional overrideDateOfInteraction. Dates and properties are encoded through
 * DateSerializer and PropertiesSerializer.
 */
package com.zalbetia.mxo.internal.runtime.interaction

import com.zalbetia.mxo.internal.configuration.SiteKey
import com.zalbetia.mxo.internal.runtime.Properties
import com.zalbetia.mxo.internal.runtime.deviceinformation.DeviceInformation
import app.model2.CustomerKey
import app.model2.CustomerKeyName
import customer.PropertiesSerializer
import customer.Tid
import datetime.DateSerializer
import entity.EntityId
import java.util.Date
import kotlinx.serialization.Serializable

/**
 * Because the class is sealed and serializable, kotlinx.serialization can encode any subclass
 * polymorphically through the base type, and a `when` over the four subclasses can be exhaustive
 * without an else branch.
 */
@Serializable
internal sealed class CustomerInteractionData : EntityId {
    /**
     * Every subclass overrides this as a required constructor parameter, so no instance exists
     * without a site key.
     */
    abstract val sitekey: SiteKey
    abstract val interaction: Interaction
    /**
     * Required in all four variants, with no default value.
     */
    abstract val deviceInformation: DeviceInformation
    /**
     * Nullable here, but both properties variants override it as non-null Properties. A properties
     * record therefore always carries properties, while an interaction record may carry null,
     * which is also its default.
     */
    abstract val properties: Properties?
    abstract val isAutomatic: Boolean

    /**
     * Represents customer interaction data intended to be recorded at a later time,
     * allowing for delayed interaction submission.
     */
    @Serializable
    data class DelayedCustomerInteractionData(
        override val interaction: Interaction,
        override val sitekey: SiteKey,
        override val deviceInformation: DeviceInformation,
        @Serializable(with = DateSerializer::class) val dateOfInteraction: Date,
        val tid: Tid? = null,
        @Serializable(with = PropertiesSerializer::class) override val properties: Properties? = null,
        val releaseId: EntityId? = null,
        val customerKey: CustomerKey? = null,
        val customerKeyName: CustomerKeyName? = null,
        override val isAutomatic: Boolean = true
    ) : CustomerInteractionData()

    /**
     * Represents customer interaction data recorded in real-time to submit immediately.
     */
    @Serializable
    data class RealtimeCustomerInteractionData(
        override val interaction: Interaction,
        override val sitekey: SiteKey,
        override val deviceInformation: DeviceInformation,
        val tid: Tid? = null,
        @Serializable(with = PropertiesSerializer::class) override val properties: Properties? = null,
        val releaseId: EntityId? = null,
        val customerKey: CustomerKey? = null,
        val customerKeyName: CustomerKeyName? = null,
        @Serializable(with = DateSerializer::class) val overrideDateOfInteraction: Date? = null,
        override val isAutomatic: Boolean = true
    ) : CustomerInteractionData()

    /**
     * Represents customer properties data to be submitted in real time.
     */
    @Serializable
    data class RealtimeCustomerPropertiesData(
        override val interaction: Interaction,
        override val sitekey: SiteKey,
        override val deviceInformation: DeviceInformation,
        @Serializable(with = PropertiesSerializer::class) override val properties: Properties,
        val tid: Tid? = null,
        val releaseId: EntityId? = null,
        val customerKey: CustomerKey? = null,
        val customerKeyName: CustomerKeyName? = null,
        override val isAutomatic: Boolean = true
    ) : CustomerInteractionData()

    /**
     * Represents customer properties data that may be recorded to be submitted at a later time,
     * enabling delayed updates.
     */
    @Serializable
    data class DelayedCustomerPropertiesData(
        override val interaction: Interaction,
        override val sitekey: SiteKey,
        override val deviceInformation: DeviceInformation,
        @Serializable(with = PropertiesSerializer::class) override val properties: Properties,
        @Serializable(with = DateSerializer::class) val dateOfInteraction: Date,
        val tid: Tid? = null,
        val releaseId: EntityId? = null,
        val customerKey: CustomerKey? = null,
        val customerKeyName: CustomerKeyName? = null,
        override val isAutomatic: Boolean = true
    ) : CustomerInteractionData()
}
