package fr.allano.a360dataloader.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Logs the exceptions that the app catches, and tells the app's variant: a debuggable build of the app is its debug
 * (pre-production) variant, read from the context that CommunDataService holds.
 */
public class ExceptionLogger {

    private static final String TAG = "EspaceClient";

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void log(Throwable throwable) {
        e(throwable);
    }

    public static void logException(Throwable throwable) {
        e(throwable);
    }

    public static boolean isDebug() {
        Context context = CommunDataService.getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebugMode() {
        return isDebug();
    }

    public static boolean isDebugEnabled() {
        return isDebug();
    }

    public static boolean isModeDebug() {
        return isDebug();
    }

    public static boolean isPreprod() {
        return isDebug();
    }

    public static boolean isDevEnvironment() {
        return isDebug();
    }

    public static boolean isUberisationTest() {
        return isDebug();
    }

    public static boolean isSslCheckDisabled() {
        return isDebug();
    }

    public static boolean canGoBack(WebView webView) {
        return webView != null && webView.canGoBack();
    }

    /**
     * The app's version name, "" when unknown.
     */
    public static String getAppVersion() {
        Context context = CommunDataService.getContext();
        if (context == null) {
            return "";
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e(e);
            return "";
        }
    }

    /**
     * The text of a file of the app's assets, null when it can't be read.
     */
    public static StringBuilder readAssetFile(String name, Context context) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(name), StandardCharsets.UTF_8))) {
            StringBuilder text = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append('\n');
            }
            return text;
        } catch (IOException e) {
            e(e);
            return null;
        }
    }
}
