/*
 * Shows the options and bonuses of one contract in two horizontal lists, with shimmer placeholders
 * while the data loads. newInstance stores the contract in the arguments. onStart copies it into
 * the activity-scoped CareLot3ViewModel, configures both lists, starts both shimmers and asks
 * AwsCareLot3 for the data using the persisted access token. onSuccess then switches to the UI
 * thread and replaces the shimmers with adapters built from the payload, or hides the whole bonus
 * block when no bonus comes back. onStart relies on the binding created in onCreateView, which the
 * fragment lifecycle runs first.
 */
package fr.allano.ecm.android.ecm.modules.meslignes.carelot3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.amazon.AwsError;
import fr.allano.a360dataloader.amazon.invocation.AwsCareLot3;
import fr.allano.a360dataloader.amazon.objetjson.CareLot3InvokeResponse;
import fr.allano.a360dataloader.amazon.utils.AwsPersitanceHelper;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.FragmentCareLot3Binding;

public class CareLot3Fragment extends Fragment implements AwsCareLot3.OnOptionsResponse {

    private CareLot3ViewModel mViewModel;
    private FragmentCareLot3Binding mBinding;
    private OptionsObjectAdapter adapter;
    private BonusObjectAdapter adapterBonus;

    /**
     * The contract is stored as a Serializable under "obj", so it survives fragment re-creation;
     * onStart reads it back with the same key.
     */
    public static CareLot3Fragment newInstance(ContratsList.Item contrat) {
        CareLot3Fragment careLot3Fragment = new CareLot3Fragment();
        Bundle args = new Bundle();
        args.putSerializable("obj", contrat);
        careLot3Fragment.setArguments(args);
        return careLot3Fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the ViewModel is scoped to the activity, every fragment of that activity asking
        // for CareLot3ViewModel shares this instance and its current contract.
        mViewModel = ViewModelProviders.of(getActivity()).get(CareLot3ViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_care_lot_3, container, false);
        // Gives the layout's binding expressions access to the ViewModel.
        mBinding.setViewModel(mViewModel);
        return mBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        ContratsList.Item contrat = (ContratsList.Item) getArguments().getSerializable("obj");
        // This runs on every onStart, so the shared ViewModel holds the contract of the most
        // recently started instance.
        mViewModel.setCurrentContrat(contrat);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        mBinding.recyclerOptions.setLayoutManager(linearLayoutManager);
        // Fixed size tells RecyclerView that item changes do not resize the list itself. Disabling
        // nested scrolling leaves vertical scroll handling to an enclosing scroll container.
        mBinding.recyclerOptions.setHasFixedSize(true);
        mBinding.recyclerOptions.setNestedScrollingEnabled(false);
        mBinding.shimmerViewContainer.startShimmer();


        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        mBinding.recyclerBonus.setLayoutManager(linearLayoutManager2);
        mBinding.recyclerBonus.setHasFixedSize(true);
        mBinding.recyclerBonus.setNestedScrollingEnabled(false);
        mBinding.shimmerViewContainerBonus.startShimmer();

        String tokenAccess = AwsPersitanceHelper.getPayLoad().ACCESS_TOKEN;
        // The request is sent on every onStart, so coming back to the screen reloads both lists.
        AwsCareLot3.getInstance(getActivity()).getOptionEtBonus(tokenAccess,Authentification.personnes.id,contrat.id);
        AwsCareLot3.getInstance(getActivity()).setOnOptionsResponse(this);
    }

    @Override
    public void onSuccess(CareLot3InvokeResponse.CareLot3Payload payload) {
        // The response callback may arrive off the main thread, and views may only be changed on
        // the main thread.
        getActivity().runOnUiThread(() -> {
            mBinding.shimmerViewContainer.setVisibility(View.GONE);
            adapter = new OptionsObjectAdapter(getActivity(), OptionsObject.transform(payload), mViewModel.getCurrentContrat());
            mBinding.recyclerOptions.setAdapter(adapter);

            // An empty bonus list hides the whole bonus block rather than showing an empty list.
            if(payload.optionsEtBonus.bonus.size() != 0){
                mBinding.shimmerViewContainerBonus.setVisibility(View.GONE);
                adapterBonus = new BonusObjectAdapter(getActivity(), BonusObject.transform(payload), mViewModel.getCurrentContrat());
                mBinding.recyclerBonus.setAdapter(adapterBonus);
                // The title is shown only when the computed message is non-empty. getMessage runs
                // twice, once for the test and once for the text.
                if(!mViewModel.getMessage(payload).equals("")){
                    mBinding.titleBlocBonus.setVisibility(View.VISIBLE);
                    mBinding.titleBlocBonus.setText(mViewModel.getMessage(payload));
                }else {
                    mBinding.titleBlocBonus.setVisibility(View.GONE);
                }
                mBinding.btnInfoBonus.setOnClickListener((view)->{
                    PopupInfoBonus popupInfoDepassementForfait = new PopupInfoBonus();
                    Bundle args = new Bundle();
                    // Only the exact value "PLUSIEURS" selects the plural info wording; any other
                    // value of nbBonusAccessible selects the single-bonus wording. The lambda
                    // captures this payload, so the popup reflects the latest successful response.
                    args.putString("wording",payload.optionsEtBonus.nbBonusAccessible.equals("PLUSIEURS") ? "carelot3_bonus_info_plusieur" : "carelot3_bonus_info_un_seul");
                    popupInfoDepassementForfait.setArguments(args);
                    popupInfoDepassementForfait.show(getFragmentManager(), "PopupInfoDepassementForfait");
                });
            } else {
                mBinding.blocBonus.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onError(AwsError awsError) {

    }
}
