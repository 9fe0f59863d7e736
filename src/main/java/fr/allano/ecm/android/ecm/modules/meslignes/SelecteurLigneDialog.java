/*
 * Shows the user's lines in a dialog without a title so one can be picked. The caller sets the
 * title text, icon and listener through the setters and passes the contracts and the line type in
 * the arguments bundle. onStart then builds the number and label lists from the contracts and
 * hands them, with the listener, to SelecteurLigneAdapter. The close button dismisses the dialog.
 */
package fr.allano.ecm.android.ecm.modules.meslignes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.interfaces.SelecteurLigneDialogListener;
import fr.allano.ecm.android.ecm.modules.utils.MsisdnFormat;

import java.util.ArrayList;
import java.util.List;

public class SelecteurLigneDialog extends DialogFragment {

    private RecyclerView mList;
    private ArrayList<String> myNumero;
    private List<String> myLibelle;
    private List<String> myIdContrat;
    private ArrayList<ContratsList.Item> allContrat;
    private ImageView btnClose;
    private TextView titreDialog;
    private ImageView iconeDialog;
    private String txtContent;
    private int idIcone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_selecteur_ligne_dialog, container, false);
        // A window feature must be requested before the dialog's content is set, which is why it
        // happens while the view is created.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mList = rootView.findViewById(R.id.list_mes_lignes);

        btnClose = rootView.findViewById(R.id.btnClose);
        iconeDialog = rootView.findViewById(R.id.dialog_error_authent_iv_logo_err);
        titreDialog = rootView.findViewById(R.id.titre_dialog);

        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        // The list is rebuilt each time the dialog starts, not only the first time.
        afterViews();

    }

    private void afterViews() {
        // Uses the values from setTextContent and setIcone, so those must be called before the
        // dialog starts.
        titreDialog.setText(this.txtContent);
        iconeDialog.setImageResource(this.idIcone);
        Bundle args = getArguments(); // get the arguments if there are any was constructed
        String type = "";
        if (args != null) {
            // Without arguments allContrat stays null and the loop below throws on size.
            allContrat = (ArrayList<ContratsList.Item>) args.getSerializable("allContrat");
            type = args.getString("type");
        }

        myNumero = new ArrayList<>();
        myLibelle = new ArrayList<>();
        myIdContrat = new ArrayList<>();

        // Each contract needs a non-null abonnement, whose libelle becomes the row's label.
        for (int i = 0; i < allContrat.size(); i++) {
            myNumero.add(MsisdnFormat.formatFrom33(allContrat.get(i).numeroTel));
            myLibelle.add(allContrat.get(i).abonnement.libelle);
            myIdContrat.add(allContrat.get(i).id);
        }

        mList.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(EcmApplication.getContext());
        mList.setLayoutManager(mLayoutManager);

        // The delegate is read here, so setDelegate must be called before the dialog starts.
        SelecteurLigneAdapter mAdapter = new SelecteurLigneAdapter(allContrat, myNumero, myLibelle, type, delegate);
        mList.setAdapter(mAdapter);

        btnClose.setOnClickListener(view -> SelecteurLigneDialog.this.dismiss());
    }

    public void setDelegate(SelecteurLigneDialogListener delegate) {
        this.delegate = delegate;
    }

    protected SelecteurLigneDialogListener delegate;

    public void setTextContent(String s) {
        txtContent = s;

    }

    public void setIcone(int i) {
        idIcone = i;
    }
}
