/*
 * Defines the ServiceLocator keys for runtime services: interaction exchange, install data,
 * resources, fragment locators, web view handling, JSON format, telemetry and capture path
 * shrinking. Callers pass a key to ServiceLocator.locate and cast the result.
 */
package com.zalbetia.mxo.internal.services;

import enums.EnumEntriesFactory;

import kotlin.enums.EnumEntries;

public enum ServiceLocatorKeyRuntime implements ServiceLocator.Key {
   RUNTIME_INTERACTION_EXCHANGE_HTTP_API,
   RUNTIME_INTERACTION_EXCHANGE_HTTP_CLIENT,
   RUNTIME_INTERACTION_EXCHANGE_DELAYER,
   RUNTIME_INTERACTION_EXCHANGE,
   RUNTIME_APP_INSTALL_DATA_WRITABLE_DATASOURCE,
   RUNTIME_APP_INSTALL_TIME_WRITABLE_DATASOURCE,
   RUNTIME_DELAYED_CUSTOMER_INTERACTION_ENTITY_DATA_SOURCE,
   RUNTIME_INTERACTION_EXCHANGE_NOTIFIER,
   RUNTIME_LEGACY_ACTIVITY_INTERACTIONS,
   RUNTIME_RESOURCE_DATA_SOURCE,
   RUNTIME_RESOURCE_DATA_SOURCE_HTTP_CLIENT,
   RUNTIME_FRAGMENT_LOCATOR_PLATFORM,
   RUNTIME_FRAGMENT_LOCATOR_ANDROID_X,
   RUNTIME_WEB_VIEW_INJECTOR,
   /**
    * getRuntimeInteractionElementsPath looks up this key and accepts the result only if it is an
    * InteractionElementsPath.
    */
   RUNTIME_INTERACTIONS_ELEMENTS_PATH,
   RUNTIME_INTERACTION_WEB_VIEW_DISABLED,
   RUNTIME_JSON_FORMAT,
   RUNTIME_TELEMETRY,
   RUNTIME_CAPTURE_PATH_SHRINKER;

   /**
    * Filled once from values() during class initialization, so it holds all nineteen runtime keys.
    */
   private static final EnumEntries<ServiceLocatorKeyRuntime> $ENTRIES;

   public static EnumEntries<ServiceLocatorKeyRuntime> getEntries() {
      return $ENTRIES;
   }

   static {
      $ENTRIES = EnumEntriesFactory.create(values());
   }
}
