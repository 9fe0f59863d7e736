// Stand-in for the chat's XMPP server (README, Stand-ins).
package xmppstub;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the chat's XMPP server. Users log in over STARTTLS with SASL PLAIN (any user name, any non-empty
 * password: sign-in is not rebuilt). Each conversation with an advisor is a room of the conference service: a
 * disco#info query to create@conference... makes one (the answer is a message from the new room, whose history
 * starts with the welcome message "deadbeef"); a disco#items query to the conference service lists the user's
 * rooms with their status, last message and its date; a presence to room/nick enters a room (its history, then
 * a presence of id "0"), an unavailable one leaves it (answered to the user's bare address); a groupchat message
 * goes to every occupant, its sender included, from the sender's occupant nick (room/nick) under an id of the room's;
 * a muc#owner form archives a room, which then takes no more messages. Advisors are users who enter a room by
 * its address.
 */
public final class XmppServer implements Closeable {
    public static final String SERVER = "chat-server.example";
    public static final String CONFERENCE = "conference." + SERVER;
    public static final String WELCOME = "Bonjour, un conseiller va vous répondre dans quelques instants.";
    static final String BOT = "exampleoperator";
    static final String STORE_PASSWORD = "xmppstub";
    final SSLContext ssl;
    private final ServerSocket server;
    final Map<String, Room> rooms = new LinkedHashMap<>();
    private final List<Session> sessions = new ArrayList<>();
    private int ids;

    /** A room: its owner (the customer), whether it is open, its messages and who is in it, by nick. */
    static final class Room {
        final String jid;
        final String owner;
        final String name;
        boolean open = true;
        final List<Xml> history = new ArrayList<>();
        final Map<String, Session> occupants = new LinkedHashMap<>();

        Room(String jid, String owner, String name) {
            this.jid = jid;
            this.owner = owner;
            this.name = name;
        }
    }

    public XmppServer(int port, Path keyStore) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            store.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, STORE_PASSWORD.toCharArray());
        ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "xmpp-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Session session = new Session(this, socket);
                synchronized (this) {
                    sessions.add(session);
                }
                Thread thread = new Thread(session, "xmpp-session");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** The nicks of those who are in this room. */
    public synchronized java.util.Set<String> occupants(String roomJid) {
        return new java.util.HashSet<>(rooms.get(roomJid).occupants.keySet());
    }

    synchronized void closed(Session session) {
        sessions.remove(session);
        for (Room room : rooms.values()) room.occupants.values().remove(session);
    }

    synchronized String nextId() {
        return Integer.toHexString(0x10000 + ++ids);
    }

    /** A new open room of this owner, its history begun with the welcome message. */
    synchronized Room createRoom(String owner) {
        String id = nextId();
        Room room = new Room("room" + id + "@" + CONFERENCE, owner, "Conversation " + (rooms.size() + 1));
        rooms.put(room.jid, room);
        room.history.add(new Xml("message").attr("id", "deadbeef").attr("type", "groupchat")
                .attr("from", room.jid + "/" + BOT).add(new Xml("body").text(WELCOME)).add(delay(new Date())));
        return room;
    }

    static Xml delay(Date date) {
        return new Xml("delay").attr("xmlns", "urn:xmpp:delay").attr("stamp", format("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", date));
    }

    /** The date as the chat's server writes it, in UTC ("2017-05-31T14:05:00.000+0000"). */
    static String format(String pattern, Date date) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    @Override
    public void close() throws IOException {
        server.close();
        synchronized (this) {
            for (Session session : new ArrayList<>(sessions)) session.close();
        }
    }

    /** A self-signed certificate for the chat's domain, made once with the JDK's keytool. */
    public static Path keyStore(Path dir, String domain) throws IOException, InterruptedException {
        Path keyStore = dir.resolve("xmpp-server.p12");
        if (!Files.exists(keyStore)) {
            Files.createDirectories(dir);
            String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "xmpp", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=" + domain, "-ext", "SAN=dns:" + domain, "-storetype", "PKCS12",
                    "-keystore", keyStore.toString(), "-storepass", STORE_PASSWORD).inheritIO().start();
            if (p.waitFor() != 0) throw new IOException("keytool failed");
        }
        return keyStore;
    }

    /** The system properties that point the app's chat at a server of this port and key store. */
    public static String appSettings(int port, Path keyStore) {
        return "jivaros.server.host=localhost\njivaros.server.port=" + port + "\njavax.net.ssl.trustStore=" + keyStore
                + "\njavax.net.ssl.trustStorePassword=" + STORE_PASSWORD + "\njavax.net.ssl.trustStoreType=PKCS12\n";
    }

    /**
     * A trust store with this server's certificate and those of another stand-in's key store (stubs/server's
     * target/stub.p12, password stubstore), so that the app trusts both.
     */
    static Path trustStore(Path dir, Path keyStore, Path other) throws Exception {
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        Path[] stores = {keyStore, other};
        String[] passwords = {STORE_PASSWORD, "stubstore"};
        for (int i = 0; i < stores.length; i++) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(stores[i])) {
                store.load(in, passwords[i].toCharArray());
            }
            for (String alias : Collections.list(store.aliases())) trust.setCertificateEntry(i + alias, store.getCertificate(alias));
        }
        Path path = dir.resolve("trust.p12");
        try (OutputStream out = Files.newOutputStream(path)) {
            trust.store(out, STORE_PASSWORD.toCharArray());
        }
        return path;
    }

    public static void main(String[] args) throws Exception {
        Path dir = Path.of(System.getProperty("xmpp.dir", "target"));
        Path keyStore = keyStore(dir, System.getProperty("xmpp.domain", "im.example"));
        XmppServer server = new XmppServer(Integer.getInteger("xmpp.port", 5222), keyStore);
        // -Dstub.keystore= the operator stand-in's key store: the app's settings then trust both servers.
        String other = System.getProperty("stub.keystore");
        String settings = appSettings(server.getPort(), other == null ? keyStore : trustStore(dir, keyStore, Path.of(other)));
        Files.writeString(dir.resolve("chat.properties"), settings);
        System.out.println("Chat server's stand-in on localhost:" + server.getPort() + "\nApp settings ("
                + dir.resolve("chat.properties") + "):\n" + settings);
        Thread.currentThread().join();
    }
}
