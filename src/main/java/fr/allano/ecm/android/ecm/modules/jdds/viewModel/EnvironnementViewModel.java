/*
 * Android view model exposing the Environnements data and error text from RepositoryEnvironnement
 * as read-only LiveData; because the remote source is a singleton, every instance observes the
 * same values and only the first one triggers the request.
 */
package fr.allano.ecm.android.ecm.modules.jdds.viewModel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import fr.allano.ecm.android.ecm.modules.jdds.model.Environnements;
import fr.allano.ecm.android.ecm.modules.jdds.repository.RepositoryEnvironnement;

public class EnvironnementViewModel extends AndroidViewModel {
    RepositoryEnvironnement repository;

    public EnvironnementViewModel(Application application) {
        super(application);

        repository = new RepositoryEnvironnement(application);

    }


    public LiveData<Environnements> getEnvironnementsLiveDatab() {

        return repository.getEnvironnementsLiveDatab();
    }

    public LiveData<String> getErrorLiveData() {
        return repository.getErrorLiveData();
    }
}
