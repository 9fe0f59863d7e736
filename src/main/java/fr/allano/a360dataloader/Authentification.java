/*
 * Keeps one process-wide login session in static fields: OAuth token, person, user info, contracts
 * and the account flags. Most getters read those fields and return null when the holder object is
 * missing. getInstance creates the singleton and sets up cookie handling for both WebView and
 * java.net connections. The two getAccessToken overloads record the user agent and the isRme flag,
 * clear the RequeteurApi360 cache and then start an AuthentificationAsync task.
 * getTgtIdFromPicasso runs its request in the background and reports through a listener. The
 * nested exception types hold only an optional message.
 */
package fr.allano.a360dataloader;

import android.content.Context;
import android.os.AsyncTask;

import fr.allano.a360dataloader.amazon.objetjson.PayLoad;
import fr.allano.a360dataloader.objetjson.ChangementCoordonneesContact;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.Personnes;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

public class Authentification {

    /**
     * Created lazily by getInstance.
     */
    private static Authentification authentification;

    /**
     * Installed once as the JVM-wide default CookieHandler, so every HttpURLConnection in the
     * process shares its cookies.
     */
    public static CookieManager cookieManager;
    public static Personnes personnes;
    public static AuthentificationAsync.OAuth2Token token;
    public static AuthentificationAsync.PicassoToken picasso;
    public static ChangementCoordonneesContact coordonneesContact;

    public static PayLoad.UserInfo userInfo;

    public static String userAgentUsed;

    /**
     * Starts as an empty list, so contract getters return null instead of failing before any
     * contracts are loaded.
     */
    public static ContratsList contratsList = new ContratsList();

    /**
     * Set to true by the getAccessToken overload without credentials and to false by the one with
     * username and password.
     */
    public static boolean isRme = false;

    public static boolean connextionEnTanQue = false;

    public static int bancChoosen;

    /**
     * Synchronized, so threads calling this for the first time at the same moment still create a
     * single instance. WebView cookie acceptance is switched on again at every call. The java.net
     * manager is built only while the field is null; with a null store it keeps cookies in memory
     * and ACCEPT_ALL takes cookies from any host.
     */
    public static synchronized Authentification getInstance() {
        if (authentification == null) {
            authentification = new Authentification();
        }

        android.webkit.CookieManager myCookieManager = android.webkit.CookieManager.getInstance();
        myCookieManager.setAcceptCookie(true);

        if(cookieManager == null) {
            cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
            CookieHandler.setDefault(cookieManager);
        }
        return authentification;
    }

    /**
     * The only test of being connected is whether a person is loaded, so setPersonnes(null) logs
     * the session out as far as this check is concerned.
     */
    public static boolean isConnected() {
        return personnes != null;
    }


    public static String getCivilite() {
        return personnes != null ? personnes.civilite : null;
    }

    public static String getOnlyOneMobileLineID() {
        return contratsList != null && contratsList.getOnlyOneMobileLine() != null ? contratsList.getOnlyOneMobileLine().id : null;
    }

    public static String getContactID() {
        // Uses the id of the first contract item and returns null when the list is empty.
        return contratsList != null && contratsList.items != null && !contratsList.items.isEmpty() ? contratsList.items.get(0).id : null;
    }

    /**
     * Reads the stored RME id with "" as the default; a null context also yields "".
     */
    public static String getRme(Context context){
        if (context != null) {
            return (String) SharedPreferencesManager.getValue(context, SharedPreferencesManager.SharedPrefKey.S_rmeId, "");
        }
        else{
            return "";
        }
    }

    /**
     * True only when a non-empty RME id is stored.
     */
    public static Boolean checkIfIsRme(Context context){
        if (context != null) {
            String rmeId = (String)SharedPreferencesManager.getValue(context, SharedPreferencesManager.SharedPrefKey.S_rmeId, "");
            return rmeId.length() > 0;
        }
        else{
            return false;
        }
    }

    public static String getIdPersons() {
        return personnes != null ? personnes.id : null;
    }

    public static String getAccessToken() {
        return token != null ? token.accessToken : null;
    }

    public static String getUserAgent() {
        return userAgentUsed;
    }

    public static AuthentificationAsync.OAuth2Token getToken() {
        return token;
    }

    public static void setToken(AuthentificationAsync.OAuth2Token oAuth2Token) {token = oAuth2Token;}

    public static Personnes getPersonnes() {
        return personnes;
    }

    public static void setPersonnes(Personnes pers) {
        personnes = pers;
    }

    public static String getIdToken() {
        return token != null ? token.iDToken : null;
    }

    public static String getUserIdPerson() {
        return userInfo != null ? userInfo.id_personne : null;
    }

    /**
     * Unlike the exception types below it, this one has only the no-argument constructor.
     */
    public static class LoginImplicitErrorException extends Exception {

    }

