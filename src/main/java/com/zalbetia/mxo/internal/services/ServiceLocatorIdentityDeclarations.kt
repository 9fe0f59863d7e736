/*
 * Typed getters for the identity-transfer services. Each one reads a single
 * ServiceLocatorKeyIdentity key from a possibly null locator and casts with as?. A null receiver,
 * an absent service or one of another type all give null, with no default.
 */
package com.zalbetia.mxo.internal.services

import com.zalbetia.mxo.internal.identity.transfer.DeepLinkHandler
import com.zalbetia.mxo.internal.identity.transfer.IntentTransformer
import com.zalbetia.mxo.internal.identity.transfer.TransferFilter
import com.zalbetia.mxo.internal.identity.transfer.UriTransformer
import datasource.AppInstallDataSource

/**
 * The star projection accepts any AppInstallDataSource whatever its type argument, since that
 * argument is erased at runtime.
 */
fun ServiceLocator?.getIdentityTidDataSource(): AppInstallDataSource<*>? =
    this?.locate(ServiceLocatorKeyIdentity.IDENTITY_TID_DATA_SOURCE) as? AppInstallDataSource<*>

fun ServiceLocator?.getIdentityTransferDeepLinkHandler(): DeepLinkHandler? =
    this?.locate(ServiceLocatorKeyIdentity.IDENTITY_TRANSFER_DEEP_LINK_HANDLER) as? DeepLinkHandler

fun ServiceLocator?.getIdentityTransferIncludeExclude(): TransferFilter? =
    this?.locate(ServiceLocatorKeyIdentity.IDENTITY_TRANSFER_INCLUDE_EXCLUDE) as? TransferFilter

fun ServiceLocator?.getIdentityTransferIntentCallHandler(): IntentTransformer? =
    this?.locate(ServiceLocatorKeyIdentity.IDENTITY_TRANSFER_INTENT_CALL_HANDLER) as? IntentTransformer

fun ServiceLocator?.getIdentityTransferUriGenerator(): UriTransformer? =
    this?.locate(ServiceLocatorKeyIdentity.IDENTITY_TRANSFER_URI_GENERATOR) as? UriTransformer
