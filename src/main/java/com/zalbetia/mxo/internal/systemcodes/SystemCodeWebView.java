package com.zalbetia.mxo.internal.systemcodes;

import systemcode.AuthenticationSystemCode;

import com.zalbetia.mxo.internal.logging.Components;
import com.zalbetia.mxo.internal.logging.Level;

import kotlin.text.StringsKt;

/**
 * WebView codes use 3500 to 3519, and 3516 is not assigned here. Messages containing %s are format
 * templates, so callers must pass one argument per placeholder, in order.
 */
public enum SystemCodeWebView implements AuthenticationSystemCode {
    // region WebView related codes
    ERROR_INJECTING_CHROME_CLIENT("There was an error attempting to inject a chrome client into a WebView.", 3500, Level.ERROR, Components.INTERACTION),
    ERROR_INJECTING_VIEW_CLIENT("There was an error attempting to inject a view client into a WebView.", 3501, Level.ERROR, Components.INTERACTION),
    ERROR_INJECTING_WEBVIEW_PARENT_CHANGE_LISTENER("There was an error attempting to decorate a WebView's parent OnHierarchyChangeListener.", 3502, Level.ERROR, Components.INTERACTION),
    /**
     * The level is WARN even though the name starts with ERROR_. The level argument, not the
     * prefix, decides severity.
     */
    ERROR_PARENT_CHANGE_LISTENER_ALREADY_SET("Attempted to set a WebView's parent OnHierarchyChangeListener but it was already set. Dropping existing and replacing.", 3503, Level.WARN, Components.INTERACTION),
    ERROR_INJECTING_INTO_WEBVIEW("There was an error attempting to inject into a webview for tracking.", 3504, Level.ERROR, Components.INTERACTION),
    ERROR_REMOVING_INJECTION_FROM_WEBVIEW("There was an error attempting to remove injection from a webview for tracking.", 3505, Level.ERROR, Components.INTERACTION),
    SET_WEBVIEW_INTERACTION_ON_INJECTION("Successfully set interaction, %s, on WebView on initial injection.", 3506, Level.INFO, Components.INTERACTION),
    WEB_VIEW_INTERACTION_REMOVED("WebView Interaction, %s, has been removed.", 3507, Level.INFO, Components.INTERACTION),
    ERROR_WEB_VIEW_CLIENT_INIT("There was an error during initialization of a WebView Client.", 3508, Level.ERROR, Components.INTERACTION),
    ERROR_WEB_VIEW_CLIENT_NO_URL("An attempt was made to inject an interaction path for a WebView but the WebView did not have a URL.", 3509, Level.ERROR, Components.INTERACTION),
    /**
     * This is VERBOSE, as is 3513. The two bracket one history update, and each takes the URL as
     * its only argument.
     */
    BEGIN_WEBVIEW_HISTORY_UPDATE("Begin processing WebView url history update for url: %s", 3510, Level.VERBOSE, Components.INTERACTION),
    /**
     * This takes two arguments in order: the URL, then the WebView hash. The embedded \n splits
     * the message across three lines.
     */
    WEBVIEW_HISTORY_UPDATE_MISSING_DATA("An attempt was made to process a WebView url history update but not all data was available.\nUrl: %s\nWebView Hash: %s", 3511, Level.WARN, Components.INTERACTION),
    ERROR_PROCESSING_WEBVIEW_HISTORY("There was an error attempting to process a WebView Url history update.", 3512, Level.ERROR, Components.INTERACTION),
    FINISHED_WEBVIEW_HISTORY_UPDATE("Finished processing WebView url history update for url: %s", 3513, Level.VERBOSE, Components.INTERACTION),
    SET_WEBVIEW_INTERACTION("Successfully set interaction, %s, on WebView.", 3514, Level.INFO, Components.INTERACTION),
    ERROR_REMOVING_PARENT_CHILD("There was an error when a WebView parent child was removed.", 3515, Level.ERROR, Components.INTERACTION),
    ERROR_GETTING_PROPERTIES_FOR_WEBVIEW_INTERACTION("An attempt was made to retrieve properties for a WebView interaction but failed. The interaction will be sent but without properties.", 3517, Level.ERROR, Components.INTERACTION),
    /**
     * This takes three arguments in order: the old URL, the new URL and the reload flag.
     */
    URL_RELOADED("It appears a URL for a WebView was reloaded. No new interaction will be set. \nOld Url: %s, New Url: %s, isReload: %s", 3518, Level.INFO, Components.INTERACTION),
    STACKOVERFLOW("A stackoverflow occurred on a 'WebView' page. Is setWebViewClient overridden?", 3519, Level.ERROR, Components.INTERACTION);
    // endregion

    private final String message;
    private final int code;
    private final Level level;
    private final Components components;

    SystemCodeWebView(
            String message,
            int code,
            Level level,
            Components components
    ) {
        this.message = message;
        this.code = code;
        this.level = level;
        this.components = components;
    }

    @Override
    public Components getComponent() {
        return components;
    }

    @Override
    public Level getLevel() {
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

    /**
     * The i18n key is the constant name, so renaming a constant changes its key.
     */
    @Override
    public String geti18nKey() {
        return name();
    }

    /**
     * For example, STACKOVERFLOW renders as "SystemCodeWebView: {", "    code: 3519,", "
     * i18nKey: STACKOVERFLOW", "}" once trimIndent strips the 8-space indent and the blank edge
     * lines.
     */
    @Override
    public String toString() {
        return StringsKt.trimIndent(
                "\n" +
                        "        " + SystemCodeWebView.class.getSimpleName() + ": {\n" +
                        "            code: " + code + ",\n" +
                        "            i18nKey: " + name() + '\n' +
                        "        }\n" +
                        "    ");
    }
}
