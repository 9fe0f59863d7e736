/*
 * Defines the three ServiceLocator keys for phone configuration: its context, its state binder and
 * its activity lifecycle state binder.
 */
package com.zalbetia.mxo.internal.services;

import enums.EnumEntriesFactory;

import kotlin.enums.EnumEntries;

public enum ServiceLocatorKeyPhoneConfiguration implements ServiceLocator.Key {
   PHONE_CONFIGURATION_CONTEXT,
   PHONE_CONFIGURATION_STATE_BINDER,
   PHONE_CONFIGURATION_ACTIVITY_LIFECYCLE_STATE_BINDER;

   /**
    * Built once from values(), so reordering or adding constants changes this list with no other
    * edits needed.
    */
   private static final EnumEntries<ServiceLocatorKeyPhoneConfiguration> $ENTRIES;

   public static EnumEntries<ServiceLocatorKeyPhoneConfiguration> getEntries() {
      return $ENTRIES;
   }

   static {
      $ENTRIES = EnumEntriesFactory.create(values());
   }
}
