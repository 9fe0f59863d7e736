package app.device3

import kotlin.jvm.JvmInline
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 操作系统版本
 * 
 * @property value 操作系统版本 value
 */
@JvmInline
@Serializable
@SerialName("z9.x")
value class OperatingSystemVersion(val value: String)
