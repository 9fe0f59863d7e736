/*
 * Application subclass, built on the EQApplication base, that sets up process-wide services at
 * start-up and keeps static flags recording which help popovers and screens have already been
 * shown. In the SDK's own process onCreate returns early. Otherwise it starts the launch trace,
 * Firebase and Crashlytics, stores itself as the static context, registers lifecycle handlers,
 * starts network observation and initializes Adjust only with stored consent. Because the static
 * context is set in onCreate, getContext returns null before then, and anything built from it,
 * such as WebApiCalls' queue, must be created afterwards. The Wi-Fi state is created lazily, once
 * per instance.
 */
package fr.allano.ecm.android;

import android.app.Activity;
import android.content.Context;
import android.webkit.CookieSyncManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.v3d.equalcore.external.bootstrap.EQApplication;
import com.v3d.equalcore.external.bootstrap.EQualOneApiClient;

import fr.allano.a360dataloader.SharedPreferencesManager;
import fr.allano.a360dataloader.commander.CommanderPrivacy;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.Assistance;
import fr.allano.a360dataloader.utils.CommunDataService;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.ecm.modules.adjust.AdjustManager;
import fr.allano.ecm.android.ecm.modules.bwifi.data.WifiState;
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxRepository;
import fr.allano.ecm.android.ecm.modules.v3d.EQualOneClient;
import fr.allano.ecm.android.ecm.modules.v3d.EQualOneFactory;
import fr.allano.ecm.android.ecm.utils.ApplicationLifecycleHandler;
import fr.allano.ecm.android.ecm.utils.ECMPerformanceTrace;
import fr.allano.ecm.android.ecm.utils.ECMPerformanceTraceManager;

public class EcmApplication extends EQApplication
{
    /**
     * Set only through setmContext, which onCreate calls with the application itself; it stays
     * null until then, and in the SDK process, where onCreate returns first.
     */
    protected static Context mContext;

    /**
     * These flags live only in memory, so every one starts false in each new process.
     */
    public static boolean itemRaccourciPopoverShowed = false;
    public static boolean mesLignespopoverShowed = false;
    public static boolean newRaccourciItemPopoverShowed = false;
    public static boolean parametrepopoverShowed = false;

    public static boolean reparerSmartphoneShowed = false;

    public static Assistance mAssistanceBbox;
    public static boolean isPageNotationRdvOpened = false;
    public static boolean isPageSuiviGeoRdvOpened = false;

    public static String tagCoAppId;

    private WifiState wifiState;

    private void initializeFirebaseCrashLytic() {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }

    /**
     * Casts the application context, so it throws ClassCastException if the running application is
     * not an EcmApplication.
     */
    public static EcmApplication from(Context context) {
        return (EcmApplication) context.getApplicationContext();
    }

