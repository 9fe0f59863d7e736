/*
 * Hands callers the LiveData of the shared RemoteBancJdd instance; creating the first repository
 * is what triggers the download, and every repository returns the same two LiveData objects.
 */
package fr.allano.ecm.android.ecm.modules.jdds.repository;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import fr.allano.ecm.android.ecm.modules.jdds.model.BancWeb;
import fr.allano.ecm.android.ecm.modules.jdds.remoteDataSource.RemoteBancJdd;

public class RepositoryBancsJdd {
    private RemoteBancJdd remoteBancJdd;

    public RepositoryBancsJdd(Application application) {
        remoteBancJdd = RemoteBancJdd.getINSTANCE(application);
    }

    public MutableLiveData<BancWeb> getBancWebLiveData() {

        return  remoteBancJdd.getBancWebLiveData();
    }

    public MutableLiveData<String> getErrorLiveData() {

        return  remoteBancJdd.getErrorLiveData();
    }

}
