/*
 * Holder of a session's name, label, enabled flag and item list. firstItem returns the first item,
 * or null when the list is empty.
 */
package app.kpi3;

import java.util.LinkedList;

public class SessionData {
   private final String name;
   private final LinkedList items;
   private final String label;
   private final boolean enabled;

   public SessionData(String name, LinkedList items, String label, boolean enabled) {
      this.name = name;
      // The list is kept by reference and items() returns that same list, so changes made through
      // either side show in both.
      this.items = items;
      this.label = label;
      this.enabled = enabled;
   }

   public String firstItem() {
      return this.items.size() > 0 ? (String)this.items.getFirst() : null;
   }

   public String label() {
      return this.label;
   }

   public String name() {
      return this.name;
   }

   public LinkedList<String> items() {
      return this.items;
   }

   public boolean isEnabled() {
      return this.enabled;
   }
}
