/*
 * Builds the User-Agent string the app sends. It joins a fixed app prefix and version with the
 * device model, OS release, access network, device type and screen metrics, and can append the
 * WebView's default agent. A lazily created singleton caches the last built string. getUserAgent()
 * returns null until getUserAgent(Context) has run once, and mixUserAgent goes through the
 * singleton, so calling it also refreshes that cached value.
 */
package fr.allano.a360dataloader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import fr.allano.a360dataloader.prism.MobileNetworkType;

public class ECMUserAgentUtils {

    private static ECMUserAgentUtils userAgentUtils;
    /**
     * Written by each getUserAgent(Context) call and read back by getUserAgent().
     */
    private String userAgent;


    public static synchronized ECMUserAgentUtils getInstance() {
        if (userAgentUtils == null) {
            userAgentUtils = new ECMUserAgentUtils();
        }
        return userAgentUtils;
    }

    /**
     * Permet de construire le user agent à partir du user Agent que l'on définit + du user agent par défaut webview
     * @param context context
     * @return user agent complet
     */
    public static String mixUserAgent(Context context) {
        // A temporary WebView is created only to read the default agent and is destroyed right
        // away. The caller needs a thread where a WebView can be created, normally the main
        // thread.
        WebView mWebView =  new WebView(context);
        WebSettings webSettings = mWebView.getSettings();
        String userAgent = webSettings.getUserAgentString();
        mWebView.destroy();

        // Result is the custom agent, a slash, then the WebView agent.
        StringBuilder stringBuilder = new StringBuilder(ECMUserAgentUtils.getInstance().getUserAgent(context)).append("/").append(userAgent);

        return stringBuilder.toString();
    }

    /**
     * Starts from defaults of UNKNOWN network, PHONE and zeroed metrics. A null context, or any
     * exception thrown part way, keeps whatever was set so far, and the string is still built.
     */
    public String getUserAgent(Context context) {

        DisplayMetrics dm = new DisplayMetrics();
        String accessNetwork = "UNKNOWN";
        String deviceType = "PHONE";

        try {
            if (context != null) {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display disp = wm.getDefaultDisplay();
                disp.getMetrics(dm);

                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                String activeNetwork = (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null) ?
                        connectivityManager.getActiveNetworkInfo().getTypeName() : "";
                // Wi-Fi keeps the type name as Android returns it. On mobile, GPRS and EDGE map to
                // 2G and UMTS to 3G, and every other mobile type, LTE included, stays UNKNOWN.
                if (activeNetwork.equalsIgnoreCase("WIFI")) {
                    accessNetwork = activeNetwork;
                } else {
                    if (activeNetwork.equalsIgnoreCase("MOBILE")) {

                        int typeNetwork = MobileNetworkType.getNetworkType(context);
                        switch (typeNetwork) {
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                                accessNetwork = "2G";
                                break;
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                                accessNetwork = "3G";
                                break;
                        }
                    }
                }

                // A resource boolean that can differ by screen configuration selects TABLET.
                if (context.getResources().getBoolean(R.bool.isTablet)) {
                    deviceType = "TABLET";
                }

            }
        } catch (Exception e) {
            //do nothing
        }

        // Slash-separated fields in a fixed order. density is Android's scale factor, for example
        // 3.0, followed by the literal "dpi". The last two fields are pixel count times dots per
        // inch, printed as floats.
        userAgent = new StringBuilder("ACME/Espace Client Mobile/").append("12.5.3")
                .append("/").append(Build.MODEL)
                .append("/").append(Build.VERSION.RELEASE)
                .append("/").append(accessNetwork)
                .append("/").append("APP-ANDROID")
                .append("/").append(deviceType)
                .append("/").append(dm.widthPixels)
                .append("/").append(dm.heightPixels)
                .append("/").append(dm.density)
                .append("dpi")
                .append("/").append(dm.widthPixels * dm.xdpi)
                .append("/").append(dm.heightPixels * dm.ydpi)
                .toString();

        return userAgent;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
