/*
 * Typed accessors for design-time services held in a ServiceLocator, each reading one
 * ServiceLocatorKeyDesignTime entry and narrowing it with a safe cast. Every function extends a
 * nullable locator, so a null locator, a null result from locate or an object of another type all
 * come back as null instead of throwing. Lookups whose keys name a presenter or view pass
 * populateWhenNotFound = false, while the remaining lookups pass only the key. Three extension
 * properties at the end repeat the customer-attribute, capture-activity and capture-attribute data
 * source lookups on every read.
 */
package com.zalbetia.mxo.internal.services

import datasource.AppInstallDataSource
import datasource.DataSource
import app.activitytype.model.ActivityType
import app.activitytype.model.ActivityTypeDataSourceKey
import datasource.ConfigFetcher
import activitytypes.ActivityTypeListPresenter
import app.auth.Authorization
import captureactivity.CaptureActivityConfigurationPresenter as ActivityConfigurationHolder
import app.capture4.CaptureAttributeConfigurationPresenter
import presenter2.CaptureConfigurationSuccessPresenter
import app.session.presenter.ElveLorCreatePresenter
import app.braveto.CustomerAttributesListPresenter
import app.dialog.LoadingPresenter
import login.DesignTimeLoginPresenter
import app.menu.MenuPresenter
import navigation.NavigationPresenter
import propositionlist.PropositionListPresenter as DataListener
import app.presenter.ServiceListener
import app.logging.ValueFactory
import app.http.HttpClient
import captureattributepreferences.CaptureAttributePreferencesPresenter
import app.crypto.EncryptionService
import messaging.MessagePresenter
import app.calletix.DradanexView
import presenter.AdminConfigPresenter
import title.TitlePresenter

/**
 * Returns null, not an exception, when the stored object has another type, so callers cannot tell
 * a wrong registration from an empty slot by this result alone.
 */
internal fun ServiceLocator?.getDesignTimeActivityTypeListPresenter(): ActivityTypeListPresenter? =
    this?.locate(
        key = ServiceLocatorKeyDesignTime.DESIGNTIME_ACTIVITY_TYPE_LIST_PRESENTER,
        populateWhenNotFound = false
    ) as? ActivityTypeListPresenter

/**
 * ActivityConfigurationHolder is the import alias of CaptureActivityConfigurationPresenter, so
 * both the cast and the return type check that class.
 */
internal fun ServiceLocator?.getDesignTimeCaptureActivityConfigurationPresenter(): ActivityConfigurationHolder? =
    this?.locate(
        key = ServiceLocatorKeyDesignTime.DESIGNTIME_CAPTURE_ACTIVITY_CONFIGURATION_PRESENTER,
        populateWhenNotFound = false
    ) as? ActivityConfigurationHolder

internal fun ServiceLocator?.getDesignTimeCaptureAttributeConfigurationPresenter(): CaptureAttributeConfigurationPresenter? =
    this?.locate(
        key = ServiceLocatorKeyDesignTime.DESIGNTIME_CAPTURE_ATTRIBUTE_CONFIGURATION_PRESENTER,
        populateWhenNotFound = false
    ) as? CaptureAttributeConfigurationPresenter

internal fun ServiceLocator?.getDesignTimeCaptureConfigurationSuccessPresenter(): CaptureConfigurationSuccessPresenter? =
    this?.locate(
        key = ServiceLocatorKeyDesignTime.DESIGNTIME_CAPTURE_CONFIGURATION_SUCCESS_PRESENTER,
        populateWhenNotFound = false
    ) as? CaptureConfigurationSuccessPresenter

/**
 * Reads the entry under the customer-attributes create key and returns it only if it is an
 * ElveLorCreatePresenter.
 */
internal fun ServiceLocator?.getDesignTimeElveLorCreatePresenter(): ElveLorCreatePresenter? =
    this?.locate(
        key = ServiceLocatorKeyDesignTime.DESIGNTIME_CUSTOMER_ATTRIBUTES_CREATE_PRESENTER,
        populateWhenNotFound = false
    ) as? ElveLorCreatePresenter

internal fun ServiceLocator?.getDesignTimeCustomerAttributesListPresenter(): CustomerAttributesListPresenter? =
    this?.locate(
        key = ServiceLocatorKeyDesignTime.DESIGNTIME_CUSTOMER_ATTRIBUTES_LIST_PRESENTER,
        populateWhenNotFound = false
    ) as? CustomerAttributesListPresenter

