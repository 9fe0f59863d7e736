package app.element;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.StackView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.effects.FormElementType;

/**
 * What the highlighter knows of an element: its kind (a short code: NV navigation view, FAB
 * floating button, AMV action menu, DL drawer, TI tab item, LI list row, IN input, BT button, TV
 * text, IV image, VG group) and how the user can act on it.
 */
public class ElementInfo {
  private final String type;
  private final boolean tappable;
  private final boolean navigable;
  private final boolean interactive;
  private final boolean highlightable;
  private String identifier;

  public ElementInfo(String type, boolean tappable, boolean navigable, boolean interactive, boolean highlightable) {
    this.type = type;
    this.tappable = tappable;
    this.navigable = navigable;
    this.interactive = interactive;
    this.highlightable = highlightable;
  }

  /** Classifies a view by its class and its parent. */
  public static ElementInfo of(View view) {
    ElementInfo info = classify(view);
    String code = "LI".equals(info.type) ? null : widgetCode(view);
    if (code != null) {
      info = new ElementInfo(code, info.tappable, info.navigable, info.interactive, info.highlightable);
    }
    info.identifier = formElementType(view);
    return info;
  }

  /** The form element kind a capture of the view's value takes; null for a view that holds none. */
  private static String formElementType(View view) {
    if (view instanceof EditText) return FormElementType.TEXT_FIELD.name();
    if (view instanceof CompoundButton) return FormElementType.CHECKBOX_RADIO.name();
    if (view instanceof Spinner) return FormElementType.DROP_DOWN.name();
    if (view instanceof TextView) return FormElementType.DISPLAY_ELEM.name();
    return null;
  }

  /**
   * The code of a widget whose taps a tracker of its own follows (the tracking listeners' switch),
   * null for any other view: list, grid and stack views, spinners, tab hosts and layouts, recycler
   * views, radio groups and buttons, action menu items and navigation menus.
   */
  private static String widgetCode(View view) {
    if (view == null) return null;
    String name = view.getClass().getName();
    if (view instanceof ExpandableListView) return "ELV";
    if (view instanceof ListView) return "LV";
    if (view instanceof GridView) return "GV";
    if (view instanceof AbsListView) return "ALV";
    if (view instanceof StackView) return "STAV";
    if (view instanceof AppCompatSpinner) return "ACS";
    if (view instanceof Spinner) return "SP";
    if (name.endsWith("FragmentTabHost")) return "FTH";
    if (view instanceof TabHost) return "TH";
    if (view instanceof TabLayout) return "TAL";
    if (name.endsWith("NavigationMenuView")) return "NMV";
    if (name.endsWith("HorizontalGridView")) return "HGV";
    if (name.endsWith("VerticalGridView")) return "VGV";
    if (view instanceof RecyclerView) return "RV";
    if (view instanceof RadioGroup) return "RG";
    if (view instanceof AppCompatRadioButton) return "ACRB";
    if (view instanceof RadioButton) return "RB";
    if (name.endsWith("ActionMenuItemView")) return "AMIV";
    return null;
  }

  private static ElementInfo classify(View view) {
    if (view == null) return new ElementInfo("", false, false, false, false);
    String name = view.getClass().getName();
    ViewParent parent = view.getParent();
    if (name.endsWith("NavigationView")) return new ElementInfo("NV", false, true, false, true);
    if (name.endsWith("FloatingActionButton")) return new ElementInfo("FAB", true, false, false, true);
    if (name.endsWith("ActionMenuView")) return new ElementInfo("AMV", false, false, false, true);
    if (name.endsWith("TabLayout$TabView")) return new ElementInfo("TI", true, true, false, true);
    if (view instanceof DrawerLayout) return new ElementInfo("DL", false, true, false, false);
    if (parent instanceof RecyclerView || parent instanceof AbsListView) {
      return new ElementInfo("LI", true, false, false, true);
    }
    if (view instanceof EditText || view instanceof CompoundButton || view instanceof RatingBar
            || view instanceof SeekBar || view instanceof Spinner || view instanceof AdapterView) {
      return new ElementInfo("IN", false, false, true, true);
    }
    if (view instanceof Button || view.isClickable()) return new ElementInfo("BT", true, false, false, true);
    if (view instanceof TextView) return new ElementInfo("TV", false, false, false, true);
    if (view instanceof ImageView) return new ElementInfo("IV", false, false, false, true);
    return new ElementInfo(view instanceof ViewGroup ? "VG" : "V", false, false, false, false);
  }

  public String getType() {
    return type;
  }

  /** The type, as the tracking listeners' switch reads it. */
  public String getCode() {
    return type;
  }

  /** The name of the element's FormElementType, null when it holds no value to capture. */
  public String getIdentifier() {
    return identifier;
  }

  /** Whether the element's value can be captured as an attribute. */
  public boolean hasAttributes() {
    return identifier != null;
  }

  public boolean isTappable() {
    return tappable;
  }

  public boolean isNavigable() {
    return navigable;
  }

  public boolean isInteractive() {
    return interactive;
  }

  public boolean isHighlightable() {
    return highlightable;
  }

  /** Something the user can see and act on or read gets an overlay of its own. */
  public boolean isDisplayable() {
    return highlightable || tappable || navigable || interactive;
  }
}
