/*
 * Base configuration holding an enabled flag; equality and hash use only that flag, and only
 * instances of the exact same class compare equal.
 */
package com.v3d.android.library.core.provider

abstract class InformationProviderConfiguration internal constructor(private val enabled: Boolean) {

	val isEnabled: Boolean
		get() = enabled

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false

		other as InformationProviderConfiguration

		return enabled == other.enabled
	}

	override fun hashCode(): Int = enabled.hashCode()
}
