/*
 * Wraps the box's authentication endpoints on top of RequestManager, which sends GET and POST
 * requests by path and hands results to success and error lambdas. Login, device lookup and
 * password reset report back by posting BboxEventData events, while token checks, password change
 * and reboot answer through BboxCallback or act on BboxRepository. Each token lookup reads the
 * first element of the /device/token JSON array and builds a BboxToken from its "device" object. A
 * valid token is stored in BboxRepository, which then fetches the summary or reloads the device
 * before success is reported.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.requests;

import android.content.Context;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.ecm.android.ecm.modules.gestionbbox.activities.BboxAuthenticationActivity;
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxCallback;
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxRepository;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxException;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxToken;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxEventData;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxStringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class AuthentificationApi {

    /**
     * Shared instance created by the first getInstance call; the constructor is also public, so
     * separate instances can exist.
     */
    private static volatile AuthentificationApi instance;

    /**
     * Used to reach RequestManager and BboxRepository, and by sendSuccess to choose the event key.
     */
    private final Context context;

    public AuthentificationApi(final Context context) {
        this.context = context;
    }

    /**
     * Lazily creates the shared instance under the class lock; the context given on the first call
     * is kept and contexts from later calls are ignored.
     */
    public static synchronized AuthentificationApi getInstance(final Context context) {
        if (instance == null) {
            instance = new AuthentificationApi(context);
        }
        return instance;
    }

    /**
     * Posts the token under AUTHENTICATION_EVENT when this instance was built with the
     * authentication activity as its context, and under DEVICE_TOKEN_OK otherwise, so one flow
     * feeds two kinds of listener.
     */
    private void sendSuccess(BboxToken token) {
        BboxEventData.post((context instanceof BboxAuthenticationActivity) ? BboxEventData.Keys.AUTHENTICATION_EVENT : BboxEventData.Keys.DEVICE_TOKEN_OK, token);
    }

    /**
     * Reports true only when the POST succeeds; if any of the three strings is empty, no request
     * is sent and the callback gets false at once. The token goes in the query string, the
     * passwords in the form parameters.
     */
    public void changePassword(final String btoken, final String oldPassword, final String newPassword, final BboxCallback<Boolean> callback) {
        if (StringUtils2.isNotEmpty(btoken) && StringUtils2.isNotEmpty(oldPassword) && StringUtils2.isNotEmpty(newPassword)) {
            final Map<String, String> params = new HashMap<>();
            params.put("old_password", oldPassword);
            params.put("password", newPassword);
            RequestManager.getInstance(context).post("/change-password?btoken=" + btoken, response -> callback.onResponse(true), error -> callback.onResponse(false), params);
        } else {
            callback.onResponse(false);
        }
    }

    /**
     * Keeps the session only when the box returns a valid token: an invalid token, an unparsable
     * body or a request error each call resetSession. Nothing is returned; the only effect is on
     * the repository.
     */
    public void checkTokenIsValid(final BboxRepository repository) {
        RequestManager.getInstance(context).get("/device/token", response -> {
            try {
                final JSONArray json = new JSONArray(response);
                // The body must be a JSON array whose first entry holds a "device" object; an
                // empty array or a missing key throws and lands in the catch.
                final BboxToken token = new BboxToken(json.getJSONObject(0).getJSONObject("device"));
                EcmLog.i("EcmLog:", "token " + token.isValid() + " getCookie " + repository.getCookie());
                if(!token.isValid()){
                    EcmLog.e("EcmLog:", " checkTokenIsValid token is Not Valid  ");
                    repository.resetSession();
                }
            } catch (Exception e) {
                repository.resetSession();
            }
        }, error -> {
            repository.resetSession();
            EcmLog.e("EcmLog:", " checkTokenIsValid error "+error.getMessage());
        });
    }

    /**
     * Finishes a login: fetches the token, stores it, refreshes device data and then posts success
     * through sendSuccess. An invalid token, a bad body or a failed request posts
     * AUTHENTICATION_ERROR instead.
     */
    public void getDevice() {
        final BboxRepository repository = BboxRepository.getInstance(context);
        RequestManager.getInstance(context).get("/device/token", response -> {
            try {
                final JSONArray json = new JSONArray(response);
                final BboxToken token = new BboxToken(json.getJSONObject(0).getJSONObject("device"));
                if (token.isValid()) {
                    // Stored before the device refresh, so the repository already holds the token
                    // when success is posted.
                    repository.setToken(token);
                    // With no cached device the summary is fetched; otherwise the existing device
                    // is reloaded. Both paths post the same success event when they finish.
                    if (repository.getDevice() == null) {
                        repository.getSummary(result -> sendSuccess(token));
                    } else {
                        repository.loadDevice(result -> sendSuccess(token));
                    }
                } else {
                    BboxEventData.post(BboxEventData.Keys.AUTHENTICATION_ERROR);
                }
            } catch (Exception e) {
                BboxEventData.post(BboxEventData.Keys.AUTHENTICATION_ERROR);
            }
        }, error -> {
            // Attaches the BboxException to the error event when parseError can extract one, else
            // posts the bare event.
            BboxException exception = BboxStringUtils.parseError(error);
            if (exception != null) {
                BboxEventData.post(BboxEventData.Keys.AUTHENTICATION_ERROR, exception);
            } else {
                BboxEventData.post(BboxEventData.Keys.AUTHENTICATION_ERROR);
            }
        });
    }

    /**
     * The callback gets the valid token, or null for an invalid token, a malformed body or a
     * failed request; the token is not stored here.
     */
    public void getToken(final BboxCallback<BboxToken> callback) {
        RequestManager.getInstance(context).get("/device/token", response -> {
            try {
                final JSONArray json = new JSONArray(response);
                final BboxToken token = new BboxToken(json.getJSONObject(0).getJSONObject("device"));
                if (token.isValid()) {
                    callback.onResponse(token);
                } else {
                    callback.onResponse(null);
                }
            } catch (Exception e) {
                callback.onResponse(null);
            }
        }, error -> callback.onResponse(null));
    }

    /**
     * Callback form of getDevice: true once the token is stored and the device data refreshed,
     * false when getToken yields null.
     */
    public void getTokenDevice(final BboxCallback<Boolean> callback) {
        final BboxRepository repository = BboxRepository.getInstance(context);
        getToken(token -> {
            if (token != null) {
                repository.setToken(token);
                if (repository.getDevice() == null) {
                    repository.getSummary(summary -> callback.onResponse(true));
                } else {
                    repository.loadDevice(device -> callback.onResponse(true));
                }
            } else {
                callback.onResponse(false);
            }
        });
    }

    /**
     * Sends the password with remember=1. Success is not reported here but chains into getDevice,
     * whose events carry the outcome; a failed login posts AUTHENTICATION_ERROR in the same way
     * getDevice does.
     */
    public void login(final String password) {
        final Map<String, String> params = new HashMap<>();
        params.put("password", password);
        params.put("remember", "1");
        RequestManager.getInstance(context).post("/login", response -> getDevice(), error -> {
            BboxException exception = BboxStringUtils.parseError(error);
            if (exception != null) {
                BboxEventData.post(BboxEventData.Keys.AUTHENTICATION_ERROR, exception);
            } else {
                BboxEventData.post(BboxEventData.Keys.AUTHENTICATION_ERROR);
            }
        }, params);
    }

    /**
     * Posts an empty form with the token in the query string; an empty token gives false without a
     * request.
     */
    public void reboot(final String btoken, final BboxCallback<Boolean> callback) {
        if (StringUtils2.isNotEmpty(btoken)) {
            final Map<String, String> params = new HashMap<>();
            RequestManager.getInstance(context).post("/device/reboot?btoken=" + btoken, response -> callback.onResponse(true), error -> callback.onResponse(false), params);
        } else {
            callback.onResponse(false);
        }
    }

    /**
     * Uses the token held by BboxRepository. On failure RESET_PASSWORD_ERROR is posted first and
     * then an AUTHENTICATION_ERROR event, so listeners of both keys are told.
     */
    public void resetPassword(String password) {
        final Map<String, String> params = new HashMap<>();
        params.put("password", password);
        RequestManager.getInstance(context)
                .post("/reset-password?btoken=" + BboxRepository.getInstance(context).getToken(), response -> BboxEventData.post(BboxEventData.Keys.RESET_PASSWORD_OK), error -> {
                    BboxEventData.post(BboxEventData.Keys.RESET_PASSWORD_ERROR);
                    BboxException exception = BboxStringUtils.parseError(error);
                    if (exception != null) {
                        BboxEventData.post(BboxEventData.Keys.AUTHENTICATION_ERROR, exception);
                    } else {
                        BboxEventData.post(BboxEventData.Keys.AUTHENTICATION_ERROR);
                    }
                }, params);
    }
}