    /**
     * The Wi-Fi's state changes that bwifi's screens observe, listened to from the first call on.
     */
    public WifiState getWifiState() {
        if (wifiState == null) {
            wifiState = new WifiState(this);
        }
        return wifiState;
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Whether this is a debug build (the shared services' flag): the pages and addresses of the test benches.
     */
    public static boolean isDebugVariant() {
        return CommunDataService.isDebugVariant();
    }

    public static boolean isItemRaccourciPopoverShowed() {
        return itemRaccourciPopoverShowed;
    }

    public static boolean isMesLignespopoverShowed() {
        return mesLignespopoverShowed;
    }

    public static boolean isNewRaccourciItemPopoverShowed() {
        return newRaccourciItemPopoverShowed;
    }

    public static boolean isParametrepopoverShowed() {
        return parametrepopoverShowed;
    }

    public static boolean isReparerSmartphoneShowed() {
        return reparerSmartphoneShowed;
    }

    public static void setIsAppFirstLaunch(boolean isAppFirstLaunch) {
    }

    public static void setItemRaccourciPopoverShowed(boolean itemRaccourciPopoverShowed) {
        EcmApplication.itemRaccourciPopoverShowed = itemRaccourciPopoverShowed;
    }

    public static void setMesLignespopoverShowed(boolean mesLignespopoverShowed) {
        EcmApplication.mesLignespopoverShowed = mesLignespopoverShowed;
    }

    public static void setNewRaccourciItemPopoverShowed(boolean newRaccourciItemPopoverShowed) {
        EcmApplication.newRaccourciItemPopoverShowed = newRaccourciItemPopoverShowed;
    }

    public static void setParametrepopoverShowed(boolean parametrepopoverShowed) {
        EcmApplication.parametrepopoverShowed = parametrepopoverShowed;
    }

    public static void setReparerSmartphoneShowed(boolean reparerSmartphoneShowed) {
        EcmApplication.reparerSmartphoneShowed = reparerSmartphoneShowed;
    }

    private static boolean reorganiserLignespopoverShowed = false;

    public static boolean isReorganiserLignespopoverShowed() {
        return reorganiserLignespopoverShowed;
    }

    public static void setReorganiserLignespopoverShowed(boolean reorganiserLignespopoverShowed) {
        EcmApplication.reorganiserLignespopoverShowed = reorganiserLignespopoverShowed;
    }

    /**
     * The width of a help popover's text, before the 150 px its callers add: half the screen's width.
     */
    public static int getXProportionPopover(Context context) {
        // Example: a screen 1080 px wide gives 540.
        return context.getResources().getDisplayMetrics().widthPixels / 2;
    }

    /**
     * The height of a help popover's text, before the 150 px its callers add: a quarter of the screen's height.
     */
    public static int getYProportionPopover(Activity activity) {
        // Example: a screen 1920 px high gives 480.
        return activity.getResources().getDisplayMetrics().heightPixels / 4;
    }

    public static void setmContext(Context mContext) {
        EcmApplication.mContext = mContext;
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Runs before onCreate, so classes held in secondary dex files can already load during
        // start-up.
        MultiDex.install(this);
    }

    @Override
    public void onConnected() {
        super.onConnected();
        EcmLog.d("EQualOne", "onConnected()");
        EQualOneFactory factory = new EQualOneFactory();
        // Runs on each connection of the SDK client and hands the base class's mCoreClient to a
        // new factory.
        factory.setKpiOverload(mCoreClient);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Android creates the Application object in every process of the app, so returning here
        // keeps Firebase, Adjust and the rest of the set-up out of the SDK's process.
        if (EQualOneApiClient.isSdkProcess(this)) {
            // This is the E'Qual One SDK process
            return;
        }

        //Enable trace
        ECMPerformanceTraceManager.INSTANCE.startTrace(ECMPerformanceTrace.launch);

        // Vector
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Firebase
        FirebaseApp.initializeApp(this);
        initializeFirebaseCrashLytic();

        // Services communs
        setmContext(this);
        // The context is stored before the Zentatix, lifecycle and repository set-up below, so
        // anything they reach through getContext already sees a non-null value.
        CommunDataService.setContext(this);
        CookieSyncManager.createInstance(EcmApplication.this.getBaseContext());
        CommanderUtils.getInstance().initZentatix(this);

        // Application LifeCycle
        ApplicationLifecycleHandler handler = new ApplicationLifecycleHandler();
        registerActivityLifecycleCallbacks(handler);
        registerComponentCallbacks(handler);
        BboxRepository.getInstance(this).observeNetworkStateForever();

        // Launch Adjust manager SI ET UNIQUEMENT SI le client a donné son consentement
        CommanderPrivacy commanderPrivacy = (CommanderPrivacy) SharedPreferencesManager.getValue(EcmApplication.this.getBaseContext(), SharedPreferencesManager.SharedPrefKey.O_CommanderPrivacyIABToSend, new CommanderPrivacy());
        // Adjust starts only when the stored privacy object's consent map holds the string "1"
        // under PRIVACY_VEN_101. A missing map, a missing key or any other value leaves it off. A
        // new CommanderPrivacy is passed as the default for when nothing is stored.
        if (commanderPrivacy != null && commanderPrivacy.getConsentements() != null && "1".equals(commanderPrivacy.getConsentements().get("PRIVACY_VEN_101"))) {
            AdjustManager.initialize(this);
        }

        // Canal de notification au premier plan d'e'Qual One
        EQualOneClient.getInstance(this).initForegroundNotificationChannel();
    }
}
