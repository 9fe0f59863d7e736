package app.element;

import android.view.View;

import java.util.regex.Pattern;

import com.zalbetia.mxo.internal.legacy.utils.ElementItem;

/**
 * Element paths with a "*" segment part stand for the same element in every row of a list.
 */
public final class PatternUtils {
  private PatternUtils() {
  }

  /** Where the path's pattern mark is, -1 for a plain path. */
  public static int getPatternIndex(String path) {
    return path == null ? -1 : path.indexOf('*');
  }

  /** True when the path is the pattern with its "*" read as a list row's position. */
  public static boolean matches(String pattern, String path) {
    if (pattern == null || path == null) return false;
    return path.matches(Pattern.quote(pattern).replace("*", "\\E\\d+\\Q"));
  }

  /** The path of the given segments. */
  public static String buildPattern(String[] segments) {
    return String.join("/", segments);
  }

  /** The element of another view (an open drawer) standing for the given element. */
  public static ElementItem wrap(ElementItem element, View view) {
    ElementItem wrapped = new ElementItem(view, element.getName(), element.getInteractionPath());
    wrapped.setInfo(ElementInfo.of(view));
    if (element.getParent() != null) wrapped.setParent(element.getParent());
    return wrapped;
  }

  /**
   * In the list row, the element whose path is names with the row's own segment at depth; null
   * when the row holds none.
   */
  public static ElementItem findMatchingChild(ElementItem row, String[] names, int depth) {
    String[] rowSegments = row.getName().split("/");
    if (depth >= rowSegments.length || depth >= names.length) return null;
    String[] expected = names.clone();
    expected[depth] = rowSegments[depth];
    return find(row, String.join("/", expected));
  }

  /** The element of that name (its path) in the element's tree, itself included; else null. */
  public static ElementItem find(ElementItem element, String name) {
    if (element.getName().equals(name)) return element;
    for (ElementItem child : element.getChildren()) {
      ElementItem found = find(child, name);
      if (found != null) return found;
    }
    return null;
  }
}
