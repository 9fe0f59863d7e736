package fr.allano.ecm.android.ecm.modules.bwifi.adapter.holder;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.bwifi.adapter.listener.OptimizationQuestionViewListener;

/**
 * ViewHolder pour la Liste de questions de description des appareils par pièce.
 */
public class OptimizationQuestionHolder extends RecyclerView.ViewHolder
    implements View.OnClickListener {

    /**
     * Question.
     */
    public final TextView question;
    /**
     * Réponse non.
     */
    public final RadioButton reponseNo;
    /**
     * Réponse oui.
     */
    public final RadioButton reponseYes;
    /**
     * Group des réponses.
     */
    public final RadioGroup reponseGroup;

    /**
     * Listener d'action en cliquant sur l'élément.
     */
    private final OptimizationQuestionViewListener mListener;

    /**
     * Constructeur par défaut.
     *
     * @param root Vue sur laquelle s'applique le ViewHolder.
     * @param listener Listener d'action en cliquant sur l'élément.
     */
    public OptimizationQuestionHolder(final View root,
                                      final OptimizationQuestionViewListener listener) {
        super(root);

        question = root.findViewById(R.id.optimization_question);
        reponseNo = root.findViewById(R.id.optimization_rep_no);
        reponseYes = root.findViewById(R.id.optimization_rep_yes);
        reponseGroup = root.findViewById(R.id.optimization_reponse);

        // The constructor runs once per holder, not once per bind. A recycled row keeps whatever
        // answer was checked before unless the binder sets the checked state again.
        reponseNo.setChecked(false);
        reponseYes.setChecked(false);

        root.setOnClickListener(this);

        mListener = listener;

        // With a null listener the radio buttons still toggle but report nothing. Each button
        // sends a fixed value: no sends false, yes sends true, with the layout position at tap
        // time.
        if (mListener != null) {
            reponseNo.setOnClickListener(v ->
                mListener.onResponse(this, getLayoutPosition(), false));
            reponseYes.setOnClickListener(v ->
                mListener.onResponse(this, getLayoutPosition(), true));
        }
    }

    /**
     * Récupère un click d'utilisateur.
     *
     * @param view Vue sur laquelle l'utilisateur a appuyé.
     */
    @Override
    public void onClick(final View view) {
        if (mListener != null)
            mListener.onItemClick(this, getLayoutPosition());
    }
}
