/*
 * Detects which router model answers at a given address and reports it as one ECMEvents.OnBoxFound
 * on the EventBus. start() queues a GET for a page and scans its body for each registry search
 * string. With no match, or on a network error, it falls back to a JSON device API and resolves
 * the returned model name through Bbox.setModel. A countdown posts OnBoxFound(null) after the
 * timeout if nothing else did. Because the instance subscribes to OnBoxFound itself, the first
 * such event from any source unregisters it, stops the timer and cancels its pending requests.
 * Failures of the API request are only logged, leaving the timer to end the search.
 */
package fr.allano.ecm.android.assistance.modules.detect;

import android.content.Context;
import android.os.CountDownTimer;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.ecm.modules.utils.events.ECMEvents;
import fr.allano.ecm.android.ecm.modules.utils.network.VolleyQueue;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Classe lancant la recherche du modèle de la Bbox utilisé
 */
public class CheckModelTask {

    VolleyQueue mVolleyQueue;
    Context mContext;
    String mRouterIp;

    /**
     * Tick interval in milliseconds; ticks only log.
     */
    static int tick = 1000;
    /**
     * Deadline in milliseconds before OnBoxFound(null) is posted.
     */
    static int timeOut = 8000;

    boolean bBboxFound = false;
    /**
     * Collects the enum names checked during a page scan, for example
     * "TG787_LEGACY;FAST_3504B_LEGACY;", and is used only in log output.
     */
    String bBoxSearched = "";

    CountDownTimer mTimer;


    /**
     * Constructeur
     * la recherche de modèle se fait sur l'ip passée en paramètre.
     */
    public CheckModelTask(VolleyQueue pVolleyQueue, Context pContext, String pIpLH){
        mVolleyQueue = pVolleyQueue;
        this.mContext = pContext;
        this.mRouterIp = "http://" + pIpLH + "/";

        // Registered here and unregistered only in onEvent, so the instance stays subscribed until
        // some OnBoxFound event arrives.
        EventBus.getDefault().register(this);
    }

    /**
     * Met en place le call à la Bbox et l'action à réalisée si l'on ne reçoit pas de réponse de la Bbox
     */
    public void start(){
        launchDetection(mRouterIp);
    }

    private void launchDetection(String pIpFam){
        EcmLog.v(getClass(), "[AUTODIAG][DETECT] launchDetection - baseUrl : %s", pIpFam);
        EcmLog.v(getClass(), "[AUTODIAG][DETECT] launchDetection - uri_api_taipei_device : %s", WordingSearch.getInstance().getWordingValue("uri_api_taipei_device"));

        // The page URL is the base plus the "uri_bbox" wording. The API URL is the
        // "uri_api_taipei_device" wording passed without the base, so it must be a complete URL by
        // itself.
        connectToUrl(pIpFam + WordingSearch.getInstance().getWordingValue("uri_bbox"),
                WordingSearch.getInstance().getWordingValue("uri_api_taipei_device"));

        // Au bout du délai, on signale la fin de la recherche sans Bbox
        mTimer = new CountDownTimer(timeOut, tick) {

            public void onTick(long millisUntilFinished) {
                EcmLog.d(getClass(), "[AUTODIAG][DETECT] launchDetection - tick tick tick, it's the time of your life running out");
            }
            public void onFinish() {
                EcmLog.d(getClass(), "[AUTODIAG][DETECT] launchDetection - onFinish");
                // The null payload means no model was found; onEvent still performs its cleanup
                // for it.
                EventBus.getDefault().post(new ECMEvents.OnBoxFound(null));
            }
        }.start();
    }

    @Subscribe
    public void onEvent(ECMEvents.OnBoxFound event) {
        EcmLog.d(getClass(), "[AUTODIAG][DETECT] onEvent mBbox : %s", event.mBbox != null ? event.mBbox.mModel.modelId : "");
        // Unregistering first means later OnBoxFound posts no longer reach this instance.
        EventBus.getDefault().unregister(this);
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Cancelling by tag stops a response arriving after the timeout from posting a second
        // result.
        mVolleyQueue.getmVolleyRequestQueue().cancelAll("SearchBBoxModel");
        mVolleyQueue.getmVolleyRequestQueue().cancelAll("APITaipei");
        // Also cancels pending requests whose tag equals any Models value.
        for(Bbox.Models model : Bbox.Models.values())
            mVolleyQueue.getmVolleyRequestQueue().cancelAll(model);
    }

