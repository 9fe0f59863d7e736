/*
 * Shows the installments already paid, using the same two-flow switch as the upcoming-installments
 * screen. The "fromParcours" argument picks either the moratorium or the Edp view model. Both view
 * models are taken from the hosting activity, so this screen reads the same data as the other
 * fragments of that activity. onCreateView stores the flow and view model, and onViewCreated then
 * sends the flow's tag, sets up the RecyclerView and observes the paid list to fill it or show the
 * empty state.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.moratoire.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.FragmentFragmentListEcheancePayeesBinding;
import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.adapter.RecyclerViewAdapter;
import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.viewmodel.ViewModelEcheancierEdp;
import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.viewmodel.ViewModelEcheancierMoratoire;

public class MesEcheancesPayeesFragment extends Fragment {

    /**
     * Read in onCreateView and passed to the adapter in onViewCreated.
     */
    private String fromParcours;
    /**
     * Decides which of the two view model fields gets assigned. The unused one remains null, so
     * every later access checks this flag first.
     */
    private boolean isMoratoire = false;
    private ViewModelEcheancierMoratoire mViewModelMoratoire;
    private ViewModelEcheancierEdp mViewModelEdp;
    private FragmentFragmentListEcheancePayeesBinding mBinding;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Requires an arguments bundle with a non-null "fromParcours" string; without one, this
        // line or the next throws.
        fromParcours = getArguments().getString("fromParcours");
        // Exact match only: any other value, including a different case such as "Moratoire", takes
        // the Edp path.
        isMoratoire = fromParcours.equals("moratoire");

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_fragment_list_echeance_payees, container, false);

        if(isMoratoire) {
            // Activity scope means this instance is shared with sibling fragments of the same
            // activity.
            mViewModelMoratoire = ViewModelProviders.of(getActivity()).get(ViewModelEcheancierMoratoire.class);
            mBinding.setViewModel(mViewModelMoratoire);
        } else {
            mViewModelEdp = ViewModelProviders.of(getActivity()).get(ViewModelEcheancierEdp.class);
            mBinding.setViewModel(mViewModelEdp);
        }
        // Needed so LiveData expressions in the layout refresh with this fragment's lifecycle.
        mBinding.setLifecycleOwner(this);

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (isMoratoire) {
            CommanderUtils.getInstance().sendCommanderTag(getContext(), "tag_facture_echeancier_impayes", "facture_echeancier_impayes", false, false,  CommanderUtils.Data.create("%Echeancier_impayes%", "Echeancier_impayes_echeances_payees"));
        } else {
            // The tag is re-sent whenever the banner flag emits. The payees label is the same in
            // both branches; only the "%Banniere_impayes%" value changes, and it is empty when the
            // banner is hidden.
            mViewModelEdp.gestionVisibilityBandeauEcheanceImpayee().observe(getViewLifecycleOwner(), isVisibleBandeauGenerique -> {
                if (isVisibleBandeauGenerique) {
                    CommanderUtils.getInstance().sendCommanderTag(getContext(), "tag_facture_facilite_paiement", "facture_facilite_paiement", false, false,
                            CommanderUtils.Data.create("%Facilite_paiement%", "Facilite_paiement_echeances_payees"),
                            CommanderUtils.Data.create("%Banniere_impayes%", "Banniere_impayes"));
                } else {
                    CommanderUtils.getInstance().sendCommanderTag(getContext(), "tag_facture_facilite_paiement", "facture_facilite_paiement", false, false,
                            CommanderUtils.Data.create("%Facilite_paiement%", "Facilite_paiement_echeances_payees"),
                            CommanderUtils.Data.create("%Banniere_impayes%", ""));
                }
            });
        }

        // Created before the observers attach, so the first emission already has a target.
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(getContext(), fromParcours);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mBinding.recyclerView.setLayoutManager(mLayoutManager);
        mBinding.recyclerView.setAdapter(adapter);

        if(isMoratoire) {
            // The moratorium getter receives null as its argument here, while the Edp getter takes
            // no argument.
            mViewModelMoratoire.getListEcheancierPayees(null).observe(getViewLifecycleOwner(),echeances -> {
                if (echeances != null && echeances.size() > 0) {
                    adapter.change(echeances);
                } else {
                    mBinding.noFacture.setVisibility(View.VISIBLE);
                }
            });
        } else {
            mViewModelEdp.getListEcheancierPayees().observe(getViewLifecycleOwner(),echeances -> {
                    // Lists with at least one item replace the adapter contents through change;
                    // null or empty lists show noFacture instead.
                    if (echeances != null && echeances.size() > 0) {
                        adapter.change(echeances);
                    } else {
                        mBinding.noFacture.setVisibility(View.VISIBLE);
                    }
            });
        }
    }
}
