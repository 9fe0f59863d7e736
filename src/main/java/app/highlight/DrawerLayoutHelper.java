/*
 * Checks each child of a DrawerLayout in child order and returns the first one whose layout params
 * report an open state. The state is read from a field of DrawerLayout.LayoutParams by reflection,
 * and any reflection failure is logged through the service locator's logger.
 */
package app.highlight;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.zalbetia.mxo.internal.services.ServiceLocator;
import com.zalbetia.mxo.internal.services.ServiceLocatorCommonDeclarationsKt;

import app.logging3.Logger2;

import java.lang.reflect.Field;

/**
 * Finds the open child of a DrawerLayout by reading the open state of each child's layout params
 * through reflection.
 */
abstract class DrawerLayoutHelper {
  static View findOpenDrawer(final DrawerLayout drawerLayout) {
    final int drawersCount = drawerLayout.getChildCount();
    View drawerView = null;
    for (int i = 0; i < drawersCount; i++) {
      drawerView = drawerLayout.getChildAt(i);
      // The cast throws ClassCastException if a child carries another kind of layout params.
      final int openState = getOpenState((DrawerLayout.LayoutParams) drawerView.getLayoutParams());
      // Only the lowest bit is tested. An openState of 3 gives 3 & 1 = 1, so this child is
      // returned; 2 gives 0, so the loop moves on. With no match the result is null.
      if ((openState & 1) == 1) {
        return drawerView;
      }
    }
    return null;
  }

  private static int getOpenState(final DrawerLayout.LayoutParams layoutParams) {
    final Logger2 logger = ServiceLocatorCommonDeclarationsKt.getLogger(ServiceLocator.getInstance());
    // Returned as 0 (closed) when the field cannot be read.
    int res = 0;
    try {
      // Keeps the ClassNotFoundException handler reachable for the compiler.
      if (false) {
        throw (ClassNotFoundException) null;
      }
      int STATE_CLOSED = DrawerLayout.STATE_IDLE;
      final Field openStateField = DrawerLayout.LayoutParams.class.getDeclaredField("openState");
      if (openStateField != null) {
        // Lets get() read the field even if it is not public. Without it, a non-public field
        // raises IllegalAccessException, which is caught and logged below.
        openStateField.setAccessible(true);
        res = (int) openStateField.get(layoutParams);
      }
    } catch (final NoSuchFieldException e) {
      logger.error(e, DrawerLayoutHelper::noSuchFieldMessage);
    } catch (final IllegalAccessException e) {
      logger.error(e, DrawerLayoutHelper::illegalAccessMessage);
    } catch (final ClassNotFoundException e) {
      logger.error(e, DrawerLayoutHelper::classNotFoundMessage);
    }
    return res;
  }

  private static String noSuchFieldMessage() {
    return "DrawerLayoutHelper - Reflection: No Such Field. ";
  }

  private static String illegalAccessMessage() {
    return "DrawerLayoutHelper - Reflection: Illegal Access. ";
  }

  private static String classNotFoundMessage() {
    return "DrawerLayoutHelper - Reflection: Class Not Found. ";
  }
}
