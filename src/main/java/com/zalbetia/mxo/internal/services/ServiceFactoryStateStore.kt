package com.zalbetia.mxo.internal.services

import actionflow.actionFlowEpic
import auth.authorizationEpic
import auth.clearCredentialsEpic
import auth.errorLoggingEpic
import auth.loginEpic
import app.auth.registerAuthorizationState
import auth.rememberMeEpic
import bridge.registerSdkBridgeState
import bridge.resetEpic
import bridge.saveSdkBridgeEpic
import bridge.sdkBridgeConnectEpic
import bridge.sdkBridgeEpic
import captureactivity.activityListSelectionEpic
import captureactivity.propositionSelectionEpic
import captureactivity.registerCaptureActivityConfigurationState
import captureattribute.captureActivityOperator
import captureattribute.registerCaptureAttributeConfigurationState
import captureattribute.selectedAttributeOperator
import capturepreferences.registerCapturePreferencesState
import com.zalbetia.mxo.internal.initialization.initializationEpic
import com.zalbetia.mxo.internal.initialization.registerInitializationState
import configurationsuccess.registerConfigurationSuccessState
import consent.consentLoadEpic
import consent.consentSaveEpic
import consent.registerConsentState
import console.consoleEpic
import dispatchers.CoroutineDispatchers
import customerattributes.manageCustomerAttributesEpic
import customerattributes.registerElveLorCreateState
import designtime.registerActivityTypeListState
import device.registerDeviceInfoState
import diagnostics.diagnosticsEpic
import effects.actionEffectsEpic
import environment.registerEnvironmentState
import com.zalbetia.mxo.internal.state.middleware.epic.flowEpicMiddleware as buildEpicMiddleware
import highlight.groupPointDeleteEpic
import highlight.pointDeleteEpic
import identity.identityEpic
import identity.identityLoadEpic
import identity.identityTidEpic
import identity.registerIdentityState
import identity.tidLoadingEpic
import identity.tidSaveEpic
import identity.tidUpdateEpic
import insets.dimensionsEpic
import insets.insetsEpic
import insets.insetsUpdateEpic
import insets.registerInsetsState
import install.appInstallEpic
import install.appInstallSaveEpic
import install.appInstallTimeEpic
import install.appInstallUpdateEpic
import install.registerAppInstallState
import interaction.interactionEpic
import interaction.interactionLoadEpic
import interaction.interactionRequestEpic
import interaction.registerInteractionState
import interaction.responseCodeEpic
import obvatia.dispatchedEpic
import obvatia.registerInteractionConfigurationState
import obvatia.upsertEpic
import interactionmessage.registerInteractionMessageState
import interactionpreview.registerInteractionPreviewState
import lifecycle.activityLifecycleEpic
import lifecycle.lifecycleEpic
import lifecycle.lifecycleStateEpic
import loading.registerLoadingState
import app.logging3.Logger2 as Logger
import menu.registerMenuState
import message.registerMessageState
import store.Middleware
import mobiletab.registerMobileTabState
import navigation.navigationEpic
import network.networkEpic
import optout.optOutEpic
import optout.registerOptOutState
import permissions.permissionEpic
import permissions.registerPermissionState
import phoneconfig.registerPhoneConfigState
import dradanex.registerDradanexState
import popover.registerPopOverState
import preview.previewEpic
import propositions.registerPropositionsState
import propositionslist.registerPropositionsListState
import release.configurationEpic
import release.fetchReleasesEpic
import release.registerClientCredentialsState
import release.registerConfigurationState
import release.registerReleaseState
import release.registerSdkModeState
import release.releaseEpic
import sdkconfig.registerSdkConfigState
import security.registerSecurityState
import security.securityEpic
import selection.registerSelectionState
import sending.registerSendInteractionState
import sending.sendInteractionEpic
import session.registerSessionState
import session.sessionEpic
import storage.storageEpic
import store.BufferedStore
import store.EmptyStore
import store.MapState
import store.Reducer
import store.ReducerHolder
import store.applyMiddleware
import store.createStore
import tabs.registerTabsState
import telemetry.registerTelemetryState
import telemetry.telemetryEpic
import threading.ExecutionMiddlewares
import touchpoint.createTouchpointEpic
import touchpoint.registerTouchpointsState
import touchpoint.touchpointEpic
import touchpoint.touchpointValidationEpic
import trace.traceEpic
import transfer.registerTransferState
import workspace.registerWorkspaceState
import workspace.workspaceEpic
import workspace.workspaceLoadEpic
import workspace.workspaceSaveEpic
import workspacelayout.registerWorkspaceLayoutState

