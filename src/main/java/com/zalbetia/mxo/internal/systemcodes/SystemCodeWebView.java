/*
 * WebView injection and URL-history codes numbered between 3500 and 3519, each holding a message
 * template, a log category and the INTERACTION component. The getters return the stored fields
 * unchanged, geti18nKey returns the constant name, and toString renders a short block of the code
 * and key. Messages containing %s are templates; nothing here fills them, so getMessage returns
 * them with the placeholders still in place.
 */
package com.zalbetia.mxo.internal.systemcodes;

import systemcode.AuthenticationSystemCode;

import app.logging3.LogComponent;
import app.logging3.LogCategory;

import kotlin.text.StringsKt;

public enum SystemCodeWebView implements AuthenticationSystemCode {
    // region WebView related codes
    ERROR_INJECTING_CHROME_CLIENT("There was an error attempting to inject a chrome client into a WebView.", 3500, LogCategory.ERROR, LogComponent.INTERACTION),
    ERROR_INJECTING_VIEW_CLIENT("There was an error attempting to inject a view client into a WebView.", 3501, LogCategory.ERROR, LogComponent.INTERACTION),
    ERROR_INJECTING_WEBVIEW_PARENT_CHANGE_LISTENER("There was an error attempting to decorate a WebView's parent OnHierarchyChangeListener.", 3502, LogCategory.ERROR, LogComponent.INTERACTION),
    /**
     * This code is WARN-level despite its ERROR_ prefix; its message says the existing listener is
     * dropped and replaced.
     */
    ERROR_PARENT_CHANGE_LISTENER_ALREADY_SET("Attempted to set a WebView's parent OnHierarchyChangeListener but it was already set. Dropping existing and replacing.", 3503, LogCategory.WARN, LogComponent.INTERACTION),
    ERROR_INJECTING_INTO_WEBVIEW("There was an error attempting to inject into a webview for tracking.", 3504, LogCategory.ERROR, LogComponent.INTERACTION),
    ERROR_REMOVING_INJECTION_FROM_WEBVIEW("There was an error attempting to remove injection from a webview for tracking.", 3505, LogCategory.ERROR, LogComponent.INTERACTION),
    SET_WEBVIEW_INTERACTION_ON_INJECTION("Successfully set interaction, %s, on WebView on initial injection.", 3506, LogCategory.INFO, LogComponent.INTERACTION),
    WEB_VIEW_INTERACTION_REMOVED("WebView Interaction, %s, has been removed.", 3507, LogCategory.INFO, LogComponent.INTERACTION),
    ERROR_WEB_VIEW_CLIENT_INIT("There was an error during initialization of a WebView Client.", 3508, LogCategory.ERROR, LogComponent.INTERACTION),
    ERROR_WEB_VIEW_CLIENT_NO_URL("An attempt was made to inject an interaction path for a WebView but the WebView did not have a URL.", 3509, LogCategory.ERROR, LogComponent.INTERACTION),
    /**
     * It pairs with FINISHED_WEBVIEW_HISTORY_UPDATE (3513); both are VERBOSE and take the URL as
     * their single %s.
     */
    BEGIN_WEBVIEW_HISTORY_UPDATE("Begin processing WebView url history update for url: %s", 3510, LogCategory.VERBOSE, LogComponent.INTERACTION),
    /**
     * It takes two %s values, the URL and then the WebView hash, and the embedded \n characters
     * put each on its own line.
     */
    WEBVIEW_HISTORY_UPDATE_MISSING_DATA("An attempt was made to process a WebView url history update but not all data was available.\nUrl: %s\nWebView Hash: %s", 3511, LogCategory.WARN, LogComponent.INTERACTION),
    ERROR_PROCESSING_WEBVIEW_HISTORY("There was an error attempting to process a WebView Url history update.", 3512, LogCategory.ERROR, LogComponent.INTERACTION),
    FINISHED_WEBVIEW_HISTORY_UPDATE("Finished processing WebView url history update for url: %s", 3513, LogCategory.VERBOSE, LogComponent.INTERACTION),
    SET_WEBVIEW_INTERACTION("Successfully set interaction, %s, on WebView.", 3514, LogCategory.INFO, LogComponent.INTERACTION),
    ERROR_REMOVING_PARENT_CHILD("There was an error when a WebView parent child was removed.", 3515, LogCategory.ERROR, LogComponent.INTERACTION),
    /**
     * It is ERROR-level even though its message says the interaction is still sent, only without
     * properties.
     */
    ERROR_GETTING_PROPERTIES_FOR_WEBVIEW_INTERACTION("An attempt was made to retrieve properties for a WebView interaction but failed. The interaction will be sent but without properties.", 3517, LogCategory.ERROR, LogComponent.INTERACTION),
    /**
     * Its three %s slots come in this order: old URL, new URL, reload flag.
     */
    URL_RELOADED("It appears a URL for a WebView was reloaded. No new interaction will be set. \nOld Url: %s, New Url: %s, isReload: %s", 3518, LogCategory.INFO, LogComponent.INTERACTION),
    STACKOVERFLOW("A stackoverflow occurred on a 'WebView' page. Is setWebViewClient overridden?", 3519, LogCategory.ERROR, LogComponent.INTERACTION);
    // endregion

    private final String message;
    private final int code;
    private final LogCategory level;
    private final LogComponent components;

    SystemCodeWebView(
            String message,
            int code,
            LogCategory level,
            LogComponent components
    ) {
        this.message = message;
        this.code = code;
        this.level = level;
        this.components = components;
    }

    @Override
    public LogComponent getComponent() {
        return components;
    }

    @Override
    public LogCategory getLevel() {
        return level;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public int getNumber() {
        return code;
    }

    @Override
    public String geti18nKey() {
        // The key equals the identifier, so STACKOVERFLOW keys as "STACKOVERFLOW", and renaming
        // any constant changes its key.
        return name();
    }

    @Override
    public String toString() {
        // After trimIndent removes the blank edge lines and the common eight-space indent,
        // URL_RELOADED prints "SystemCodeWebView: {", then "code: 3518," and "i18nKey:
        // URL_RELOADED" indented four spaces, then "}". The message is left out.
        return StringsKt.trimIndent(
                "\n" +
                        "        " + SystemCodeWebView.class.getSimpleName() + ": {\n" +
                        "            code: " + code + ",\n" +
                        "            i18nKey: " + name() + '\n' +
                        "        }\n" +
                        "    ");
    }
}
