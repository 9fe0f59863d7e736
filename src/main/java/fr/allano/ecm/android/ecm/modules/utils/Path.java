/*
 * Holds one fixed table of URL fragments, filled in the private constructor, and answers two kinds
 * of questions from it. Predicates test whether a loaded URL is a given page by substring match,
 * and getters join fragments into java.net.URL objects. Most absolute URLs are built through
 * getCoreUrl as protocol, host prefix, host and application path. Every string passes through
 * stringToUrl, which returns null instead of throwing on a malformed result. The table is not
 * changed after construction, and the single instance comes from getInstance.
 */
package fr.allano.ecm.android.ecm.modules.utils;

import fr.allano.a360dataloader.utils.EcmLog;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;

/**
 * Module de gestion des url
 */

public final class Path {

    /**
     * Maps each key to its fragment; every key read by the methods below is put in the
     * constructor, so none of their lookups returns null.
     */
    private Map<String, String> urlHash = null;

    /**
     * The holder class is initialised, and so the instance built, only on the first getInstance
     * call; the JVM runs a class's initialisation once.
     */
    private static class SingletonHolder { 
        private static final Path INSTANCE = new Path();
    }
        
    public static Path getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns null rather than throwing when the string is not a valid URL, so callers of the
     * getters below may receive null.
     */
    private URL stringToUrl(final String urlStr) {
        URL url = null;
        try {
            url = new URL(urlStr);
        } catch (MalformedURLException e) {
            EcmLog.v(Path.class, "[StringToUrl] MalformedURLException urlStr:%s", urlStr);
            ExceptionManager.manage(e, "Path", "bad url : %s", new Object[]{urlStr});
        }
        return url;
    }

    /**
     * The stored value is a complete file-scheme URL to a bundled asset, so no protocol or host is
     * prefixed.
     */
    public URL getECMCGU() {
        StringBuffer url = new StringBuffer();
        url.append(urlHash.get("url_ecm_cgu"));
        return stringToUrl(url.toString());
    }


