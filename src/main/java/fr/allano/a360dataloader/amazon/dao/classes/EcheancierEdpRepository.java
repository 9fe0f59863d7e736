/*
 * Reads and writes the locally stored EDP payment schedules through the Room DAO from AppDatabase.
 * Reads go through LiveData that is built once in the constructor. Writes are queued on
 * AsyncTask's default executor, so they run off the caller's thread one after another in the order
 * they were submitted.
 */
package fr.allano.a360dataloader.amazon.dao.classes;

import android.app.Application;
import android.os.AsyncTask;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import fr.allano.a360dataloader.amazon.AppDatabase;
import fr.allano.a360dataloader.amazon.dao.interfaces.IFactureEdpDao;
import fr.allano.a360dataloader.amazon.objetjson.AmazonFactureEDPInvokeResponse;
import fr.allano.a360dataloader.amazon.objetjson.EdpFacture;

import java.util.List;

public class EcheancierEdpRepository {
    /**
     * Stays null if AppDatabase returns no DAO.
     */
    private IFactureEdpDao iFactureEdpDao;
    /**
     * Built once here and shared by every caller and by getEdp; if the DAO is null it stays null.
     */
    private LiveData<List<AmazonFactureEDPInvokeResponse.EcheancierEdp>> allEcheancierEdps;

    public EcheancierEdpRepository(Application application) {
        AppDatabase appDatabase = AppDatabase.getInstance(application.getApplicationContext());

        this.iFactureEdpDao = appDatabase.getEcheancierEdpDao();
        if (iFactureEdpDao != null) {
            allEcheancierEdps = this.iFactureEdpDao.getAllEcheancierEdps();
        }
    }

    public void delete(AmazonFactureEDPInvokeResponse.EcheancierEdp edpFacture) {
        // Returns at once; the row is removed later on a background thread, and observers of
        // allEcheancierEdps see the change only after that.
        AsyncTask.execute(() -> iFactureEdpDao.delete(edpFacture));
    }

    public void deleteAllEcheanciers() {
        AsyncTask.execute(() -> iFactureEdpDao.deleteAllEcheancierEdps());
    }

    public LiveData<List<AmazonFactureEDPInvokeResponse.EcheancierEdp>> getAllEcheancierEdps() {
        return allEcheancierEdps;
    }

    /**
     * Each call creates a new mapped LiveData over the shared list. On each list emission it
     * returns the edp of the first non-null schedule whose id equals idEdp, or null if none
     * matches. For example, with ids ["A", "B"] and idEdp "B", it returns the second element's
     * edp.
     */
    public LiveData<EdpFacture> getEdp(String idEdp) {
        return Transformations.map(getAllEcheancierEdps(), new Function<List<AmazonFactureEDPInvokeResponse.EcheancierEdp>, EdpFacture>() {
            @Override
            public EdpFacture apply(List<AmazonFactureEDPInvokeResponse.EcheancierEdp> data) {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i) != null && data.get(i).id.equals(idEdp)) {
                        return data.get(i).edp;
                    }
                }
                return null;
            }
        });
    }

    public void insert(AmazonFactureEDPInvokeResponse.EcheancierEdp edp) {
        // Queued after any earlier writes, so an update submitted after this insert runs after it.
        AsyncTask.execute(() -> iFactureEdpDao.insert(edp));
    }

    public void update(AmazonFactureEDPInvokeResponse.EcheancierEdp edp) {
        AsyncTask.execute(() -> iFactureEdpDao.update(edp));
    }
}
