/*
 * Concatenation helpers: prepend adds a prefix to str, wrap adds a prefix and a suffix.
 */
package app.convert;

public abstract class StringUtils {
  
  public static final String prepend(String str, String prepend) {
    return prepend+str;
  }
  
  public static final String wrap(String str, String prepend, String append) {
    return prepend+str+append;
  }
  
}
