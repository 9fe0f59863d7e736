/*
 * Shows the upcoming installments of a payment schedule for one of two flows, chosen by the
 * "fromParcours" argument: "moratoire" uses the moratorium view model, and any other value uses
 * the Edp one. onCreateView must run first, because it reads the argument, inflates the binding
 * and fetches the view model that onViewCreated then observes. onViewCreated sends a
 * CommanderUtils tag, wires the list adapter, sets two wording labels and observes the upcoming
 * list. Non-empty lists go to the adapter; otherwise the empty-state view is shown.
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
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.FragmentFragmentListBinding;
import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.adapter.RecyclerViewAdapter;
import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.viewmodel.ViewModelEcheancierEdp;
import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.viewmodel.ViewModelEcheancierMoratoire;

public class MesEcheancesAvenirFragment extends Fragment {

    /**
     * Flow name from the arguments. It is also handed to the adapter.
     */
    private String fromParcours;
    /**
     * Set in onCreateView and read again in onViewCreated. Only the matching view model field
     * below is assigned; the other stays null.
     */
    private boolean isMoratoire = false;
    private FragmentFragmentListBinding mBinding;
    private ViewModelEcheancierMoratoire mViewModelMoratoire;
    private ViewModelEcheancierEdp mViewModelEdp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Precondition: the fragment needs an arguments bundle holding "fromParcours", or this
        // line or the next throws a NullPointerException.
        fromParcours = getArguments().getString("fromParcours");
        // Only the exact string "moratoire" selects the moratorium branch; for example "edp" falls
        // to the Edp branch.
        isMoratoire = fromParcours.equals("moratoire");

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_fragment_list, container, false);

        if (isMoratoire) {
            // Scoped to the activity, so every fragment of that activity asking for this class
            // gets the same instance and the same loaded data.
            mViewModelMoratoire = ViewModelProviders.of(getActivity()).get(ViewModelEcheancierMoratoire.class);
            mBinding.setViewModel(mViewModelMoratoire);
        } else {
            mViewModelEdp = ViewModelProviders.of(getActivity()).get(ViewModelEcheancierEdp.class);
            mBinding.setViewModel(mViewModelEdp);
        }
        // Lets LiveData bound in the layout push updates to the views while this fragment is
        // alive.
        mBinding.setLifecycleOwner(this);

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (isMoratoire) {
            CommanderUtils.getInstance().sendCommanderTag(getContext(), "tag_facture_echeancier_impayes", "facture_echeancier_impayes", false, false, CommanderUtils.Data.create("%Echeancier_impayes%", "Echeancier_impayes_echeances_a_venir"));
        } else {
            // Fires on every emission of the banner flag. The "%Banniere_impayes%" value is
            // "Banniere_impayes" when the banner is visible and an empty string otherwise.
            mViewModelEdp.gestionVisibilityBandeauEcheanceImpayee().observe(getViewLifecycleOwner(), isVisibleBandeauGenerique -> {
                if (isVisibleBandeauGenerique) {
                    CommanderUtils.getInstance().sendCommanderTag(getContext(), "tag_facture_facilite_paiement", "facture_facilite_paiement", false, false,
                            CommanderUtils.Data.create("%Facilite_paiement%", "Facilite_paiement_echeances_a_venir"),
                            CommanderUtils.Data.create("%Banniere_impayes%", "Banniere_impayes"));
                } else {
                    CommanderUtils.getInstance().sendCommanderTag(getContext(), "tag_facture_facilite_paiement", "facture_facilite_paiement", false, false,
                            CommanderUtils.Data.create("%Facilite_paiement%", "Facilite_paiement_echeances_a_venir"),
                            CommanderUtils.Data.create("%Banniere_impayes%", ""));
                }
            });
        }

        // The adapter starts without items and is filled by the observers below.
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(getContext(), fromParcours);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mBinding.recyclerView.setLayoutManager(mLayoutManager);
        mBinding.recyclerView.setAdapter(adapter);

        mBinding.txtLibelleMansualite.setText(Wording.getString("libelle_edp_mensualite_venir"));
        mBinding.zoneSolderMesualite.setText(Wording.getString("libelle_edp_solder_facilite"));

        if (isMoratoire) {
            // The moratorium getter takes a status argument, here "noStatut"; the Edp getter below
            // takes none.
            mViewModelMoratoire.getListEcheancierAvenir("noStatut").observe(getViewLifecycleOwner(), echeances -> {
                // A null or empty list leaves the adapter as it is and reveals the noFacture view.
                if (echeances != null && echeances.size() > 0) {
                    adapter.change(echeances);
                } else {
                    mBinding.noFacture.setVisibility(View.VISIBLE);
                }
            });
        } else {
            mViewModelEdp.getListEcheancierAvenir().observe(getViewLifecycleOwner(), echeances -> {

                if (echeances != null && echeances.size() > 0) {
                    adapter.change(echeances);
                } else {
                    mBinding.noFacture.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
