/*
 * An Android AsyncTask that checks the session already held in Authentification, then downloads
 * the person, that person's lines and contracts through RequeteurApi360 and stores them in
 * Authentification's static fields. Separately, getTokensPicassoFromRME builds a query signed with
 * HMAC-SHA1, POSTs it to the Picasso tickets URL, turns the HTTP status and error body into an
 * Authentification exception, and reads tgtId and rmeId from the XML reply. Each failing step
 * stores its error in the `exception` field and returns early. onPostExecute then reports that
 * error to the delegate, or the token when there is none. idRequest, responsePicasso and
 * nbTentative are static, so every instance in the process shares them.
 */
package fr.allano.a360dataloader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Xml;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import fr.allano.a360dataloader.amazon.utils.AwsPersitanceHelper;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.Lignes;
import fr.allano.a360dataloader.objetjson.Personnes;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.utils.StringUtils2;

import java.util.TimeZone;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.SignatureException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AuthentificationAsync extends AsyncTask {
    /**
     * Replaced on each Picasso request by the absolute value of Random.nextInt().
     * Integer.MIN_VALUE is the one exception: its negation overflows, so it stays negative.
     */
    public static String idRequest;
    public static String responsePicasso;
    /**
     * Counts FORM bad-credential replies. Any 200 or 201 reply resets it to 0. Being static, the
     * count carries over from one task to the next.
     */
    public static int nbTentative;
    /**
     * Held weakly so the task does not keep the Context alive. When it has been collected,
     * getContext gives null, isURLReachable gives false and getString gives null.
     */
    private final WeakReference<Context> weakContext;
    /**
     * Copied from Authentification.token in doInBackground and passed to delegate.authenticated
     * when no exception was recorded.
     */
    private OAuth2Token  token          = null ;
    /**
     * Holds the last failure recorded. onPostExecute reports it in place of the token.
     */
    private Exception    exception      = null;
    /**
     * Holds the current request id under the key "x-request-id"; each new request overwrites it.
     */
    private Map<String, String> idRequestFlurry = new HashMap<>();
    private AuthentificationInterface delegate;

    /**
     * Only the context and the delegate are kept.
     */
    public AuthentificationAsync(Context context, String username, AuthentificationInterface delegate) {
        this.weakContext = new WeakReference<>(context);
        this.delegate = delegate;
    }

    /**
     * Any HTTP response counts as reachable, including error statuses. Only a missing context, no
     * connected network, a connect or read timeout of 10 s or another I/O failure give false.
     */
    private boolean isURLReachable(URL url) {
        Context context = getContext();
        if (context == null) {
            return false;
        }

        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            try {
                // The URL must be https: any other connection type makes this cast throw
                // ClassCastException, which the IOException catch does not handle and which the
                // caller's catch then records.
                HttpsURLConnection urlc = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                urlc.setConnectTimeout(10 * 1000);
                urlc.setReadTimeout(10 * 1000);
                urlc.setRequestProperty("Connection", "close");
                // The probe is a real POST with no body. getResponseCode returns -1 only when the
                // reply is not valid HTTP.
                urlc.setRequestMethod("POST");
                try {
                    urlc.connect();
                    return (urlc.getResponseCode() != -1);
                } finally {
                    urlc.disconnect();
                }
            } catch (IOException e) {
                ExceptionLogger.log(e);
            }
        }
        return false;

    }

    /**
     * Namespace processing is off, so element names keep their "cas:" prefix. Each matching
     * element overwrites the value from an earlier one. A tag that never appears leaves its field
     * null.
     */
    private PicassoToken readEntry(XmlPullParser parser) throws XmlPullParserException, IOException {
        EcmLog.d(AuthentificationAsync.class.getName(), "readEntry");
        PicassoToken token = new PicassoToken();
        String             entryName;
        int                event;

        do {
            event = parser.next();//je passe au tag suivant
            if (parser.getEventType() != XmlPullParser.END_DOCUMENT) {//si je suis pas à la fin du document
                entryName = parser.getName();//je récupère le nom du tag
                if (entryName != null) {//si le nom existe
                    // The qualified name is matched literally: an element bound to the same
                    // namespace under another prefix would not match.
                    if (entryName.equals("cas:tgtId")) {//Si c'est le tgtId qui m'intéresse
                        token.tgtId  = readText(parser);//je lis le token
                    } else {
                        if (entryName.equals("cas:rmeId")) {//Si c'est le rmeId qui m'intéresse
                            token.rmeId = readText(parser);
                            EcmLog.d(AuthentificationAsync.class.getName(), "readEntry - cas:rmeId lu");
                        }
                    }
                }
            } else{
                break;
            }
        } while(event != XmlPullParser.END_DOCUMENT);

        return token;
    }

    /**
     * Reads the element's text and leaves the parser on its end tag. For
     * <cas:tgtId>abc</cas:tgtId> it returns "abc". An empty element gives "", because the next
     * event is already END_TAG.
     */
    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        EcmLog.d(AuthentificationAsync.class.getName(), "readText");
        String result = "";
        if (parser.next() == XmlPullParser.TEXT ) {
            result = parser.getText();
            // nextTag throws XmlPullParserException if the text is followed by anything other than
            // a start or end tag.
            parser.nextTag();
        }
        return result;
    }

    /**
     * Returns the token only when the status is 200 or 201 and the body contains a tgtId. Every
     * other path sets `exception` and returns null.
     */
    private PicassoToken requestPostPicasso(HashMap<String, String>  query) {

        Random rand = new Random();
        int    id   = rand.nextInt();

        // Example: nextInt() gives -42, so idRequest becomes "42" and is sent as the X-Request-ID
        // header.
        idRequest = String.valueOf (id >= 0 ? id : -id );
        idRequestFlurry.put("x-request-id", idRequest);

        EcmLog.d(AuthentificationAsync.class.getName(), "requestPostPicasso");
        PicassoToken token = new PicassoToken();

        try {
            String   url        = Url360.INSTANCE.getPicassoBase();
            // When the context has been collected, getString gives null and the string
            // concatenation appends "null".
            url         += getString(R.string.url_picasso_tickets);
            URL        u        = new URL(url);

            // The cached online flag is checked before the live probe, so when offline no probe
            // request is made. Both failures are reported as UnknownHostException.
            if (!CachePreference.getInstance(getContext()).isOnline()) {
                exception = new UnknownHostException("No Network");
                return null;
            }else if (!isURLReachable(u)) {
                exception = new UnknownHostException("Server unreachable");
                return null;
            }

            HttpsURLConnection conn = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(u.openConnection());

            conn.setRequestMethod("POST");
            conn.setRequestProperty("X-Request-ID", idRequest);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            // getOutputStream opens the connection itself, so the connect() call after it has no
            // effect. The body has to be written before getResponseCode sends the request.
            OutputStream   os     = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            // Values are written as they are. The caller has already URL-encoded the signature,
            // which is the only value likely to contain reserved characters.
            writer.write(transformDictToQuerystring(query));
            writer.flush();
            writer.close();
            os.close();
            conn.connect();
            int statuscode = conn.getResponseCode();
            EcmLog.d(getClass().getName(), "requestPostPicasso statuscode = "+statuscode);
            // responsePicasso holds this response's error body, or null when it has none. The
            // checks below sniff that text.
            responsePicasso = null;
            // getErrorStream gives null on success and when the error has no body. So
            // responsePicasso stays null in those cases, and the branches below report "Empty
            // Body".
            if(conn.getErrorStream()!=null){
                BufferedReader reader  = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                reader.close();
                conn.disconnect();
                responsePicasso=stringBuilder.toString();
            }
            // The markers are tested in this order and the first match wins. A body carrying both
            // the CBQ marker and an authentType is reported as CBQException. Only the FORM case
            // increments nbTentative.
            if (statuscode == HttpURLConnection.HTTP_BAD_REQUEST) {
                if(responsePicasso!=null){
                    EcmLog.d(getClass().getName(), "requestPostPicasso erreur : HTTP_BAD_REQUEST");
                    if(responsePicasso.contains("<cas:authInfo>CBQ</cas:authInfo>")){
                        exception = new Authentification.CBQException("CBQ");
                    }else if(responsePicasso.contains("<cas:authentType>RME</cas:authentType>")){
                        exception = new Authentification.BadUserPwdErrorException("RME");
                    }else if(responsePicasso.contains("<cas:authentType>FORM</cas:authentType>")){
                        nbTentative++;
                        exception = new Authentification.BadUserPwdErrorException("Login/Pwd");
                    }else if(responsePicasso.contains("<cas:serviceResponse xmlns:cas=\"http://www.yale.edu/tp/cas\">")){
                        exception = new Authentification.UnknownBadRequestException("Unknown error picasso");
                    }else {
                        exception = new Authentification.UnknownBadRequestException("Unknown error");
                    }
                }else{
                    exception =new Authentification.UnknownBadRequestException("Empty Body");
                }
                return null;
            }else if (statuscode == HttpURLConnection.HTTP_FORBIDDEN) {
                if(responsePicasso!=null){
                    if(responsePicasso.contains("<cas:msg>Expired request</cas:msg>")){
                        exception = new Authentification.TimeErrorException("Expired request");
                    }else if(responsePicasso.contains("<cas:msg>Bad signature</cas:msg>")){
                        exception = new Authentification.BadSignatureException("Bad signature");
                    }else {
                        exception = new Authentification.UnknownForbiddenException("Unknown error");
                    }
                }else{
                    exception =new Authentification.UnknownForbiddenException("Empty Body");
                }
                return null;
            }else if (statuscode == HttpURLConnection.HTTP_CONFLICT) { //Cas Isis
                EcmLog.d(getClass().getName(), "requestPostPicasso erreur : HTTP_FORBIDDEN");
                exception = new Authentification.ISISException("ISIS");
                return null;
            } else if (statuscode != HttpURLConnection.HTTP_CREATED && statuscode != HttpURLConnection.HTTP_OK ) {
                EcmLog.d(getClass().getName(), "requestPostPicasso erreur non prévue");
                exception = new Authentification.LoginUnavailableException("Unknown error");
                return null;
            }
            nbTentative=0;
            EcmLog.d(getClass().getName(), "requestPostPicasso Picasso OK");

            PicassoToken tokenRetour = parseXml(conn.getInputStream());
            // rmeId is optional and is saved to shared preferences before the tgtId check. A reply
            // with an rmeId but no tgtId therefore still updates the stored rmeId, even though
            // null is returned.
            if (tokenRetour.rmeId != null && !tokenRetour.rmeId.isEmpty()) {
                EcmLog.d(getClass().getName(), "requestPostPicasso - rmeId reçu");

                token.rmeId = tokenRetour.rmeId;
                SharedPreferencesManager.setValue(getContext(), SharedPreferencesManager.SharedPrefKey.S_rmeId, tokenRetour.rmeId);
            }
            // tgtId is mandatory. Both null and "" (an empty element, see readText) count as
            // unavailable.
            if (tokenRetour.tgtId == null || tokenRetour.tgtId.isEmpty()) {
                exception = new Authentification.EspaceClientIndisponibleException("Indisponible Tgtid");
                return null;
            }else{
                token.tgtId = tokenRetour.tgtId;
            }
            EcmLog.d(getClass().getName(), "requestPostPicasso - tgtId reçu");
            EcmLog.d(getClass().getName(), "requestPostPicasso - PicassoToken Ok");
            return token;

        }
        catch (Exception e) {
            ExceptionLogger.log(e);
            exception = e;
            return null;
        }
    }

    /**
     * Keys are sorted without regard to case, then each key is appended followed by its
     * URL-decoded value, with no separators. For {rme=true, date=D} the text is "dateDrmetrue".
     * That text is then signed with the private key from Url360.
     */
    private String transformDictToOrderedString(Map<String, String> query) throws java.security.SignatureException {
        EcmLog.d(AuthentificationAsync.class.getName(), "transformDictToOrderedString");
        // With a case-insensitive comparator, two keys differing only in case count as one. Only
        // the first key the HashMap yields is kept, and query.get then looks up that exact key.
        SortedSet<String>  keys = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        keys.addAll(query.keySet());
        StringBuilder signature = new StringBuilder();
        for (String key : keys) {
            String value = query.get(key);
            signature.append(key);
            try {
                // If decoding fails, the exception is logged and the value is left out, but its
                // key stays in the signed text.
                value = URLDecoder.decode(value, "UTF-8");
                signature.append(value);
            }
            catch (Exception e) {
                ExceptionLogger.log(e);
            }
        }
        return encodeSignature(signature.toString(), Url360.INSTANCE.getPrivateKeyEncrypt());
    }

    /**
     * Entries come in HashMap iteration order, not in the sorted order used for signing. Keys and
     * values are not encoded. An empty map gives "".
     */
    private String transformDictToQuerystring(Map<String, String> query) throws UnsupportedEncodingException {
        EcmLog.d(AuthentificationAsync.class.getName(), "transformDictToQuerystring");
        StringBuilder str = new StringBuilder();
        boolean          first = true;
        for (Map.Entry<String, String> entry : query.entrySet()) {
            if (first) {
                first = false;
            }else {
                str.append("&");
            }
            str.append(entry.getKey());
            str.append("=");
            str.append(entry.getValue());
        }
        return str.toString();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        try {
            token = Authentification.token;
            downloadApi(params);
        } catch (Exception e) {
            ExceptionLogger.log(e);
            exception = e;
        }
        return null;
    }

    /**
     * Checks run in a fixed order: token, AWS payload, user info, person id, then the person,
     * lines and contracts downloads. The first failure sets `exception` and stops, except the
     * contracts step, which is last anyway.
     */
    public void downloadApi(Object[] params) throws Exception {
        //------------------ Parsing Token REST-JSON -------------------
        if (Authentification.token == null) {
            exception = new Authentification.EspaceClientIndisponibleException("Indisponible Token");
            return;
        }

        if (AwsPersitanceHelper.getPayLoad() == null) {
            exception = new Authentification.EspaceClientIndisponibleException("Indisponible UserInfo");
            return;
        }
        Authentification.userInfo = AwsPersitanceHelper.getPayLoad().getUserInfo();

        if (Authentification.userInfo == null) {
            exception = new Authentification.EspaceClientIndisponibleException("Indisponible UserInfo");
            return;
        }

        // Without a person id, the login type makes the error more specific. For example,
        // "BANALISE" gives ContratBanaliseException. Any other or empty type keeps
        // IdPersonneNullException.
        if (StringUtils2.isEmpty(Authentification.getUserIdPerson())) {
            exception = new Authentification.IdPersonneNullException("ID Personne null");
            if(StringUtils2.isNotEmpty(Authentification.getUserLoginType()) && Authentification.getUserLoginType().contentEquals("CONTRAT_RESILIE")){
                exception = new Authentification.ContratResilieException("Contrat Resilie");
            }else if(StringUtils2.isNotEmpty(Authentification.getUserLoginType()) && Authentification.getUserLoginType().contentEquals("BBOX_SECONDAIRE")){
                exception = new Authentification.BboxSecondaireException("BBOX SEC");
            }else if(StringUtils2.isNotEmpty(Authentification.getUserLoginType()) && Authentification.getUserLoginType().contentEquals("BANALISE")){
                exception = new Authentification.ContratBanaliseException("Compte Banalise");
            }
            return;
        }

        //Création d'un RequeteurApi360
        RequeteurApi360   request   = new RequeteurApi360<Personnes>(getContext(), AwsPersitanceHelper.isModeDebug());

        //------------------ Parsing Personnes REST-JSON -------------------
        Authentification.personnes = (Personnes) request.downloadApiClass(Personnes.class, Url360.INSTANCE.urlPersonne(getContext(),Authentification.getUserIdPerson()), true);
        // This checks the id held by Authentification after the download, not the user id that was
        // requested.
        if (StringUtils2.isEmpty(Authentification.getIdPersons())) {
            exception = new Authentification.EspaceClientIndisponibleException("Indisponible Personne");
            return;
        }

        if (Authentification.personnes._links == null) {
            exception = new Authentification.EspaceClientIndisponibleException("Indisponible UserInfo");
            return;
        }

        //------------------ Parsing Lignes REST-JSON -------------------
        if (Authentification.personnes != null && Authentification.personnes._links.lignes != null) {
            Lignes lignes = (Lignes) request.downloadApiClass(Lignes.class, Url360.INSTANCE.absulotPath(Authentification.personnes._links.lignes.href), true);
            // Leading RESILIEE lines are skipped, and the first line with any other status ends
            // the scan. The task fails only when the last item is also RESILIEE. Statuses
            // [RESILIEE, ACTIVE] break at index 1 and the task continues. [RESILIEE, RESILIEE]
            // reach pos 1 == size-1 and fail. Null items or null statuses are skipped but still
            // advance pos.
            int pos = 0;
            if (lignes != null) {
                for (Lignes.Item elem : lignes.items) {
                    if (elem != null && elem.statut != null) {
                        if (elem.statut.equals("RESILIEE")) {
                            if (pos == lignes.items.size() - 1) {
                                exception = new Authentification.ContratResilieException("Contrat Resilie");
                                return;
                            }
                        } else {
                            break;
                        }
                    }
                    pos++;
                }
            }
        }

        //------------------ Parsing Contrats REST-JSON -------------------
        if (Authentification.personnes._links.contratsSignes != null) {
            Authentification.contratsList = (ContratsList) request.downloadApiClass(ContratsList.class, Url360.INSTANCE.absulotPath(Authentification.personnes._links.contratsSignes.href), true);
        } else if (Authentification.personnes._links.contratsUtilises != null) {
            Authentification.contratsList = (ContratsList) request.downloadApiClass(ContratsList.class, Url360.INSTANCE.absulotPath(Authentification.personnes._links.contratsUtilises.href), true);
        } else if (Authentification.personnes._links.contratsSignes == null) {
            exception = new Authentification.EspaceClientIndisponibleException("Indisponible UserInfo");
        }
    }

    /**
     * HMAC-SHA1 of data, keyed with the key's bytes in the platform default charset, then
     * Base64-encoded. Any failure, including an invalid key, is rethrown as SignatureException.
     */
    public String encodeSignature(String data, String key) throws java.security.SignatureException {
        EcmLog.d("AuthentificationAsync","encodeSignature");
        String result;
        try {
            SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(data.getBytes());
            result         = Base64.encodeToString(rawHmac, Base64.DEFAULT);
        } catch (Exception e) {
            ExceptionLogger.log(e);
            throw new java.security.SignatureException("Failed to generate HMAC : " + e.getMessage());
        }
        // Base64.DEFAULT ends its output with a newline and wraps long output. A 20-byte SHA-1
        // digest encodes to 28 characters, so in practice only the trailing newline is removed.
        return result.replaceAll("(\\r|\\n)", "");
    }

    public Context getContext() {
        return this.weakContext.get();
    }

    /**
     * Returns null when the Context is gone, so callers must accept null values.
     */
    public String getString(int stringId) {
        Context context = getContext();
        if (context != null) {
            return context.getString(stringId);
        }
        return null;
    }

    /**
     * Builds the RME query, signs it, and hands it to requestPostPicasso. The result and the
     * errors follow requestPostPicasso. Failures while building the query are recorded in
     * `exception` and give null.
     */
    public PicassoToken getTokensPicassoFromRME(String rmeID) {
        EcmLog.d(AuthentificationAsync.class.getName(), "getTokensPicassoFromRME");
        try {
            // The timestamp is formatted in UTC with a literal Z.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            String dateString    = df.format(new Date());
            Random rand      = new Random();
            int    id        = rand.nextInt();
            idRequest = String.valueOf (id >= 0 ? id : -id );
            idRequestFlurry.put("x-request-id", idRequest);

            HashMap<String, String> query     = new HashMap<String, String>();
            query.put("accessKeyId", Url360.INSTANCE.getAccessKeyId());
            query.put("date", dateString);
            query.put("rme", "true");
            query.put("rmeId", rmeID);
            query.put("signatureVersion", getString(R.string.signature_version));
            query.put("X-Request-Id", idRequest);


            // The signature is computed before the "signature" key is added, so it does not cover
            // itself.
            String  signatureCalculated = transformDictToOrderedString(query);
            // The Base64 signature may contain '+', '/' and '='. transformDictToQuerystring does
            // not encode values, so it is encoded here.
            String  signatureCorrecte   = URLEncoder.encode(signatureCalculated, "UTF-8");
            query.put("signature", signatureCorrecte);

            return requestPostPicasso(query);
        }
        catch (Exception e) {
            ExceptionLogger.log(e);
            exception = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        if (exception != null) {
            delegate.authenticationError(exception);
        } else {
            delegate.authenticated(token);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * With encoding null, the parser detects the encoding itself. Parse errors are only logged and
     * give null. The stream is closed on every path, and a failure to close it is thrown to the
     * caller.
     */
    public PicassoToken parseXml(InputStream in) throws XmlPullParserException, IOException {
        EcmLog.d(AuthentificationAsync.class.getName(), "parseXml");
        PicassoToken result = null;
        try{
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            result = readEntry(parser);
        } catch (Exception e){
            EcmLog.d(getClass().getName(), "parseXml - Erreur non prévue : " + e.getMessage());
        } finally {
            in.close();
        }
        return result;
    }

    /**
     * A field is null when its element was absent, and "" when the element was empty.
     */
    public static class PicassoToken {
        public String  tgtId;
        public String  rmeId;
    }

    /**
     * This class only carries these values. The task receives the token from
     * Authentification.token and passes it on unchanged.
     */
    public static class OAuth2Token {
        public String   iDToken;
        public String    accessToken;
    }
}
