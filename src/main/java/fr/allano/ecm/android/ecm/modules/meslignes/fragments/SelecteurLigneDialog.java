/*
 * Dialog listing contract lines so the user can pick one; the choice reaches a delegate through
 * the adapter. Callers pass the title text, icon and delegate through setters, and the contracts
 * and a type string as arguments. The setters must be called before the dialog starts, because
 * onStart copies their values into the views. onStart builds formatted numbers and subscription
 * labels from the contracts and hands them, with the type, to SelecteurLigneAdapter.
 */
package fr.allano.ecm.android.ecm.modules.meslignes.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.interfaces.SelecteurLigneDialogListener;
import fr.allano.ecm.android.ecm.modules.base.BaseDialogFragment;
import fr.allano.ecm.android.ecm.modules.meslignes.adapter.SelecteurLigneAdapter;
import fr.allano.ecm.android.ecm.modules.utils.MsisdnFormat;

import java.util.ArrayList;
import java.util.List;

public class SelecteurLigneDialog extends BaseDialogFragment {

    // UI references.
    private RecyclerView mList;
    private ImageView btnClose;
    private ImageView iconeDialog;
    private TextView titreDialog;

    private ArrayList<ContratsList.Item> allContrat;
    private ArrayList<String> myNumero;
    private List<String> myLibelle;
    private List<String> myIdContrat;

    /**
     * Receives the selected line through the adapter; it is passed along as is, so it is null if
     * setDelegate was never called.
     */
    protected SelecteurLigneDialogListener delegate;

    private String txtContent;
    private int idIcone;

    public void setDelegate(SelecteurLigneDialogListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View sousView = inflater.inflate(R.layout.fragment_selecteur_ligne_dialog, container, false);
        // Removes the dialog's title bar; requestFeature has to run before the window content is
        // set, which is why it happens while the view is created.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        mList = sousView.findViewById(R.id.rvSelecteurLigne);
        btnClose = sousView.findViewById(R.id.btnFechar);
        iconeDialog = sousView.findViewById(R.id.iconeDialog);
        titreDialog = sousView.findViewById(R.id.titreDialog);

        return sousView;
    }

    @Override
    public void onStart() {
        super.onStart();
        afterViews();
    }

    /**
     * Runs on every start and builds fresh lists and a new adapter each time, so repeated starts
     * do not add duplicate rows.
     */
    private void afterViews() {

        titreDialog.setText(this.txtContent);
        iconeDialog.setImageResource(this.idIcone);

        Bundle bundle = getArguments();
        // The type stays empty when there are no arguments, but the loop below needs the
        // "allContrat" list, so the arguments are required.
        String type = "";
        if (bundle != null) {
            allContrat = (ArrayList<ContratsList.Item>) bundle.getSerializable("allContrat");
            type = bundle.getString("type");

        }

        myNumero = new ArrayList<>();
        myLibelle = new ArrayList<>();
        myIdContrat = new ArrayList<>();

        // Fills parallel lists that share indices with allContrat: index i holds contract i's
        // formatted number, subscription label and id. Every contract needs a non-null
        // subscription.
        for (int i = 0; i < allContrat.size(); i++) {
            myNumero.add(MsisdnFormat.formatFrom33(allContrat.get(i).numeroTel));
            myLibelle.add(allContrat.get(i).abonnement.libelle);
            myIdContrat.add(allContrat.get(i).id);
        }

        mList.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(EcmApplication.getContext());
        mList.setLayoutManager(llm);

        SelecteurLigneAdapter sla = new SelecteurLigneAdapter(allContrat, myNumero, myLibelle, type, delegate);
        mList.setAdapter(sla);

        btnClose.setOnClickListener(v -> dismiss());
    }

    public void setIcone(int icone) {
        this.idIcone = icone;
    }

    public void setTextContent(String content) {
        this.txtContent = content;
    }
}
