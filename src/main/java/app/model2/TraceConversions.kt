/*
 * Extension helpers convert between the analytics event types and plain strings, dates and
 * Properties maps; each nullable-string wrapper returns null for a null receiver.
 */
package app.model2

import analytics.event.CustomerKeyNameObject
import analytics.event.CustomerKeyObject
import analytics.event.PropertyNameObject
import analytics.event.PropertyObject
import analytics.event.PropertyValueObject
import analytics.event.TimeStampObject as TimeStamp
import com.zalbetia.mxo.internal.runtime.Properties
import java.util.Date

internal fun String?.toLegacyOrNull(): CustomerKeyNameObject? = this?.let { CustomerKeyNameObject(it) }

internal fun String?.toCommonOrNull(): CustomerKeyObject? = this?.let { CustomerKeyObject(it) }

internal fun String?.toHostOrNull(): PointPath? = this?.let { PointPath(it) }

/**
 * Pairs missing a name or value are dropped, and for a repeated name the later pair wins in toMap.
 */
internal fun List<PropertyObject>.toProperties() =
  this.mapNotNull { (name, value) -> name?.let { key -> value?.let { key.value to it.value } } }.toMap().let { Properties(it) }

/**
 * Keys and values are cast to String, so any other type throws; a null map gives an empty list.
 */
internal fun Properties?.toMxoList(): List<PropertyObject> =
  this?.map {
    val property = it.key as String
    val propertyValue = it.value as String
    PropertyObject(PropertyNameObject(property), PropertyValueObject(propertyValue))
  } ?: listOf()

internal fun Date.toUtcDate(): TimeStamp = TimeStamp(this)
