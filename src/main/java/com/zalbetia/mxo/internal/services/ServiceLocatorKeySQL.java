/*
 * Defines a single ServiceLocator key for the writeable SQL database, with a cached entries list.
 */
package com.zalbetia.mxo.internal.services;

import enums.EnumEntriesFactory;

import kotlin.enums.EnumEntries;

public enum ServiceLocatorKeySQL implements ServiceLocator.Key {
   SQL_WRITEABLE_DATABASE;

   /**
    * Set once in the static block and only read after that.
    */
   private static final EnumEntries<ServiceLocatorKeySQL> $ENTRIES;

   public static EnumEntries<ServiceLocatorKeySQL> getEntries() {
      return $ENTRIES;
   }

   static {
      $ENTRIES = EnumEntriesFactory.create(values());
   }
}
