package com.zalbetia.mxo.internal.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class TTFAppCompatEditText extends AppCompatEditText {

    // Applies the typeface from the attributes.
    private FontHelper helper = new FontHelper(this);

    /**
     * Only this constructor is declared, so the view is always built with an AttributeSet.
     */
    public TTFAppCompatEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Apply the typeface from the attributes.
        helper.parse(context, attrs).apply(context);
    }
}
