package com.zalbetia.mxo.internal.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TTFAppCompatTextView extends AppCompatTextView {

    // Applies the typeface, from the attributes when there are any.
    private FontHelper helper = new FontHelper(this);

    /**
     * No attributes are given here, so there is no parse step and the helper's default typeface is
     * applied.
     */
    public TTFAppCompatTextView(final Context context) {
        super(context);
        // Apply the default typeface.
        helper.apply(context);
    }

    public TTFAppCompatTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Apply the typeface from the attributes.
        helper.parse(context, attrs).apply(context);
    }


}
