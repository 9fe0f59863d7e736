package app.kpi3;

import java.util.ArrayList;

/**
 * Holder of a list of items.
 */
class ItemHolder {
  private ArrayList items = new ArrayList();

  ArrayList getItems() {
    return items;
  }

  void setItems(ArrayList items) {
    // The list is stored as given, and getItems returns that same instance, so callers share it.
    this.items = items;
  }

}
