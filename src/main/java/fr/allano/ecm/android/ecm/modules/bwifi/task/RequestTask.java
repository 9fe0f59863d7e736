/*
 * Base for API calls. A subclass fixes the action and method and calls executeRequest, and
 * RestApiTask then runs the request and calls back into this object through IRequest. Results
 * reach the listener through onResult or onError, and subclasses override getResponse to turn the
 * reply into their own Response type.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.task;

import android.content.Context;
import android.os.AsyncTask;

import fr.allano.ecm.android.ecm.modules.bwifi.interfaces.IRequest;
import fr.allano.ecm.android.ecm.modules.bwifi.interfaces.OnResponseListener;
import fr.allano.ecm.android.ecm.modules.bwifi.interfaces.OnResultListener;
import fr.allano.ecm.android.ecm.modules.bwifi.model.ExceptionObj;
import fr.allano.ecm.android.ecm.modules.bwifi.model.Response;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.ecm.modules.bwifi.utils.RestApiTask;

import java.io.Reader;
import java.net.HttpURLConnection;

public abstract class RequestTask implements IRequest {

    protected final Context mContext;
    protected final OnResponseListener mListener;
    protected String action = "";
    protected String method = "";

    public RequestTask(Context context, OnResponseListener listener, String action, String method) {
        mContext = context;
        mListener = listener;
        this.action = action;
        this.method = method;
    }
    protected void executeRequest(Boolean isSessionRequired, Boolean isBboxTokenRequired, String params) {
        // Same as the four-argument form with an empty session string.
        executeRequest(isSessionRequired, isBboxTokenRequired, params, "");
    }

    /**
     * isBboxTokenRequired has no effect on which path is taken.
     */
    protected void executeRequest(Boolean isSessionRequired, Boolean isBboxTokenRequired, String params, String session) {
        EcmLog.i("DEBUG", "executeRequest cookieSession : " + session + " - isSessionRequired : " + isSessionRequired);
        // Unboxing means a null isSessionRequired throws NullPointerException here.
        if (isSessionRequired) {
            extendSession(params, session);
        } else {
            execute(params, session);
        }
    }

    private void extendSession(String params, String session) {
        
    }

    private void execute(String params, String session) {
        EcmLog.i("DEBUG", "execute cookieSession : " + session + " - params : " + params);
        if (params != null) {
            // THREAD_POOL_EXECUTOR lets requests run at once instead of queueing behind other
            // AsyncTasks; a non-null params is passed as the single argument, and a null params
            // starts the task with none.
            new RestApiTask(mContext, this, action, method, session).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            new RestApiTask(mContext, this, action, method, session).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public Response getResponse(Reader responseReader, HttpURLConnection connection) {
        // Default reply is an empty Response that ignores the reader and connection.
        return new Response();
    }

    /**
     * mListener must also implement OnResultListener, otherwise the cast below throws
     * ClassCastException.
     */
    @Override
    public void onResult(Response result) {
        ((OnResultListener) mListener).onResult(result);
    }

    @Override
    public void onError(ExceptionObj e) {
        mListener.onError(e);
    }

}
