/*
 * Builds a list row for one answer, showing its body and its creation date written in French; the
 * constructor inflates the row's views once and bind fills them for each answer.
 */
package fr.allano.ecm.android.woobees.modules;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.woobees.entities.Answer;

import java.util.Locale;

public class ResponseCell extends LinearLayout {

    private TextView mResponseFooter;
    private TextView mResponseBody;

    public ResponseCell(Context context) {
        super(context);
        // Converts 10 dp into pixels for the screen density, e.g. 30 px at density 3, and applies
        // it only to the left and right sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        setBackgroundColor(Color.TRANSPARENT);
        build();
    }

    public void build() {
        LayoutInflater.from(getContext()).inflate(R.layout.cell_woobees_response, this, true);

        mResponseFooter = (TextView) findViewById(R.id.cell_woobees_response_footer);
        mResponseBody = (TextView) findViewById(R.id.cell_woobees_response_body);
    }

    public void bind(Answer answer) {
        // The pattern gives the full weekday name, the unpadded day, the full month name and a
        // four-digit year, all in French.
        final String date = answer.getCreated_at().toString("EEEE d MMMM yyyy", Locale.FRENCH);
        mResponseBody.setText(answer.getBody());
        mResponseFooter.setText(date);
    }
}
