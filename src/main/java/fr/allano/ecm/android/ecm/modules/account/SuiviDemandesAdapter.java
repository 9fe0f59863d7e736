/*
 * Turns a list of request-tracking entries into rows of the suivi_demandes_item layout. Each bind
 * reads one entry and fills the row with its line numbers, a date, an HTML label and detail, a
 * status drawable and a line-kind drawable. Only rows whose status is RETOUR_BTN show a return
 * button, which opens a two-choice dialog that leads to a web page or to the store locator. The
 * private helpers each re-read the entry at the index they are given from the shared dataset.
 */
package fr.allano.ecm.android.ecm.modules.account;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.login.ErrorAuthentDialog;
import fr.allano.ecm.android.ecm.modules.storeLocator.ui.StoreNewActivity;

import java.util.ArrayList;
import java.util.List;

public class SuiviDemandesAdapter extends RecyclerView.Adapter<SuiviDemandesAdapter.ViewHolder> {

    /**
     * Holds the caller's list by reference, so the caller's later changes to that list show up in
     * getItemCount and binding.
     */
    private List<SuiviDemandesActivity.DemandeStatus> mDataset;
    /**
     * Used to launch the web view and store locator and, when it is an AppCompatActivity, to reach
     * the fragment manager for the dialog.
     */
    private Context context;

    // Provide a suitable constructor (depends on the kind of dataset)
    public SuiviDemandesAdapter(Context context, ArrayList<SuiviDemandesActivity.DemandeStatus> myDataset) {
        mDataset = myDataset;
        this.context = context;
    }

