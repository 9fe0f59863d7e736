/*
 * Accesses the stored invoice list through the invoice DAO of the AppDatabase instance. add and
 * delete run the DAO call on the caller's thread. getCountFactures runs its query on a private
 * executor but blocks until the count arrives. update hands the write to a new thread and returns
 * at once.
 */
package fr.allano.a360dataloader.amazon.dao.classes;

import android.content.Context;

import androidx.lifecycle.LiveData;

import fr.allano.a360dataloader.amazon.AppDatabase;
import fr.allano.a360dataloader.amazon.objetjson.AmazonFactureInvokeResponse;
import fr.allano.a360dataloader.objetjson.FactureMensuelle;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class LocalFactureDao {
    private AppDatabase database;

    public LocalFactureDao(Context context) {
        this.database = AppDatabase.getInstance(context);
    }

    public synchronized void add(AmazonFactureInvokeResponse.ListeFactureObject listeFactures) {
        database.getLocalFactureDao().insert(listeFactures);
    }


    public synchronized void delete() {
        database.getLocalFactureDao().deleteAll();
    }

    public Integer getCountFactures() {
        // The query runs on the executor's thread, not on the caller's.
        Callable<Integer> callable = () -> database.getLocalFactureDao().getCountFactures();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<Integer> future = executor.submit(callable);
        // shutdown() lets the submitted task finish and only stops new submissions; it also lets
        // the thread end afterwards.
        executor.shutdown();
        try {
            // Blocks the caller until the count arrives. An exception from the query, or an
            // interruption of the wait, gives 0, so 0 can mean either an empty table or a failure.
            return future.get();
        } catch (Exception ex) {
            return 0;
        }
    }

    public LiveData<AmazonFactureInvokeResponse.ListeFactureObject> getFactures() {
        return database.getLocalFactureDao().getAllFactures();
    }

    public synchronized void update (ArrayList<FactureMensuelle> factures){
        // The lock covers only starting the thread, not the DAO write itself, so two update calls
        // can run their writes at the same time.
        new Thread(() -> database.getLocalFactureDao().update(factures)).start();
    }


}
