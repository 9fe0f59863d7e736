/*
 * A row view for the answer list. The constructor sets 10 dp of horizontal padding and a
 * transparent background, then calls build, which inflates the cell layout into this frame and
 * caches its text and container views. bind then sets the text and picks one of three background
 * drawables from the row type. bind depends on those cached views, so build must have run first;
 * the constructor makes sure of that. QuestionAdapter passes HEADER for the first row, FOOTER for
 * the last row and NONE for the rows between.
 */
package fr.allano.ecm.android.assistance.modules.questions;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.allano.ecm.android.R;

/**
 * QuestionCell class.
 */
public class QuestionCell extends FrameLayout {

    private TextView mText;
    private LinearLayout mCellContainer;

    /**
     * Constructor.
     *
     * @param context Activity
     */
    public QuestionCell(Context context) {
        super(context);
        // Converts 10 dp to pixels using the screen density. For example, a density of 2.0 gives
        // 20 px, and the cast drops any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        setBackgroundColor(Color.TRANSPARENT);
        build();
    }

    /**
     * Inflates the cell layout and binds its views.
     */
    public void build() {
        // With attachToRoot set to true, the inflated views become children of this FrameLayout,
        // so the findViewById calls below search inside them.
        LayoutInflater.from(getContext()).inflate(R.layout.cell_question_text, this, true);
        mText = (TextView) findViewById(R.id.ivr_cell_text);
        mCellContainer = (LinearLayout) findViewById(R.id.mCellContainer);
    }

    /**
     * Sets the text and the background matching the cell position.
     *
     * @param title String
     * @param type  AssistanceCellType
     */
    public void bind(String title, AssistanceCellType type) {
        mText.setText(title);
        // Any other value, including NONE or null, falls through to the plain background.
        if (AssistanceCellType.HEADER == type) {
            mCellContainer.setBackgroundResource(R.drawable.ivr_topcorner_selector);
        } else if (AssistanceCellType.FOOTER == type) {
            mCellContainer.setBackgroundResource(R.drawable.ivr_bottomcorner_selector);
        } else {
            mCellContainer.setBackgroundResource(R.drawable.ivr_plaincell_selector);
        }
    }

    /**
     * AssistanceCellType enum.
     */
    public enum AssistanceCellType {
        HEADER, FOOTER, NONE
    }
}
