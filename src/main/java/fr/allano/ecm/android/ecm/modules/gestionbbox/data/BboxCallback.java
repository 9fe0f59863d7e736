package fr.allano.ecm.android.ecm.modules.gestionbbox.data;

/**
 * Interface to return in BboxCallback a response of type R
 * @param <R> the response type
 */
public interface BboxCallback<R> {
    /**
     * Return a response of type R
     * @param response the response
     */
    void onResponse(R response);
}
