/*
 * Shows one RecyclerView row per group of contracts sharing a billing account: the first contract
 * fills the main row and each further contract is inflated as a secondary row inside it. The main
 * checkbox drives every secondary checkbox of its row, tracked per position in checkBoxeslist, and
 * each change is reported to the SelecteurLigneCCP delegate with the group. A row's first state
 * comes from isAllSelect when that is non-null, otherwise from numberSelectedByDefault. The owning
 * activity switches between the two by setting isAllSelect and calling notifyDataSetChanged.
 */
package fr.allano.ecm.android.ecm.modules.ccp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.interfaces.SelecteurLigneCCP;
import fr.allano.ecm.android.ecm.modules.utils.MsisdnFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelecteurLigneAdapterCCP extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public class SelecteurLigneViewHolder extends RecyclerView.ViewHolder {

        private TextView txtnumber;
        private TextView txtLibelelle;
        private ImageView icone;
        private CheckBox checkBox;
        private LinearLayout linearPrincipal;
        /**
         * Grey separator, visible only while the row holds secondary rows.
         */
        private View ligneGirs;

        public SelecteurLigneViewHolder(View view) {
            super(view);

            txtnumber = view.findViewById(R.id.txt_number);
            txtLibelelle = view.findViewById(R.id.txt_libelle);
            icone = view.findViewById(R.id.icon);
            checkBox = view.findViewById(R.id.checkBox);
            ligneGirs = view.findViewById(R.id.fond_viewGris);
            linearPrincipal = view.findViewById(R.id.linearPrincipal);

        }
    }
    /*************************************** Variable *****************************************************/

    private List<Object> items;
    private SelecteurLigneCCP delegate;
    private Context context;
    /**
     * Numbers whose group starts checked while isAllSelect is null; matched only against each
     * group's first contract.
     */
    public List<String> numberSelectedByDefault;
    /**
     * Holds one list per position, created on its first bind. The list at index position holds the secondary
     * checkboxes of the group bound at that position.
     */
    private List<List<CheckBox>> checkBoxeslist = new ArrayList<>();
    /**
     * Null selects the default-number path; true or false forces each bound row's main checkbox to
     * that value and reports it to the delegate.
     */
    public Boolean isAllSelect;

    /**
     * Billing account id, taken after the last '/' of the href, mapped to its group; it fills up
     * as rows bind, so it holds only groups bound so far, and it goes to the delegate with every
     * report.
     */
    private HashMap<String, List<ContratsList.Item>> listContratParComptePayeur;

    /*************************************** Constructor *****************************************************/

    public SelecteurLigneAdapterCCP(List<Object> items, Boolean isChecked, List<String> numberSelectedByDefault, SelecteurLigneCCP delegate) {
        this.items = items;
        this.isAllSelect = isChecked;
        this.numberSelectedByDefault = numberSelectedByDefault;
        this.delegate = delegate;
        listContratParComptePayeur = new HashMap<>();
    }

    /*************************************** Super Class *****************************************************/

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // getItemViewType always returns 1, so every row goes here.
        switch (viewHolder.getItemViewType()) {
            case 1:
                configureViewHolder((SelecteurLigneViewHolder) viewHolder, position);
                break;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;
        RecyclerView.ViewHolder vh;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selecteur_ligne_ccp, parent, false);
        vh = new SelecteurLigneViewHolder(v);
        // Kept for inflating secondary rows in configureViewHolder, which runs only after a holder
        // has been created.
        context = parent.getContext();
        return vh;
    }

    @Override
    public int getItemViewType(int position) {

        return 1;
    }

    /*************************************** Private Method *****************************************************/

    private void configureViewHolder(SelecteurLigneViewHolder holder, int position) {

        List<ContratsList.Item> tabContrat = (List<ContratsList.Item>) items.get(position);

        // Pads checkBoxeslist so index position exists even when rows bind out of order, e.g.
        // binding position 4 first adds five empty lists.
        while (checkBoxeslist.size() <= position) {
            checkBoxeslist.add(new ArrayList<>());
        }
        // A recycled holder may still carry another group's secondary rows; clearing the list and
        // removing every child after the first resets the row before this group is rebuilt.
        checkBoxeslist.get(position).clear();
        if (holder.linearPrincipal.getChildCount() > 1) {
            holder.linearPrincipal.removeViews(1, holder.linearPrincipal.getChildCount() - 1);
            holder.ligneGirs.setVisibility(View.GONE);
        }

        for (int index = 0; index < tabContrat.size(); index++) {
            ContratsList.Item contrat = tabContrat.get(index);

            if (contrat == null) {
                continue;
            }

            if (contrat._links != null && contrat._links.compteFacturation != null && contrat._links.compteFacturation.href != null) {
                // e.g. an href ending in "/comptes-facturation/42" gives "42".
                int n = contrat._links.compteFacturation.href.lastIndexOf('/');
                String IdFacturation = contrat._links.compteFacturation.href.substring(n + 1);
                listContratParComptePayeur.put(IdFacturation, tabContrat);
            }


            if (index == 0) {
                holder.txtnumber.setText(MsisdnFormat.formatFrom33(contrat.numeroTel));
                holder.txtLibelelle.setText(contrat.abonnement.libelle);

                if (contrat.typeLigne != null) {
                    switch (contrat.typeLigne) {
                        case "MOBILE":

                            if (contrat.isFAIM() || contrat.isMeursault()) {
                                holder.icone.setImageResource(R.drawable.ico_box_data_45);
                            } else {
                                holder.icone.setImageResource(R.drawable.ico_mobile_45_ccp);
                            }
                            break;

                        case "FIXE":

                            holder.icone.setImageResource(R.drawable.ico_box_45_ccp);

                            break;
                    }
                }


                // Index 0 is handled before any secondary row is rebuilt, so the list walked here
                // is still empty; secondaries take the main state when they are created.
                if (isAllSelect != null) {

                    holder.checkBox.setChecked(isAllSelect);

                    if (tabContrat.size() > 1) {
                        for (CheckBox check : checkBoxeslist.get(position)) {
                            check.setChecked(holder.checkBox.isChecked());
                        }
                    }

                    if (delegate != null) {
                        delegate.onCheckLigne(listContratParComptePayeur, tabContrat, holder.checkBox.isChecked());
                    }
                } else {

                    if (CollectionUtils.isNotEmpty(numberSelectedByDefault)) {

                        numberSelectedByDefault.size();

                        if (contrat.numeroTel != null) {
                            boolean isSelect = false;
                            for (String numero : numberSelectedByDefault) {
                                if (contrat.numeroTel.equals(numero)) {
                                    isSelect = contrat.numeroTel.equals(numero);
                                    break;
                                }
                            }

                            // Only a line found among the default numbers updates the selection
                            if (isSelect) {
                                holder.checkBox.setChecked(isSelect);

                                if (tabContrat.size() > 1 && position < checkBoxeslist.size()) {
                                    for (CheckBox check : checkBoxeslist.get(position)) {
                                        check.setChecked(holder.checkBox.isChecked());
                                    }
                                }

                                if (delegate != null) {
                                    delegate.onCheckLigne(listContratParComptePayeur, tabContrat, holder.checkBox.isChecked());
                                }
                            }
                        }
                    }

                    // Runs on each bind of the default path, whether or not a number matched.
                    delegate.stateChanged(checkBoxeslist);
                }


                // The click has already toggled the box, so this only passes its new state to the
                // secondary boxes and the delegate; position and tabContrat are the values
                // captured at bind time.
                holder.checkBox.setOnClickListener(view -> {

                    if (tabContrat.size() > 1) {
                        if (position < checkBoxeslist.size()) {
                            for (CheckBox check : checkBoxeslist.get(position)) {
                                check.setChecked(holder.checkBox.isChecked());
                            }
                        }
                    }

                    if (delegate != null) {
                        delegate.onCheckLigne(listContratParComptePayeur, tabContrat, holder.checkBox.isChecked());
                    }
                });

                holder.linearPrincipal.setOnClickListener(view -> {

                    // A tap on the row toggles the box itself, then passes the state on the same
                    // way as a tap on the box.
                    holder.checkBox.setChecked(!holder.checkBox.isChecked());

                    if (tabContrat.size() > 1) {

                        if (position < checkBoxeslist.size()) {
                            for (CheckBox check : checkBoxeslist.get(position)) {
                                check.setChecked(holder.checkBox.isChecked());
                            }

                        }
                    }

                    if (delegate != null) {
                        delegate.onCheckLigne(listContratParComptePayeur, tabContrat, holder.checkBox.isChecked());
                    }

                });

            } else {
                // Adds a secondary row only while the child count is below the group size: for a
                // group of 3 the count goes from 1 to 2 at index 1 and from 2 to 3 at index 2.
                if (holder.linearPrincipal.getChildCount() < tabContrat.size() && position < checkBoxeslist.size()) {
                    View view = LayoutInflater.from(context).inflate(R.layout.item_selecteur_ligne_ccp_secondaire, holder.linearPrincipal, false);


                    CheckBox check = view.findViewById(R.id.checkBox);
                    // Secondary boxes get no listener here; their state only follows the main box.
                    checkBoxeslist.get(position).add(check);

                    TextView numero = view.findViewById(R.id.txt_number);
                    numero.setText(MsisdnFormat.formatFrom33(contrat.numeroTel));

                    TextView libelle = view.findViewById(R.id.txt_libelle);
                    libelle.setText(contrat.abonnement.libelle);

                    ImageView iconeLigne = view.findViewById(R.id.icon);

                    if (contrat.typeLigne != null) {
                        switch (contrat.typeLigne) {

                            case "MOBILE":

                                if (contrat.isFAIM() || contrat.isMeursault()) {
                                    iconeLigne.setImageResource(R.drawable.ico_box_data_45);
                                } else {
                                    iconeLigne.setImageResource(R.drawable.ico_mobile_45_ccp);
                                }
                                break;

                            case "FIXE":

                                iconeLigne.setImageResource(R.drawable.ico_box_45_ccp);

                                break;
                        }
                    }

                    // Starts with the main box's state, which is how a forced isAllSelect reaches
                    // the secondary rows.
                    check.setChecked(holder.checkBox.isChecked());

                    View fond_view = view.findViewById(R.id.linear_view);
                    // The last contract's separator is hidden but keeps its space.
                    if (index == tabContrat.size() - 1) {

                        fond_view.setVisibility(View.INVISIBLE);

                    }

                    holder.linearPrincipal.addView(view);
                    holder.ligneGirs.setVisibility(View.VISIBLE);

                }
            }
        }

    }
}
