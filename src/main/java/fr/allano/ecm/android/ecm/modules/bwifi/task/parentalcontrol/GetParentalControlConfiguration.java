/*
 * Reads the parental-control settings with a GET to "v1/parentalcontrol" that needs neither a
 * session nor a token, and passes them to the OnGetParentalControlConfiguration listener. The JSON
 * reply is read as an array whose first element holds a "parentalcontrol" object. That object's
 * "scheduler" member is what gets returned, typed as ParentalControlConfig. A missing level, an
 * empty array or a parse failure gives null.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.task.parentalcontrol;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import fr.allano.a360dataloader.utils.CommunUtils;
import fr.allano.ecm.android.ecm.modules.bwifi.interfaces.parentalcontrol.OnGetParentalControlConfiguration;
import fr.allano.ecm.android.ecm.modules.bwifi.model.Response;
import fr.allano.ecm.android.ecm.modules.bwifi.model.parentalcontrol.ParentalControlConfig;
import fr.allano.ecm.android.ecm.modules.bwifi.task.RequestTask;

import java.io.Reader;
import java.net.HttpURLConnection;

/**
 * GetParentalControlConfiguration Task.
 */
public class GetParentalControlConfiguration extends RequestTask {

    private static final Boolean IS_SESSION_REQUIRED = false;
    private static final Boolean IS_BBOX_TOKEN_REQUIRED = false;

    /*
     * Constructor
     */
    public GetParentalControlConfiguration(Context context, OnGetParentalControlConfiguration listener) {
        super(context, listener, "v1/parentalcontrol", "GET");
    }

    /**
     * Null send request because no parameter;
     */
    public void sendRequest() {
        executeRequest(IS_SESSION_REQUIRED, IS_BBOX_TOKEN_REQUIRED, null);
    }

    @Override
    public ParentalControlConfig getResponse(Reader reader, HttpURLConnection conn) {
        try {
            Gson gson = new Gson();
            SchedulerResponse[] groupResponse = gson.fromJson(reader, SchedulerResponse[].class);
            // The checks run left to right, so each one guards the next. An empty array still
            // throws on index 0 and is caught below.
            if ((groupResponse != null) && (groupResponse[0] != null) && (groupResponse[0].parentalcontrol != null)) {
                return groupResponse[0].parentalcontrol.scheduler;
            }
        } catch (Exception e) {
            CommunUtils.handleException(e);
        }
        return null;
    }

    /**
     * getResponse returns only a ParentalControlConfig or null, so this cast holds for its
     * results.
     */
    @Override
    public void onResult(Response response) {
        ((OnGetParentalControlConfiguration) mListener).onResult((ParentalControlConfig) response);
    }

    /**
     * Only the "parentalcontrol" key is mapped, and Gson skips any other keys in the element.
     */
    private class SchedulerResponse {
        @SerializedName("parentalcontrol")
        public ParentalcontrolResponse parentalcontrol;
    }

    /**
     * The "scheduler" member is bound to ParentalControlConfig here, whereas the scheduler task
     * binds the same key to ParentalControlScheduler.
     */
    private class ParentalcontrolResponse {
        @SerializedName("scheduler")
        public ParentalControlConfig scheduler;
    }
}
