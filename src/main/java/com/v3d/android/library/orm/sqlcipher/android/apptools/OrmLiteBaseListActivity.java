package com.v3d.android.library.orm.sqlcipher.android.apptools;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;


/**
 * Derived ListActivity class so activities can access the ormlite database helper.
 */
public abstract class OrmLiteBaseListActivity<H extends OrmLiteHelperBase> extends ListActivity {

	protected volatile OrmLiteHelperBase helper = null;
	private volatile boolean helperCreated = false;
	private volatile boolean destroyed = false;
	
	/**
	 * Create the helper for the activity as needed.
	 */
	protected OrmLiteHelperBase createHelper(Context context) {
		// The helper is acquired once per instance, from onCreate.
		return EventFilter.acquire(context);
	}

	/**
	 * Release the helper that was previously returned by a call to {@link #createHelper(Context)}. You
	 * can override this to close the helper however you want.
	 */
	protected void releaseHelper(OrmLiteHelperBase helper) {
		EventFilter.release();
		// this is required because the parameter named helper shadows the field.
		this.helper = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The guard stops a second acquire while a helper is held. The helper is set before
		// super.onCreate.
		if (helper == null) {
			helper = createHelper(this);
			helperCreated = true;
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// The helper is released only after super.onDestroy has run.
		super.onDestroy();
		releaseHelper(helper);
		destroyed = true;
	}
}
