package fr.allano.ecm.android.ecm.modules.utils.webview;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Closes the keyboard that a field opened.
 */
public class KeyboardUtils {

    public static void hideKeyboard(View field, InputMethodManager imm) {
        if (field != null && imm != null) {
            imm.hideSoftInputFromWindow(field.getWindowToken(), 0);
        }
    }
}
