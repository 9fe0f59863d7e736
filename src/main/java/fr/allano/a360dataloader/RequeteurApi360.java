/*
 * Fetches JSON resources from the Api360 service by URL, turns them into Java objects and hands
 * each result or error to the RequeteurApi360Interface listener set with setListener.
 * GetOne360Objet picks a transport from a wording flag: a Volley request built in GetOneVolley, or
 * an AsyncTask that runs downloadApiClass, getObj360 and the HttpURLConnection code in
 * downloadString. Parsed objects go into a static cache keyed by URL and shared by every instance,
 * and the raw JSON is also written to CachePreference when a context is present. Both paths fetch
 * a fresh access token and replay the request on authentication failures, and both replay
 * redirects with the response cookie.
 */
package fr.allano.a360dataloader;

import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.allano.a360dataloader.network.VolleyRequest;
import fr.allano.a360dataloader.network.VolleyResponseUtils;
import fr.allano.a360dataloader.network.VolleyService;
import fr.allano.a360dataloader.objetjson.ComptesFacturation;
import fr.allano.a360dataloader.objetjson.Lignes;
import fr.allano.a360dataloader.objetjson.Revive;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.a360dataloader.wording.Wording;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

public class RequeteurApi360<T> {

    /**
     * Retry budget for the AsyncTask path. It is static, so all instances and tasks share it. Each
     * reconnect attempt decrements it, and it is reset to 3 once a task ends with data or with a
     * reported error.
     */
    private static int nbReconnection = 3;
    /**
     * Maps a URL to the parsed object last stored for it. Every writer and the reads in GetOne360
     * and downloadApiClass lock on the map itself.
     */
    public static HashMap<String, Object> cache = new HashMap<>();
    /**
     * Millisecond timestamps: startRequest is set when a task starts its background work and
     * endRequest when its result reaches onPostExecute.
     */
    protected long startRequest,endRequest;
    private RequeteurApi360Interface<T> mDelegate;
    private String mheader;
    private Boolean modeDebug;
    /**
     * Holds only the task most recently started by GetOne360, so Cancel can only stop that one.
     */
    private GenericRequeteurTask mTask;
    protected Context context;

    public RequeteurApi360(Context context, Boolean modeDebug) {
        this.modeDebug = modeDebug;
        this.context=context;
    }

    /** Vide le cache des données Api360 */
    public static void clearCache() {
        synchronized (cache) {
            cache.clear();
        }
    }

    /**
     * Hyphenated keys are renamed to camelCase before parsing so Gson can bind them, for example
     * "comptes-facturation": [...] becomes "comptesFacturation": [...]. For Revive the JSON is
     * read as an ArrayList<Revive>, so the returned T is really a list.
     */
    public static <T> T convertObject360FromJson(String jsonString, Class<T> classOfT) {

        if (classOfT == ComptesFacturation.class) {
            jsonString = jsonString.replaceAll("\"comptes-facturation\":", "\"comptesFacturation\":");
        }

        if (classOfT == Lignes.class) {
            jsonString = jsonString.replaceAll("\"adresse-installation\":", "\"adresseInstallation\":");
        }

        Object o;
        Gson gson = new Gson();

        if (classOfT == Revive.class) {
            Type listType = new TypeToken<ArrayList<Revive>>() {
            }.getType();
            o = gson.fromJson(jsonString, listType);

        } else {
            o = gson.fromJson(jsonString, classOfT);
        }
        return (T) o;
    }

    private String downloadString(String url, Boolean isNotFromCache) throws Exception {
        return downloadString(url, isNotFromCache, null);
    }

    /**
     * Passes false to downloadString, so the string cache check is skipped and the network is
     * always hit. String requests get the raw body unparsed. For any other type an empty body
     * raises an exception before Gson runs. The result is stored through putInCash.
     */
    private  <T> T getObj360(Class<T> classOfT, String url) throws Exception {

        String jsonString = downloadString(url, false);
        EcmLog.d(getClass(),"string obtenu : "+jsonString);
        Object o;

        if (classOfT == String.class) {
            o = jsonString;
        } else {
            if (ConvertUtility.stringIsEmpty(jsonString)) {
                throw new Exception("Erreur json vide à la requete" + url);
            }
            o = convertObject360FromJson(jsonString, classOfT);
        }
        putInCash(url, jsonString, classOfT, o);
        return (T) o;
    }