internal fun ServiceLocator?.getDesignTimeLoadingPresenter(): LoadingPresenter? =
    this?.locate(key = ServiceLocatorKeyDesignTime.DESIGNTIME_LOADING_PRESENTER, populateWhenNotFound = false)
        /**
         * The as? applies to the whole expression before it, (this?.locate(...)) as?
         * LoadingPresenter, so a null locator skips the call and the cast then sees null.
         */
        as? LoadingPresenter

internal fun ServiceLocator?.getDesignTimeLoginPresenter(): DesignTimeLoginPresenter? =
    this?.locate(key = ServiceLocatorKeyDesignTime.DESIGNTIME_LOGIN_PRESENTER, populateWhenNotFound = false)
        as? DesignTimeLoginPresenter

internal fun ServiceLocator?.getDesignTimeMenuPresenter(): MenuPresenter? =
    this?.locate(
        key = ServiceLocatorKeyDesignTime.DESIGNTIME_MENU_PRESENTER,
        populateWhenNotFound = false
    ) as? MenuPresenter

internal fun ServiceLocator?.getDesignTimeNavigationPresenter(): NavigationPresenter? =
    this?.locate(
        key = ServiceLocatorKeyDesignTime.DESIGNTIME_NAVIGATION_PRESENTER,
        populateWhenNotFound = false
    ) as? NavigationPresenter

/**
 * DataListener is the import alias of PropositionListPresenter, which is the type checked here.
 */
internal fun ServiceLocator?.getDesignTimePropositionListPresenter(): DataListener? =
    this?.locate(
        key = ServiceLocatorKeyDesignTime.DESIGNTIME_PROPOSITION_LIST_PRESENTER,
        populateWhenNotFound = false
    ) as? DataListener

/**
 * Because of type erasure, as? checks only that the object is an AppInstallDataSource; the Any?
 * type argument is never verified at run time.
 */
internal fun ServiceLocator?.getDesignTimeReleasesDataSource(): AppInstallDataSource<Any?>? =
    this?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_RELEASE_DATA_SOURCE) as? AppInstallDataSource<Any?>

internal fun ServiceLocator?.getDesignTimeTitlePresenter(): TitlePresenter? =
    this?.locate(key = ServiceLocatorKeyDesignTime.DESIGNTIME_TITLE_PRESENTER, populateWhenNotFound = false)
        as? TitlePresenter

/**
 * Only the DataSource class survives the cast check, so a DataSource with other key or value types
 * would pass here and fail only where a key or value is used as ActivityTypeDataSourceKey or
 * ActivityType.
 */
internal fun ServiceLocator?.getDesigntimeActivityTypeDataSource(): DataSource<ActivityTypeDataSourceKey, ActivityType>? =
    this?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_ACTIVITY_TYPE_DATA_SOURCE) as? DataSource<ActivityTypeDataSourceKey, ActivityType>

internal fun ServiceLocator?.getDesigntimeAdminConfigPresenter(): AdminConfigPresenter? =
    this?.locate(
        key = ServiceLocatorKeyDesignTime.DESIGNTIME_ADMIN_CONFIG_PRESENTER,
        populateWhenNotFound = false
    ) as? AdminConfigPresenter

/**
 * The admin config settings entry is returned as a ValueFactory; any other stored type yields
 * null.
 */
internal fun ServiceLocator?.getDesigntimeAdminConfigSettings(): ValueFactory? =
    this?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_ADMIN_CONFIG_SETTINGS) as? ValueFactory

internal fun ServiceLocator?.getDesigntimeAuthorization(): Authorization? =
    this?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_AUTHORIZATION) as? Authorization

/**
 * This client is stored under its own authorization key, apart from the one
 * getDesigntimeHttpClient returns, so the getter a caller picks decides which client it gets.
 */
internal fun ServiceLocator?.getDesigntimeAuthorizationHttpClient(): HttpClient? =
    this?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_AUTHORIZATION_HTTP_CLIENT) as? HttpClient

/**
 * Eight getters here share the return type AppInstallDataSource<Any?>, so the compiler cannot
 * catch a caller using the wrong one; only the key passed to locate tells them apart.
 */
internal fun ServiceLocator?.getDesigntimeCaptureActivityDataSource(): AppInstallDataSource<Any?>? =
    this?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_CAPTURE_ACTIVITY_DATA_SOURCE) as? AppInstallDataSource<Any?>

internal fun ServiceLocator?.getDesigntimeCaptureAttributeDataSource(): AppInstallDataSource<Any?>? =
    this?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_CAPTURE_ATTRIBUTE_DATA_SOURCE) as? AppInstallDataSource<Any?>

