/*
 * Touch listeners that pull focus so the soft keyboard can appear. One keeps a WebView focused on
 * press and release, and the other shows or hides the keyboard for an EditText on release,
 * according to its focus.
 */
package fr.allano.ecm.android.ecm.modules.utils.webview;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;

public final class WebViewEcmUtils {
    /**
     * Request focus on touch so the keyboard can appear in the web view
     */
    public static void correctWebViewBugKeyboard(WebView webview) {
        webview.requestFocus(View.FOCUS_DOWN);
        // Returning false leaves the touch unconsumed, so the WebView still handles scrolling and
        // taps itself.
        webview.setOnTouchListener((v, event) -> {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                    if (!v.hasFocus()) {
                        v.requestFocus();
                    }
                    break;
            }
            return false;
        });
    }

    /**
     * Show or hide keyboard on touch depending on focus
     */
    public static void showKeyboard(final EditText editText, final InputMethodManager imm) {
        editText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (editText.hasFocus()) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }
            Log.i("showKeyboard", " showKeyboard active ");
            // Returning false lets the EditText's normal touch handling still run; the log line
            // fires for every touch event, not only ACTION_UP.
            return false;
        });
    }
}
