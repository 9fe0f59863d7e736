package fr.allano.ecm.android.ecm.modules.utils.charte;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view of the forum screens' style (the search button of the forum's SearchView).
 */
public class DjangoTextView extends AppCompatTextView {

    public DjangoTextView(Context context) {
        super(context);
    }

    public DjangoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
