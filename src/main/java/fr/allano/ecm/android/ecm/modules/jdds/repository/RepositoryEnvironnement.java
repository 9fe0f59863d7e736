/*
 * Thin wrapper over the shared RemoteEnvironnement instance that narrows both of its LiveData
 * fields to read-only LiveData; constructing it starts the download if no instance exists yet, and
 * all repositories observe the same values.
 */
package fr.allano.ecm.android.ecm.modules.jdds.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import fr.allano.ecm.android.ecm.modules.jdds.model.Environnements;
import fr.allano.ecm.android.ecm.modules.jdds.remoteDataSource.RemoteEnvironnement;

public class RepositoryEnvironnement {

    private RemoteEnvironnement remoteEnvironnement;

    public RepositoryEnvironnement(Application application) {
        remoteEnvironnement = RemoteEnvironnement.getINSTANCE(application);
    }

    public LiveData<Environnements> getEnvironnementsLiveDatab() {

        return remoteEnvironnement.getEnvironnementsLiveDatab();
    }

    public LiveData<String> getErrorLiveData() {
        return remoteEnvironnement.getErrorMutable();
    }
}
