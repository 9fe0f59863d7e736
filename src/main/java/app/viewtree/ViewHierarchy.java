package app.viewtree;

import android.view.View;
import android.view.ViewParent;

/**
 * The subtree under one view: tells whether another view lies below it.
 */
public final class ViewHierarchy {
  private final View root;

  private ViewHierarchy(View root) {
    this.root = root;
  }

  public static ViewHierarchy of(View root) {
    return new ViewHierarchy(root);
  }

  /** True when view is a descendant of the root (the root itself is not below itself). */
  public boolean contains(View view) {
    if (root == null || view == null) return false;
    ViewParent parent = view.getParent();
    while (parent != null) {
      if (parent == root) return true;
      parent = parent.getParent();
    }
    return false;
  }
}
