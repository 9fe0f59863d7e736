package fr.allano.ecm.android.ecm.modules.bwifi.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.bwifi.adapter.listener.ParentalControleRuleViewListener;

/**
 * ViewHolder pour la Liste des règles de contrôle parental.
 */
public class ParentalControlRuleHolder extends RecyclerView.ViewHolder
    implements View.OnClickListener {

    /**
     * Sélecteur du jour.
     */
    public final Spinner daySpinner;
    /**
     * Heure de départ.
     */
    public final Button startTimePicker;
    /**
     * Heure de fin.
     */
    public final Button endTimePicker;
    /**
     * Layout de nouvelle action.
     */
    public final ViewGroup newAction;
    /**
     * Layout d'action de mise à jour.
     */
    public final ViewGroup updateAction;
    /**
     * Bouton supprimer.
     */
    public final Button delete;
    /**
     * Bouton mettre à jour.
     */
    public final Button update;
    /**
     * Bouton copier.
     */
    public final Button copy;
    /**
     * Bouton annuler.
     */
    public final Button cancel;
    /**
     * Bouton valider.
     */
    public final Button validate;
    /**
     * Titre de l'accès autorisé.
     */
    public final TextView title;

    /**
     * Listener d'action en cliquant sur l'élément.
     */
    private final ParentalControleRuleViewListener mListener;

    /**
     * Constructeur par défaut.
     *
     * @param root Vue sur laquelle s'applique le ViewHolder.
     * @param listener Listener d'action en cliquant sur l'élément.
     */
    public ParentalControlRuleHolder(final View root,
                                     final ParentalControleRuleViewListener listener) {
        super(root);

        // The day spinner and the two time buttons get no listeners here. Whoever binds the row
        // must read or wire their values.
        daySpinner = root.findViewById(R.id.parental_control_rule_day);

        startTimePicker = root.findViewById(R.id.parental_control_start_time_day);
        endTimePicker = root.findViewById(R.id.parental_control_end_time_day);
        // The new-action and update-action layouts are only exposed here. This holder never
        // changes their visibility.
        newAction = root.findViewById(R.id.layout_new_action);
        updateAction = root.findViewById(R.id.layout_update_action);
        delete = root.findViewById(R.id.parental_control_delete_button);
        update = root.findViewById(R.id.parental_control_update_button);
        copy = root.findViewById(R.id.parental_control_copy_button);
        cancel = root.findViewById(R.id.parental_control_cancel_button);
        validate = root.findViewById(R.id.parental_control_validate_button);
        title = root.findViewById(R.id.parental_control_access);

        root.setOnClickListener(this);

        mListener = listener;

        // All five action buttons are wired only when a listener is given. With a null listener
        // they do nothing, and the row click is ignored as well.
        if (mListener != null) {

            // Each callback gets the layout position at tap time. That position can lag adapter
            // changes until the next layout pass.
            delete.setOnClickListener(v ->
                mListener.onDeleteRule(this, getLayoutPosition())
            );

            update.setOnClickListener(v ->
                mListener.onUpdateRule(this, getLayoutPosition())
            );

            copy.setOnClickListener(v ->
                mListener.onCopyRule(this, getLayoutPosition())
            );

            cancel.setOnClickListener(v ->
                mListener.onCancelRule(this, getLayoutPosition())
            );

            validate.setOnClickListener(v ->
                mListener.onValidateRule(this, getLayoutPosition())
            );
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
