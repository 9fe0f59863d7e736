/*
 * Defines the ServiceLocator keys for shared services such as dispatchers, logging, files, HTTP
 * URLs, localization and JSON serialization, plus a cached list of all of them.
 */
package com.zalbetia.mxo.internal.services;

import enums.EnumEntriesFactory;

import kotlin.enums.EnumEntries;

public enum ServiceLocatorKeyCommon implements ServiceLocator.Key {
   COMMON_COROUTINE_DISPATCHERS,
   COMMON_LOGGER,
   COMMON_FILE_FACTORY,
   COMMON_FILE_WRITER_FACTORY,
   COMMON_BASE_64,
   COMMON_HTTP_URL_FACTORY,
   COMMON_LOCALIZATION,
   COMMON_SERIALIZATION_JSON;

   private static final EnumEntries<ServiceLocatorKeyCommon> $ENTRIES;

   public static EnumEntries<ServiceLocatorKeyCommon> getEntries() {
      return $ENTRIES;
   }

   static {
      // Enum constants are created before this static block runs, so values() already holds all
      // eight keys here.
      $ENTRIES = EnumEntriesFactory.create(values());
   }
}