internal fun ServiceLocator?.getDesigntimeCaptureAttributePreferencesPresenter(): CaptureAttributePreferencesPresenter? =
    this?.locate(
        key = ServiceLocatorKeyDesignTime.DESIGNTIME_CAPTURE_ATTRIBUTE_PREFERENCES_PRESENTER,
        populateWhenNotFound = false
    ) as? CaptureAttributePreferencesPresenter

/**
 * The credentials key resolves to the same AppInstallDataSource<Any?> type as the data source
 * getters, not to a type of its own.
 */
internal fun ServiceLocator?.getDesigntimeCredentialsService(): AppInstallDataSource<Any?>? =
    this?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_CREDENTIALS) as? AppInstallDataSource<Any?>

internal fun ServiceLocator?.getDesigntimeCustomerAttributesDataSource(): AppInstallDataSource<Any?>? =
    this?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_CUSTOMER_ATTRIBUTE_DATA_SOURCE) as? AppInstallDataSource<Any?>

internal fun ServiceLocator?.getDesigntimeEncryptionService(): EncryptionService? =
    this?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_ENCRYPTION) as? EncryptionService

internal fun ServiceLocator?.getDesigntimeHttpClient(): HttpClient? =
    this?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_HTTP_CLIENT) as? HttpClient

internal fun ServiceLocator?.getDesigntimeInteractionConfigurationDataSource(): AppInstallDataSource<Any?>? =
    this?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_INTERACTION_CONFIGURATION_DATA_SOURCE) as? AppInstallDataSource<Any?>

internal fun ServiceLocator?.getDesigntimeMessagePresenter(): MessagePresenter? =
    this?.locate(
        key = ServiceLocatorKeyDesignTime.DESIGNTIME_MESSAGE_PRESENTER,
        populateWhenNotFound = false
    ) as? MessagePresenter

internal fun ServiceLocator?.getDesigntimeDradanexView(): DradanexView? =
    this?.locate(
        key = ServiceLocatorKeyDesignTime.DESIGNTIME_DRADANEX_VIEW,
        populateWhenNotFound = false
    ) as? DradanexView

/**
 * Propositions and workspaces both resolve to ConfigFetcher<Any?, Any?>, so each depends on its own key alone.
 */
internal fun ServiceLocator?.getDesigntimePropositions(): ConfigFetcher<Any?, Any?>? =
    this?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_PROPOSITIONS) as? ConfigFetcher<Any?, Any?>

internal fun ServiceLocator?.getDesigntimeRememberMeService(): AppInstallDataSource<Any?>? =
    this?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_REMEMBER_ME) as? AppInstallDataSource<Any?>

/**
 * The SDK config presenter entry is returned only as a ServiceListener, so any stored object that
 * implements that interface is returned, whatever its concrete class.
 */
internal fun ServiceLocator?.getDesigntimeSdkConfigPresenter(): ServiceListener? =
    this?.locate(
        key = ServiceLocatorKeyDesignTime.DESIGNTIME_SDK_CONFIG_PRESENTER,
        populateWhenNotFound = false
    ) as? ServiceListener

internal fun ServiceLocator?.getDesigntimeTouchpoints(): AppInstallDataSource<Any?>? =
    this?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_TOUCHPOINTS) as? AppInstallDataSource<Any?>

internal fun ServiceLocator?.getDesigntimeWorkspaces(): ConfigFetcher<Any?, Any?>? =
    this?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_WORKSPACES) as? ConfigFetcher<Any?, Any?>

// The data sources above, under the property names their callers give them.

@get:JvmName("designtimeCustomerAttributesDataSourceOf")
internal val ServiceLocator?.designtimeCustomerAttributesDataSource get() = getDesigntimeCustomerAttributesDataSource()

/**
 * Without JvmName, each getter would compile to the same JVM signature as the function it calls,
 * for example getDesigntimeCaptureActivityDataSource(ServiceLocator), and the file would not
 * compile; the Of names keep them apart.
 */
@get:JvmName("designtimeCaptureActivityDataSourceOf")
internal val ServiceLocator?.designtimeCaptureActivityDataSource get() = getDesigntimeCaptureActivityDataSource()

/**
 * Extension properties have no backing field, so each read calls locate again and returns whatever
 * is registered at that moment, or null.
 */
@get:JvmName("designtimeCaptureAttributeDataSourceOf")
internal val ServiceLocator?.designtimeCaptureAttributeDataSource get() = getDesigntimeCaptureAttributeDataSource()
