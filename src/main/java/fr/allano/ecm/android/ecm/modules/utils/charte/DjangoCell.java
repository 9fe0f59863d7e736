package fr.allano.ecm.android.ecm.modules.utils.charte;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import fr.allano.ecm.android.ecm.modules.woobees.entities.Category;

/**
 * One row of a forum list. TITLE_ACTION shows the title with the arrow that tells the row opens
 * more.
 */
public class DjangoCell extends DjangoTextView {

    public enum Type {
        TITLE_ACTION
    }

    public DjangoCell(Context context, Type type) {
        super(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER_VERTICAL);
        if (type == Type.TITLE_ACTION) {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.ic_media_play, 0);
        }
    }

    public void bind(Category category) {
        setText(category.getName());
    }
}
