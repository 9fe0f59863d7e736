/*
 * Defines a single ServiceLocator key for the legacy notification manager used by optimization,
 * with a cached entries list.
 */
package com.zalbetia.mxo.internal.services;

import enums.EnumEntriesFactory;

import kotlin.enums.EnumEntries;

public enum ServiceLocatorKeyOptimization implements ServiceLocator.Key {
   OPTIMIZATION_LEGACY_NOTIFICATION_MANAGER;

   /**
    * Filled once from values(); getEntries hands back this same object on every call.
    */
   private static final EnumEntries<ServiceLocatorKeyOptimization> $ENTRIES;

   public static EnumEntries<ServiceLocatorKeyOptimization> getEntries() {
      return $ENTRIES;
   }

   static {
      $ENTRIES = EnumEntriesFactory.create(values());
   }
}
