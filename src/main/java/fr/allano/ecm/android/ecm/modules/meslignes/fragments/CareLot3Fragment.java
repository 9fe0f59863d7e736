/*
 * Shows a contract's options and bonuses from a remote invocation in two horizontal lists, with
 * shimmer placeholders while loading. The contract from newInstance is stored in an
 * activity-scoped view model, and both the adapters and the bonus message read it from there.
 * onStart sets up both lists and starts the shimmers. Only when a stored payload exists does it
 * request the data with its access token and register this fragment as the response listener.
 * onSuccess and onError switch to the UI thread before touching the binding.
 */
package fr.allano.ecm.android.ecm.modules.meslignes.fragments;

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

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.amazon.AwsError;
import fr.allano.a360dataloader.amazon.invocation.AwsCareLot3;
import fr.allano.a360dataloader.amazon.objetjson.CareLot3InvokeResponse;
import fr.allano.a360dataloader.amazon.utils.AwsPersitanceHelper;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.FragmentCareLot3Binding;
import fr.allano.ecm.android.ecm.modules.meslignes.adapter.BonusObjectAdapter;
import fr.allano.ecm.android.ecm.modules.meslignes.adapter.OptionsObjectAdapter;
import fr.allano.ecm.android.ecm.modules.meslignes.model.BonusObject;
import fr.allano.ecm.android.ecm.modules.meslignes.model.OptionsObject;
import fr.allano.ecm.android.ecm.modules.meslignes.viewModel.CareLot3ViewModel;

import java.util.ArrayList;

public class CareLot3Fragment extends Fragment implements AwsCareLot3.OnOptionsResponse {
    private OptionsObjectAdapter adapter;
    private BonusObjectAdapter adapterBonus;

    private CareLot3ViewModel mViewModel;
    private FragmentCareLot3Binding mBinding;

    private String TAG = "CareLot3Fragment";



    public static CareLot3Fragment newInstance(ContratsList.Item currentContrat) {
        CareLot3Fragment fragment = new CareLot3Fragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", currentContrat);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so every fragment of that activity shares this view model and
        // the contract last set on it.
        mViewModel = ViewModelProviders.of(getActivity()).get(CareLot3ViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_care_lot_3, container, false);
        // Binding the view model lets the layout's expressions read from it directly.
        mBinding.setViewModel(mViewModel);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EcmLog.i(TAG,"onDestroy ");
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EcmLog.i(TAG,"onDestroyView ");
    }



    @Override
    public void onError(final AwsError awsError) {
        // The response may arrive on a background thread, so view changes are posted to the UI
        // thread.
        getActivity().runOnUiThread(() -> {
            if(awsError!= null)
            EcmLog.i(TAG,"onError  "+awsError.toString());
            // On error only the options shimmer is hidden, and the options list gets an empty
            // adapter; the bonus placeholders are left as they are.
            mBinding.shimmerViewContainer.setVisibility(View.GONE);

            ArrayList<OptionsObject> listTest = new ArrayList<>();

            adapter = new OptionsObjectAdapter(getActivity(), listTest, mViewModel.getCurrentContrat());
            mBinding.recyclerOptions.setAdapter(adapter);
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        EcmLog.i(TAG,"onStart  ");

        ContratsList.Item currentContrat = (ContratsList.Item) getArguments().getSerializable("obj");
        // Set before the request so the adapters created in the callbacks can read the contract
        // from the view model.
        mViewModel.setCurrentContrat(currentContrat);

        // Both lists scroll horizontally; setHasFixedSize lets RecyclerView skip re-measuring
        // itself when the adapter contents change.
        LinearLayoutManager layoutManagerBonus = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mBinding.recyclerOptions.setLayoutManager(layoutManagerBonus);
        mBinding.recyclerOptions.setHasFixedSize(true);
        mBinding.recyclerOptions.setNestedScrollingEnabled(false);
        mBinding.shimmerViewContainer.startShimmer();

        LinearLayoutManager layoutManagerOptions = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mBinding.recyclerBonus.setLayoutManager(layoutManagerOptions);
        mBinding.recyclerBonus.setHasFixedSize(true);
        mBinding.recyclerBonus.setNestedScrollingEnabled(false);
        mBinding.shimmerViewContainerBonus.startShimmer();

        // Without a stored payload no request is sent, and both shimmers keep running.
        if(AwsPersitanceHelper.getPayLoad()!=null) {
            String token = AwsPersitanceHelper.getPayLoad().getAccessToken();

            AwsCareLot3.getInstance(getActivity()).getOptionEtBonus(token, Authentification.getIdPersons(), currentContrat.id, false);
            AwsCareLot3.getInstance(getActivity()).setOnOptionsResponse(this);
        }
    }


    @Override
    public void onSuccess(CareLot3InvokeResponse.CareLot3Payload careLot3Payload) {
        getActivity().runOnUiThread(() -> {
            EcmLog.i(TAG,"onSuccess ");

            mBinding.shimmerViewContainer.setVisibility(View.GONE);


                // The options list is always replaced by the transformed payload, while the bonus
                // block depends on the bonus count checked below.
                adapter = new OptionsObjectAdapter(getActivity(), OptionsObject.transform(careLot3Payload), mViewModel.getCurrentContrat());
                mBinding.recyclerOptions.setAdapter(adapter);


            // With at least one bonus, the block is shown with its adapter and an optional title.
            // With none, the whole bonus block is hidden.
            if(careLot3Payload.optionsEtBonus.bonus.size()!=0) {
                    mBinding.shimmerViewContainerBonus.setVisibility(View.GONE);
                    mBinding.blocBonus.setVisibility(View.VISIBLE);



                    adapterBonus = new BonusObjectAdapter(getActivity(), BonusObject.transform(careLot3Payload), mViewModel.getCurrentContrat());
                    mBinding.recyclerBonus.setAdapter(adapterBonus);
                    // An empty message hides the title instead of showing a blank line.
                    if(!mViewModel.getMessage(careLot3Payload).equals("")){
                        mBinding.titleBlocBonus.setVisibility(View.VISIBLE);
                        mBinding.titleBlocBonus.setText(mViewModel.getMessage(careLot3Payload));
                    }else {
                        mBinding.titleBlocBonus.setVisibility(View.GONE);
                    }
                // The popup's text key depends on nbBonusAccessible: "PLUSIEURS" selects the
                // plural wording, and any other value selects the single-bonus one.
                mBinding.btnInfoBonus.setOnClickListener(view -> {
                    PopupInfoBonus dialogInfo = new PopupInfoBonus();
                    Bundle params = new Bundle();
                    params.putString("wording", careLot3Payload.optionsEtBonus.nbBonusAccessible.equals("PLUSIEURS") ? "carelot3_bonus_info_plusieur" : "carelot3_bonus_info_un_seul");
                    dialogInfo.setArguments(params);
                    dialogInfo.show(getFragmentManager(),"PopupInfoDepassementForfait");
                });

            }else {
                EcmLog.i(TAG,"onSuccess blocBonus GONE ");
                mBinding.blocBonus.setVisibility(View.GONE);
            }


        });
    }


}
