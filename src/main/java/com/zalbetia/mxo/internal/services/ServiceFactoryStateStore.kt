/*
 * Builds and caches the one application state store returned for the state keys. On first use,
 * getStore looks up a logger and coroutine dispatchers in the service locator, using defaults if
 * they are missing. It then chains thunk and epic middleware and builds a root reducer from every
 * slice registered into one ReducerHolder. It creates the store from these and wraps it in a
 * BufferedStore. The result stays in cachedStore, so the reducers and the long epic list are built
 * once per successful build.
 */
package com.zalbetia.mxo.internal.services

import app.effects.createEffect as actionFlowEpic
import app.auth.RememberMeEpics
import app.auth.ClearCredentialsEpics
import app.auth.ErrorLoggingEpics
import app.auth.LoginEpics
import app.auth.registerAuthorizationState
import app.auth.createEpic as rememberMeEpic
import app.bridge.registerState as registerSdkBridgeState
import app.bridge.createSaveSdkBridgeEpic as saveSdkBridgeEpic
import sdk.bridge.epics.createEpic as sdkBridgeConnectEpic
import app.bridge.createSdkBridgeEpic as sdkBridgeEpic
import app.capture2.SelectionFlows
import app.capture2.registerReducer as registerCaptureActivityConfigurationState
import app.capture.attribute.captureActivityOperator
import app.capture.attribute.installReducer as registerCaptureAttributeConfigurationState
import app.capture.attribute.selectedAttributeOperator
import app.capture.preferences.registerReducer as registerCapturePreferencesState
import com.zalbetia.mxo.internal.configuration.configurationReleaseForCurrentModeExistsEpic as releaseForModeEpic
import com.zalbetia.mxo.internal.designtime.authorization.authorizationRememberMePersistCredentialsFilterEpic as rememberMeFilterEpic
import com.zalbetia.mxo.internal.designtime.login.state.loginAutoLoginEpic as autoLoginEpic
import com.zalbetia.mxo.internal.initialization.createEpic as initializationEpic
import com.zalbetia.mxo.internal.initialization.registerInitializationState
import configurationsuccess.ConfigurationSuccessReducer.registerReducer as registerConfigurationSuccessState
import app.adminconfig.registerReducer as registerConsentState
import app.adminconfig.createEpic as consoleEpic
import dispatchers.CoroutineDispatchers
import app.attributes.ManageCustomerAttributesEpic
import app.elvelor.ElveLorCreateReducer.registerReducer as registerElveLorCreateState
import designtime.register as registerActivityTypeListState
import app.device3.registerReducer as registerDeviceInfoState
import effects.ActionEffects
import com.zalbetia.mxo.internal.network.registerNetworkState as registerEnvironmentState
import com.zalbetia.mxo.internal.state.middleware.epic.flowEpicMiddleware as buildEpicMiddleware
import app.highlight2.GroupPointDeleteEpics
import app.highlight2.PointDeleteEpics
import app.epic3.IdentityEpics
import app.epic3.create as identityLoadEpic
import app.epic3.identityTidEpic
import app.epic3.IdentityStateReducer.registerIdentityReducer as registerIdentityState
import app.epic3.tidLoadingEpic
import app.epic3.createTidSaveEpic as tidSaveEpic
import app.epic3.tidUpdateEpic
import app.interactionmap.createEpic as dimensionsEpic
import app.insets.DimensionsMiddleware
import app.interactionmap.createPersistEpic as insetsUpdateEpic
import app.lifecycle2.registerActivityLifecycleState as registerInsetsState
import app.install.AppInstallEpic
import app.install.createEpic as appInstallSaveEpic
import app.install.AppInstallTimeEpic
import app.install.AppInstallEpics
import app.install.addAppInstallReducer as registerAppInstallState
import app.interaction.SendInteractionEpic
import app.interaction.createEpic as interactionLoadEpic
import app.interaction.createProcessEpic as delayedInteractionsEpic
import app.interactions.createEpic as interactionRequestEpic
import app.interaction.registerInteractionState
import app.interaction.ResponseCodeEpic
import app.epics.createCoroutineEpic as dispatchedEpic
import app.epics.InteractionConfigurationReducer.register as registerInteractionConfigurationState
import app.epics.createEpic as upsertEpic
import app.epics.createFetchEpic as interactionConfigurationsEpic
import app.ids.createHandler as interactionConfigurationsFailureEpic
import app.preview.PreviewStateReducers.addPreviewUiStateReducer as registerInteractionPreviewState
import app.interactionmap.createLoadEpic as activityLifecycleEpic
import app.login2.middleware as lifecycleEpic
import app.designtime.createMiddleware as lifecycleStateEpic
import app.loading.register as registerLoadingState
import app.logging3.Logger2 as Logger
import menu.state.registerReducer as registerMenuState
import app.message2.registerReducer as registerMessageState
import middleware.Middleware
import app.optout.createEpic as optOutEpic
import app.optout.register as registerOptOutState
import app.login2.loginEpic as permissionEpic
import adminmode.state.registerFeature as registerPermissionState
import adminmode.state.AdminModeEpic
import app.phoneconfig.registerPhoneConfigState
import app.dradanex.register as registerDradanexState
import app.popover.registerPopOverReducer as registerPopOverState
import propositions.registerReducer as registerPropositionsState
import app.propositions2.PropositionsListReducer.Companion.register as registerPropositionsListState
import app.ids.createMiddleware as configurationEpic
import app.release.ConfigurationMiddleware
import app.release.EpicFactory
import app.release.install as registerClientCredentialsState
import app.release.ConfigurationReducer.install as registerConfigurationState
import app.release.registerReleaseState
import fullscreen.registerFullScreenNotificationState
import app.release.SdkModeStates.register as registerSdkModeState
import app.login2.resetMiddleware as releaseEpic
import sdkconfig.registerKeyReducer as registerSdkConfigState
import security.SecurityReducer.register as registerSecurityState
import security.SecurityEpics
import app.attributes.registerReducer as registerSelectionState
import sdk.bridge.epics.registerEventReducer as registerSendInteractionState
import app.epic.createEpicMiddleware as sendInteractionEpic
import app.login2.installLoginState as registerSessionState
import app.epic4.create as sessionEpic
import com.zalbetia.mxo.internal.preferences.createPreferencesClearEpic as storageEpic
import store.BufferedStore
import store.EmptyStore
import store.MapState
import store.Reducer
import store.ReducerHolder
import store.applyMiddleware
import store.createStore
import app.navigation.registerNavigationState as registerTabsState
import telemetry2.TelemetryStateReducers.registerTelemetryReducer as registerTelemetryState
import app.device3.epic as telemetryEpic
import com.zalbetia.mxo.internal.state.middleware.thunk.thunkMiddleware
import app.epic2.CreateTouchpointEpic
import app.epic2.registerTouchpointsState
import app.epic2.EpicBase
import app.epic2.ValidationEpic
import app.model2.createMiddleware as traceEpic
import app.identity.transferstate.registerStateReducer as registerTransferState
import app.workspace.WorkspaceReducers.registerWorkspaceReducer as registerWorkspaceState
import app.workspace.createEpic as workspaceEpic
import app.adminconfig.loadLogToFileEpic as workspaceLoadEpic
import app.adminconfig.persistLogToFileEpic as workspaceSaveEpic
import app.interactionmap.install as registerWorkspaceLayoutState

