/*
 * Exposes two string sets: items to include and items to exclude.
 */
package com.zalbetia.mxo.internal.identity.transfer;

import java.util.Set;

public interface TransferFilter {
  public Set<String> getIncludedItems();

  public Set<String> getExcludedItems();
}
