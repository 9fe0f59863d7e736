package com.v3d.android.library.orm.sqlcipher.android.apptools;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;


/**
 * Base Activity class derived from the Android Activity class. This base class uses
 * {@link EventFilter} to acquire and release the database helper.
 *
 * @see OrmLiteBaseListActivity
 */
public abstract class OrmLiteBaseActivity<H extends OrmLiteHelperBase> extends Activity {

    /**
     * Logger shared by all instances of this class; it prints only the trace lines in createHelper
     * and releaseHelper.
     */
    private static Logger LOG = LoggerFactory.getLogger(OrmLiteBaseActivity.class);

    protected volatile OrmLiteHelperBase helper = null;
    private volatile boolean helperCreated = false;
    private volatile boolean destroyed = false;

    /**
     * Create the helper for the activity as needed.
     */
    protected OrmLiteHelperBase createHelper(Context context) {
        // Whatever EventFilter.acquire returns becomes this activity's helper. Nothing here checks
        // the result.
        OrmLiteHelperBase fetchedHelper = EventFilter.acquire(context);
        LOG.trace("{}: got new helper {} from OpenHelperManager", this, fetchedHelper);
        return fetchedHelper;
    }

    /**
     * Release the helper that was previously returned by a call to {@link #createHelper(Context)}.
     * You can override this to close the helper however you want.
     */
    protected void releaseHelper(OrmLiteHelperBase oldHelper) {
        // EventFilter.release takes no argument, so oldHelper appears only in the log line.
        EventFilter.release();
        LOG.trace("{}: helper {} was released, set to null", this, oldHelper);
        // Clearing the field lets a later onCreate on this instance acquire a new helper.
        helper = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The guard keeps a repeated onCreate from acquiring a second helper while one is held.
        // The helper is set before super.onCreate, so it exists once a subclass's onCreate returns
        // from its own super call.
        if (helper == null) {
            helper = createHelper(this);
            helperCreated = true;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The helper is released after super.onDestroy, so it is still held while that call runs.
        super.onDestroy();
        releaseHelper(helper);
        destroyed = true;
    }

    @Override
    public String toString() {
        // Prints the class name and hex hash, e.g. MainActivity@1b6d3586, as seen in the trace
        // lines.
        return getClass().getSimpleName() + "@" + Integer.toHexString(super.hashCode());
    }
}
