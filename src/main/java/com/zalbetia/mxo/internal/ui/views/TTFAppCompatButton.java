package com.zalbetia.mxo.internal.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import app.list.Side;

/**
 * Button whose typeface and per-side text and color are applied through FontHelper.
 */
public final class TTFAppCompatButton extends AppCompatButton {

    // Applies the typeface and the per-side text and color.
    private FontHelper helper = new FontHelper(this);

    public TTFAppCompatButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Apply the typeface from the attributes.
        helper.parse(context, attrs).apply(context);
    }

    /**
     * Set button text color.
     *
     * @param side  Side parameter
     * @param color Color resource parameter
     */
    public void setTextColorRes(final Side side, int color) {
        // The color resource is resolved against the view's context, so the helper gets a color
        // value rather than a resource id.
        helper.setColor(side, ContextCompat.getColor(getContext(), color));
    }

    /**
     * Set button text.
     *
     * @param side Side parameter
     * @param text Text parameter (string resource)
     */
    public void setTextRes(final Side side, int text) {
        // The string resource is resolved here, so the helper gets the text itself.
        helper.setText(side, getResources().getString(text));
    }

    /**
     * Set button text and color.
     *
     * @param side  Side parameter
     * @param text  Text parameter (string resource)
     * @param color Color (color resource)
     */
    public void setTextAndColorRes(final Side side, int text, int color) {
        // Both text and color are applied to the same side, through the two single-value setters.
        setTextRes(side, text);
        setTextColorRes(side, color);
    }
}