    /**
     * Case-sensitive substring test for the logout fragment, so a URL carrying it anywhere, even
     * in a query parameter, counts.
     */
    public boolean isDeco(final String url) {
        if (url.contains(urlHash.get("url_deconnexion"))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Verification des pages client non fnb
     *
     * @param url
     * @return
     */
    public boolean isNonFnB(final String url) {
        // Two checks are needed because "clientNonFnbManuel.jsf" does not contain
        // "clientNonFnb.jsf": the character after "Fnb" differs.
        if (url.contains(urlHash.get("url_clientnonfnb"))) {
            return true;
        } else {
           return url.contains(urlHash.get("url_clientNonFnbManuel"));
        }
    }

    /**
     * Lowercases both the URL and each fragment, so the test ignores case. A CAS login URL counts
     * only while it lacks the tgtId fragment: ".../CAS/Login?service=x" gives true,
     * ".../cas/login?tgtId=1" gives false. Any other URL counts when it contains submitLogin or
     * impl.jsf.
     */
    public boolean isPageLogin(final String url) {
        final String urlLoginSite = urlHash.get("url_login_site");
        final String URL_LOGIN_SITE_CAS = urlHash.get("URL_LOGIN_SITE_CAS");
        final String urlLoginCAS = urlHash.get("url_login_cas_04_2014");
        final String URL_LOGIN_SITE_IMPL = urlHash.get("URL_IMPL_SITE");
        String urlWithOutCase = url.toLowerCase();

        // The CAS branch decides alone: a CAS URL that also contains impl.jsf still returns false
        // when tgtId is present.
        if (urlWithOutCase.contains(URL_LOGIN_SITE_CAS.toLowerCase())) {
            return !urlWithOutCase.contains(urlLoginCAS.toLowerCase());
        } else if (urlWithOutCase.contains(urlLoginSite.toLowerCase()) ||
                urlWithOutCase.contains(URL_LOGIN_SITE_IMPL.toLowerCase())) {
            return true;
        }

        return false;
    }

    /**
     * Like isPageLogin, save the impl.jsf pages.
     */
    public boolean isPageLoginHorsImpl(final String url) {
        // Same CAS rule as isPageLogin, but impl.jsf alone no longer makes a login page, so only
        // submitLogin is tested after the CAS branch.
        String urlWithOutCase = url.toLowerCase();
        if (urlWithOutCase.contains(urlHash.get("URL_LOGIN_SITE_CAS").toLowerCase())) {
            return !urlWithOutCase.contains(urlHash.get("url_login_cas_04_2014").toLowerCase());
        }
        return urlWithOutCase.contains(urlHash.get("url_login_site").toLowerCase());
    }

    /**
     * The forgotten or blocked code's page.
     */
    public boolean isPageBloqueOublie(final String url) {
        return url.contains(urlHash.get("url_codeOublie")) || url.contains(urlHash.get("url_codeBloque"));
    }

    public boolean isPagePremiereVisite(final String url) {
        return url.contains(urlHash.get("url_premiereVisite"));
    }

    public boolean isPagePDF(final String url) {
        return url.contains(urlHash.get("url_facture"));
    }

    /**
     * True when any of five dashboard fragments appears; the test is case-sensitive and matches
     * anywhere in the URL.
     */
    public boolean isTDB(final String url) {
        return url.contains(urlHash.get("url_carteTdb"))
                || url.contains(urlHash.get("url_fbTdb"))
                || url.contains(urlHash.get("url_bboxTdb"))
                || url.contains(urlHash.get("url_suiviActivation"))
                || url.contains(urlHash.get("url_manageTdb"));
    }

    /**
     * Renvoie si l'url est un appel téléphonique
     *
     * @param url
     * @return si l'url est un appel téléphonique
     */
    public boolean isTel(final String url) {
        // Case-sensitive prefix test: "tel:0102" matches but "TEL:0102" does not, and any URL
        // whose first three letters are tel matches.
        return url.startsWith("tel");
    }

    /**
     * The user's incidents page and the incidents API, on the customer area's host.
     */
    public URL getUrlIncidentsUnitaires() {
        // Resolves to the core URL followed by "suivreMesIncidents.jsf", so it follows
        // getCoreUrl's switch to the ecm.server property.
        return stringToUrl(getCoreUrl() + urlHash.get("URL_INCIDENTS_UNITAIRES"));
    }

    public URL getUrlApiIncidentsUnitaires() {
        return stringToUrl(getCoreUrl() + urlHash.get("URL_API_INCIDENTS_UNITAIRES"));
    }

    /**
     * The customer area's host over plain http, that the visual phone menu's links name as "[host]".
     */
    public URL getBaseUrlUnSecure() {
        // Unlike getCoreUrl, this joins no application path and ignores the ecm.server property.
        return stringToUrl(urlHash.get("protocol_unsecure") + urlHash.get("base") + urlHash.get("core"));
    }

    /**
     * The pages that the About screen opens: the guided visit of the site, the operator's other apps on the store,
     * and the about page of the customer area.
     */
    public URL getVisiterUrl() {
        // The stored fragment is a bare host, so the secure protocol is prefixed here; the store
        // URL below is stored complete.
        return stringToUrl(urlHash.get("protocol_secure") + urlHash.get("url_visiter"));
    }

    public URL getGooglePlayBouyguesUrl() {
        return stringToUrl(urlHash.get("url_googleplaybouygues"));
    }

    public URL getTPNAssistanceUrl() {
        return stringToUrl(getCoreUrl() + urlHash.get("url_TPNAssistance"));
    }

    /**
     * The customer area's first-visit and forgotten-code pages, that the phone menu's special pages open.
     */
    public URL getPremiereUrl() {
        return stringToUrl(getCoreUrl() + urlHash.get("url_premiereVisite"));
    }

    public URL getOublieUrl() {
        return stringToUrl(getCoreUrl() + urlHash.get("url_codeOublie"));
    }

    private String getCoreUrl() {
        // The customer area's host; the setting "ecm.server" (the operator's stand-in on this machine) takes its place.
        if (System.getProperty("ecm.server") != null) return System.getProperty("ecm.server") + "/" + urlHash.get("url_path");
        return urlHash.get("protocol_secure") + urlHash.get("base") + urlHash.get("core") + urlHash.get("url_path");
    }

    /**
     * Constructeur privé
     */
    private Path() {
        // A Hashtable, whose reads are synchronised; no entry is added or replaced after this
        // constructor.
        urlHash = new Hashtable<String, String>();
        //ajout des urls
        urlHash.put("base", "m.");
        urlHash.put("protocol_secure", "https://");
        urlHash.put("protocol_unsecure", "http://");
        urlHash.put("true_protocol_secure", "https://");
        urlHash.put("core", "espaceclient.telco.example/");
        urlHash.put("url_path", "ECM/");
        urlHash.put("url_login", "api/mobile/login/");
        urlHash.put("url_newlogin", "api/mobile/v2/login");
        urlHash.put("url_newloginRME", "api/mobile/v2/rmelogin");
        // The login fragments are matched as substrings, not as full URLs, by isPageLogin and
        // isPageLoginHorsImpl.
        urlHash.put("url_login_site", "submitLogin");
        urlHash.put("URL_IMPL_SITE", "impl.jsf");
        urlHash.put("URL_LOGIN_SITE_CAS", "/cas/login");
        urlHash.put("URL_LOGOUT_SITE_CAS", "/cas/logout");
        urlHash.put("url_login_cas_04_2014", "tgtId");
        urlHash.put("URL_LOGIN_SITE_OPEN", "/open");
        urlHash.put("url_impl", "impl.jsf");
        urlHash.put("url_Synthese_Conso", "v2/conso/synthese-conso.xhtml");
        urlHash.put("URL_BASE_CODE_OUBLIE", "mdpo");
        urlHash.put("url_codeOublie", "codeOublieEtape1.jsf");
        urlHash.put("url_codeBloque", "codeOublieEtape1.jsf?sender=app");
        urlHash.put("url_premiereVisite", "premiereVisiteEtape1.jsf");
        urlHash.put("url_clientNonFnbManuel", "clientNonFnbManuel.jsf");
        urlHash.put("url_clientnonfnb", "clientNonFnb.jsf");

        urlHash.put("url_impaye", "impl.jsf?urlNext=parcoursCb/impaye.jsf");
        urlHash.put("url_tabbar_detailInfoPerso", "detailInfoPerso.jsf");
        // This entry holds a %s placeholder, so it is a format pattern rather than a ready path.
        urlHash.put("url_tabbar_monMobile", "v2/mobile/mon_mobile.xhtml?noReference=%s");
        urlHash.put("url_tabbar_monOffre", "v2/forfait/forfait/forfait-options.xhtml");
        urlHash.put("url_tabbar_assistance", "assistanceEtape1.jsf");
        urlHash.put("url_tabbar_conso", "consoBboxFacture.jsf");
        urlHash.put("url_deconnexion", "deconnexion.jsf");
        urlHash.put("url_plusApp", "apps/a/FORFAIT");
        urlHash.put("url_carteTdb", "carteTdb");
        urlHash.put("url_fbTdb", "fbTdb");
        urlHash.put("url_bboxTdb", "bboxTdb");
        urlHash.put("url_suiviActivation", "suiviActivation");
        urlHash.put("url_manageTdb", "manageTdb");
        urlHash.put("url_facture", "detailFacturePdf");
        urlHash.put("url_visiter", "www.telco.example");
        urlHash.put("url_TPNAssistance", "TPNAssistance.jsf");
        urlHash.put("url_infoslegales", "infosLegales.jsf");

        // URL BBOX
        urlHash.put("URL_OFFRE_BBOX", "v2/forfait/forfait/forfait-options.xhtml");
        urlHash.put("URL_INFOS_PERSOS_BBOX", "v2/pratique/pratique.xhtml?noReference=%s");

        // Stored as a complete URL with its own scheme, unlike the relative fragments above that
        // getCoreUrl prefixes.
        urlHash.put("URL_VERSION_UPDATE_APPLI", "http://odp.telco.example/appli/ECM/comptageandroidecm.xml");
        urlHash.put("url_googleplaybouygues", "https://play.google.com/store/apps/developer?id=Telco+Example");

        urlHash.put("url_ecm_cgu", "file:///android_asset/mentions_legales.html");

        //Page d'accueil de la landing page
        urlHash.put("URL_HOME", "v2/conso/synthese-conso.xhtml");

        urlHash.put("URL_HOME_FAI", "v2/conso/synthese-conso.xhtml");

        // Suivi des incidents
        urlHash.put("URL_INCIDENTS_UNITAIRES", "suivreMesIncidents.jsf");
        urlHash.put("URL_API_INCIDENTS_UNITAIRES", "v2/resource/info/incidents");
    }
}
