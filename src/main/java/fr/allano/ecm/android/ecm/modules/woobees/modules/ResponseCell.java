/*
 * Builds one list row for a forum answer. The LinearLayout inflates its own layout once, in the
 * constructor, and keeps its two text views. Because it holds on to them, bind can refill the same
 * row whenever the adapter reuses it for another answer.
 */
package fr.allano.ecm.android.ecm.modules.woobees.modules;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.woobees.entities.Answer;

import java.util.Locale;

/**
 * Cellule affichant une réponse.
 */
public class ResponseCell extends LinearLayout {

    /** Corps de la réponse */
    private TextView mResponseBody;

    /** Pied de la réponse */
    private TextView mResponseFooter;

    public ResponseCell(Context context) {
        super(context);

        // Marge
        int padding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10,
                getResources().getDisplayMetrics()
        );
        // Converts 10 dp to pixels for the screen density (at density 2.0 that is 20 px) and
        // applies it to the left and right sides only.
        setPadding(padding, 0, padding, 0);

        setBackgroundColor(Color.TRANSPARENT);

        // Construction
        build();
    }

    /**
     * Permet d'injecter une réponse dans la cellule.
     */
    public void bind(Answer answer) {
        // bind must run after build, since it writes to the views that build looks up. The day and
        // month names come out in French.
        String date = answer.getCreated_at().toString("EEEE d MMMM yyyy", Locale.FRENCH);

        // Binding informations
        mResponseBody.setText(answer.getBody());
        mResponseFooter.setText(date);

    }

    /**
     * Permet de construire la cellule.
     */
    public void build() {
        // Passing true attaches the inflated views to this cell, which is what lets the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.cell_woobees_response, this, true);

        mResponseFooter = (TextView) findViewById(R.id.article_madnews_header);
        mResponseBody = (TextView) findViewById(R.id.article_madnews_description);
    }
}
