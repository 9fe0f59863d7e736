package com.zalbetia.mxo.internal.legacy;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Readies a list of interaction views for the highlighter: each view once, in the given order,
 * nulls dropped.
 */
public class ViewListProcessor {
  public List<View> process(List views) {
    List<View> out = new ArrayList<>();
    for (Object view : views) {
      if (view instanceof View && !out.contains(view)) out.add((View) view);
    }
    return out;
  }
}
