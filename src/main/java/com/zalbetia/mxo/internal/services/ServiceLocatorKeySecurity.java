/*
 * Defines a single ServiceLocator key for the security service, with a cached entries list.
 */
package com.zalbetia.mxo.internal.services;

import enums.EnumEntriesFactory;

import kotlin.enums.EnumEntries;

public enum ServiceLocatorKeySecurity implements ServiceLocator.Key {
   SECURITY;

   /**
    * Assigned once during class initialization and never reassigned.
    */
   private static final EnumEntries<ServiceLocatorKeySecurity> $ENTRIES;

   public static EnumEntries<ServiceLocatorKeySecurity> getEntries() {
      return $ENTRIES;
   }

   static {
      $ENTRIES = EnumEntriesFactory.create(values());
   }
}
