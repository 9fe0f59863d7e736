/*
 * Defines two ServiceLocator keys: one for the preferences service and one for the readable source
 * of preference entries.
 */
package com.zalbetia.mxo.internal.services;

import enums.EnumEntriesFactory;

import kotlin.enums.EnumEntries;

public enum ServiceLocatorKeyPreferences implements ServiceLocator.Key {
   PREFERENCES,
   PREFERENCE_ENTRY_DATA_READABLE_SOURCE;

   /**
    * Created once in the static initializer from both constants and only read afterwards.
    */
   private static final EnumEntries<ServiceLocatorKeyPreferences> $ENTRIES;

   public static EnumEntries<ServiceLocatorKeyPreferences> getEntries() {
      return $ENTRIES;
   }

   static {
      $ENTRIES = EnumEntriesFactory.create(values());
   }
}
