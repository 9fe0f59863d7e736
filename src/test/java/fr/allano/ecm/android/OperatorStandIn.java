package fr.allano.ecm.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import androidx.startup.InitializationProvider;

import com.amazonaws.regions.RegionUtils;

import fr.allano.a360dataloader.TestServer;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.a360dataloader.wording.WordingManager;
import fr.allano.ecm.android.databinding.ActivityFirstBinding;
import fr.allano.ecm.android.databinding.ActivityNewLoginBinding;
import fr.allano.ecm.android.ecm.modules.newlogin.activities.EcmSplashActivity;

import org.junit.Assert;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Runs a test against the operator's stand-in (stubs/server), started once in this process on free ports: its settings
 * are loaded before the Application starts, as the start command does, and the app trusts its certificate.
 */
public class OperatorStandIn extends RobolectricTestRunner {
    private static Properties settings;

    public OperatorStandIn(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            start();
        } catch (Exception e) {
            throw new InitializationError(e);
        }
    }

    private static synchronized void start() throws Exception {
        if (settings == null) settings = serve();
        System.getProperties().putAll(settings);
    }

    private static Properties serve() throws Exception {
        // Its own folder for the certificate and settings it writes, beside the stand-in's data and the bundled configuration.
        Path dir = Path.of("target/operator-stand-in").toAbsolutePath();
        System.setProperty("stub.dir", dir.toString());
        System.setProperty("stub.data", Path.of("../stubs/server/accounts.json").toAbsolutePath().normalize().toString());
        System.setProperty("stub.wording", Path.of("../src/main/assets/wording.json").toAbsolutePath().normalize().toString());
        System.setProperty("stub.http.port", String.valueOf(freePort()));
        System.setProperty("stub.https.port", String.valueOf(freePort()));
        stubserver.StubServer.main(new String[0]);
        Properties settings = new Properties();
        try (Reader in = new FileReader(dir.resolve("target/app.properties").toFile())) {
            settings.load(in);
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(settings.getProperty("javax.net.ssl.trustStore"))) {
            store.load(in, settings.getProperty("javax.net.ssl.trustStorePassword").toCharArray());
        }
        // The JDK's own TLS, as when a test runs alone: an earlier test's sandbox may have put Conscrypt first.
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm(), "SunJSSE");
        trust.init(store);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(null, trust.getTrustManagers(), null);
        SSLContext.setDefault(context);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        return settings;
    }

    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * What a new process of the app starts with (no configuration read yet, the AWS SDK's regions read from the settings;
     * WorkManager's provider), with frames at the display's pace; no appointment service token, no event subscribers, no
     * appointment seen by an earlier dashboard, no fibre eligibility checked, no answers cached by an earlier process (the cache kept the first test's
     * app and its answers: each start asked again for the accounts of the earlier tests), no view models' factory of an earlier
     * process's application (the dashboard's model started its screens from it), no stores nor stores' list loaded, no person
     * signed in, nor their contact details.
     */
    public static void appStart() throws ReflectiveOperationException {
        RegionUtils.init();
        TestServer.forget(WordingManager.class, "instance");
        TestServer.forget(Wording.class, "instance");
        TestServer.forget(fr.allano.a360dataloader.wording.WordingSearch.class, "INSTANCE");
        TestServer.forget(fr.allano.a360dataloader.Authentification.class, "personnes");
        TestServer.forget(fr.allano.a360dataloader.Authentification.class, "coordonneesContact");
        TestServer.forget(fr.allano.ecm.android.ecm.modules.uberisation.RequeteurSmartfix30.class, "mTokenSmartfix30");
        TestServer.forget(org.greenrobot.eventbus.EventBus.class, "defaultInstance");
        TestServer.forget(fr.allano.a360dataloader.CachePreference.class, "instance");
        TestServer.forget(fr.allano.ecm.android.ecm.modules.home.EligibiliteFibreChecker.class, "INSTANCE");
        TestServer.forget(androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class, "sInstance");
        TestServer.forget(fr.allano.ecm.android.ecm.modules.storeLocator.data.StoreRepository.class, "instance");
        TestServer.forget(fr.allano.ecm.android.ecm.modules.storeLocator.ui.StoresNewFragment.class, "INSTANCE");
        fr.allano.ecm.android.ecm.modules.home.activity.DashboardECMActivity.isThereUberisation = false;
        Robolectric.setupContentProvider(InitializationProvider.class, "fr.allano.ecm.android.androidx-startup");
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "fr.allano.ecm.android.com.squareup.picasso");
        ShadowChoreographer.setPaused(true);
    }

    /** A new process of the app, started from its launcher, logged in with the account: its dashboard. */
    public static Activity dashboard(String login, String password) throws Exception {
        appStart();
        Activity first = open(next(open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(ApplicationProvider.getApplicationContext(), EcmSplashActivity.class)), 20));
        ((ActivityFirstBinding) DataBindingUtil.getBinding(((ViewGroup) first.findViewById(android.R.id.content)).getChildAt(0))).btnConnect.performClick();
        Activity form = open(next(first, 5));
        ActivityNewLoginBinding fields = DataBindingUtil.getBinding(((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0));
        fields.etLogin.setText(login);
        fields.etMdp.setText(password);
        fields.btnConnect.performClick();
        return open(next(form, 30));
    }

    /** Starts the activity of the intent and runs the main looper a moment. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws ClassNotFoundException {
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    /** Clicks the dashboard's tile of that title. */
    public static void clickTile(Activity home, String title) {
        RecyclerView tiles = home.findViewById(R.id.recycler_view);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (title.equals(((TextView) tiles.getChildAt(i).findViewById(R.id.grid_titre)).getText().toString())) {
                tiles.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no tile " + title);
    }

    /** The texts that a user sees under this view, scrolling up and down: shown, with a size, on the screen's width. */
    public static List<String> seen(View view) {
        List<String> texts = new ArrayList<>();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0 || at[0] < 0 || at[0] >= view.getRootView().getWidth()) return texts;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(seen(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** A user's tap on the first text in sight on that window that begins so. */
    public static void tap(View window, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> found = new ArrayList<>();
        window.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !view.isShown() || !((TextView) view).getText().toString().startsWith(text));
        Assert.assertFalse("no text " + text + " in sight", found.isEmpty());
        tap(found.get(0));
    }

    /** A finger's tap on the view: scrolled into sight, touched at its middle as a touch screen would; the next frames drawn. */
    public static void tap(View shown) {
        shown.requestRectangleOnScreen(new Rect(0, 0, shown.getWidth(), shown.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        shown.getLocationInWindow(at);
        float x = at[0] + shown.getWidth() / 2f;
        float y = at[1] + shown.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = shown.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * A user's pick of the line so numbered in the screen's line selector (a LineSelectorSpinner), once it holds two
     * rows or more and has taken the first selection that its adapter tells it, which it keeps for its own: a tap on the
     * selector, then on the line in its list.
     */
    public static void pickLine(Activity screen, Spinner lines, String number) throws Exception {
        AdapterView.OnItemSelectedListener selector = lines.getOnItemSelectedListener();
        Field told = selector.getClass().getDeclaredField("initializedAdapter");
        told.setAccessible(true);
        for (int i = 0; i < 20 && (lines.getCount() < 2 || told.get(selector) != lines.getAdapter()); i++) next(screen, 1);
        tap(lines);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews();
        tap(windows.get(windows.size() - 1), number);
    }

    /** Starts the next screen that the activity opens, within ten seconds, after checking that it is that screen. */
    public static Activity opened(Activity from, Class<?> screen) throws Exception {
        Intent intent = next(from, 10);
        Assert.assertNotNull(screen.getSimpleName(), intent);
        Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    /** The next screen that the activity opens, within the given seconds; null when none. */
    public static Intent next(Activity activity, int seconds) throws InterruptedException {
        Intent next = null;
        for (long end = System.currentTimeMillis() + seconds * 1000L; next == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }
}
