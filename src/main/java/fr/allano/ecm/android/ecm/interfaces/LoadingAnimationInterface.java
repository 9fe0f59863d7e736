/*
 * Contract with startSplash and stopSplash, each taking one boolean flag.
 */
package fr.allano.ecm.android.ecm.interfaces;

public interface LoadingAnimationInterface {
    void startSplash(boolean start);

    void stopSplash(boolean stop);
}
