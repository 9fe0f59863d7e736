package app.asset

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

/** Url targeted by an asset response. */
@JvmInline
@Serializable
value class AssetResponseTargetUrl(val value: String)
