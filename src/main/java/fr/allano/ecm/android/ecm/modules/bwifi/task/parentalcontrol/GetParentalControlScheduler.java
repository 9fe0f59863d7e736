/*
 * Reads the parental-control schedule with a GET to "v1/parentalcontrol/scheduler" that needs
 * neither a session nor a token, and passes it to the OnGetParentalControlScheduler listener. The
 * JSON reply is read as an array whose first element holds a "parentalcontrol" object. Its
 * "scheduler" member is returned as a ParentalControlScheduler. A missing level, an empty array or
 * a parse failure gives null.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.task.parentalcontrol;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import fr.allano.a360dataloader.utils.CommunUtils;
import fr.allano.ecm.android.ecm.modules.bwifi.interfaces.parentalcontrol.OnGetParentalControlScheduler;
import fr.allano.ecm.android.ecm.modules.bwifi.model.Response;
import fr.allano.ecm.android.ecm.modules.bwifi.model.parentalcontrol.ParentalControlScheduler;
import fr.allano.ecm.android.ecm.modules.bwifi.task.RequestTask;

import java.io.Reader;
import java.net.HttpURLConnection;

/**
 * GetParentalControlScheduler Task.
 */
public class GetParentalControlScheduler extends RequestTask {

    private static final Boolean IS_SESSION_REQUIRED = false;
    private static final Boolean IS_BBOX_TOKEN_REQUIRED = false;

    /*
     * Constructor
     */
    public GetParentalControlScheduler(Context context, OnGetParentalControlScheduler listener) {
        super(context, listener, "v1/parentalcontrol/scheduler", "GET");
    }

    /**
     * Null send request because no parameter;
     */
    public void sendRequest() {
        executeRequest(IS_SESSION_REQUIRED, IS_BBOX_TOKEN_REQUIRED, null);
    }

    @Override
    public ParentalControlScheduler getResponse(Reader reader, HttpURLConnection conn) {
        try {
            Gson gson = new Gson();
            SchedulerResponse[] groupResponse = gson.fromJson(reader, SchedulerResponse[].class);
            // Each check guards the next. An empty array still throws on index 0 and ends in the
            // catch block, giving null.
            if ((groupResponse != null) && (groupResponse[0] != null) && (groupResponse[0].parentalcontrol != null)) {
                return groupResponse[0].parentalcontrol.scheduler;
            }
        } catch (Exception e) {
            CommunUtils.handleException(e);
        }
        return null;
    }

    /**
     * getResponse returns only a ParentalControlScheduler or null, so this cast holds for its
     * results.
     */
    @Override
    public void onResult(Response response) {
        ((OnGetParentalControlScheduler) mListener).onResult((ParentalControlScheduler) response);
    }

    /**
     * Only the "parentalcontrol" key is mapped, and Gson skips any other keys in the element.
     */
    private class SchedulerResponse {
        @SerializedName("parentalcontrol")
        public ParentalcontrolResponse parentalcontrol;
    }

    private class ParentalcontrolResponse {
        @SerializedName("scheduler")
        public ParentalControlScheduler scheduler;
    }
}
