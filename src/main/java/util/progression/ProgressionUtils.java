/*
 * Holds a shared default BaseRegex instance and a version check that delegates to
 * AgentConfig.CURRENT.isAtLeast.
 */
package util.progression;

import app.util.core.AgentConfig;

import zenvevik.AndroidRegexSupport;

public abstract class ProgressionUtils {

   public static final BaseRegex DEFAULT = new AndroidRegexSupport();

   public static final boolean inRange(int first, int second, int third) {
      return AgentConfig.CURRENT.isAtLeast(first, second, third);
   }
}
