/*
 * Fetches the hosts known on the local network with a GET to "v1/hosts" that needs neither a
 * session nor a token, parses the JSON reply into a DeviceList and hands it to the
 * OnGetAllConnectedDevices listener. The reply is read as an array whose first element holds
 * either a "hosts" object wrapping a "list" of devices or a single "host" device. Any other shape,
 * or a parse failure, gives a null result.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.task.lan;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import fr.allano.a360dataloader.utils.CommunUtils;
import fr.allano.ecm.android.ecm.modules.bwifi.interfaces.lan.OnGetAllConnectedDevices;
import fr.allano.ecm.android.ecm.modules.bwifi.model.Response;
import fr.allano.ecm.android.ecm.modules.bwifi.model.lan.Device;
import fr.allano.ecm.android.ecm.modules.bwifi.model.lan.DeviceList;
import fr.allano.ecm.android.ecm.modules.bwifi.task.RequestTask;

import java.io.Reader;
import java.net.HttpURLConnection;
import java.util.List;

/**
 * GetAllConnectedDevices Task.
 */
public class GetAllConnectedDevices extends RequestTask {
    // Configuration
    private static final Boolean IS_SESSION_REQUIRED = false;
    private static final Boolean IS_BBOX_TOKEN_REQUIRED = false;

    /*
     * Constructor
     */
    public GetAllConnectedDevices(Context context, OnGetAllConnectedDevices listener) {
        super(context, listener, "v1/hosts", "GET");
    }

    /**
     * Null send request because no parameter;
     */
    public void sendRequest() {
        executeRequest(IS_SESSION_REQUIRED, IS_BBOX_TOKEN_REQUIRED, null);
    }

    /**
     * Reports the result of the sent request.
     */
    @Override
    public Response getResponse(Reader reader, HttpURLConnection conn) {
        try {
            Gson gson = new Gson();
            // Gson maps the body onto HostsResponse[]. A null array or an empty one throws on the
            // index below, lands in the catch block and yields null.
            HostsResponse[] groupResponse = gson.fromJson(reader, HostsResponse[].class);
            if (groupResponse[0] != null) {
                // "hosts" is checked first, so a reply carrying both keys returns only the list
                // and ignores "host".
                if (groupResponse[0].hosts != null) {
                    return new DeviceList(groupResponse[0].hosts.list);
                }
                // Single host instead of a list
                if (groupResponse[0].host != null) {
                    return new DeviceList(groupResponse[0].host);
                }
            }
        } catch (Exception e) {
            CommunUtils.handleException(e);
        }
        return null;
    }

    /**
     * getResponse returns only a DeviceList or null, so this cast holds for its results.
     */
    @Override
    public void onResult(Response response) {
        ((OnGetAllConnectedDevices) mListener).onResult((DeviceList) response);
    }

    /**
     * Mirrors one array element. Gson leaves a field null when its key is absent, and that is how
     * getResponse tells the two shapes apart.
     */
    private class HostsResponse {
        @SerializedName("hosts")
        public ListResponse hosts;
        @SerializedName("host")
        public Device host;

        private class ListResponse {
            @SerializedName("list")
            public List<Device> list;
        }
    }
}
