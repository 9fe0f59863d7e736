/*
 * Shows the unpaid instalments of one EDP, whose id arrives in the "idEdp" intent extra. onCreate
 * sets up the action bar, sends a tag through CommanderUtils, binds the layout to a
 * ViewModelEcheancierEdp given that id, and attaches a RecyclerViewAdapter in "edpImpayees" mode.
 * The adapter is then fed by observing the view model's unpaid-instalment list, so rows appear
 * only once that LiveData emits a non-empty list.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.moratoire.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ActivityNewFactureEdpImapayeeBinding;
import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.adapter.RecyclerViewAdapter;
import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.models.Echeance;
import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.viewmodel.ViewModelEcheancierEdp;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;

import java.util.ArrayList;

public class NewFactureEdpImapayeeActivity extends EcmActionBarActivity {

    private ActivityNewFactureEdpImapayeeBinding mBinding;
    private ViewModelEcheancierEdp mViewModelEdp;
    private String idEdp;
    /**
     * Holds this activity itself, assigned at the start of onCreate and passed to CommanderUtils.
     */
    private Context context;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Wording.getString("libelle_edp_title_activite_impayees"));
        CommanderUtils.getInstance().sendCommanderTag(context, "tag_facture_echeances_impayees", "facture_echeances_impayees", false, false);
        idEdp = getIntent().getStringExtra("idEdp");

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_new_facture_edp_imapayee);

        mViewModelEdp = ViewModelProviders.of(this).get(ViewModelEcheancierEdp.class);
        // A missing "idEdp" extra passes null to the view model here.
        mViewModelEdp.setIdEdp(idEdp);
        mBinding.setViewModel(mViewModelEdp);
        // Needed so LiveData referenced in the layout's binding expressions updates the views
        // while this activity is active.
        mBinding.setLifecycleOwner(this);

        mBinding.mLoaderMoratoireFacture.setBackgroundResource(R.drawable.loader_animation);

        // The "edpImpayees" mode makes TextItemViewHolder colour every price with R.color.o_1,
        // whatever the instalment type.
        final RecyclerViewAdapter adapter = new RecyclerViewAdapter(this, "edpImpayees");
        LinearLayoutManager llm = new LinearLayoutManager(this);

        mBinding.recyclerView.setLayoutManager(llm);
        mBinding.recyclerView.setAdapter(adapter);

        mViewModelEdp.getListEcheancierImpayees().observe(this, new Observer<ArrayList<Echeance>>() {
            @Override
            public void onChanged(ArrayList<Echeance> echeancesRestantes) {
                // Null or empty emissions are ignored, so the list keeps whatever rows it showed
                // before; otherwise the adapter takes the received list by reference and redraws.
                if (echeancesRestantes != null && echeancesRestantes.size() > 0)
                    adapter.change(echeancesRestantes);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate closes this screen rather than navigating to a
            // parent.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
