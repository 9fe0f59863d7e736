package fr.allano.a360dataloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import fr.allano.a360dataloader.utils.CommunDataService;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.a360dataloader.wording.WordingManager;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** A local HTTP server for one test, and the waits of the app's asynchronous calls. */
public final class TestServer implements AutoCloseable {

    public interface Handler {
        void handle(HttpExchange exchange) throws IOException;
    }

    private final HttpServer server;

    public TestServer(Handler handler) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            try {
                handler.handle(exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    public String address() {
        return "localhost:" + server.getAddress().getPort();
    }

    public static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the main looper until done, for ten seconds at most. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Forgets a process-wide instance that an earlier test made with its own context. */
    public static void forget(Class<?> type, String field) throws ReflectiveOperationException {
        Field instance = type.getDeclaredField(field);
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Makes this server the API 360 of a signed-in session (token "tok-1"): a fresh wording, with the given members
     * (e.g. flags, each followed by a comma) before its API 360 base URL, which names this server over plain HTTP.
     */
    public void signInToApi360(Application app, String wordingMembers) throws ReflectiveOperationException {
        CommunDataService.setContext(app);
        forget(WordingManager.class, "instance");
        forget(Wording.class, "instance");
        RequeteurApi360.clearCache();
        Authentification.token = new AuthentificationAsync.OAuth2Token();
        Authentification.token.accessToken = "tok-1";
        WordingManager.getInstance(app).save("{\"label\":[],\"destinations\":[]," + wordingMembers
                + "\"url\":[{\"name\":\"url_api_360_base\",\"value\":\"" + address() + "\",\"base\":\"FULL\"}]}");
        Url360.INSTANCE.banc(app);
        Url360.INSTANCE.protocolSSL(false);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
