/*
 * Defines the ServiceLocator keys for legacy services: the context, the runtime web cache, the
 * onscreen interactions manager, onscreen interactions and all interactions.
 */
package com.zalbetia.mxo.internal.services;

import enums.EnumEntriesFactory;

import kotlin.enums.EnumEntries;

public enum ServiceLocatorKeyLegacy implements ServiceLocator.Key {
   LEGACY_MXO_CONTEXT,
   LEGACY_INTERACTIONS_RUNTIME_WEB_CACHE,
   LEGACY_ONSCREEN_INTERACTIONS_MANAGER,
   LEGACY_ONSCREEN_INTERACTIONS,
   LEGACY_ALL_INTERACTIONS;

   /**
    * Built from values() in the static block, so it covers all five constants.
    */
   private static final EnumEntries<ServiceLocatorKeyLegacy> $ENTRIES;

   public static EnumEntries<ServiceLocatorKeyLegacy> getEntries() {
      return $ENTRIES;
   }

   static {
      $ENTRIES = EnumEntriesFactory.create(values());
   }
}
