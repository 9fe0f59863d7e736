/*
 * Fragment that shows one repeater page, created through newInstance, which stores the page as a
 * parcelable argument. It takes its view model from the host activity, so the activity and its
 * fragments share one instance. It inflates a data-bound layout that observes that model. When
 * created while flagged visible, it may show a no-internet dialog for its page code.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.FragmentRepeaterBinding;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Page;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.RepeaterNavigation;
import fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.RepeaterViewModel;

public class RepeaterFragment extends Fragment {

    /**
     * Use this instead of the constructor, so the page is kept in the arguments when the fragment
     * is recreated.
     */
    public static RepeaterFragment newInstance(Page page) {
        RepeaterFragment fragment = new RepeaterFragment();
        Bundle extras = new Bundle();
        extras.putParcelable("REPEATER_PAGE", page);
        fragment.setArguments(extras);
        return fragment;
    }

    private FragmentRepeaterBinding mBinding;

    protected RepeaterViewModel mViewModel;

    protected Page mPage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to getActivity() rather than this fragment, so the model is shared with the host;
        // the fragment must already be attached.
        mViewModel = ViewModelProviders.of(getActivity()).get(RepeaterViewModel.class);

        if (getArguments() != null) {
            mPage = getArguments().getParcelable("REPEATER_PAGE");
        }
        // Only a fragment flagged as visible to the user runs the check, and only when a page was
        // passed in.
        if (getUserVisibleHint() && mPage != null) {
            RepeaterNavigation.openNotInternetDialogIfNeeded(getContext(), mPage.getCode());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The container attaches the root view itself, so attachToRoot stays false.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_repeater, container, false);
        mBinding.setViewModel(mViewModel);
        mBinding.setLifecycleOwner(this);
        return mBinding.getRoot();
    }
}