    /**
     * Decodes the stream as UTF-8 in 4096-char chunks until read returns -1 and returns the whole
     * text. The stream is not closed here; downloadString closes it in its finally block.
     */
    public static String getStringFromInputStream(InputStream is) throws IOException {

        final int bufferSize = 4096;
        char[] buffer = new char[bufferSize];
        Reader reader = new InputStreamReader(is, "UTF-8");
        StringWriter writer = new StringWriter();

        int charactersRead;
        while (-1 != (charactersRead = reader.read(buffer))) {
            writer.write(buffer, 0, charactersRead);
        }
        return writer.toString();
    }

    public void Cancel() {
        if (mTask != null)
            mTask.cancel(true);

    }

    /**
     * Here reload means the cache may be used. With a cached value and reload true, the listener
     * is called synchronously on the caller's thread. Otherwise a new task runs, and it receives
     * reload as cacheUsable.
     */
    public void GetOne360(Class<T> typeparam, String url, Boolean reload) {
        mTask = new GenericRequeteurTask(mDelegate);
        Object cached;
        synchronized (cache) {
            cached = cache.get(url);
        }
        if ( cached == null || ! reload) {
            mTask.execute(typeparam, url, reload);
        } else {
            mDelegate.EcmApi360Done((T)cached);
        }
    }

    // Le premier paramètre version et le booléen "clean" sont ignorés
    public void GetOne360Objet(Class<T> typeparam, String url, Boolean reload,int ignoredVersion,boolean clean,int version) {
        GetOne360Objet(typeparam, url, reload,version);
    }

    // Les paramètres version et clean sont ignorés
    public void GetOne360Objet(Class<T> typeparam, String url, Boolean reload,int version,boolean clean) {
        // Drops version as well, so the three-argument overload sends version 2 on the Volley
        // path.
        GetOne360Objet(typeparam, url, reload);
    }

    public void GetOneVolley(Class<T> typeparam, String url, boolean reload,int version) {
        // An empty header map is supplied so the builder always receives a non-null map.
        GetOneVolley(typeparam, url, reload, new HashMap<String, String>(),version);
    }

    /**
     * Returns the cached object only when reload is true and the type is not Revive. Revive lists
     * are never cached, so they are always downloaded.
     */
    public <T> T downloadApiClass(Class<T> typeparam, String url, Boolean reload) throws Exception {
        Object cached;
        synchronized (cache) {
            cached = cache.get(url);
        }
        if (cached != null && reload && typeparam != Revive.class) {
            return (T) cached;
        } else {
            return getObj360(typeparam, url);
        }
    }

    /**
     * Revive results are skipped completely. A null object is kept out of the RAM cache, but its
     * JSON is still written to CachePreference when a context exists.
     */
    public void putInCash(String url, String jsonString, Class typeparam, Object o) {
        //toujours pour le cache des données en RAM
        if(typeparam != Revive.class) {
            if (o != null) {
                synchronized (cache) {
                    cache.put(url, o);
                }
            }
            //si l'application à une interaction avec les préférences => écriture en mémoire des flux json.
            if (context != null) {
                CachePreference.getInstance(context).writeEntry(url, jsonString, typeparam);
            }
        }
    }

    /**
     * Traitement de l'erreur volley en cas de redirection.
     * Si la requête peut être rejouée, le cookie de la réponse lui est appliqué
     * puis la requête est rejouée.
     *
     */
    public void refreshCookieAndRetry(VolleyRequest<T> request, NetworkResponse response, VolleyError volleyError) {
        // The redirect is replayed only if the request allows a retry. Otherwise the original
        // Volley error goes to the listener.
        if (request != null && request.isRetry()) {
            request.cookie(VolleyResponseUtils.getCookie(response));
            request.execute();
        } else {
            if (mDelegate != null) {
                mDelegate.EcmApi360Error(volleyError);
            }
        }
    }

    /**
     * Traitement de l'erreur volley en cas de requête non autorisée.
     * Une récupération de token est effectuée.
     * Puis, la requête est rejouée avec le nouveau token
     *
     */
    public void refreshTokenAndRetry(VolleyRequest<T> request, VolleyError volleyError) {
        // The token refresh runs only for the RME case tested by checkIfIsRme. Once authenticated,
        // the request is replayed with the new bearer. If authentication fails, the listener
        // receives the original volleyError, not the authentication exception.
        if(Authentification.checkIfIsRme(context)) {
            Authentification.getInstance().getAccessToken(context,
                    Authentification.getUserAgent(), new AuthentificationInterface() {
                        @Override
                        public void authenticated(AuthentificationAsync.OAuth2Token oAuth2Token) {
                            if (request != null && request.isRetry()) {
                                request.bearer(Authentification.getAccessToken());
                                request.execute();
                            } else {
                                if (mDelegate != null) {
                                    mDelegate.EcmApi360Error(volleyError);
                                }
                            }
                        }

                        @Override
                        public void authenticationError(Exception e) {
                            if (mDelegate != null) {
                                mDelegate.EcmApi360Error(volleyError);
                            }
                        }
                    }, false);
        } else {
            if (mDelegate != null) {
                mDelegate.EcmApi360Error(volleyError);
            }
        }

    }

