/*
 * Decides whether instant messaging is available, using two wording values: an enable flag and a
 * regular expression that the login must match in full. The result is cached in a static field
 * read by IsIMLibAvailable(), so SetIsIMLibAvailable must run first for the getter to reflect the
 * current login.
 */
package fr.allano.ecm.android.ecm.modules.utils.imlib;

import android.content.Context;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.SharedPreferencesManager;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.dalvonia.jivaros.im.utils.JLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImLibHelper {


    /**
     * It is false until the setter runs, and it keeps its old value if an exception occurs before
     * it is assigned.
     */
    private static boolean IsIMLibAvailable;

    public static void SetIsIMLibAvailable(String login,Context context) {
        try {
            String activeIM = WordingSearch.getInstance().getWordingValue("flag_activer_IM");
            String regexIM = WordingSearch.getInstance().getWordingValue("flag_regex_IM");
            if (ConvertUtility.stringIsEmpty(activeIM)||activeIM.equalsIgnoreCase("false")) {
                IsIMLibAvailable = false; // IM désactivée
            } else {
                IsIMLibAvailable = false;
                // Only "true" in any letter case enables the check, so any other non-false value
                // leaves the flag false.
                if (activeIM.equalsIgnoreCase("true")) {
                    if(context!=null) {
                        // A null login falls back to the stored one, while a given login is stored
                        // so that later calls with null reuse it.
                        if (login == null)
                            login = (String) SharedPreferencesManager.getValue(context, SharedPreferencesManager.SharedPrefKey.S_Login, "");
                        else
                            SharedPreferencesManager.setValue(context, SharedPreferencesManager.SharedPrefKey.S_Login, login);
                    }
                    if(!ConvertUtility.stringIsEmpty(login)){
                        // matches() needs the whole login to fit the pattern: "[0-9]+" accepts
                        // "0612" but not "a0612".
                        Pattern p = Pattern.compile(regexIM);
                        Matcher m = p.matcher(login);
                        IsIMLibAvailable = m.matches();
                    }
                }
            }
        } catch (Exception e) {
            // Errors such as an invalid pattern go to JLog rather than to the caller, and the flag
            // stays false if it was already reset.
            JLog.HandleError(e);
        }
    }




    public static Boolean IsIMLibAvailable() {
        return IsIMLibAvailable;
    }
}
