/*
 * Converts a DeviceInformation into an analytics DeviceObject: each field goes through its own
 * mapper, which wraps the inner value in the matching event type. Most mappers turn a null input
 * into a null output. The app name, device type and operating system name mappers instead fall
 * back to a fixed default, so those three are never null. The DeviceObject arguments are
 * positional, so their order must match its constructor.
 */
package app.device3

import analytics.event.AppLocaleObject as AppLocale
import analytics.event.AppNameObject as AppName
import analytics.event.AppVersionObject as AppVersion
import analytics.event.DeviceObject
import analytics.event.DeviceLatitudeObject
import analytics.event.DeviceLongitudeObject
import analytics.event.DeviceManufacturerObject
import analytics.event.DeviceModelObject
import analytics.event.DeviceTypeObject
import analytics.event.HorizontalAccuracyObject
import analytics.event.IpAddress2
import analytics.event.OperatingSystemNameObject
import analytics.event.OperatingSystemVersionObject
import java.util.Date

/**
 * 数据映射器，设备信息属性数据映射
 */
internal fun mapLocale(locale: app.device3.AppLocale?): AppLocale? =
    locale?.let { AppLocale(it.value) }

/**
 * Falls back to "Unknown" when no app name is given, so the result is never null.
 */
internal fun mapAppName(appName: app.device3.AppName?): AppName =
    AppName(appName?.value ?: "Unknown")

internal fun mapAppVersion(appVersion: app.device3.AppVersion?): AppVersion? =
    appVersion?.let { AppVersion(it.value) }

internal fun mapLatitude(latitude: DeviceLatitude?): DeviceLatitudeObject? =
    latitude?.let { DeviceLatitudeObject(it.value) }

internal fun mapLongitude(longitude: DeviceLongitude?): DeviceLongitudeObject? =
    longitude?.let { DeviceLongitudeObject(it.value) }

internal fun mapManufacturer(manufacturer: DeviceManufacturer?): DeviceManufacturerObject? =
    manufacturer?.let { DeviceManufacturerObject(it.value) }

internal fun mapDeviceModel(deviceModel: DeviceModel?): DeviceModelObject? =
    deviceModel?.let { DeviceModelObject(it.value) }

/**
 * Uses the device type's name string, or "SMARTPHONE" when the type is null.
 */
internal fun mapDeviceType(deviceType: DeviceType?): DeviceTypeObject =
    DeviceTypeObject(deviceType?.name ?: "SMARTPHONE")

internal fun mapHorizontalAccuracy(horizontalAccuracy: HorizontalAccuracy?): HorizontalAccuracyObject? =
    horizontalAccuracy?.let { HorizontalAccuracyObject(it.value) }

/**
 * Takes and returns IpAddress2, building a new instance from its value; null stays null.
 */
internal fun mapIpAddress(ipAddress: IpAddress2?): IpAddress2? =
    ipAddress?.let { IpAddress2(it.value) }

/**
 * Wraps a Date in LocationLastUpdate; the caller unwraps locationLastUpdated first, so a null at
 * either level gives null.
 */
internal fun mapDate(date: Date?): LocationLastUpdate? =
    date?.let { LocationLastUpdate(it) }

/**
 * Uses the operating system's name string, or "OTHER" when it is null.
 */
internal fun mapOsName(operatingSystemName: OperatingSystem?): OperatingSystemNameObject =
    OperatingSystemNameObject(operatingSystemName?.name ?: "OTHER")

/** 操作系统版本 */
internal fun mapOsVersion(osVersion: OperatingSystemVersion?): OperatingSystemVersionObject? =
    osVersion?.let { OperatingSystemVersionObject(it.value) }

/**
 * 设备信息属性数据映射
 */
internal fun DeviceInformation.toDeviceInfo() = DeviceObject(
    mapAppName(appName),
    mapAppVersion(appVersion),
    mapManufacturer(deviceManufacturer),
    mapDeviceModel(deviceModel),
    mapDeviceType(deviceType),
    mapIpAddress(ipAddress),
    mapHorizontalAccuracy(locationHorizontalAccuracy),
    mapDate(locationLastUpdated?.value),
    mapLatitude(locationLatitude),
    mapLongitude(locationLongitude),
    mapLocale(locale),
    mapOsName(operatingSystemName),
    mapOsVersion(operatingSystemVersion)
)
