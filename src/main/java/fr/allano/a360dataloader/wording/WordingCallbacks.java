/*
 * Receives a completion notice once a wording synchronization attempt ends.
 */
package fr.allano.a360dataloader.wording;

public interface WordingCallbacks {

    void onFinished(String result);
}
