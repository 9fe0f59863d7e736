/*
 * Wraps the Room DAO for stored payment histories. Reads return LiveData from the DAO. Each write
 * creates a one-shot AsyncTask subclass that carries the DAO and runs a single DAO call in
 * doInBackground. Tasks started with execute() go to AsyncTask's default executor, so they run one
 * at a time in the order they were started, off the calling thread.
 */
package fr.allano.a360dataloader.amazon.dao.classes;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import fr.allano.a360dataloader.amazon.AppDatabase;
import fr.allano.a360dataloader.amazon.dao.interfaces.IHistoriquePaiementDao;
import fr.allano.a360dataloader.amazon.objetjson.AmazonHistoriquePaiementInvokeResponse;

import java.util.List;

public class HistoriquePaiementRepository {
    private IHistoriquePaiementDao historiquePaiementDao;
    /**
     * Set once in the constructor; stays null if AppDatabase gives no DAO.
     */
    private LiveData<List<AmazonHistoriquePaiementInvokeResponse.HistoriquePaiements>> allHistoriquePaiement;
    /**
     * Replaced on every getHistoriquePaiementByIdFacture call, so it holds only the LiveData for
     * the most recent idFacture.
     */
    private LiveData<AmazonHistoriquePaiementInvokeResponse.HistoriquePaiements> historiquePaiementByIdFacture;


    public HistoriquePaiementRepository(Application application) {
        AppDatabase appDatabase = AppDatabase.getInstance(application.getApplicationContext());
        this.historiquePaiementDao = appDatabase.getHistoriquePaiementDao();

        if (historiquePaiementDao != null) {
            allHistoriquePaiement = historiquePaiementDao.getAllHistoriquePaiements();
        }
    }

    public void delete(AmazonHistoriquePaiementInvokeResponse.HistoriquePaiements historiquePaiement) {
        // Each AsyncTask instance can be executed only once, so a new one is created for each
        // call.
        new DeleteHistoriqueAsyncTask(historiquePaiementDao).execute(historiquePaiement);
    }

    public void deleteAllHistoriePaiement() {
        new DeleteAllHistoriqueAsyncTask(historiquePaiementDao).execute();
    }

    public LiveData<List<AmazonHistoriquePaiementInvokeResponse.HistoriquePaiements>> getAllHistoriquePaiement() {
        return allHistoriquePaiement;
    }

    /**
     * Asks the DAO for a fresh LiveData each time and caches it in the field. If the DAO is null,
     * the value from an earlier call is returned, or null if there was none.
     */
    public LiveData<AmazonHistoriquePaiementInvokeResponse.HistoriquePaiements> getHistoriquePaiementByIdFacture(String idFacture) {
        if (historiquePaiementDao != null) {
            historiquePaiementByIdFacture = historiquePaiementDao.getHistoriquePaiementsByIdFacture(idFacture);
        }

        return historiquePaiementByIdFacture;
    }

    public void insert(AmazonHistoriquePaiementInvokeResponse.HistoriquePaiements historiquePaiement) {
        new InsertHistoriqueAsyncTask(historiquePaiementDao).execute(historiquePaiement);
    }

    public void update(AmazonHistoriquePaiementInvokeResponse.HistoriquePaiements historiquePaiement) {
        new UpdateHistoriqueAsyncTask(historiquePaiementDao).execute(historiquePaiement);
    }


    /**
     * Static nested class, so the task holds only the DAO and no reference to the repository.
     */
    private static class DeleteAllHistoriqueAsyncTask extends AsyncTask<Void, Void, Void> {
        private IHistoriquePaiementDao historiquePaiementDao;

        private DeleteAllHistoriqueAsyncTask(IHistoriquePaiementDao historiquePaiementDao) {
            this.historiquePaiementDao = historiquePaiementDao;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Called by deleteAllHistoriePaiement; the DAO method of this name empties the stored
            // payment histories.
            historiquePaiementDao.deleteAllNotes();
            return null;
        }
    }

    private static class DeleteHistoriqueAsyncTask extends AsyncTask<AmazonHistoriquePaiementInvokeResponse.HistoriquePaiements, Void, Void> {
        private IHistoriquePaiementDao historiquePaiementDao;

        private DeleteHistoriqueAsyncTask(IHistoriquePaiementDao historiquePaiementDao) {
            this.historiquePaiementDao = historiquePaiementDao;
        }

        @Override
        protected Void doInBackground(AmazonHistoriquePaiementInvokeResponse.HistoriquePaiements... historiquePaiementsList) {
            // Only the first vararg element is used; the repository always passes exactly one.
            historiquePaiementDao.delete(historiquePaiementsList[0]);
            return null;
        }
    }

    private static class InsertHistoriqueAsyncTask extends AsyncTask<AmazonHistoriquePaiementInvokeResponse.HistoriquePaiements, Void, Void> {
        private IHistoriquePaiementDao historiquePaiementDao;

        private InsertHistoriqueAsyncTask(IHistoriquePaiementDao historiquePaiementDao) {
            this.historiquePaiementDao = historiquePaiementDao;
        }

        @Override
        protected Void doInBackground(AmazonHistoriquePaiementInvokeResponse.HistoriquePaiements... historiquePaiementsList) {
            // Runs on the background thread; observers of the LiveData are notified once Room
            // commits the insert.
            historiquePaiementDao.insert(historiquePaiementsList[0]);
            return null;
        }
    }

    private static class UpdateHistoriqueAsyncTask extends AsyncTask<AmazonHistoriquePaiementInvokeResponse.HistoriquePaiements, Void, Void> {
        private IHistoriquePaiementDao historiquePaiementDao;

        private UpdateHistoriqueAsyncTask(IHistoriquePaiementDao historiquePaiementDao) {
            this.historiquePaiementDao = historiquePaiementDao;
        }

        @Override
        protected Void doInBackground(AmazonHistoriquePaiementInvokeResponse.HistoriquePaiements... historiquePaiementsList) {
            // The row to change is found by the entity's primary key, as for any Room update.
            historiquePaiementDao.update(historiquePaiementsList[0]);
            return null;
        }
    }


}
