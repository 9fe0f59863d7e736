/*
 * Defines a single ServiceLocator key for the network connection service, with a cached entries
 * list.
 */
package com.zalbetia.mxo.internal.services;

import enums.EnumEntriesFactory;

import kotlin.enums.EnumEntries;

public enum ServiceLocatorKeyNetwork implements ServiceLocator.Key {
   NETWORK_CONNECTION;

   /**
    * Holds the one-entry list built in the static block below.
    */
   private static final EnumEntries<ServiceLocatorKeyNetwork> $ENTRIES;

   public static EnumEntries<ServiceLocatorKeyNetwork> getEntries() {
      return $ENTRIES;
   }

   static {
      $ENTRIES = EnumEntriesFactory.create(values());
   }
}
