/*
 * Gives access to the stored payment-moratorium schedules through the Room DAO from AppDatabase.
 * It exposes the full list as LiveData plus mapped views that pick single parts of it. Writes are
 * queued on AsyncTask's default executor and run in submission order off the caller's thread.
 * Reads are lazy LiveData that Room refreshes after those writes commit.
 */
package fr.allano.a360dataloader.amazon.dao.classes;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import fr.allano.a360dataloader.amazon.AppDatabase;
import fr.allano.a360dataloader.amazon.dao.interfaces.IFactureMoratoireDao;
import fr.allano.a360dataloader.amazon.objetjson.AmazonFactureMoratoireInvokeResponse;
import fr.allano.a360dataloader.amazon.objetjson.Moratoire;

import java.util.List;

public class EcheancierMoratoireRepository {
    /**
     * Null if AppDatabase gives no DAO; the other members then have no data source.
     */
    private IFactureMoratoireDao iFactureMoratoireDao;
    /**
     * Created once in the constructor and shared by getDemanderPaiement and getMoratoire.
     */
    private LiveData<List<AmazonFactureMoratoireInvokeResponse.EcheancierMoratoire>> allEcheancierMoratoire;


    public EcheancierMoratoireRepository(Application application) {
        AppDatabase appDatabase = AppDatabase.getInstance(application.getApplicationContext());
        this.iFactureMoratoireDao = appDatabase.getEcheancierMoratoireDao();

        if (iFactureMoratoireDao != null) {
            allEcheancierMoratoire = this.iFactureMoratoireDao.getAllEcheancierMoratoire();
        }
    }

    public void delete(AmazonFactureMoratoireInvokeResponse.EcheancierMoratoire echeancierMoratoire) {
        AsyncTask.execute(() -> iFactureMoratoireDao.delete(echeancierMoratoire));
    }

    public void deleteAllEcheanciers() {
        AsyncTask.execute(() -> iFactureMoratoireDao.deleteAllEcheancierMoratoire());
    }

    public LiveData<List<AmazonFactureMoratoireInvokeResponse.EcheancierMoratoire>> getAllEcheancierMoratoire() {
        return allEcheancierMoratoire;
    }

    /**
     * Uses only the first schedule in the list. It returns that schedule's demanderPaiement, or
     * null when the list is null or empty, the first element is null, or its demanderPaiement is
     * null.
     */
    public LiveData<AmazonFactureMoratoireInvokeResponse.ComptesFacturationPaiementImpaye_actions_demanderPaiement> getDemanderPaiement() {
        return Transformations.map(getAllEcheancierMoratoire(), input -> {
            if (input != null && input.size() > 0 && input.get(0) != null && input.get(0).demanderPaiement != null) {
                return input.get(0).demanderPaiement;
            }
            return null;
        });

    }

    /**
     * Goes straight to the DAO for each call, without the null check the constructor makes.
     */
    public LiveData<AmazonFactureMoratoireInvokeResponse.EcheancierMoratoire> getEcheancierMoratoire(String idFacture) {
        return iFactureMoratoireDao.getEcheancierMoratoire(idFacture);
    }

    /**
     * Picks the first moratoire of the schedule stored for idFacture. It returns null when that
     * schedule is absent or its moratoires list is null, empty or starts with null.
     */
    public LiveData<Moratoire> getEcheancierMoratoireOf(String idFacture) {
        return Transformations.map(iFactureMoratoireDao.getEcheancierMoratoire(idFacture), input -> {
            if (input != null && input.moratoires != null && input.moratoires.size() > 0 && input.moratoires.get(0) != null) {
                return input.moratoires.get(0);
            }
            return null;
        });
    }

    /**
     * Same choice as getEcheancierMoratoireOf, but taken from the first schedule in the full list
     * rather than from one invoice: input[0].moratoires[0], or null if any step of that path is
     * missing.
     */
    public LiveData<Moratoire> getMoratoire() {
        return Transformations.map(getAllEcheancierMoratoire(), input -> {
            if (input != null && input.size() > 0 && input.get(0) != null && input.get(0).moratoires != null && input.get(0).moratoires.size() > 0 && input.get(0).moratoires.get(0) != null) {
                return input.get(0).moratoires.get(0);
            }
            return null;
        });

    }

    public void insert(AmazonFactureMoratoireInvokeResponse.EcheancierMoratoire echeancierMoratoire) {
        // Returns before the row is written; later writes queue behind it.
        AsyncTask.execute(() -> iFactureMoratoireDao.insert(echeancierMoratoire));
    }

    public void update(AmazonFactureMoratoireInvokeResponse.EcheancierMoratoire updateMoratoire) {
        AsyncTask.execute(() -> iFactureMoratoireDao.update(updateMoratoire));
    }

}
