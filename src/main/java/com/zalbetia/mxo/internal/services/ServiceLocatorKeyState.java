/*
 * Defines two ServiceLocator keys for state: FLOW_STORE and STORE, with a cached entries list.
 */
package com.zalbetia.mxo.internal.services;

import enums.EnumEntriesFactory;

import kotlin.enums.EnumEntries;

public enum ServiceLocatorKeyState implements ServiceLocator.Key {
   FLOW_STORE,
   STORE;

   /**
    * Built from values() once, so it holds both constants.
    */
   private static final EnumEntries<ServiceLocatorKeyState> $ENTRIES;

   public static EnumEntries<ServiceLocatorKeyState> getEntries() {
      return $ENTRIES;
   }

   static {
      $ENTRIES = EnumEntriesFactory.create(values());
   }
}
