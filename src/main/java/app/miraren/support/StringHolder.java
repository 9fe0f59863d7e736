/*
 * Mutable box for a String, so code can replace the value in place.
 */
package app.miraren.support;

public class StringHolder {
  public String value;

  public StringHolder(String val) {
    value = val;
  }
}
