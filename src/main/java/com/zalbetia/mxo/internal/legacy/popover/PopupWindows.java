package com.zalbetia.mxo.internal.legacy.popover;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Base of the legacy pop-overs: one PopupWindow over an activity's window, the content view it
 * shows, and the window manager the subclass measures the screen with.
 */
public class PopupWindows {
    protected Activity activity;
    protected WindowManager windowManager;
    protected PopupWindow popupWindow;
    protected View rootView;

    public PopupWindows(Activity activity) {
        attach(activity);
    }

    /**
     * Binds the pop-over to activity with a new, empty window; a window still showing from an
     * earlier attach is dismissed first.
     */
    public void attach(Activity activity) {
        release();
        this.activity = activity;
        this.windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        this.popupWindow = new PopupWindow(activity);
        this.popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setContentView(View root) {
        this.rootView = root;
        this.popupWindow.setContentView(root);
    }

    public void setWidth(int width) {
        this.popupWindow.setWidth(width);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        this.popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        this.popupWindow.dismiss();
    }

    /** Dismisses the window; the pop-over shows again only after attach. */
    public void release() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
            this.popupWindow = null;
        }
    }
}
