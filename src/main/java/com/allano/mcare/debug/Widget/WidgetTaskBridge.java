/*
 * React Native module, registered under the name returned by getName, that lets the JavaScript
 * side drive the home screen widget. Every method builds an explicit Intent aimed at MCareWidget,
 * sets an action string and broadcasts it, so the widget's receiver decides what each action does.
 * set additionally stores the JSON payload in the "DATA" preferences under "appData", which is
 * where WidgetUtils.getData and deleteData read and clear it.
 */
package com.allano.mcare.debug.Widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class WidgetTaskBridge extends ReactContextBaseJavaModule {
    ReactApplicationContext context;

    public WidgetTaskBridge(ReactApplicationContext reactContext) {
        super(reactContext);
        this.context = reactContext;
    }

    /**
     * Ordinals and value fields coincide, so lookup by index into values() works; an int outside
     * 0..3 from JavaScript throws ArrayIndexOutOfBoundsException.
     */
    private enum ErrorType {
        NO_MOBILE_LINE(0),
        NO_INTERNET(1),
        NOT_CONNECTED(2),
        DEFAULT(3);

        private final int value;

        ErrorType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static ErrorType getErrorTypeFromInt(int index) {
            return values()[index];
        }

    }

    @Override
    public String getName() {
        return "WidgetTaskBridge";
    }

    @ReactMethod
    public void setError(int errorId) {
        Intent intent = new Intent(context, MCareWidget.class);
        // DEFAULT has no case, so for 3 the intent is broadcast with no action set.
        switch (ErrorType.getErrorTypeFromInt(errorId)) {
            // NOT_CONNECTED sends the same action as logoutWidget.
            case NOT_CONNECTED:
                intent.setAction("com.allano.mcare.debugAPPWIDGET_LOGOUT");
                break;
            case NO_INTERNET:
                intent.setAction("android.appwidget.action.APPWIDGET_NO_INTERNET");
                break;
            case NO_MOBILE_LINE:
                intent.setAction("android.appwidget.action.APPWIDGET_NO_MOBILE_LINE");
                break;
        }
        context.sendBroadcast(intent);
    }

    @ReactMethod
    public void set(String data) {
        SharedPreferences prefs = context.getSharedPreferences("DATA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("appData", data);
        // commit finishes the write before the broadcast below, so the widget reading the
        // preferences on that broadcast sees the new payload.
        editor.commit();

        Intent intent = new Intent(context, MCareWidget.class);
        intent.setAction("android.appwidget.action.APPWIDGET_UPDATING");
        context.sendBroadcast(intent);
    }

    @ReactMethod
    public void updateWidgetAuthent(Boolean authenticated) {
        Intent intent = new Intent(context, MCareWidget.class);
        // Unboxing means a null from JavaScript would throw a NullPointerException here.
        if (authenticated.booleanValue()){
            intent.setAction("com.allano.mcare.debugAPPWIDGET_LOGIN");
        }else{
            intent.setAction("com.allano.mcare.debugAPPWIDGET_LOGOUT");
        }
        context.sendBroadcast(intent);
    }

    @ReactMethod
    public void loginWidget() {
        // Same action as updateWidgetAuthent(true).
        Intent intent = new Intent(context, MCareWidget.class);
        intent.setAction("com.allano.mcare.debugAPPWIDGET_LOGIN");
        context.sendBroadcast(intent);
    }

    @ReactMethod
    public void logoutWidget() {
        Intent intent = new Intent(context, MCareWidget.class);
        intent.setAction("com.allano.mcare.debugAPPWIDGET_LOGOUT");
        context.sendBroadcast(intent);
    }

    @ReactMethod
    public void noMobileContract() {
        Intent intent = new Intent(context, MCareWidget.class);
        intent.setAction("android.appwidget.action.APPWIDGET_NO_MOBILE_LINE");
        context.sendBroadcast(intent);
    }
}
