/*
 * Callback through which the store data sources deliver an asynchronous, possibly null, result.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.data;

public interface StoreCallback<R> {
    void onResponse(R response);
}
