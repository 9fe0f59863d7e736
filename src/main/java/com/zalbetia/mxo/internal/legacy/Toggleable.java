package com.zalbetia.mxo.internal.legacy;

/**
 * Public on/off switch for the core functionality.
 */
public interface Toggleable {
  /**
   * Enables the system, if it's disabled.
   */
  public void enable();

  /**
   * Disables the system, if it's enabled.
   */
  public void disable();
}
