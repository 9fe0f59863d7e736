/*
 * Defines the three ServiceLocator keys for the interaction map: its HTTP client, remote source
 * and local source.
 */
package com.zalbetia.mxo.internal.services;

import enums.EnumEntriesFactory;

import kotlin.enums.EnumEntries;

public enum ServiceLocatorKeyInteractionMap implements ServiceLocator.Key {
   INTERACTION_MAP_HTTP_CLIENT,
   INTERACTION_MAP_REMOTE_SOURCE,
   INTERACTION_MAP_LOCAL_SOURCE;

   /**
    * Assigned once when the enum class initializes, so getEntries never returns null once the
    * class is loaded.
    */
   private static final EnumEntries<ServiceLocatorKeyInteractionMap> $ENTRIES;

   public static EnumEntries<ServiceLocatorKeyInteractionMap> getEntries() {
      return $ENTRIES;
   }

   static {
      $ENTRIES = EnumEntriesFactory.create(values());
   }
}
