/*
 * A process-wide singleton wrapping one AwsSmokeTest, whose saisie and avis methods each send a
 * value under a fixed action name.
 */
package fr.allano.ecm.android.ecm.modules.smokeTest;

import android.content.Context;

import androidx.annotation.NonNull;

import fr.allano.a360dataloader.amazon.invocation.AwsSmokeTest;

public class SearchService {

    public static final String ACTION_INPUT = "saisie";
    /**
     * These are values passed to avis, not action names.
     */
    public static final String ACTION_OK = "POSITIVE";
    public static final String ACTION_NOT_OK = "NEGATIVE";
    public static final String ACTION_OPINION = "avis";
    /**
     * Created once by the synchronized getInstance; only the context given on the first call
     * reaches AwsSmokeTest, and later contexts are ignored.
     */
    private static volatile SearchService instance;

    private final AwsSmokeTest awsSmokeTest;

    public static synchronized SearchService getInstance(@NonNull final Context context) {
        if (instance == null) {
            instance = new SearchService(context);
        }
        return instance;
    }

    private SearchService(@NonNull final Context context) {
        awsSmokeTest = new AwsSmokeTest(context);
    }

    public void saisie(String so, AwsSmokeTest.Callback callback) {
        awsSmokeTest.send(ACTION_INPUT, so, callback);
    }

    /**
     * The activity passes ACTION_OK or ACTION_NOT_OK as the opinion.
     */
    public void avis(String opinion, AwsSmokeTest.Callback callback) {
        awsSmokeTest.send(ACTION_OPINION, opinion, callback);
    }

}
