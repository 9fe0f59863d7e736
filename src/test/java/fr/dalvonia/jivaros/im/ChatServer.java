package fr.dalvonia.jivaros.im;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import fr.dalvonia.jivaros.im.activities.JChatLoginActivity;
import fr.dalvonia.jivaros.im.xmpp.JXMPPService;

import org.robolectric.Robolectric;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import xmppstub.XmppServer;

/** The chat's server stand-in, on a free port, with the app's settings pointed at it and its service bound. */
final class ChatServer implements AutoCloseable {
    private static final String[] SETTINGS = {"jivaros.server.host", "jivaros.server.port", "javax.net.ssl.trustStore",
            "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};
    final XmppServer server;
    private final java.util.Properties before = (java.util.Properties) System.getProperties().clone();

    ChatServer() throws Exception {
        Path keyStore = XmppServer.keyStore(Path.of("target", "xmpp"), JIMContext.SERVICE_NAME);
        server = new XmppServer(0, keyStore);
        for (String line : XmppServer.appSettings(server.getPort(), keyStore).split("\n")) {
            System.setProperty(line.substring(0, line.indexOf('=')), line.substring(line.indexOf('=') + 1));
        }
        Application app = ApplicationProvider.getApplicationContext();
        JXMPPService service = Robolectric.setupService(JXMPPService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, JXMPPService.class),
                service.onBind(new Intent()));
    }

    /**
     * As the app's chat bubble does from the screen that shows it: starts the chat for a customer and opens the login
     * screen, which connects, logs in and, at the first login, opens a first conversation. The screens it starts.
     */
    static List<Intent> openChat() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        Intent login = openLogin().getIntent();
        List<Intent> started = new ArrayList<>();
        started.add(login);
        await(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) started.add(next);
            return started.size() == 3;
        });
        return started;
    }

    /** The login screen, as the app's chat bubble opens it. */
    static JChatLoginActivity openLogin() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        JIMContext.Start(screen, "42", "cas-token", "Jean Martin");
        JIMContext.Run(screen, true);
        await(() -> JIMContext.xmppService != null);
        return Robolectric.buildActivity(JChatLoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** Runs the main looper until the condition holds, for 20 s at most. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Override
    public void close() throws Exception {
        server.close();
        for (String setting : SETTINGS) {
            if (before.getProperty(setting) == null) System.clearProperty(setting);
            else System.setProperty(setting, before.getProperty(setting));
        }
    }
}
