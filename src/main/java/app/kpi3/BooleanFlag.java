/*
 * Holds one boolean fixed at construction and exposed through getEnabled.
 */
package app.kpi3;

class BooleanFlag {
  private final boolean enabled;
  
  BooleanFlag(boolean paramBoolean) {
    this.enabled = paramBoolean;
  }
  
  boolean getEnabled() {
    return this.enabled;
  }
}