/**
 * Answers only ServiceLocatorKeyState keys. It keeps the locator to look up the logger and
 * dispatchers, and passes the same locator on to both the thunk and the epic middleware.
 */
class ServiceFactoryStateStore(
    private val serviceLocator: ServiceLocator,
) : ServiceLocator.ServiceFactory {

    /**
     * Null until a getStore call finishes. After that it holds the built store, which getStore
     * returns as is, so FLOW_STORE and STORE lookups share one store.
     */
    private var cachedStore: EmptyStore? = null

    /**
     * Passes the locator, dispatchers.io, dispatchers.dispatcher, the logger, the device3Enabled
     * flag and a newly built epic list to buildEpicMiddleware. Every factory here that takes
     * dispatchers gets the same CoroutineDispatchers object. The four that also take a logger
     * (DimensionsMiddleware, insetsUpdateEpic, dimensionsEpic, storageEpic) get the same logger.
     * To add an epic, add its factory call to this list. getStore always passes false for
     * device3Enabled.
     */
    private fun getEpicMiddleware(
        logger: Logger,
        dispatchers: CoroutineDispatchers,
        device3Enabled: Boolean,
    ): Middleware = buildEpicMiddleware(
        serviceLocator,
        dispatchers.io,
        dispatchers.dispatcher,
        logger,
        device3Enabled,
        listOf(
            AppInstallTimeEpic.createEpic(dispatchers),
            AppInstallEpic.createEpic(dispatchers),
            AppInstallEpics.createEpic(dispatchers),
            appInstallSaveEpic(dispatchers),
            actionFlowEpic(dispatchers),
            selectedAttributeOperator(),
            captureActivityOperator(),
            SelectionFlows.propositionSelectionFactory(),
            SelectionFlows.activityListSelectionFactory(),
            ManageCustomerAttributesEpic.epic(),
            configurationEpic(dispatchers),
            ConfigurationMiddleware.createMiddleware(dispatchers),
            releaseEpic(),
            SendInteractionEpic.createEpic(dispatchers),
            interactionLoadEpic(dispatchers),
            delayedInteractionsEpic(dispatchers),
            EpicFactory.createFetchReleasesEpic(dispatchers),
            releaseForModeEpic(),
            lifecycleEpic(),
            activityLifecycleEpic(dispatchers),
            sendInteractionEpic(dispatchers),
            EpicBase.createEpic(dispatchers),
            ValidationEpic.createEpic(dispatchers),
            optOutEpic(dispatchers),
            lifecycleStateEpic(dispatchers),
            consoleEpic(dispatchers),
            sessionEpic(dispatchers),
            IdentityEpics.createIdentityEpic(dispatchers),
            identityLoadEpic(dispatchers),
            tidLoadingEpic(dispatchers),
            identityTidEpic(dispatchers),
            tidUpdateEpic(dispatchers),
            tidSaveEpic(dispatchers),
            initializationEpic(dispatchers),
            ResponseCodeEpic.createEpic(dispatchers),
            interactionRequestEpic(dispatchers),
            DimensionsMiddleware.createMiddleware(logger),
            insetsUpdateEpic(dispatchers, logger),
            dimensionsEpic(dispatchers, logger),
            workspaceEpic(dispatchers),
            workspaceLoadEpic(dispatchers),
            workspaceSaveEpic(dispatchers),
            sdkBridgeConnectEpic(dispatchers),
            sdkBridgeEpic(dispatchers),
            saveSdkBridgeEpic(dispatchers),
            ErrorLoggingEpics.createMiddleware(),
            RememberMeEpics.createMiddleware(dispatchers),
            permissionEpic(dispatchers),
            telemetryEpic(dispatchers),
            storageEpic(dispatchers, logger),
            rememberMeEpic(dispatchers),
            rememberMeFilterEpic(),
            autoLoginEpic(dispatchers),
            ClearCredentialsEpics.createEpic(),
            LoginEpics.createEpic(dispatchers),
            traceEpic(dispatchers),
            SecurityEpics.epic(dispatchers),
            GroupPointDeleteEpics.createEpic(dispatchers),
            PointDeleteEpics.createEpic(dispatchers),
            upsertEpic(dispatchers),
            interactionConfigurationsEpic(dispatchers),
            interactionConfigurationsFailureEpic(dispatchers),
            dispatchedEpic(dispatchers),
            CreateTouchpointEpic.createEpic(dispatchers),
            AdminModeEpic(dispatchers),
            ActionEffects.middleware(dispatchers),
        )
    )

    /**
     * Builds the root MapState reducer by running one register call after another on a single
     * ReducerHolder and then returning builder.reducer. Most calls are extensions on the holder,
     * and a few are plain functions that take it as an argument. Both forms add to the same
     * holder. To add a slice, put its register call before the return.
     */
    private fun getReducers(): Reducer<MapState> {
        // A new holder on every call, so a store build that is retried after a failure starts
        // empty instead of registering each slice twice.
        val builder = ReducerHolder()

        builder.registerReleaseState()
        builder.registerInitializationState()
        builder.registerLoadingState()
        builder.registerSecurityState()
        builder.registerSessionState()
        builder.registerPhoneConfigState()
        builder.registerConfigurationState()
        builder.registerSdkConfigState()
        builder.registerIdentityState()
        builder.registerDeviceInfoState()
        builder.registerSdkBridgeState()
        builder.registerSdkModeState()
        builder.registerClientCredentialsState()
        builder.registerCapturePreferencesState()
        builder.registerMenuState()
        builder.registerOptOutState()
        builder.registerDradanexState()
        builder.registerPermissionState()
        builder.registerConsentState()
        builder.registerTelemetryState()
        builder.registerAppInstallState()
        builder.registerMessageState()
        builder.registerInsetsState()
        builder.registerActivityTypeListState()
        builder.registerWorkspaceState()
        builder.registerSendInteractionState()
        builder.registerTouchpointsState()
        builder.registerInteractionState()
        builder.registerAuthorizationState()
        builder.registerTabsState()
        builder.registerPopOverState()
        builder.registerPropositionsState()
        // Plain-function form: the holder is passed as an argument instead of being the receiver,
        // as it also is for the ElveLor, configuration-success and interaction-configuration calls
        // below.
        registerPropositionsListState(builder)
        builder.registerCaptureAttributeConfigurationState()
        registerElveLorCreateState(builder)
        builder.registerTransferState()
        registerConfigurationSuccessState(builder)
        builder.registerInteractionPreviewState()
        builder.registerWorkspaceLayoutState()
        builder.registerCaptureActivityConfigurationState()
        registerInteractionConfigurationState(builder)
        builder.registerSelectionState()
        builder.registerEnvironmentState()
        builder.registerFullScreenNotificationState()

        // Read only after every register call above has run.
        return builder.reducer
    }

    /**
     * Returns the cached store if there is one; otherwise it builds the store and caches it. The
     * logger and dispatchers are resolved first because both the middleware and the store use
     * them. The middleware is built before createStore because createStore takes it. The cache is
     * written last.
     */
    private fun getStore(): EmptyStore {
        // Copied to a local because a mutable property cannot be smart-cast after a null check,
        // while the local can be returned as non-null.
        val cached = cachedStore

        if (cached != null) return cached

        // A missing or wrongly typed logger entry falls back to Logger.noOp, so the logger lookup
        // alone never stops the build.
        val logger = (serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger) ?: Logger.noOp
        // Anything that is not a CoroutineDispatchers falls back to CoroutineDispatchers.instance.
        // That single object then goes to every epic factory that takes dispatchers.
        val dispatchers =
            (serviceLocator?.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers)
                ?: CoroutineDispatchers.instance

        // The thunk middleware comes first and the epic middleware second. Both get the same
        // locator and logger, and the epic middleware is built with device3Enabled set to false.
        val middleware = applyMiddleware(
            thunkMiddleware(
                serviceLocator,
                logger,
            ),
            getEpicMiddleware(
                logger,
                dispatchers,
                false,
            )
        )

        // createStore gets two separate new MapState objects, the logger, a false flag, the root
        // reducer and the middleware. BufferedStore wraps the result with the same logger and
        // another false flag, and this wrapper is what gets cached and returned.
        val store = BufferedStore(
            createStore(
                MapState(),
                MapState(),
                logger,
                false,
                getReducers() as Reducer<Any>,
                middleware
            ),
            logger,
            false
        )

        // Written only after every step above has returned. If a registration, an epic factory or
        // createStore throws, the cache stays null and the next lookup runs the whole build again.
        cachedStore = store

        return store
    }

    /**
     * Keys of other types become null through the safe cast and give null. FLOW_STORE and STORE
     * both go through getStore and get the same cached object.
     */
    override fun create(key: ServiceLocator.Key): Any? =
        when (key as? ServiceLocatorKeyState) {
            null -> null
            ServiceLocatorKeyState.FLOW_STORE, ServiceLocatorKeyState.STORE -> getStore()
        }
}
