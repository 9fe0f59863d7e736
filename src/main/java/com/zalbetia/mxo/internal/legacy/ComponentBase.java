/*
 * Abstract base holding a Store that subclasses read as host after setHost.
 */
package com.zalbetia.mxo.internal.legacy;

import store.Store;

public abstract class ComponentBase {
  protected Store host;

  public void setHost(Store host) {
    this.host = host;
  }
}