/**
 * Supplies one shared store for both state keys. It is built on first request and reused after
 * that.
 */
class ServiceFactoryStateStore(
    private val serviceLocator: ServiceLocator,
) : ServiceLocator.ServiceFactory {

    /**
     * Holds the store after the first successful build, so reducers and epics are only set up once
     * per factory.
     */
    private var cachedStore: EmptyStore? = null

    /**
     * Collects every epic into one middleware that is given the io and default dispatchers from
     * the same CoroutineDispatchers. Some epics also get the logger directly. Each epic is created
     * once for each call, and this is only called while the store is being built.
     */
    private fun getEpicMiddleware(
        logger: Logger,
        dispatchers: CoroutineDispatchers,
        device3Enabled: Boolean,
    ): Middleware = buildEpicMiddleware(
        serviceLocator,
        dispatchers.io,
        dispatchers.default,
        logger,
        device3Enabled,
        listOf(
            appInstallTimeEpic(dispatchers),
            appInstallEpic(dispatchers),
            appInstallUpdateEpic(dispatchers),
            appInstallSaveEpic(dispatchers),
            actionFlowEpic(dispatchers),
            selectedAttributeOperator(),
            captureActivityOperator(),
            propositionSelectionEpic(),
            activityListSelectionEpic(),
            manageCustomerAttributesEpic(),
            configurationEpic(dispatchers),
            releaseEpic(),
            interactionEpic(dispatchers),
            interactionLoadEpic(dispatchers),
            fetchReleasesEpic(dispatchers),
            lifecycleEpic(dispatchers),
            activityLifecycleEpic(dispatchers),
            sendInteractionEpic(dispatchers),
            touchpointEpic(dispatchers),
            touchpointValidationEpic(dispatchers),
            optOutEpic(dispatchers),
            lifecycleStateEpic(dispatchers),
            consoleEpic(dispatchers),
            sessionEpic(dispatchers),
            identityEpic(dispatchers),
            identityLoadEpic(dispatchers),
            tidLoadingEpic(dispatchers),
            identityTidEpic(dispatchers),
            tidUpdateEpic(dispatchers),
            tidSaveEpic(dispatchers),
            initializationEpic(dispatchers),
            responseCodeEpic(dispatchers),
            interactionRequestEpic(dispatchers),
            insetsEpic(dispatchers, logger),
            insetsUpdateEpic(dispatchers),
            dimensionsEpic(dispatchers, logger),
            workspaceEpic(dispatchers),
            workspaceLoadEpic(dispatchers),
            workspaceSaveEpic(dispatchers),
            sdkBridgeConnectEpic(),
            sdkBridgeEpic(dispatchers),
            saveSdkBridgeEpic(dispatchers),
            errorLoggingEpic(),
            authorizationEpic(dispatchers),
            permissionEpic(dispatchers),
            consentLoadEpic(dispatchers),
            consentSaveEpic(dispatchers),
            telemetryEpic(dispatchers),
            storageEpic(dispatchers),
            diagnosticsEpic(logger),
            networkEpic(dispatchers, logger),
            previewEpic(dispatchers),
            resetEpic(),
            rememberMeEpic(dispatchers),
            clearCredentialsEpic(),
            loginEpic(dispatchers),
            traceEpic(dispatchers),
            securityEpic(dispatchers),
            navigationEpic(dispatchers),
            groupPointDeleteEpic(dispatchers),
            pointDeleteEpic(dispatchers),
            upsertEpic(dispatchers),
            dispatchedEpic(dispatchers),
            createTouchpointEpic(dispatchers),
            actionEffectsEpic(dispatchers)
        )
    )

    /**
     * Registers each state slice on one ReducerHolder and returns its combined reducer. A slice
     * whose register call is left out has no reducer in the store.
     */
    private fun getReducers(): Reducer {
        val builder = ReducerHolder()

        registerReleaseState(builder)
        registerInitializationState(builder)
        registerLoadingState(builder)
        registerSecurityState(builder)
        registerSessionState(builder)
        registerPhoneConfigState(builder)
        registerConfigurationState(builder)
        registerSdkConfigState(builder)
        registerIdentityState(builder)
        registerDeviceInfoState(builder)
        registerSdkBridgeState(builder)
        registerSdkModeState(builder)
        registerClientCredentialsState(builder)
        registerCapturePreferencesState(builder)
        registerMenuState(builder)
        registerOptOutState(builder)
        registerDradanexState(builder)
        registerPermissionState(builder)
        registerConsentState(builder)
        registerTelemetryState(builder)
        registerAppInstallState(builder)
        registerMessageState(builder)
        registerInsetsState(builder)
        registerActivityTypeListState(builder)
        registerWorkspaceState(builder)
        registerSendInteractionState(builder)
        registerTouchpointsState(builder)
        registerInteractionState(builder)
        registerAuthorizationState(builder)
        registerTabsState(builder)
        registerPopOverState(builder)
        registerPropositionsState(builder)
        registerPropositionsListState(builder)
        registerCaptureAttributeConfigurationState(builder)
        registerElveLorCreateState(builder)
        registerTransferState(builder)
        registerConfigurationSuccessState(builder)
        registerInteractionPreviewState(builder)
        registerWorkspaceLayoutState(builder)
        registerCaptureActivityConfigurationState(builder)
        registerInteractionMessageState(builder)
        registerMobileTabState(builder)
        registerInteractionConfigurationState(builder)
        registerSelectionState(builder)
        registerEnvironmentState(builder)

        return builder.reducer
    }

    /**
     * Returns the cached store if there is one. Otherwise it resolves the logger and dispatchers,
     * builds the middleware and the store, and caches the result.
     */
    private fun getStore(): EmptyStore {
        val cached = cachedStore

        // Every later call returns the same instance, so FLOW_STORE and STORE always resolve to
        // one shared store.
        if (cached != null) return cached

        // A missing logger falls back to Logger.noOp, so building the store never depends on
        // logging being registered.
        val logger = (serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger) ?: Logger.noOp
        // Falls back to the shared CoroutineDispatchers.instance when the locator has none, so the
        // epics always get io and default dispatchers.
        val dispatchers =
            (serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers)
                ?: CoroutineDispatchers.instance

        // Execution middleware and epic middleware are passed to applyMiddleware in this order,
        // and the result is one middleware given to createStore.
        val middleware = applyMiddleware(
            ExecutionMiddlewares.create(
                serviceLocator,
                logger,
            ),
            getEpicMiddleware(
                logger,
                dispatchers,
                false,
            )
        )

        // The store starts from two empty MapState values and is wrapped in a BufferedStore, which
        // is the object callers receive.
        val store = BufferedStore(
            createStore(
                MapState(),
                MapState(),
                logger,
                false,
                getReducers(),
                middleware
            ),
            logger,
            false
        )

        // The store is cached only after it is fully built. If building throws, nothing is cached
        // and the next request tries again.
        cachedStore = store

        return store
    }

    /**
     * Returns null for keys that are not ServiceLocatorKeyState, so other factories can handle
     * them.
     */
    override fun create(key: ServiceLocator.Key): Any? =
        when (key as? ServiceLocatorKeyState) {
            null -> null
            ServiceLocatorKeyState.FLOW_STORE, ServiceLocatorKeyState.STORE -> getStore()
        }
}
