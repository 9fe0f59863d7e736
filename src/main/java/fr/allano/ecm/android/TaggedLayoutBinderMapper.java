package fr.allano.ecm.android;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's data-binding mapper while the build holds only some of the bindings: the mapper that
 * the data-binding compiler wrote (DataBinderMapperImpl, beside this file) names every binding class
 * and stays out of the build until they all compile. A layout bound with data binding carries on
 * its root the tag "layout/<name>_0" (or "layout-<qualifiers>/<name>_0"), and its binding is the class
 * fr.allano.ecm.android.databinding.<Name>Binding[<Qualifiers>]Impl, found by that name (for
 * activity_consent, ActivityConsentBindingImpl). So the mapper names no binding class itself and
 * works with the bindings that are in the build; a tagged layout whose binding is not in the build
 * fails with an IllegalStateException that names the class. A root without such a tag is no
 * data-binding layout: the mapper answers null and DataBindingUtil hands back null.
 */
public class TaggedLayoutBinderMapper extends DataBinderMapper {

  private static final String BINDING_PACKAGE = "fr.allano.ecm.android.databinding.";

  private static final Map<String, Constructor<?>> CONSTRUCTORS = new HashMap<>();

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    String className = bindingClassName(tag);
    if (className == null) {
      return null;
    }
    return create(className, View.class, component, view, tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    Object tag = views[0].getTag();
    String className = bindingClassName(tag);
    if (className == null) {
      return null;
    }
    return create(className, View[].class, component, views, tag);
  }

  /** The layout's resource id for its root tag ("layout/activity_consent_0"), or 0. */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null || !tag.startsWith("layout")) {
      return 0;
    }
    int slash = tag.indexOf('/');
    int end = tag.lastIndexOf('_');
    if (slash < 0 || end <= slash) {
      return 0;
    }
    try {
      Field field = R.layout.class.getField(tag.substring(slash + 1, end));
      return field.getInt(null);
    } catch (NoSuchFieldException | IllegalAccessException e) {
      return 0;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * "layout/fragment_care_lot_3_0" gives ...databinding.FragmentCareLot3BindingImpl;
   * "layout-sw600dp/activity_first_0" gives ...ActivityFirstBindingSw600dpImpl; any other tag,
   * null.
   */
  static String bindingClassName(Object tag) {
    if (!(tag instanceof String)) {
      return null;
    }
    String text = (String) tag;
    int slash = text.indexOf('/');
    int end = text.lastIndexOf('_');
    if (!text.startsWith("layout") || slash < 0 || end <= slash + 1) {
      return null;
    }
    String folder = text.substring(0, slash);
    String qualifiers = folder.length() > "layout".length() ? folder.substring("layout-".length()) : "";
    return BINDING_PACKAGE + camel(text.substring(slash + 1, end)) + "Binding" + camel(qualifiers) + "Impl";
  }

  private static String camel(String name) {
    StringBuilder out = new StringBuilder();
    for (String part : name.split("[_-]")) {
      if (!part.isEmpty()) {
        out.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
      }
    }
    return out.toString();
  }

  private static ViewDataBinding create(String className, Class<?> rootType, DataBindingComponent component,
      Object root, Object tag) {
    try {
      Constructor<?> constructor;
      synchronized (CONSTRUCTORS) {
        String key = className + (rootType == View[].class ? "[]" : "");
        constructor = CONSTRUCTORS.get(key);
        if (constructor == null) {
          constructor = Class.forName(className).getConstructor(DataBindingComponent.class, rootType);
          CONSTRUCTORS.put(key, constructor);
        }
      }
      return (ViewDataBinding) constructor.newInstance(component, root);
    } catch (ClassNotFoundException | NoSuchMethodException e) {
      throw new IllegalStateException("The layout tagged " + tag + " has no binding class " + className
          + " in the build", e);
    } catch (InvocationTargetException e) {
      Throwable cause = e.getCause();
      if (cause instanceof RuntimeException) {
        throw (RuntimeException) cause;
      }
      if (cause instanceof Error) {
        throw (Error) cause;
      }
      throw new IllegalStateException(cause);
    } catch (InstantiationException | IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }

  private static class InnerBrLookup {
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>();

    static {
      sKeys.put(0, "_all");
      sKeys.put(5, "device");
      sKeys.put(6, "equipment");
      sKeys.put(7, "equipments");
      sKeys.put(10, "info");
      sKeys.put(11, "item");
      sKeys.put(12, "jdd");
      sKeys.put(17, "name");
      sKeys.put(22, "senseIdStatus");
      sKeys.put(24, "store");
      sKeys.put(27, "viewModel");
      sKeys.put(28, "visible");
    }
  }

}
