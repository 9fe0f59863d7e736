/*
 * Defines a single ServiceLocator key for the opt-out service, with a cached entries list.
 */
package com.zalbetia.mxo.internal.services;

import enums.EnumEntriesFactory;

import kotlin.enums.EnumEntries;

public enum ServiceLocatorKeyOptOut implements ServiceLocator.Key {
   OPT_OUT;

   /**
    * Filled once from values() during class initialization and then only read.
    */
   private static final EnumEntries<ServiceLocatorKeyOptOut> $ENTRIES;

   public static EnumEntries<ServiceLocatorKeyOptOut> getEntries() {
      return $ENTRIES;
   }

   static {
      $ENTRIES = EnumEntriesFactory.create(values());
   }
}
