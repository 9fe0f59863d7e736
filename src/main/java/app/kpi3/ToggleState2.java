/*
 * Holds an enabled flag and a locked flag fixed at construction; as a Matchable2, it matches every
 * key and always reports ready.
 */
package app.kpi3;

public class ToggleState2 implements Matchable2 {
   private final boolean enabled;
   private final boolean locked;

   public ToggleState2(boolean enabled, boolean locked) {
      this.enabled = enabled;
      this.locked = locked;
   }

   @Override
   public boolean matches(Matchable2 convertKey) {
      return true;
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public boolean isLocked() {
      return this.locked;
   }

   @Override
   public boolean isReady() {
      return true;
   }
}