    private void connectToUrl(String pUrl, String pUrlApi) {
        // Reset per call so results from an earlier scan do not leak into this one.
        bBboxFound = false;
        bBoxSearched = "";

        StringRequest connectBBoxRequest = new StringRequest(Request.Method.GET, pUrl,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        EcmLog.v(CheckModelTask.class, "[connectToUrl][AUTODIAG][DETECT] onResponse ----- response : %s", response);

                        // Constructing a Bbox guarantees the static registry is filled before the
                        // loop reads it; the instance also carries the result.
                        Bbox bbox = new Bbox();
                        for (Bbox.ModelsExt modExt : Bbox.modelsExt) {
                            // Skips the UNDEF entry: containsIgnoreCase with an empty search
                            // string returns true, so it would match any response.
                            if (modExt.searchString.length() > 0) {
                                bBoxSearched += modExt.modelId + ";";
                                // The first match in list order wins. A page containing both
                                // "3504" and "3965" yields FAST_3504B_LEGACY, because that entry
                                // comes earlier.
                                if (StringUtils.containsIgnoreCase(response, modExt.searchString)) {
                                    bBboxFound = true;

                                    bbox.mModel = modExt;

                                    // Return in the specific case we found a bbox
                                    EcmLog.d(this.getClass(), "[connectToUrl][AUTODIAG][DETECT] onResponse - Yep this one : %s", modExt.modelId);
                                    EventBus.getDefault().post(new ECMEvents.OnBoxFound(bbox));
                                    break;
                                }
                            }
                        }
                        // A page that loaded but named no known model still gets the API fallback.
                        if (!bBboxFound) {
                            connectToUrlAPI(pUrlApi);
                        }
                    }
                },

                error -> {
                    EcmLog.v(CheckModelTask.class, "[connectToUrl][onErrorResponse][AUTODIAG][DETECT] statusCode = %d", error.toString());
                    EcmLog.v(CheckModelTask.class, "[connectToUrl][onErrorResponse][AUTODIAG][DETECT] on appel la fonction : connectToUrlAPI(urlApi)");
                    // Any page error, including an unreachable host, also falls back to the API
                    // request.
                    connectToUrlAPI(pUrlApi);
                    EcmLog.d(CheckModelTask.class, "[connectToUrl][onErrorResponse][AUTODIAG][DETECT] Nope not this one : %s", bBoxSearched);
                }
        );

        // The tag lets onEvent cancel this request by name.
        connectBBoxRequest.setTag("SearchBBoxModel");
        mVolleyQueue.getmVolleyRequestQueue().add(connectBBoxRequest);
    }

    private void connectToUrlAPI(String pUrlApi) {
        try {
            EcmLog.v(CheckModelTask.class, "[connectToUrl][AUTODIAG][DETECT][API][TAIPEI] bFound = false, aucune bbox found, request sur l'API !");
            StringRequest connectBBoxRequestAPI = new StringRequest(Request.Method.GET, pUrlApi,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            EcmLog.v(CheckModelTask.class, "[connectToUrlAPI][AUTODIAG][DETECT] onResponse ----- response : %s", response);

                            // Expects an array whose first element has a "device" object holding a
                            // "modelname" string. Any missing piece throws, is caught below and
                            // only logged, so the timer's null event then ends detection.
                            JSONArray jsonArray = new JSONArray(response);
                            EcmLog.v(CheckModelTask.class, "[connectToUrlAPI][AUTODIAG][DETECT] jsonArray : %s", jsonArray.toString());

                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            EcmLog.v(CheckModelTask.class, "[connectToUrlAPI][AUTODIAG][DETECT] jsonObject : %s", jsonObject.toString());

                            JSONObject jDevice = jsonObject.getJSONObject("device");
                            EcmLog.v(CheckModelTask.class, "[connectToUrlAPI][AUTODIAG][DETECT] jDevice : %s", jDevice.toString());

                            String sModelName = jDevice.getString("modelname");
                            EcmLog.v(CheckModelTask.class, "[connectToUrlAPI][AUTODIAG][DETECT] sModelName : %s", sModelName);

                            Bbox bbox = new Bbox();
                            // An unknown name leaves the model as UNDEF, yet a non-null Bbox is
                            // still posted.
                            bbox.setModel(sModelName);

                            EcmLog.d(this.getClass(), "[connectToUrlAPI][AUTODIAG][DETECT] Yep this one : %s", bbox.mModel.modelName);
                            EventBus.getDefault().post(new ECMEvents.OnBoxFound(bbox));
                        } catch (Exception e) {
                            EcmLog.v(CheckModelTask.class, "[connectToUrlAPI][AUTODIAG][DETECT] onResponse ----- Exception : %s", e.getMessage());
                        }
                    }
                },

                error -> {
                    // Errors are only logged; no event is posted, so the timeout decides the
                    // outcome.
                    EcmLog.v(CheckModelTask.class, "[connectToUrlAPI][onErrorResponse][AUTODIAG][DETECT][API][TAIPEI] statusCode = %s", error.toString());
                }
            );

            connectBBoxRequestAPI.setTag("APITaipei");

            mVolleyQueue.getmVolleyRequestQueue().add(connectBBoxRequestAPI);
        } catch (Exception e){
            EcmLog.v(CheckModelTask.class, "[connectToUrlAPI][AUTODIAG][DETECT][API][TAIPEI] connectToUrlAPI -- Exception = %s", e.getMessage());
        }
    }
}