    public void setListener(RequeteurApi360Interface listener) {
        this.mDelegate = listener;
    }

    /**
     * doInBackground returns either the data or the Exception it caught, cast to T, and
     * onPostExecute tells them apart with instanceof. The listener is fixed when the task is
     * built, so a later setListener does not affect a task already running.
     */
    private class GenericRequeteurTask<T> extends AsyncTask<Object, Void, T> implements AuthentificationInterface {

        private Class<T> type;
        private String url;
        private Boolean cacheUsable;
        private RequeteurApi360Interface<T> mDelegate;
        private Object result;

        public GenericRequeteurTask(RequeteurApi360Interface<T> listenerApi) {
            this.mDelegate = listenerApi;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected T doInBackground(Object... credentials) {
            startRequest = System.currentTimeMillis();
            this.type = (Class<T>) credentials[0];
            this.url = (String) credentials[1];
            // The caller's reload flag arrives here as cacheUsable and is passed on to
            // downloadApiClass.
            this.cacheUsable = (Boolean) credentials[2];

            //initialise le résultat à null, il contiendra soit la donnée soit l'erreur
            this.result = null;

            try {
                 result = downloadApiClass(type, url, cacheUsable);
            } catch (Exception e) {
                if (e.getMessage() != null) {
                    EcmLog.e("RequeteurTask error : ", "URL = " + url + " Error = " + e.getMessage());
                }
                // The exception is returned as the task result so it reaches onPostExecute, where
                // errors are reported.
                result = e;
            }
            return (T) result;
        }

        @Override
        protected void onPostExecute(T o) {

            endRequest = System.currentTimeMillis();
            if (o instanceof Exception) {
                // Example: with the budget at 3, three reconnectable failures each trigger a token
                // fetch and a re-run. A fourth failure is reported to the listener, and the
                // counter goes back to 3.
                if (Authentification.checkIfIsRme(context) && VolleyResponseUtils.isReconnectable((Exception) o) && nbReconnection > 0) {
                    // Passes this task as the authentication listener, so authenticated or
                    // authenticationError below decides what happens next.
                    Authentification.getInstance().getAccessToken(context,Authentification.getUserAgent(),this,Boolean.FALSE);
                    nbReconnection--;
                } else {
                    nbReconnection = 3;
                    if(mDelegate != null)
                        mDelegate.EcmApi360Error((Exception) o);
                }
            } else {
                nbReconnection = 3;
                if(mDelegate != null)
                    mDelegate.EcmApi360Done(o);
            }
        }

        @Override
        public void authenticated(AuthentificationAsync.OAuth2Token oAuth2Token) {
            // A new task is built because an AsyncTask can execute only once. It reuses the same
            // type, url, cacheUsable and listener.
            new GenericRequeteurTask<T>(mDelegate).execute(type, url, cacheUsable);
        }

        @Override
        public void authenticationError(Exception e) {
            ExceptionLogger.e(e);
            if (mDelegate != null)
                mDelegate.EcmApi360Error(e);
        }
    }

