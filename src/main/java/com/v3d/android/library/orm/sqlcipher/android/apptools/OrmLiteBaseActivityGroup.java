package com.v3d.android.library.orm.sqlcipher.android.apptools;

import android.app.ActivityGroup;
import android.content.Context;
import android.os.Bundle;


/**
 * Derived ActivityGroup class so activities can access the ormlite database helper.
 */
public abstract class OrmLiteBaseActivityGroup<H extends OrmLiteHelperBase> extends ActivityGroup {

    protected volatile OrmLiteHelperBase helper = null;
    private volatile boolean helperCreated = false;
    private volatile boolean destroyed = false;
    
    /**
     * Create the helper for the activity as needed.
     */
    protected OrmLiteHelperBase createHelper(Context context) {
        // The returned helper is stored in the field by onCreate.
        return EventFilter.acquire(context);
    }

    /**
     * Release the helper that was previously returned by a call to {@link #createHelper(Context)}.
     * You can override this to close the helper however you want.
     */
    protected void releaseHelper(OrmLiteHelperBase oldHelper) {
        EventFilter.release();
        // Clearing the field lets a later onCreate on this instance acquire again.
        helper = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only acquires when no helper is held, so a repeated onCreate does not acquire twice. The
        // helper exists before super.onCreate runs.
        if (helper == null) {
            helper = createHelper(this);
            helperCreated = true;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The helper is released after super.onDestroy, so it is held throughout that call.
        super.onDestroy();
        releaseHelper(helper);
        destroyed = true;
    }
}
