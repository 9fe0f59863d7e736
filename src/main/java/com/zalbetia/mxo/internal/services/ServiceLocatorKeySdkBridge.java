/*
 * Defines a single ServiceLocator key for the SDK bridge service, with a cached entries list.
 */
package com.zalbetia.mxo.internal.services;

import enums.EnumEntriesFactory;

import kotlin.enums.EnumEntries;

public enum ServiceLocatorKeySdkBridge implements ServiceLocator.Key {
   SDK_BRIDGE;

   /**
    * Built once from values(); getEntries returns this same object each time.
    */
   private static final EnumEntries<ServiceLocatorKeySdkBridge> $ENTRIES;

   public static EnumEntries<ServiceLocatorKeySdkBridge> getEntries() {
      return $ENTRIES;
   }

   static {
      $ENTRIES = EnumEntriesFactory.create(values());
   }
}
