/*
 * Models a serializable interaction record as a sealed class with two data-class variants that
 * share one set of abstract fields. The two variants differ only in whether properties are
 * required: one demands a non-null value and the other defaults it to null. Both leave the entity
 * id out of serialization, stamp the construction time when no timestamp is given, and default
 * isAutomatic to true.
 */
package com.zalbetia.mxo.internal.runtime.interaction

import com.zalbetia.mxo.internal.configuration.SiteKey
import com.zalbetia.mxo.internal.configuration.Thinstance
import com.zalbetia.mxo.internal.configuration.Touchpoint
import com.zalbetia.mxo.internal.runtime.Properties
import com.zalbetia.mxo.internal.runtime.deviceinformation.DeviceInformation
import app.model2.CustomerKey
import app.model2.CustomerKeyName
import customer.PropertiesSerializer
import datetime.DateSerializer
import entity.EntityId
import entity.InteractionEntity
import java.util.Date
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Because the class is sealed and serializable, kotlinx.serialization can encode a value of the
 * base type as either subclass and record which one it was.
 */
@Serializable
public sealed class DelayedCustomerInteractionEntity : InteractionEntity {
    public abstract val timestamp: Date
    public abstract val interaction: Interaction
    public abstract val deviceInformation: DeviceInformation
    /**
     * Declared nullable here so that one subclass can narrow it to non-null while the other keeps
     * it optional.
     */
    public abstract val properties: Properties?
    public abstract val thinstance: Thinstance?
    public abstract val touchpoint: Touchpoint?
    public abstract val sitekey: SiteKey?
    public abstract val customerKey: CustomerKey?
    public abstract val customerKeyName: CustomerKeyName?
    public abstract val isAutomatic: Boolean

    @Serializable
    public data class DelayedPropertiesEntity(
        @Transient override val id: EntityId? = null,
        @Serializable(with = DateSerializer::class) override val timestamp: Date = Date(),
        override val interaction: Interaction,
        override val deviceInformation: DeviceInformation,
        @Serializable(with = PropertiesSerializer::class) override val properties: Properties,
        override val thinstance: Thinstance? = null,
        override val touchpoint: Touchpoint? = null,
        override val sitekey: SiteKey? = null,
        override val customerKey: CustomerKey? = null,
        override val customerKeyName: CustomerKeyName? = null,
        override val isAutomatic: Boolean = true,
    ) : DelayedCustomerInteractionEntity()

    /**
     * Same fields as DelayedPropertiesEntity, except that properties may be omitted and then stays
     * null.
     */
    @Serializable
    public data class DelayedInteractionEntity(
        @Transient override val id: EntityId? = null,
        @Serializable(with = DateSerializer::class) override val timestamp: Date = Date(),
        override val interaction: Interaction,
        override val deviceInformation: DeviceInformation,
        @Serializable(with = PropertiesSerializer::class) override val properties: Properties? = null,
        override val thinstance: Thinstance? = null,
        override val touchpoint: Touchpoint? = null,
        override val sitekey: SiteKey? = null,
        override val customerKey: CustomerKey? = null,
        override val customerKeyName: CustomerKeyName? = null,
        override val isAutomatic: Boolean = true,
    ) : DelayedCustomerInteractionEntity()
}
