package fr.allano.ecm.android.ecm.modules.bwifi.adapter.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.bwifi.adapter.listener.RecyclerViewListener;

/**
 * ViewHolder pour l'historique des tests d'une pièce.
 */
public class HistoryRoomHolder extends RecyclerView.ViewHolder
    implements View.OnClickListener {

    /**
     * Date du test.
     */
    public final TextView date;

    /**
     * Débit de téléchargement du test.
     */
    public final TextView download;

    /**
     * Débit d'envoi du test.
     */
    public final TextView upload;

    /**
     * Force du signal du test.
     */
    public final TextView signal;

    /**
     * Bouton supprimer.
     */
    public final ImageButton delete;

    /**
     * Listener d'action sur la liste des tests d'une pièce.
     */
    private final RecyclerViewListener mListener;

    /**
     * Constructeur par défaut.
     *
     * @param root Vue sur laquelle s'applique le ViewHolder.
     * @param listener Listener d'action sur la liste des tests d'une pièce.
     */
    public HistoryRoomHolder(final View root, final RecyclerViewListener listener) {
        super(root);

        date = root.findViewById(R.id.history_date);
        download = root.findViewById(R.id.history_download);
        upload = root.findViewById(R.id.history_upload);
        signal = root.findViewById(R.id.history_signal);
        delete = root.findViewById(R.id.history_delete_button);

        mListener = listener;

        // Only the delete button is wired. This holder registers no click listener on the row, so
        // onClick is not reached through this setup. A delete tap is reported as a plain
        // onItemClick, so the receiver must treat an item click from this row as a delete request.
        delete.setOnClickListener(v -> {
            if (mListener != null)
                mListener.onItemClick(this, getLayoutPosition());
        });
    }

    /**
     * Récupère un click d'utilisateur.
     *
     * @param view Vue sur laquelle l'utilisateur a appuyé.
     */
    @Override
    public void onClick(final View view) {
    }
}