    public static class BadUserPwdErrorException extends Exception{
        public BadUserPwdErrorException(){
            super();
        }
        public BadUserPwdErrorException(String message){
            super(message);
        }
    }

    public static class TimeErrorException extends Exception{
        public TimeErrorException() {
            super();
        }

        public TimeErrorException(String message) {
            super(message);
        }
    }

    public static class BadSignatureException extends Exception {

        public BadSignatureException() {
            super();
        }

        public BadSignatureException(String message) {
            super(message);
        }
    }


    public static class UnknownForbiddenException extends Exception{
        public UnknownForbiddenException() {
            super();
        }

        public UnknownForbiddenException(String message) {
            super(message);
        }
    }

    public static class UnknownBadRequestException extends Exception{
        public UnknownBadRequestException() {
            super();
        }

        public UnknownBadRequestException(String message) {
            super(message);
        }
    }

    public static class CBQException extends Exception{
        public CBQException() {
            super();
        }

        public CBQException(String message) {
            super(message);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static class LoginUnavailableException extends Exception {
        public LoginUnavailableException() {
            super();
        }
        public LoginUnavailableException(String message) {
            super(message);
        }
    }


    public static class ISISException extends Exception {
        public ISISException() {
            super();
        }
        public ISISException(String message) {
            super(message);
        }
    }


    public static class IdPersonneNullException extends Exception{
        public IdPersonneNullException() {
            super();
        }

        public IdPersonneNullException(String message) {
            super(message);
        }
    }

    public static class ContratBanaliseException extends Exception{
        public ContratBanaliseException() {
            super();
        }

        public ContratBanaliseException(String message) {
            super(message);
        }
    }


    public static class BboxSecondaireException extends Exception{
        public BboxSecondaireException() {
            super();
        }

        public BboxSecondaireException(String message) {
            super(message);
        }
    }


    public static class ContratResilieException extends Exception{
        public ContratResilieException() {
            super();
        }

        public ContratResilieException(String message) {
            super(message);
        }
    }

    public static class EspaceClientIndisponibleException extends Exception{
        public EspaceClientIndisponibleException() {
            super();
        }

        public EspaceClientIndisponibleException(String message) {
            super(message);

        }
    }

    public static  String getUserLogin(){
        return userInfo != null ? userInfo.login : null;
    }

    public static  String getUserType(){
        return userInfo != null ? userInfo.user_type : null;
    }

    public static  String getUserLoginType(){
        return userInfo != null ? userInfo.login_type : null;
    }

    public static String getConsentMonitoringDataLink(){
        return personnes!=null?personnes.getConsentMonitoringDataLink():null;
    }

    /**
     * The work runs on the shared AsyncTask executor, so the listener is called on a background
     * thread and not on the main thread. Success needs a returned token whose tgtId is non-null
     * and non-empty. A null token, a null tgtId or an empty tgtId all lead to onTgtError.
     */
    public static void getTgtIdFromPicasso(final Context context, final String userAgent, Boolean forcedRefresh, PicassoTgtIdListener listener){
        AsyncTask.execute(() -> {
            AuthentificationAsync authentificationAsync = new AuthentificationAsync(context, userAgent, null);
            AuthentificationAsync.PicassoToken tokensPicassoFromRME = authentificationAsync.getTokensPicassoFromRME(getRme(context));
            if(tokensPicassoFromRME!=null && tokensPicassoFromRME.tgtId!=null && !tokensPicassoFromRME.tgtId.isEmpty()){
                listener.onTgtSuccess(tokensPicassoFromRME);
            }else {
                listener.onTgtError();
            }
        });
    }

    /**
     * Login without credentials, which marks the session as RME. The user agent and flag are
     * stored and the request cache is cleared before the task starts.
     */
    public static void getAccessToken(final Context context, final String userAgent, final AuthentificationInterface authentificationInterface, Boolean forcedRefresh){
        Authentification.userAgentUsed = userAgent;
        Authentification.isRme = true;
        final AuthentificationAsync authentificationAsync = new AuthentificationAsync(context, userAgent, authentificationInterface);
        RequeteurApi360.clearCache();
        authentificationAsync.execute();
    }

    /**
     * Login with credentials: username, password and stayConnected are passed in that order as the
     * task's execute arguments, and isRme is set to false.
     */
    public static void getAccessToken(final Context context, final String userAgent, final AuthentificationInterface authentificationInterface, final String userName, final String password, final boolean stayConnected, Boolean forcedRefresh){
        Authentification.userAgentUsed = userAgent;
        Authentification.isRme = false;
        final AuthentificationAsync authentificationAsync = new AuthentificationAsync(context, userAgent, authentificationInterface);
        RequeteurApi360.clearCache();
        authentificationAsync.execute(userName, password, stayConnected);
    }

}
