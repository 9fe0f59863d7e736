/*
 * Shows the rating questions as a grid of cells, each with its text and an image loaded by Glide.
 * Whether a cell is selected is kept per position in the static list
 * NotationRdvActivity.listResponses, where 0 means unselected and 1 means selected. A selected
 * cell shows getSelectedImageUrl and an unselected one shows getImageUrl, with a default drawable
 * if loading fails. Tapping a cell flips its state, writes 0 or 1 at its position, swaps the
 * image, and refreshes NotationRdvActivity.adapter.
 */
package fr.allano.ecm.android.ecm.modules.uberisation;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import fr.allano.a360dataloader.objetjson.Question;
import fr.allano.ecm.android.R;

import java.util.List;

/**
 * Adapter qui gère l'affichage des question dans la grille pour le rdv pro
 */
public class GridQuestionAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<Question> questions;

    public GridQuestionAdapter(Context context, List<Question> question) {
        this.mContext = context;
        this.questions = question;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Question question;
        // With a null or empty list the question stays null, and the text and image keep whatever
        // the recycled view held.
        if (questions != null && questions.size() > 0) {
            question = questions.get(position);
        } else {
            question = null;
        }

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_item_question, null);
        }

        final TextView txt_question = (TextView) convertView.findViewById(R.id.text_question);
        final ImageView image_question = (ImageView) convertView.findViewById(R.id.image_question);
        if (question != null)
            txt_question.setText((question.getText()));

        // The cell's height is set to a third of the screen width, so a 1080 px wide screen gives
        // 360 px. mContext must be an Activity or the cast fails.
        ViewGroup.LayoutParams params = txt_question.getLayoutParams();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels / 3;
        params.height = width;

        // A cell shows as unselected only when listResponses has an entry at this position and it
        // is 0. A null or empty list, a position past its end, or any non-zero value shows it as
        // selected. For example, with [0,1], position 2 is selected.
        if (NotationRdvActivity.listResponses != null && NotationRdvActivity.listResponses.size() > 0 && position < NotationRdvActivity.listResponses.size() && NotationRdvActivity.listResponses.get(position) == 0) {
            txt_question.setSelected(false);
            if (question != null) {
                Glide.with(mContext)
                        .load((question.getImageUrl()))
                        .apply(new RequestOptions()
                                .error(R.drawable.ico_technicien_default_big))
                        .into(image_question);
            }
        } else {
            txt_question.setSelected(true);
            if (question != null) {
                Glide.with(mContext)
                        .load((question.getSelectedImageUrl()))
                        .apply(new RequestOptions()
                                .error(R.drawable.ico_technicien_default_big))
                        .into(image_question);
            }
        }


        txt_question.setOnClickListener((v -> {
            // The state is flipped first, and the new state decides what is stored and which image
            // loads. listResponses must already hold an entry at this position for set to work.
            txt_question.setSelected(!txt_question.isSelected());
            if (txt_question.isSelected()) {
                NotationRdvActivity.listResponses.set(position, 1);
                if (question != null) {
                    Glide.with(mContext)
                            .load((question.getSelectedImageUrl()))
                            .apply(new RequestOptions()
                                    .error(R.drawable.ico_technicien_default_big))
                            .into(image_question);
                }
            } else {
                NotationRdvActivity.listResponses.set(position, 0);
                if (question != null) {
                    Glide.with(mContext)
                            .load((question.getImageUrl()))
                            .apply(new RequestOptions()
                                    .error(R.drawable.ico_technicien_default_big))
                            .into(image_question);
                }
            }

            // The refresh rebinds every cell from listResponses, so the stored value is what the
            // grid shows next.
            NotationRdvActivity.adapter.notifyDataSetChanged();
        }));
        return convertView;
    }
}
