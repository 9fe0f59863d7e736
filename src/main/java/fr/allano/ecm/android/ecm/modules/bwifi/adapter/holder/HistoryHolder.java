package fr.allano.ecm.android.ecm.modules.bwifi.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.bwifi.adapter.listener.HistoryViewListener;
import fr.allano.ecm.android.ecm.modules.bwifi.adapter.listener.RecyclerViewListener;
import fr.allano.ecm.android.ecm.modules.bwifi.adapter.recycler.HistoryRoomRecyclerAdapter;
import fr.allano.ecm.android.ecm.modules.bwifi.api.HistoryTestApi;
import fr.allano.ecm.android.ecm.modules.bwifi.model.optimization.RoomNetwork;

/**
 * ViewHolder pour l'historique (Liste des pièces).
 */
public class HistoryHolder extends RecyclerView.ViewHolder
    implements View.OnClickListener, RecyclerViewListener {

    /**
     * Pièce.
     */
    public final TextView historyRoom;

    /**
     * Tests de l'appareil dans cette pièce.
     */
    public final TextView historyTestRoom;

    /**
     * Bouton afficher.
     */
    public final Button more;

    /**
     * Liste des tests de l'appareil dans cette pièce.
     */
    public final HistoryRoomRecyclerAdapter adapter;

    /**
     * Listener d'action sur la liste des pièces.
     */
    private final HistoryViewListener mListener;

    /**
     * Liste des tests de l'appareil dans cette pièce.
     */
    public final RecyclerView listview;

    /**
     * Contexte d'exécution.
     */
    private final Context mContext;

    /**
     * Constructeur par défaut.
     *
     * @param root Vue sur laquelle s'applique le ViewHolder.
     * @param context Contexte d'exécution.
     * @param listener Listener d'action sur la liste des pièces.
     */
    public HistoryHolder(final View root, final Context context,
                         final HistoryViewListener listener) {
        super(root);

        historyRoom = root.findViewById(R.id.history_room);
        historyTestRoom = root.findViewById(R.id.history_room_tests);
        more = root.findViewById(R.id.history_more_button);
        listview = root.findViewById(R.id.history_test_list);
        listview.setHasFixedSize(true);
        final LinearLayoutManager layoutManager =
            new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        // Auto-measure, together with no fixed size and no nested scrolling, lets the nested test
        // list grow to its content inside the outer list instead of scrolling on its own.
        layoutManager.setAutoMeasureEnabled(true);
        listview.setLayoutManager(layoutManager);
        listview.setHasFixedSize(false);
        listview.setNestedScrollingEnabled(false);

        // This holder is the nested adapter's listener, so delete taps from the test rows arrive
        // in onItemClick below.
        adapter = new HistoryRoomRecyclerAdapter(context, this);
        listview.setAdapter(adapter);

        mListener = listener;
        mContext = context;

        // Show/hide is only passed up with the room's position. Nothing is expanded or collapsed
        // here.
        more.setOnClickListener(v -> {
            if (mListener != null)
                mListener.onShowHide(this, getLayoutPosition());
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

    /**
     * Récupère un click en cliquant sur l'image pour supprimer le test.
     *
     * @param holder ViewHolder sur laquelle l'opération doit être effectuée.
     * @param position Position sur laquelle l'opération doit être effectuée.
     */
    @Override
    public void onItemClick(final RecyclerView.ViewHolder holder, final int position) {

        // The position is an index into the nested test list. The item is taken before the dialog
        // opens, so the test removed is the one tapped even if the list changes while the dialog
        // is shown.
        final RoomNetwork item = adapter.getItem(position);
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.history_delete_title);
        builder.setMessage(R.string.history_delete_desc);
        // The test is removed only on the positive button. Cancel just closes the dialog and keeps
        // the test.
        builder.setPositiveButton(R.string.network_optimization_delete_valid,
            (dialog, which) -> {
                HistoryTestApi.newInstance(mContext).removeTest(item);
                // The listener gets the room row's position, not the test's index, and is told
                // only after removeTest returns. With a null listener the list is not notified.
                if (mListener != null) mListener.onDeleteTest(this, getLayoutPosition());
                dialog.dismiss();
            });
        builder.setNegativeButton(R.string.network_optimization_delete_cancel,
            (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }
}
