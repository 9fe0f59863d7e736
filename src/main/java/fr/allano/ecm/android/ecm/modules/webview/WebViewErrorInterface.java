package fr.allano.ecm.android.ecm.modules.webview;

/**
 * What a web page's host hears when the page could not load: no network, or the service failed.
 */
public interface WebViewErrorInterface {
    void onConnexionError();

    void onServiceError();
}
