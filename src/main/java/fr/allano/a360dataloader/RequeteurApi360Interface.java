package fr.allano.a360dataloader;

/**
 * Ecouteur information de résultat.
 * La classe se déclarant écouteur devra implémenter méthode EcmApi360Done.
 *
 */
public interface RequeteurApi360Interface<T> {
    void EcmApi360Error(Exception ex);

    void EcmApi360Done(T result);
}
