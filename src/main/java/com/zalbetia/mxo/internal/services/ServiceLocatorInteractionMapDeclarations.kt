/*
 * Looks up the interaction-map local and remote sources from a possibly null ServiceLocator, and
 * each yields null when the locator is null or the entry has another type.
 */
package com.zalbetia.mxo.internal.services

import datasource.AppInstallDataSource
import datasource.ConfigFetcher

internal val ServiceLocator?.interactionMapLocalDataSource: AppInstallDataSource<*>?
    get() = this?.locate(ServiceLocatorKeyInteractionMap.INTERACTION_MAP_LOCAL_SOURCE) as? AppInstallDataSource<*>

/**
 * Type arguments are erased at runtime, so as? checks only the raw ConfigFetcher type, not Any?
 * for either parameter.
 */
internal val ServiceLocator?.interactionMapRemoteDataSource: ConfigFetcher<Any?, Any?>?
    get() = this?.locate(ServiceLocatorKeyInteractionMap.INTERACTION_MAP_REMOTE_SOURCE) as? ConfigFetcher<Any?, Any?>
