/*
 * Defines a single ServiceLocator key for the work manager service, with a cached entries list.
 */
package com.zalbetia.mxo.internal.services;

import enums.EnumEntriesFactory;

import kotlin.enums.EnumEntries;

public enum ServiceLocatorKeyWork implements ServiceLocator.Key {
   WORK_MANAGER;

   /**
    * Filled once in the static block; getEntries returns this same object on every call.
    */
   private static final EnumEntries<ServiceLocatorKeyWork> $ENTRIES;

   public static EnumEntries<ServiceLocatorKeyWork> getEntries() {
      return $ENTRIES;
   }

   static {
      $ENTRIES = EnumEntriesFactory.create(values());
   }
}
