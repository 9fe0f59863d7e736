package fr.allano.a360dataloader.commander;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.zentatix.lib.TCLocation;
import com.zentatix.lib.TCPredefinedVariables;
import com.zentatix.lib.ZentaTix;
import com.zentatix.lib.core.TCPermissions;
import com.zentatix.lib.privacy.TCPrivacy;
import com.zentatix.lib.privacy.TCPrivacyCallbacks;

import fr.allano.a360dataloader.ECMUserAgentUtils;
import fr.allano.a360dataloader.utils.CommunDataService;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.wording.Wording;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CommanderUtils implements TCPrivacyCallbacks {
    private static CommanderUtils INSTANCE;
    private ZentaTix TagCoData;
    private String version = "2";
    private PrivacyCallBack privacyCallBack = null;

    /**
     * Send a click on commander
     *
     * @param context             : the context
     * @param key : the key to search
     * @param data : the view
     * @param datas datas
     */
    public static void click(Context context, String key, String data, Data... datas) {
        getInstance().sendCommanderTag(context, key, data, true, false, datas);
    }

    /**
     * Send a page on commander
     *
     * @param context             : the context
     * @param key : the key to search
     * @param view : the view
     * @param dataItem datas
     */
    public static void page(Context context, String key, String view, Data... dataItem) {
        getInstance().sendCommanderTag(context, key, view, false, false, dataItem);
    }

    /**
     * Send a tag commander
     * @param context context
     * @param key key to search
     * @param isClick is click?
     * @param dataItem data datas
     */
    public static void tag(Context context, String key, String actionName, boolean isClick, boolean isGoalAtInit, Data... dataItem) {
        getInstance().sendCommanderTag(context, key, actionName, isClick, isGoalAtInit, dataItem);
    }

    /**
     * Send a tag commander
     * @param context context
     * @param tagView tagview
     */
    public static void tag(Context context, String tagView) {
        getInstance().sendCommanderTag(context, tagView, tagView, false, false);
    }

    /**
     * Get Commander instance
     * @return an instance of commander utils
     */
    public static CommanderUtils getInstance() {
        if (INSTANCE == null) INSTANCE = new CommanderUtils();
        return INSTANCE;
    }

    /**
     * Tabs containing the keys of the utms << searched in the url
     */
    public static final String[] TAB_KEY = {
            "UTM_SOURCE",
            "UTM_CAMPAIGN",
            "UTM_MEDIUM",
            "UTM_CONTENT",
            "UTM_TERM"
    };

    /**
     * Constructor
     */
    private CommanderUtils() {
           version= Wording.getString("tag_commander_version_tck");
    }


    /**
     * Init of tag commander sdk
     * @param context  : the context
     */
    public void initZentatix(Context context) {
        if (CommunDataService.isSendTagCo()) {
            try {
                TagCoData = null;
                int siteId = Wording.getInt("Tag_Commander_SITE_ID");
                int containerProd = Wording.getInt("Tag_Commander_CONTAINER_ID");
                Wording.getInt("Tag_Commander_CONTAINER_ID_PREPROD");
                int privacyId = Wording.getInt("Tag_Commander_PRIVACY_ID");
                TagCoData = new ZentaTix(siteId, containerProd, context);

                // location permission granted
                if (TCPermissions.checkForPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    try {
                        TCLocation.getInstance(context);
                    } catch (Exception e) {
                        ExceptionLogger.log(e);
                    }

                }

                TCPredefinedVariables predefinedVariablesInstance = TCPredefinedVariables.getInstance();

                CommunDataService.settagCoAppId(predefinedVariablesInstance.getData("#TC_UNIQUEID#"));


                predefinedVariablesInstance
                        .addData("#TC_USER_AGENT#", new StringBuilder(ECMUserAgentUtils.getInstance()
                                .getUserAgent(context)).toString());

                CommunDataService.setUserAgent(predefinedVariablesInstance.getData("#TC_USER_AGENT#"));

                /**
                 * Initialisation tag commander - Congiguator
                 */
                TCPrivacy.getInstance().registerCallback(this);
                TCPrivacy.getInstance().setSiteIDPrivacyIDAppContextTCInstance(siteId, containerProd, privacyId, context, TagCoData);
                TCPrivacy.getInstance().setLanguage("fr");


            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
        }
    }


    /**
     * Send tag commander
     *
     * @param context  : the context
     * @param nameView : a name view for screen
     * @param name     : a string name to search in wording
     * @param dataItem : datas data items
     */
    public void sendCommanderTag(Context context, String name, String nameView, boolean isClick, boolean isGoalAtInit, Data... dataItem) {
        //Tag data
        if (TagCoData != null) {
            //get jsonObject
            JSONObject tagobject = Wording.getInstance().getCommanderJSONObject(name);
            if (tagobject != null && tagobject instanceof JSONObject) {
                //Get all json keys
                Iterator<String> keys = tagobject.keys();
                /**
                 * update json pairs values
                 */
                while (keys.hasNext()) {
                    String key = keys.next();
                    String VALUTILISE = "";
                    try {
                        VALUTILISE = tagobject.getString(key);
                        for (Data datapair : dataItem) {
                            if (VALUTILISE != null && datapair != null && VALUTILISE.equals(datapair.key)) {
                                VALUTILISE = datapair.value;
                            }
                        }
                        if (TagCoData != null) {
                            TagCoData.addData("#" + key + "#", VALUTILISE);
                        }
                    } catch (JSONException e) {
                        ExceptionLogger.log(e);
                    }
                }

                if (tagobject != null) {
                    //Condition ajout #Event
                    if (tagobject.has("NOMCLIC")) {
                        TagCoData.addData("#EVENT#", "CLIC");

                        //retire la cle #PARCOURS#
                        if (tagobject.has("PARCOURS")) {
                            TagCoData.removeData("#PARCOURS#");
                        }

                        //Remplace #UNIVERS# par #CATEGORIECLIC# si UNIVERS présent
                        if (tagobject.has("UNIVERS")) {
                            try {
                                TagCoData.addData("#CATEGORIECLIC#", tagobject.get("UNIVERS").toString());
                                TagCoData.removeData("#UNIVERS#");
                            } catch (JSONException e) {
                                ExceptionLogger.log(e);
                                e.printStackTrace();
                            }
                        }
                        if (tagobject.has("ACTIONCLIC")) {
                            TagCoData.addData("#ACTIONCLIC#", "CLIC");
                        }

                    } else if (tagobject.has("NOMIMP")) {
                        TagCoData.addData("#EVENT#", "PRINT");
                    } else if (tagobject.has("PRINTCAT")) {
                        TagCoData.addData("#EVENT#", isClick ? "CLIC_AUTOPROMO" : "PRINT_AUTOPROMO");
                    } else {
                        TagCoData.addData("#EVENT#", "PAGE");
                    }

                    TagCoData.addData("#VERSION_TCK#", version);
                }

                /******** data process commander *****/
                if (TagCoData != null) {
                    // fill data before sending
                    CommanderData.getInstance(context).fillTagDataBeforeSend(TagCoData);
                    // send data
                    TagCoData.sendData();


                }
            }
        }

    }

    /**
     * Send data to Commander with constraints
     */
    public void sendCommanderTag(Context context, String name, String nameView, boolean isClick, boolean isGoalAtInit, boolean isSetUtm, Data... dataItem) {
        if (TagCoData != null) {
            //if is setUtm
            if (isSetUtm) {
                //test utm is not empty
                boolean utmSet = false;
                for (Data utms : dataItem) {
                    if (!(utms == null || utms.value == null || utms.value.trim().isEmpty())) {
                        utmSet = true;
                        break;
                    }
                }
                //if UTM is set ---> set in TagCo TAB
                if (utmSet && TAB_KEY != null) {
                    for (int i = 0; i < TAB_KEY.length; i++) {
                        for (Data data : dataItem) {
                            if (data != null && TAB_KEY[i] != null && data.key.equals(TAB_KEY[i])) {
                                TagCoData.addData("#" + data.key + "#", data.value);
                            }
                        }
                    }
                }
            }

            sendCommanderTag(context, name, nameView, isClick, isGoalAtInit, dataItem);
        }
    }


    /**
     * @param ulr url
     * @param key key
     * @return value for the research key in the url string
     */
    public static String getVaribleGA(String ulr, String key) {

        String result = "";

        try {
            if (ulr != null && key != null && Pattern.compile(key.trim()).matcher(ulr.trim().toLowerCase()).find()) {
                String[] urls = ulr.toLowerCase().split(key);
                if (urls != null && urls.length > 1 && urls[1] != null) {
                    if (urls[1].contains("&")) {
                        result = urls[1].substring(0, urls[1].indexOf("&"));
                    } else if (urls.length > 0) {
                        result = urls[1];
                    }
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }

        return result;
    }

    /**
     * Convert list of String to String
     *
     * @param list : liste of string
     * @return string
     */
    public static String convertListToString(List<String> list) {
        return TextUtils.join(",", list);
    }

    /**
     * key/value pair for commander
     */
    public static class Data {
        private String key;
        private String value;

        public Data(String key, String value) {
            this.key = key;
            this.value = value;
        }

        /**
         * @param key   key
         * @param value value
         * @return instance of data pair
         */
        public static Data create(String key, String value) {
            return new Data(key, value);
        }

    }

    /*********** consent utilisateur *****************/
    /**
     * accepter tout le consent
     */
    public static void acceptAllConsentUtilisateur() {
        TCPrivacy.getInstance().acceptAllConsent();
    }

    /**
     * refuser tout le consent
     */
    public static void refuseAllConsent() {
        TCPrivacy.getInstance().refuseAllConsent();
    }

    /**
     * sauvgarder les valeurs du consent
     */
    public static void saveConsentementUtilisateur(Map<String, String> categories) {
        TCPrivacy.getInstance().saveConsent(categories);
    }

    /**
     * @return data consent au format json
     */
    public static String getConsentAsJson(){
        return TCPrivacy.getInstance().getConsentAsJson();
    }


    /***************** consent management *************/
    private ConsentListner consentListner = null;

    /**
     * Set consent listner
     *
     * @param consentListner
     */
    public void setConsentListner(ConsentListner consentListner) {
        this.consentListner = consentListner;
    }

    /**
     * notified when the consent has to be requested
     */
    @SuppressWarnings("UnusedDeclaration")
    public interface ConsentListner {

        void onConsentRequest();
    }

    @Override
    public void significantChangesInPrivacy() {

    }

    @Override
    public void consentCategoryChanged() {
        if (consentListner != null) {
            consentListner.onConsentRequest();
        }
    }

    @Override
    public void consentOutdated() {
        if (consentListner != null) {
            consentListner.onConsentRequest();
        }
    }

    @Override
    public void consentUpdated(Map<String, String> categories) {
        CommanderPrivacy commanderPrivacy = new CommanderPrivacy(Calendar.getInstance().getTime(), categories);
        if (privacyCallBack != null) {
            privacyCallBack.sendPrivacyObject(commanderPrivacy);
        }
    }

    /**
     * @param privacyCallBack the privacy callBack
     */
    public void setPrivacyCallBack(PrivacyCallBack privacyCallBack) {
        this.privacyCallBack = privacyCallBack;
    }


}
