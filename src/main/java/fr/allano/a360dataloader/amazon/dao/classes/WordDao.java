/*
 * Wraps the database's word DAO: add writes a word on a new background thread, while getWords runs
 * the read on a worker thread and blocks until it returns.
 */
package fr.allano.a360dataloader.amazon.dao.classes;

import android.content.Context;

import fr.allano.a360dataloader.amazon.AppDatabase;
import fr.allano.a360dataloader.amazon.entities.Word;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class WordDao {

    private AppDatabase database;
    public WordDao(Context context){
        this.database = AppDatabase.getInstance(context);
    }

    /**
     * Returns at once and nothing waits for the insert, so a getWords call made right after may
     * not include this word.
     */
    public void add(final Word word) {
        new Thread(() -> {
            database.getWordDao().insert(word);
        }).start();
    }

    public List<Word> getWords() {
        Callable<List<Word>> callable = () -> database.getWordDao().getAllWords();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<List<Word>> future = executor.submit(callable);
        executor.shutdown();
        try {
            // Blocks the caller until the query ends; any failure or interruption yields an empty
            // list instead of an exception.
            return future.get();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