    private String downloadString(String endPoint, final Boolean isNotFromCache, String oldCookie) throws Exception {

        // The cache is read only when isNotFromCache is true. getObj360 passes false, and
        // redirects pass false too.
        if (isNotFromCache && cache.containsKey(endPoint)) {

            return (String) cache.get(endPoint);
        }
        InputStream is = null;
        URL url = null;

        HttpURLConnection conn = null;
        try {
            url = new URL(endPoint);
            // En mode debug, acceptation des certificats auto-signés.
            if (modeDebug)
                SslErrorBypass.trustAllHosts();

            // For https the instrumented connection is cast to HttpsURLConnection so the hostname
            // verifier can be set. For any other protocol a plain HttpURLConnection is used.
            if (url.getProtocol().equalsIgnoreCase("https")) {
                //crée la connexion suivant le protocole (http ou https);
                conn = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                if (modeDebug) {
                    ((HttpsURLConnection) conn).setHostnameVerifier(SslErrorBypass.DO_NOT_VERIFY);
                }
            } else {
                conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            }
            // Only a redirect hop carries a cookie: the recursive call below passes the Set-Cookie
            // value it received.
            if (oldCookie != null) {
                conn.setRequestProperty("Cookie", oldCookie);  // rejoue le cookie reçu
            }

            // Cette méthode active le suivi automatique des redirections.
            conn.setInstanceFollowRedirects(true);


            conn.setRequestProperty("User-Agent", Authentification.getUserAgent());
            // The Authorization header is sent only when a non-empty access token exists.
            if (StringUtils2.isNotEmpty(Authentification.getAccessToken())) {
                conn.setRequestProperty("Authorization", "Bearer " + Authentification.getAccessToken());
            }
            conn.setRequestProperty("x-source", "ECM");
            //Version de l'API demandée
            if (mheader != null)
                conn.setRequestProperty("x-version", "2");

            // Connect and read each time out after 15 seconds.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("GET");
            // Permet de définir explicitement une connexion HTTP
            conn.connect();

            int statusCode = 0;
            try {

                // A timeout while waiting for the status line is rethrown with a fixed message, so
                // the original exception is not passed on.
                statusCode = conn.getResponseCode();

            } catch (SocketTimeoutException explicitDisconnect) {
                throw new Exception("Error request timeout");
            }

            // Comparaison pour détecter une redirections, soit un traitement de cookie à appliquer.
            if (statusCode == HttpURLConnection.HTTP_OK) {
                // Only status 200 returns a body. Any other 2xx code, such as 204, ends at the
                // final throw.
                try {
                    is = conn.getInputStream();
                } catch (IOException e) {
                    throw new Exception("Impossible d'accéder au contenu de la réponse HTTP");
                }
                return getStringFromInputStream(is);
            }
            // Only 302 and 301 are followed. The Location target is fetched recursively with the
            // Set-Cookie value; other 3xx codes throw.
            if (statusCode == HttpURLConnection.HTTP_MOVED_TEMP
                    || statusCode == HttpURLConnection.HTTP_MOVED_PERM) {
                String newUrl = conn.getHeaderField("Location");
                EcmLog.d("downloadString : ", "Redirection de" + url + " vers " + newUrl);
                // Récupérer le cookie afin de le rejouer dans la requête.
                String cookies = conn.getHeaderField("Set-Cookie");

                // Appel récursif...
                return downloadString(newUrl, false, cookies);
            }

            throw new Exception("Error statusCode : " + statusCode);

        } finally {
            // Closes the body stream on both the return and the exception paths.
            if (is != null) {
                is.close();
            }

        }

    }

    public void GetOneVolley(Class<T> typeParam,
                              String url,
                              boolean reload,
                              HashMap<String, String> headers,int version) {

        // Volley path: headers, user agent, bearer token and source are set on the builder, and
        // the result comes back through the callback below.
        VolleyRequest.Builder<T> request = VolleyService.<T>getInstance(context).get(url, typeParam);
        request.headers(headers);
        request.userAgent(Authentification.getUserAgent());
        request.bearer(Authentification.getAccessToken());
        request.source("ECM");
        // Only version 1 is sent as "1". Every other value, for example 3, is sent as "2".
        if(version==1){
            request.version(version+"");
        }else{
            request.version("2");
        }
        request.callback(new VolleyRequest.Callback<T>() {
            @Override
            public void onResponse(VolleyRequest<T> request, NetworkResponse response, T output) {
                if (mDelegate != null) {
                    mDelegate.EcmApi360Done(output);
                }
            }

            @Override
            public void onError(VolleyRequest<T> request, NetworkResponse response, VolleyError volleyError) {
                // 302 or 301 replays with the response cookie, 401 replays with a refreshed token,
                // and any other status goes straight to the listener.
                switch (VolleyResponseUtils.getStatusCode(response)) {
                    case HttpURLConnection.HTTP_MOVED_TEMP:
                    case HttpURLConnection.HTTP_MOVED_PERM:
                        refreshCookieAndRetry(request, response, volleyError);
                        break;
                    case HttpURLConnection.HTTP_UNAUTHORIZED:
                        refreshTokenAndRetry(request, volleyError);
                        break;
                    default:
                        if (mDelegate != null) {
                            mDelegate.EcmApi360Error(volleyError);
                        }
                }
            }
        });
        request.build().execute();
    }

    public void GetOne360Objet(Class<T> typeparam, String url, Boolean reload,int version) {
        // The wording flag decides the transport. The AsyncTask path ignores version.
        if (Wording.is("flag_activer_requeteur_volley")) {
            GetOneVolley(typeparam, url, reload, version);
        } else {
            GetOne360(typeparam, url, reload);
        }
    }

    public void GetOne360Objet(Class<T> typeparam, String url, Boolean reload) {
        if (Wording.is("flag_activer_requeteur_volley")) {
            // Without an explicit version, the Volley path asks for version 2.
            GetOneVolley(typeparam, url, reload,2);
        } else {
            GetOne360(typeparam, url, reload);
        }
    }


}
