/*
 * Defines the ServiceLocator keys for identity services: the data source and the transfer handlers
 * for URIs, URLs, intents, activity results, deep links and HTML links.
 */
package com.zalbetia.mxo.internal.services;

import enums.EnumEntriesFactory;

import kotlin.enums.EnumEntries;

public enum ServiceLocatorKeyIdentity implements ServiceLocator.Key {
   IDENTITY_TID_DATA_SOURCE,
   IDENTITY_TRANSFER_URI_GENERATOR,
   IDENTITY_TRANSFER_URL_CALL_HANDLER,
   IDENTITY_TRANSFER_INTENT_CALL_HANDLER,
   IDENTITY_TRANSFER_ACTIVITY_RESULT_CONTRACT_HANDLER,
   IDENTITY_TRANSFER_INCLUDE_EXCLUDE,
   IDENTITY_TRANSFER_DEEP_LINK_HANDLER,
   IDENTITY_TRANSFER_HTML_LINK_HANDLER;

   /**
    * Assigned once in the static initializer and never replaced, so every getEntries call returns
    * this same object.
    */
   private static final EnumEntries<ServiceLocatorKeyIdentity> $ENTRIES;

   public static EnumEntries<ServiceLocatorKeyIdentity> getEntries() {
      return $ENTRIES;
   }

   static {
      $ENTRIES = EnumEntriesFactory.create(values());
   }
}
