/*
 * Android view model that gives the UI the BancWeb data and error text from RepositoryBancsJdd;
 * building it builds a repository, which reaches the singleton remote source, so the network
 * request runs only for the first such view model in the process.
 */
package fr.allano.ecm.android.ecm.modules.jdds.viewModel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import fr.allano.ecm.android.ecm.modules.jdds.model.BancWeb;
import fr.allano.ecm.android.ecm.modules.jdds.repository.RepositoryBancsJdd;

public class BancJddViewModel extends AndroidViewModel {

    private RepositoryBancsJdd repository;

    public BancJddViewModel(Application application) {
        super(application);
        repository = new RepositoryBancsJdd(application);
    }

    public MutableLiveData<BancWeb> getBancWebLiveData() {
        return repository.getBancWebLiveData();
    }

    public MutableLiveData<String> getErrorLiveData() {
        return repository.getErrorLiveData();
    }
}
