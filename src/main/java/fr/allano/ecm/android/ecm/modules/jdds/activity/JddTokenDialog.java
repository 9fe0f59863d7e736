/*
 * Dialog that passes its list, password field and container to JddTokenViewModel, which handles
 * the message. newInstance stores the message and listener on an instance that already exists and
 * returns it, so it must run before the view is created. onCreateView then hands the views, the
 * listener and the message to the view model.
 */
package fr.allano.ecm.android.ecm.modules.jdds.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.DialogJddTokenBinding;
import fr.allano.ecm.android.ecm.modules.base.BaseDialogFragment;
import fr.allano.ecm.android.ecm.modules.jdds.interfaces.OnCompleteListener;
import fr.allano.ecm.android.ecm.modules.jdds.viewModel.JddTokenViewModel;

public class JddTokenDialog extends BaseDialogFragment {

    OnCompleteListener mListener;
    DialogJddTokenBinding mBinding;
    JddTokenViewModel viewModel;
    String resultat;

    /**
     * Not static: it fills fields on the receiver and returns the same object.
     */
    public JddTokenDialog newInstance(String message, OnCompleteListener onolm ) {
        this.resultat = message;
        this.mListener = onolm;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_jdd_token, container, false);
        // Scoped to the host activity, so the view model is shared with that activity and outlives
        // this dialog.
        viewModel = ViewModelProviders.of(getActivity()).get(JddTokenViewModel.class);
        viewModel.setDialog(this);
        mBinding.setViewModel(viewModel);
        mBinding.list.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.list.setHasFixedSize(true);
        viewModel.setRecyclerView(mBinding.list);
        viewModel.setEditText(mBinding.edtPass);
        viewModel.setLinearPopup(mBinding.linear);
        viewModel.setmListener(mListener);

        // Cleared because the activity-scoped view model may still hold a password from an earlier
        // dialog.
        viewModel.pass = null;
        // The message is passed on only when one was supplied.
        if (resultat != null){
            viewModel.setMessageToDecrypted(resultat);
        }

        return mBinding.getRoot();
    }



}
