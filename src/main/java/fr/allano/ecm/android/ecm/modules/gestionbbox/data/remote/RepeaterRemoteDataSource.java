/*
 * Drives repeater pairing against the box and fetches the repeater page list from the
 * configuration server. activateWPS starts WPS, then snapshots the active hosts into oldHosts and
 * clears endTime. isNewHostAdded then repeatedly fetches active hosts, compares them with that
 * snapshot and looks for a device matching the given id until a one-minute deadline passes.
 * activateWPS therefore has to run before isNewHostAdded, or the comparison uses an empty or stale
 * snapshot. getPagesWithDate returns the downloaded pages with their Last-Modified header, in the
 * shape RepeaterLocalDataSource.savePages stores.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.data.remote;

import android.content.Context;

import androidx.core.util.Pair;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import fr.allano.a360dataloader.network.VolleyRequest;
import fr.allano.a360dataloader.network.VolleyService;
import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.JsonUtils;
import fr.allano.a360dataloader.utils.StringUtils;
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxCallback;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxWps;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Page;
import fr.allano.ecm.android.ecm.modules.gestionbbox.requests.Information;
import fr.allano.ecm.android.ecm.modules.gestionbbox.requests.WPS;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.Repeater;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.RepeaterUtils;
import fr.allano.ecm.android.ecm.modules.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;

public class RepeaterRemoteDataSource
{
    private final Context context;
    /**
     * 0 means no deadline yet. The first isNewHostAdded call after activateWPS sets it.
     */
    private long endTime;
    /**
     * Replaced, not modified, on each successful activateWPS; it starts empty.
     */
    List<Equipment> oldHosts;

    private static volatile RepeaterRemoteDataSource instance = null;

    private RepeaterRemoteDataSource(Context context)
    {
        this.context = context;
        this.oldHosts = new ArrayList<>();
        this.endTime = 0;
    }

    public static synchronized RepeaterRemoteDataSource getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new RepeaterRemoteDataSource(context);
        }
        return instance;
    }

    public void activateWPS(final BboxCallback<Boolean> callback)
    {
        if (callback == null)
            return;

        WPS wps = WPS.getInstance(context);
        // The outcome is handled inside a TimerTask passed to RepeaterUtils.schedule, so the
        // callback fires from that task rather than directly from activateAndStart.
        wps.activateAndStart(isStarted -> RepeaterUtils.schedule(1, new TimerTask()
        {
            @Override
            public void run()
            {
                if (isStarted)
                {
                    // Remember the hosts present before pairing, to detect the new one later
                    getConnectedHosts(hosts -> {

                        oldHosts = hosts;
                        // Clearing the deadline makes the next isNewHostAdded call start a fresh
                        // one-minute window.
                        endTime = 0;
                        callback.onResponse(Boolean.TRUE);
                    });
                }
                else
                {
                    callback.onResponse(Boolean.FALSE);
                }
            }
        }));
    }

    public void getConnectedHosts(final BboxCallback<List<Equipment>> callback)
    {
        Information.getInstance(context).getHosts(hosts ->
        {

            // Only non-null active hosts are kept, and an empty list rather than null is returned
            // when there are none, so callers can compare lists directly.
            List<Equipment> injectionList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(hosts))
            {
                for (Equipment host : hosts)
                {
                    if (host != null && host.isActive())
                    {
                        injectionList.add(host);
                    }
                }
            }
            callback.onResponse(injectionList);
        });
    }

    public void getPagesWithDate(final BboxCallback<Pair<String, List<Page>>> callback)
    {
        // The configuration host; the setting "ecm.server" (the operator's stand-in, stubs/server) takes its place.
        final String URL = System.getProperty("ecm.server", "https://config.example") + "/repeteurs/repeteurs.json";
        VolleyRequest.Builder<String> builder = VolleyService.getInstance(context).get(URL, String.class);
        // Disables the HTTP cache so each call gets the current file and its Last-Modified header.
        builder.cache("no-cache");
        builder.callback(new VolleyRequest.Callback<String>()
        {
            @Override
            public void onResponse(VolleyRequest<String> request, NetworkResponse response, String result)
            {
                Pair<Map<String, String>, byte[]> pair = null;
                if (response != null)
                {
                    pair = Pair.create(response.headers, response.data);
                }

                // Headers and body are both required; a missing response or an empty body yields
                // null.
                if (pair != null && pair.first != null && pair.second != null)
                {
                    final String json = StringUtils.fromBytes(pair.second);
                    if (StringUtils.isNotEmpty(json))
                    {
                        List<Page> list = (List<Page>) JsonUtils.fromJson(json, new TypeToken<List<Page>>() {}.getType());
                        // The date is null when the header is absent, and savePages then declines
                        // to store the list.
                        String date = pair.first.get("Last-Modified");
                        callback.onResponse(Pair.create(date, list));
                        return;
                    }
                }
                callback.onResponse(null);
            }

            @Override
            public void onError(VolleyRequest<String> request, NetworkResponse response, VolleyError e)
            {
                // Network errors are reported as null, the same as an empty response.
                if (callback != null)
                    callback.onResponse(null);
            }
        });
        builder.execute();
    }

    public void getWPS(final BboxCallback<BboxWps> callback)
    {
        WPS wps = WPS.getInstance(context);
        wps.get(callback);
    }

    public void isConnected(final BboxCallback<Boolean> callback)
    {
        if (callback == null)
            return;
        // Answered synchronously from the current network state.
        callback.onResponse(RepeaterUtils.isConnected(context));
    }

    // Polls the connected hosts until one matching the given address appears or the deadline passes
    public void isNewHostAdded(final String bboxId, final BboxCallback<Boolean> callback)
    {
        if (endTime <= 0)
        {
            // 1 * 60 * 1000 = 60000 ms, so the deadline is one minute after the first poll; the
            // recursive calls below keep it because endTime is then above zero.
            endTime = DateUtils.getCurrentTimeWith(1 * 60 * 1000);
        }

        getConnectedHosts(hosts -> {

            // Compares the pre-pairing snapshot with the current hosts through
            // CollectionUtils.difference.
            Set<Equipment> devices = CollectionUtils.difference(oldHosts, hosts);
            EcmLog.i("GetDevices", devices);
            for (Equipment device : devices)
            {
                if (Repeater.isValidMacAddress(bboxId, device))
                {
                    callback.onResponse(Boolean.TRUE);
                    return;
                }
            }

            // There is no delay between polls: the next request starts as soon as the host list
            // answer arrives.
            if (DateUtils.getCurrentTime() < endTime)
            {
                isNewHostAdded(bboxId, callback);
            }
            else
            {
                callback.onResponse(Boolean.FALSE);
            }
        });
    }
}
