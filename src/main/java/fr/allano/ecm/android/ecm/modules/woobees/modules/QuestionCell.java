/*
 * Row view for one question: the constructor sets padding and builds the layout from
 * cell_woobees_question, then bind fills the title, the body on one line and a detail line with
 * the answer count and the creation date written in French.
 */
package fr.allano.ecm.android.ecm.modules.woobees.modules;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.woobees.entities.Question;

import java.util.Locale;

public class QuestionCell extends FrameLayout {

    // Vues
    private TextView mQuestionBody;
    private TextView mQuestionDetail;
    private TextView mQuestionTitle;

    /**
     * Constructeur
     * @param context contexte
     */
    public QuestionCell(Context context) {
        super(context);
        // 10 dp is converted to pixels for the screen density, for example 20 px at density 2.0,
        // and applied left and right only.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                       getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        setBackgroundColor(Color.TRANSPARENT);
        // Must run in the constructor because bind uses the TextViews that build looks up.
        this.build();
    }

    /**
     * Affectation d'une question
     * @param question question
     */
    public void bind(Question question) {
        mQuestionTitle.setText(question.getTitle());
        // Each CR or LF is replaced separately, so a CRLF pair becomes two spaces.
        String body = question.getBody().replaceAll("(\\r|\\n)", " ");
        mQuestionBody.setText(body);
        Locale locale = Locale.FRENCH;
        // EEEE and MMMM give the full weekday and month names, written in French because of the
        // locale above.
        String fmt = "EEEE d MMMM yyyy";
        String strDate = question.getCreated_at().toString(fmt, locale);
        mQuestionDetail.setText("" + question.getAnswers_count() +
                                " r" + '\u00E9' + "ponse(s) - " + strDate);
    }

    public void build() {
        LayoutInflater.from(this.getContext()).inflate(R.layout.cell_woobees_question, this, true);
        mQuestionDetail = (TextView) this.findViewById(R.id.question_detail);
        mQuestionTitle = (TextView) this.findViewById(R.id.question_title);
        mQuestionBody = (TextView) this.findViewById(R.id.question_body);
    }
}
