/*
 * Static helpers shared by the widget code: the chosen size is kept in the "S_WIDGET_SIZE"
 * preferences and the data payload in "DATA", both read back with Gson. getWidgetSize(int, int)
 * turns widget dimensions into a cell count and picks LARGE or MEDIUM, and placeSpace groups a
 * number's digits in pairs for display.
 */
package com.allano.mcare.debug.Widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * Helpers for the home screen widget
 */

public class WidgetUtils {

    public enum WidgetSize {
        MEDIUM,
        LARGE
    }

    public static void setWitdgetSize(Context c, WidgetSize size) {
        if(c != null && size != null) {
            SharedPreferences prefs = c.getSharedPreferences("S_WIDGET_SIZE", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // Stored as the enum name, e.g. "LARGE", which Gson reads back in getWidgetSize.
            editor.putString("appSize", size.toString());
            editor.commit();
        }
    }

    public static WidgetSize getWidgetSize(Context c) {
        if(c != null) {
            SharedPreferences prefs = c.getSharedPreferences("S_WIDGET_SIZE", Context.MODE_PRIVATE);
            // The default is a JSON object that cannot be read as an enum, so a missing key ends
            // in the catch and returns MEDIUM.
            String appSize = prefs.getString("appSize","{\"text\":'no data'}");
            if (!TextUtils.isEmpty(appSize)) {
                try {
                    return new Gson().fromJson(appSize, WidgetSize.class);
                } catch (Exception e) {
                    return WidgetSize.MEDIUM;
                }
            }else{
                return WidgetSize.MEDIUM;
            }
        }
        return WidgetSize.MEDIUM;
    }

    public static WidgetData getData(Context c) {
        // Unlike the other helpers there is no null check, so c must be non-null.
        SharedPreferences prefs = c.getSharedPreferences("DATA", Context.MODE_PRIVATE);
        String appData = prefs.getString("appData","{\"text\":'no data'}");

        try {
            // After deleteData the stored value is "", for which Gson returns null rather than
            // throwing, so callers may receive null here.
            return new Gson().fromJson(appData, WidgetData.class);
        } catch (Exception e) {
            return new WidgetData();
        }
    }

    public static void deleteData(Context c) {
        if(c != null) {
            SharedPreferences prefs = c.getSharedPreferences("DATA", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // Writes an empty string instead of removing the key, so getData will not fall back to
            // its default JSON.
            editor.putString("appData", "");
            editor.commit();
        }
    }

    public static int getCellsForSize(int size) {
        final int DEFAULT_CELL_SIZE = 70;
        final int DEFAULT_PADDING = 30;

        // Integer division: 250 gives (250+30)/70 = 4 cells, 180 gives 3, 179 gives 2.
        return (size + DEFAULT_PADDING) / DEFAULT_CELL_SIZE;
    }

    public static WidgetSize getWidgetSize(int width, int height) {
        int rowCount = getCellsForSize(height);
        int columnCount = getCellsForSize(width);
        // Both dimensions need at least 3 cells for the large layout
        final int MINIMUM_ROWS = 3;
        final int MINIMUM_COLUMNS = 3;

        // LARGE needs at least 3 cells each way, i.e. both dimensions of 180 or more.
        if (rowCount >= MINIMUM_ROWS && columnCount >= MINIMUM_COLUMNS) {
            return WidgetSize.LARGE;
        }

        return WidgetSize.MEDIUM;
    }

    public static String  placeSpace(String number) {

        // number must be non-null, since replace runs before the null check below.
        number = number.replace(" ","");
        number = number.trim();

        StringBuffer phone = new StringBuffer();

        if (number != null){
            try {
                // Inputs of two characters or fewer give an empty string. "0123456789" becomes "01
                // 23 45 67 89 " with a trailing space, and "12345" becomes "12 34 5".
                if (number.length() > 2){
                    phone.append(number.substring(0, 2)+" ");
                    for (int i = 2; i < number.length(); i++) {
                        if (i % 2 == 0) {
                            phone.append(number.charAt(i));
                        } else {
                            phone.append(number.charAt(i)+ " ");
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return phone.toString();
    }
}
