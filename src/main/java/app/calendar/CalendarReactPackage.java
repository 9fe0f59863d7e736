/*
 * Registers the calendar events native module with React Native: createNativeModules returns a
 * list holding one RNCalendarEvents bound to the given application context, and no view managers
 * are offered.
 */
package app.calendar;

import com.calendarevents.RNCalendarEvents;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CalendarReactPackage implements ReactPackage {
    @Override
    public List createNativeModules(ReactApplicationContext reactApplicationContext) {
        List modules = new ArrayList<>();
        modules.add(new RNCalendarEvents(reactApplicationContext));
        return modules;
    }

    @Override
    public List createViewManagers(ReactApplicationContext reactApplicationContext) {
        // Empty list, because this package contributes native modules only.
        return Collections.emptyList();
    }
}
