package fr.allano.a360dataloader.utils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Classe utilitaire définissant des extensions de transformation pour les LiveData.
 */
public final class TransformationsExtension
{
    /** Interface de mapping de deux objets. */
    public interface Function<X, Y, Z>
    {
        /**
         * Execute la fonction sur les paramètres.
         * @param p1 Premier paramètre.
         * @param p2 Second paramètre.
         * @return Le résultat de la fonction appliquée sur les deux paramètres.
         */
        Z apply(X p1, Y p2);
    }

    /**
     * Fusion des deux sources dans la LiveData de resultat.
     * @param livedata1 Premier paramètre.
     * @param livedata2 Second paramètre.
     * @param function Fonction de fusion.
     * @param <X> Type du premier paramètre.
     * @param <Y> Type du second paramètre.
     * @param <Z> Type du résultat.
     * @return La LiveData de resultat.
     * */
    public static <X, Y, Z> MutableLiveData<Z> merge(
            LiveData<X> livedata1, LiveData<Y> livedata2, final Function<X, Y, Z> function)
    {
        // merged stays unset until both sources hold a non-null value.
        final MediatorLiveData<Z> merged = new MediatorLiveData<>();
        // Sources are observed only while merged has active observers. The callbacks run on the
        // main thread, where setValue is allowed.
        merged.addSource(livedata1, p1 -> {
            if (livedata2.getValue() == null)
            {
                return;
            }
            // A change on either side recomputes the result with the other source's latest value.
            merged.setValue(function.apply(p1, livedata2.getValue()));
        });
        merged.addSource(livedata2, p2 -> {
            if (livedata1.getValue() == null)
            {
                return;
            }
            merged.setValue(function.apply(livedata1.getValue(), p2));
        });
        return merged;
    }
}
