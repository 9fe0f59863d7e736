/*
 * Ties a monitoring provider's running state to its configuration: each real change of
 * configuration re-runs the start or stop decision, and starting also needs an enabled
 * configuration.
 */
package com.v3d.android.library.core.provider

import android.content.Context

abstract class ConfigurableProvider(context: Context, configuration: InformationProviderConfiguration?) : MonitoringProvider(context) {

	// Configuration
	open var configuration: InformationProviderConfiguration? = null
		set(value) {
			if (field != value) {
				val oldConfiguration = field
				field = value
				onConfigurationChanged(oldConfiguration, value)
			}
		}

	/**
	 * Assigning through the setter here means onConfigurationChanged fires during construction
	 * whenever a non-null configuration is passed.
	 */
	init {
		this.configuration = configuration
	}

	protected override fun canStart(): Boolean = super.canStart() && (configuration?.isEnabled ?: false)

	open fun onConfigurationChanged(oldConfiguration: InformationProviderConfiguration?, newConfiguration: InformationProviderConfiguration?) {
		if (canStart()) {
			startMonitoring()
		} else if (canStop() || (running && newConfiguration?.isEnabled != true)) {
			stopMonitoring()
		}
	}
}
