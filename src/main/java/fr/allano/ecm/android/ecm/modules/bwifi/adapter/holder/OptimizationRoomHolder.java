package fr.allano.ecm.android.ecm.modules.bwifi.adapter.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.bwifi.adapter.listener.OptimizationRoomViewListener;
import fr.allano.ecm.android.ecm.modules.bwifi.widget.WifiInfoView;

/**
 * ViewHolder pour la Liste des appareils et statut par pièce.
 */
public class OptimizationRoomHolder extends RecyclerView.ViewHolder
    implements View.OnClickListener {

    /**
     * Image.
     */
    public final ImageView levelPict;
    /**
     * Description.
     */
    public final TextView text;

    /**
     * Résultat du test.
     */
    public final TextView res;

    /**
     * Bouton supprimer.
     */
    public final Button delete;

    /**
     * Bouton retester.
     */
    public final Button retest;

    /**
     * Bouton conseils.
     */
    public final Button advise;

    /**
     * Informations de débit entrant.
     */
    public final WifiInfoView download;

    /**
     * Informations de débit sortant.
     */
    public final WifiInfoView upload;

    /**
     * Listener d'action en cliquant sur l'élément.
     */
    private final OptimizationRoomViewListener mListener;

    /**
     * Constructeur par défaut.
     *
     * @param root Vue sur laquelle s'applique le ViewHolder.
     * @param listener Listener d'action en cliquant sur l'élément.
     */
    public OptimizationRoomHolder(final View root, final OptimizationRoomViewListener listener) {
        super(root);

        levelPict = root.findViewById(R.id.wifi_info_pict);
        text = root.findViewById(R.id.wifi_info_text);
        res = root.findViewById(R.id.wifi_info_res);
        delete = root.findViewById(R.id.network_optimization_delete_button);
        retest = root.findViewById(R.id.network_optimization_retest_button);
        advise = root.findViewById(R.id.network_optimization_advice_button);
        download = root.findViewById(R.id.wifi_info_downflow);
        upload = root.findViewById(R.id.wifi_info_flow_amount);

        // The row click goes through onClick, which checks for a null listener.
        root.setOnClickListener(this);

        mListener = listener;

        // The delete, retest and advise buttons call mListener directly, so a non-null listener is
        // required for them. Only the row click tolerates null. Each button reports its own
        // callback with the current layout position.
        delete.setOnClickListener(v -> mListener.onDeleteRoom(this, getLayoutPosition()));
        retest.setOnClickListener(v -> mListener.onRetestRoom(this, getLayoutPosition()));
        advise.setOnClickListener(v -> mListener.onAdviseRoom(this, getLayoutPosition()));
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
