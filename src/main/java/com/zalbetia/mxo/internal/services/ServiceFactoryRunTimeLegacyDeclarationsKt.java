/*
 * Looks up the runtime interaction elements path in a ServiceLocator, returning it only when the
 * located object is an InteractionElementsPath and null otherwise.
 */
package com.zalbetia.mxo.internal.services;

import com.zalbetia.mxo.internal.legacy.InteractionElementsPath;

public final class ServiceFactoryRunTimeLegacyDeclarationsKt {
   public static final InteractionElementsPath getRuntimeInteractionElementsPath(ServiceLocator locator) {
      if (locator == null) {
         return null;
      }
      // The second argument false is passed unchanged to locate; this class attaches no other
      // meaning to it.
      Object locatedPath = locator.locate(ServiceLocatorKeyRuntime.RUNTIME_INTERACTIONS_ELEMENTS_PATH, false);
      InteractionElementsPath path;
      // A null lookup result also fails instanceof, so a missing entry and a wrongly typed entry
      // both come back as null.
      if (locatedPath instanceof InteractionElementsPath) {
         path = (InteractionElementsPath)locatedPath;
      } else {
         path = null;
      }

      return path;
   }
}
