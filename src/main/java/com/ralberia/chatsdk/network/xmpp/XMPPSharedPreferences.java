/*
 * Stores and reloads the XMPP user ID and password in the app's default SharedPreferences.
 * saveLoginData writes both keys. readLoginData rebuilds an XMPPLoginData from them and returns
 * null when either one is blank. The name field is not stored, so a reloaded object always has a
 * null name.
 */
package com.ralberia.chatsdk.network.xmpp;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class XMPPSharedPreferences {
    private static final String SHARED_PREF_XMPP_LOGIN_USER_ID = "xmppLoginUserID";
    private static final String SHARED_PREF_XMPP_LOGIN_PASS = "xmppLoginPass";

    public static void saveLoginData(Context context, XMPPLoginData loginData) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // Passing null clears the login by writing empty strings, which readLoginData then reports
        // as null.
        if (loginData == null) {
            editor.putString(SHARED_PREF_XMPP_LOGIN_USER_ID, "");
            editor.putString(SHARED_PREF_XMPP_LOGIN_PASS, "");
        } else {
            editor.putString(SHARED_PREF_XMPP_LOGIN_USER_ID, loginData.userId);
            editor.putString(SHARED_PREF_XMPP_LOGIN_PASS, loginData.pass);
        }
        // commit writes synchronously before returning, so a read straight afterwards sees the new
        // values.
        editor.commit();
    }

    public static XMPPLoginData readLoginData(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        XMPPLoginData loginData = new XMPPLoginData();
        loginData.userId = prefs.getString(SHARED_PREF_XMPP_LOGIN_USER_ID, "");
        loginData.pass = prefs.getString(SHARED_PREF_XMPP_LOGIN_PASS, "");
        // A stored id with an empty pass, or nothing saved yet (both defaults are empty), yields
        // null, so callers must null-check.
        if ("".equals(loginData.userId) || "".equals(loginData.pass))
            return null;
        else
            return loginData;
    }

}
