package com.zalbetia.mxo.internal.ui.views;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import app.list.Side;

import java.util.Locale;

public final class TTFAppCompatRadioButton extends AppCompatRadioButton implements View.OnLayoutChangeListener {

    // Applies the typeface and the per-side text, color and padding.
    private FontHelper helper = new FontHelper(this);

    public TTFAppCompatRadioButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Apply the typeface from the attributes.
        helper.parse(context, attrs).apply(context);
    }

    /**
     * Returns the padding held by the helper for that side. onLayoutChange uses it to compute the
     * available width.
     */
    public int getPadding(final Side side) {
        return helper.getPadding(side);
    }

    /**
     * Set button text color.
     *
     * @param side  Side parameter
     * @param color Color resource parameter
     */
    public void setTextColorRes(final Side side, int color) {
        helper.setColor(side, ContextCompat.getColor(getContext(), color));
    }

    /**
     * Set button text.
     *
     * @param side Side parameter
     * @param text Text parameter (string resource)
     */
    public void setTextRes(final Side side, int text) {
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
        setTextRes(side, text);
        setTextColorRes(side, color);
    }

    /** Enables or disables truncating the first line with an ellipsis when it doesn't fit. */
    public void setTruncateEnabled(final boolean enabled) {
        // While enabled, the view listens to its own layout changes, and truncation runs after
        // each one.
        if (enabled) {
            addOnLayoutChangeListener(this);
        } else {
            removeOnLayoutChangeListener(this);
        }
    }

    @Override
    public void onLayoutChange(
            View v,
            int left,
            int top,
            int right,
            int bottom,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom) {
        String string = getText().toString();

        // End of the first line, or of the whole text if it has a single line.
        int index = string.indexOf('\n');
        if (index < 0) {
            index = string.length();
        }

        // Width of the first line against the width left between the side paddings.
        string = string.substring(0, index);
        float width = getPaint().measureText(string);
        // Available width subtracts the helper's side paddings, not the view's own padding.
        float availableWidth = getWidth() - getPadding(Side.LEFT) - getPadding(Side.RIGHT);
        if (width < availableWidth) {
            return;
        }

        // Text too long, build suffix string for truncation.
        String elide = String.format(Locale.getDefault(), "%s", "\u2026");

        // Constrain fragment to fit.
        SpannableStringBuilder builder = new SpannableStringBuilder(getText());

        // Cut point is floor(length * available / measured) - 2. For example, a 20-character line
        // measuring 200 px with 150 px available gives floor(15) - 2 = 13, so characters 13 to 19
        // become the ellipsis. Lines after the first are kept.
        builder.replace(Math.max(0, (int) StrictMath.floor(string.length() * (availableWidth / width)) - 2), index, elide);

        // Update text in the view.
        setText(builder);
    }

    /**
     * Applies the typeface from the attributes, the same as the two-argument constructor.
     */
    public TTFAppCompatRadioButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Apply the typeface from the attributes.
        helper.parse(context, attrs).apply(context);
    }
}
