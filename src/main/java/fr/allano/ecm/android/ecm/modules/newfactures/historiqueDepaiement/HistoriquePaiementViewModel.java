/*
 * Screen-level state holder for payment history. It sends a history request through
 * `AwsHistoriquePaiement` for the logged-in person and date range. It reads history for a single
 * invoice as `LiveData` from a repository built at construction.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.historiqueDepaiement;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.amazon.dao.classes.HistoriquePaiementRepository;
import fr.allano.a360dataloader.amazon.invocation.AwsHistoriquePaiement;
import fr.allano.a360dataloader.amazon.objetjson.AmazonHistoriquePaiementInvokeResponse;

public class HistoriquePaiementViewModel extends AndroidViewModel {

    private HistoriquePaiementRepository repository;

    public HistoriquePaiementViewModel(Application application) {
        super(application);
        repository = new HistoriquePaiementRepository(application);

    }

    /**
     * Sends nothing when `Authentification.personnes` or `Authentification.token` is null. The
     * method returns nothing; any data is read through `getHistoriquePaiementByIdFacture`.
     */
    public void getHistoriquePaiement(String  dateDebut, String  dateFin) {
        if (Authentification.personnes != null && Authentification.token != null)
            AwsHistoriquePaiement.getInstance(getApplication()).get(Authentification.getIdPersons(), Authentification.getAccessToken() ,  dateDebut, dateFin,false);
    }

    /**
     * Pure delegation to the repository, keyed by invoice id.
     */
    public LiveData<AmazonHistoriquePaiementInvokeResponse.HistoriquePaiements> getHistoriquePaiementByIdFacture (String idFacture) {
        return repository.getHistoriquePaiementByIdFacture (idFacture);
    }
}
