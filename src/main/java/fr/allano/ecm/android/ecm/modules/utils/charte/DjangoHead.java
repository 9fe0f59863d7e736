package fr.allano.ecm.android.ecm.modules.utils.charte;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The title band at the head of a forum list (the category's name or the search).
 */
public class DjangoHead extends DjangoTextView {

    public DjangoHead(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        setText(title);
    }
}
