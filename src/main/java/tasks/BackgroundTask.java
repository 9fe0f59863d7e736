package tasks;

import android.os.AsyncTask;

/**
 * The platform's AsyncTask with untyped parameters and result: doInBackground runs on a worker
 * thread and onPostExecute2 gets its result on the main thread.
 */
public abstract class BackgroundTask extends AsyncTask<Object, Void, Object> {

    @Override
    protected final void onPostExecute(Object result) {
        onPostExecute2(result);
    }

    protected abstract void onPostExecute2(Object result);
}