    // Create new views (invoked by the layout manager)
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.suivi_demandes_item, parent, false);

        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final int index = holder.getAdapterPosition();
        // The entry and most of the helpers below use the holder's adapter position rather than
        // the position argument.
        SuiviDemandesActivity.DemandeStatus ds = mDataset.get(index);

        // Line numbers joined by single spaces, for example "A B" for the list A, B.
        holder.numero.setText(getAllNumbers(index));
        // Affichage de la date date_derniere_action si elle est renseignée, sinon date_demande
        holder.date.setText(ConvertUtility.getDateCurrentTimeZone(ds.demande.date_derniere_action != 0 ? ds.demande.date_derniere_action : ds.demande.date_demande));
        holder.demande.setText(Html.fromHtml(ds.demande.libelle));
        // The status image view gets the drawable picked from the request status, and the
        // typeLigne view gets the one picked from the line kind.
        holder.status.setImageResource(getTypeImage(position));
        holder.typeLigne.setImageResource(getStatusImage(position));
        // A null detail clears the view's text. An empty detail falls back to the status
        // sentence, which is itself empty for an unknown status.
        if (ds.demande != null && ds.demande.detail != null){
            holder.detail.setText(ds.demande.detail.isEmpty() ? getStatus(index) : Html.fromHtml(ds.demande.detail));
        } else {
            holder.detail.setText("");
        }
        // The label is read from the wording store on every bind.
        holder.btnRestitution.setText(WordingSearch.getInstance().getWordingValue("restitution_btn"));

        // A new listener is attached on every bind, so a recycled holder never keeps the previous
        // entry's action.
        holder.btnRestitution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ErrorAuthentDialog dialog = new ErrorAuthentDialog();
                dialog.setBtnCloseVisibility(View.VISIBLE);
                dialog.setCancellable(true);
                dialog.setTextBtn1(WordingSearch.getInstance().getWordingValue("popup_restitution_btn1"));
                dialog.setTextBtn2(WordingSearch.getInstance().getWordingValue("popup_restitution_btn2"));
                dialog.setTextContent(WordingSearch.getInstance().getWordingValue("popup_restitution_content"));
                dialog.setOnDialogBtnClicked(new ErrorAuthentDialog.OnDialogBtnClicked() {
                    @Override
                    public void onClickBtn1() {
                        // First choice: opens a web view on a URL built from the
                        // url_restitution_bbox base and the current signed contract's id, with a
                        // title from wording.
                        WebviewActivity.showWebViewActivity(context, Url360Utils.buildUrlFromBaseWithId("url_restitution_bbox", AppVarManager.getCurrentContratSigne().id), WordingSearch.getInstance().getWordingValue("url_restitution_bbox_title"));
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickBtn2() {
                        // Second choice: starts the store locator from the adapter's context.
                        Intent storeLocatorIntent = new Intent(context, StoreNewActivity.class);
                        context.startActivity(storeLocatorIntent);
                        dialog.dismiss();
                    }
                });
                try {
                    // With any other kind of context the dialog is never shown, and the click has
                    // no visible effect.
                    if (context instanceof AppCompatActivity) { // Vérifie si le contexte est une instance d'AppCompatActivity
                        dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "fragment_dialog_id_personne_null");
                    }
                } catch (Exception e) {
                    // A failure to show is only logged with its message and is not rethrown.
                    EcmLog.e(getClass(), e.getMessage());
                }
            }
        });

        // Both branches are needed, because a recycled row would otherwise keep the button
        // visibility of the entry it showed before.
        if (ds.status.contentEquals("RETOUR_BTN")) {
            holder.btnRestitution.setVisibility(View.VISIBLE);
        } else {
            holder.btnRestitution.setVisibility(View.GONE);
        }
    }

    /**
     * Appends each number plus a space and trims the result, so an empty num_lignes list gives "".
     */
    private String getAllNumbers(int index) {
        SuiviDemandesActivity.DemandeStatus ds = mDataset.get(index);
        String n = "";
        for (String num : ds.demande.num_lignes) {
            n += num + " ";
        }
        return n.trim();
    }

    /**
     * Maps EN_COURS, VALIDE and ECHEC to a fixed French sentence. Every other status, RETOUR_BTN
     * and RETOUR_PROGRAMME included, gives "", which the detail fallback then shows as empty text.
     */
    private String getStatus(int index) {
        SuiviDemandesActivity.DemandeStatus ds = mDataset.get(index);
        String s = "";
        if (ds.status.contentEquals("EN_COURS")) {
            s = "Votre demande est en cours";
        }
        else if (ds.status.contentEquals("VALIDE")) {
            s = "Votre demande est terminée";
        }
        else if (ds.status.contentEquals("ECHEC")) {
            s = "Votre demande n'a pas pu aboutir";
        }
        return s;
    }

    /**
     * MOBILE lines get the nomade drawable when isFAIM or isMeursault holds and the mobile
     * drawable otherwise. FIXE and every other line type get the bbox drawable.
     */
    private int getStatusImage(int index) {
        SuiviDemandesActivity.DemandeStatus ds = mDataset.get(index);

        // Affichage du type de ligne : mobile ou fixe
        if (ds.ligne.typeLigne.contentEquals("MOBILE")) {
            //Affichage mobile ou nomade
            if(ds.ligne.isFAIM() || ds.ligne.isMeursault()) {
                return R.drawable.ic_ligne_bboxnomade_bleu;
            } else {
                return R.drawable.ic_ligne_mobile_bleu;
            }
        }
        else if (ds.ligne.typeLigne.contentEquals("FIXE")) {
            return R.drawable.ic_ligne_bbox_bleu;
        }

        return R.drawable.ic_ligne_bbox_bleu;
    }

    /**
     * Picks the drawable from the request status. RETOUR_PROGRAMME reuses the finished drawable. A
     * null status or any other value, RETOUR_BTN included, falls through to the t_0 color resource
     * instead of a drawable.
     */
    private int getTypeImage(int index) {
        SuiviDemandesActivity.DemandeStatus ds = mDataset.get(index);

        if (ds.status != null && ds.status.contentEquals("EN_COURS")) {
            return R.drawable.status_encours;
        }
        else if (ds.status != null && ds.status.contentEquals("VALIDE")) {
            return R.drawable.status_termine;
        }
        else if (ds.status != null && ds.status.contentEquals("ECHEC")) {
            return R.drawable.status_echec;
        }
        else if (ds.status != null && ds.status.contentEquals("RETOUR_PROGRAMME")) {
            return R.drawable.status_termine;
        }

        return R.color.t_0;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Size of the shared list at the time of the call.
        return mDataset.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView typeLigne;
        public TextView numero;
        public TextView date;
        public TextView demande;
        public TextView detail;
        public ImageView status;
        public Button btnRestitution;

        /**
         * Looks each child view up once per holder, so binding only sets content on views it
         * already has.
         */
        public ViewHolder(@NonNull final View itemView) {
            super(itemView);
            typeLigne = itemView.findViewById(R.id.suivi_demandes_iv_type_ligne);
            numero = itemView.findViewById(R.id.suivi_demandes_tv_numero);
            date = itemView.findViewById(R.id.suivi_demandes_tv_date);
            demande = itemView.findViewById(R.id.suivi_demandes_tv_label_demande);
            detail = itemView.findViewById(R.id.suivi_demandes_tv_detail_demande);
            status = itemView.findViewById(R.id.suivi_demandes_iv_status_demande);
            btnRestitution = itemView.findViewById(R.id.suivi_demandes_btn_restitution);
        }
    }
}
