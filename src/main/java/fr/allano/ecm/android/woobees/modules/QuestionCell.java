/*
 * A list row that inflates the question layout and fills three text views from a Question: the
 * title, the body on one line, and a detail line with the answer count and the creation date
 * formatted in French.
 */
package fr.allano.ecm.android.woobees.modules;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.woobees.entities.Question;

import java.util.Locale;

public class QuestionCell extends FrameLayout {

    private TextView mQuestionBody;
    private TextView mQuestionTitle;
    private TextView mQuestionDetail;

    public QuestionCell(Context context) {
        super(context);

        // Padding
        int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        setBackgroundColor(Color.TRANSPARENT);

        // Build
        build();
    }

    public void build() {
        // Attaching to this cell makes the layout's views its children, so the findViewById calls
        // below resolve.
        LayoutInflater.from(getContext()).inflate(R.layout.cell_woobees_question, this, true);

        mQuestionDetail = findViewById(R.id.mQuestionDetail);
        mQuestionTitle = findViewById(R.id.mQuestionTitle);
        mQuestionBody = findViewById(R.id.mQuestionBody);
    }

    public void bind(Question question) {
        mQuestionTitle.setText(question.getTitle());
        // Each \r or \n becomes one space, so "\r\n" gives two spaces; this keeps the preview on
        // one line.
        mQuestionBody.setText(question.getBody().replaceAll("(\\r|\\n)"," "));

        // Full weekday name, day without a leading zero, full month name and four-digit year, all
        // with French names.
        String dateString = question.getCreated_at().toString("EEEE d MMMM yyyy", Locale.FRENCH);
        // For 3 answers this gives "3 réponse(s) - " followed by the formatted date.
        mQuestionDetail.setText(question.getAnswers_count() + " réponse(s) - " + dateString);
    }


}
