/*
 * Receives collected buckets and returns whether they were stored, or receives a collection error.
 */
package app.volume;

import java.util.ArrayList;

interface CollectionCallback {
    boolean onDataCollected(ArrayList arg0);

    void onError(Exception arg0, String arg1);
}
