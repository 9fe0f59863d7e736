package fr.allano.ecm.android.ecm.modules.utils;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import fr.allano.ecm.android.R;

/**
 * A bubble of help pointing at a view (a menu icon): its layout shows a description and a close
 * button, laid over the screen just under the view's frame, until it is dismissed.
 */
public class PopoverView extends FrameLayout {

    private final View content;
    private Point contentSize;

    public PopoverView(Context context, int layoutId) {
        super(context);
        content = LayoutInflater.from(context).inflate(layoutId, this, false);
        addView(content);
        setOnClickListener(v -> dissmissPopover(true));
    }

    public TextView getText_description() {
        return content.findViewById(R.id.popover_text_description);
    }

    public View getBtnClose() {
        return content.findViewById(R.id.popover_btn_close);
    }

    public void setContentSizeForViewInPopover(Point size) {
        contentSize = size;
    }

    /** Where the view stands on the screen, null without a view. */
    public static Rect getFrameForView(View view) {
        if (view == null) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /** Lays the bubble over the group, under the frame and ending at its right edge. */
    public void showPopoverFromRectInViewGroup(ViewGroup group, Rect rect, int arrowDirections, boolean animated) {
        int width = contentSize != null ? Math.min(contentSize.x, group.getWidth() > 0 ? group.getWidth() : contentSize.x) : LayoutParams.WRAP_CONTENT;
        LayoutParams params = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
        params.topMargin = rect.bottom;
        params.leftMargin = Math.max(0, rect.right - (width > 0 ? width : 0));
        content.setLayoutParams(params);
        group.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (animated) {
            setAlpha(0f);
            animate().alpha(1f).start();
        }
    }

    public void dissmissPopover(boolean animated) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        if (animated) {
            animate().alpha(0f).withEndAction(() -> parent.removeView(this)).start();
        } else {
            parent.removeView(this);
        }
    }
}
