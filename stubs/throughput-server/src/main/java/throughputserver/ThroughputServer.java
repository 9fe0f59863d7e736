/*
 * Stand-in for the throughput test's server (README, Stand-ins): the mScore server that the network test's throughput
 * step reaches, over plain sockets so that its mScoreURL header keeps its name (the JDK's HTTP server would rename it).
 * A GET of /operation sends the volume that its query asks for; a POST to /operation is read to its length. Each
 * transfer is measured here: its bytes over its time, from its first body byte until the agent has it all, and the round
 * trip on the agent's own connection, from this server's last byte until the agent's close reaches it. The agent's POST
 * to /update_result gets the results line of its session (sid) once every transfer of that session is measured, not
 * before.
 */
package throughputserver;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Settings (system properties): stub.throughput.port (8480; 0 takes a free port). At start it writes
 * target/app.properties: mscoreserver.url and mscoreserver.port, the server and the port that a campaign's throughput
 * test names (its mscoreserver's url and its port parameter).
 */
public final class ThroughputServer {
    /** Places in the results line: "IFS", then the report's columns in their order, and a last comma. */
    private static final int SID = 3, VOLUME_B = 5, TIME_ELAPSED_MS = 9, THROUGHPUT_KBPS = 10, RTT_MIN_MS = 29,
            PERCENTILE90_THROUGHPUT_KBPS = 56;
    /** How long the results wait for their session's transfers, and a transfer for the agent. */
    private static final int WAIT_MS = 30_000;
    private static final Pattern LENGTH = Pattern.compile("\r\ncontent-length:\\s*(\\d+)", Pattern.CASE_INSENSITIVE);

    private final ServerSocket socket;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();

    private ThroughputServer(int port) throws IOException {
        socket = new ServerSocket(port);
        new Thread(this::accept, "throughput-server").start();
    }

    public static void main(String[] args) throws IOException {
        Path dir = Path.of(System.getProperty("stub.dir", ".")).toAbsolutePath().normalize();
        ThroughputServer server = new ThroughputServer(Integer.parseInt(System.getProperty("stub.throughput.port", "8480")));
        String settings = "mscoreserver.url=" + server.address() + "\nmscoreserver.port=" + server.socket.getLocalPort() + "\n";
        Path target = Files.createDirectories(dir.resolve("target"));
        Files.writeString(target.resolve("app.properties"), settings);
        System.out.println("Throughput test's server stand-in (" + target.resolve("app.properties") + "):\n" + settings);
    }

    /** The address that the settings name: http://localhost:port. */
    public String address() {
        return "http://localhost:" + socket.getLocalPort();
    }

    private void accept() {
        while (true) {
            try {
                Socket client = socket.accept();
                Thread serving = new Thread(() -> serve(client));
                serving.setDaemon(true);
                serving.start();
            } catch (IOException failed) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket c = client) {
            c.setSoTimeout(WAIT_MS);
            InputStream in = new BufferedInputStream(c.getInputStream());
            OutputStream out = c.getOutputStream();
            String head = head(in);
            // a connection that sends nothing: the agent's ping
            if (head == null) return;
            String[] request = head.substring(0, head.indexOf("\r\n")).split(" ");
            URI uri = URI.create(request[1]);
            Map<String, String> query = query(uri.getRawQuery());
            String sid = String.valueOf(query.get("sid"));
            String route = request[0] + " " + uri.getPath();
            if (route.equals("GET /operation") || route.equals("POST /operation")) {
                Session session = sessions.computeIfAbsent(sid, s -> new Session());
                session.started();
                Transfer transfer = new Transfer();
                try {
                    if (request[0].equals("POST")) {
                        upload(c, in, out, length(head), transfer);
                    } else if (query.get("volume") != null) {
                        download(in, out, Long.parseLong(query.get("volume")), transfer);
                    } else {
                        reply(out, 400, "");
                        return;
                    }
                } finally {
                    session.ended(transfer);
                }
            } else if (route.equals("POST /update_result")) {
                // the agent's own samples: the results are what this server measured
                in.readNBytes((int) length(head));
                Session session = sessions.remove(sid);
                String results = session == null ? null : session.results(sid);
                reply(out, results == null ? 404 : 200, results == null ? "" : results);
            } else if (route.equals("GET /check")) {
                reply(out, 200, "");
            } else {
                reply(out, 404, "");
            }
        } catch (IOException | InterruptedException | RuntimeException gone) {
            // the agent closed its side, or sent what this server does not read
        }
    }

    /** Sends the volume that the agent asked for: measured until the agent, having read it all, closes. */
    private void download(InputStream in, OutputStream out, long volume, Transfer transfer) throws IOException {
        out.write(header(200, volume));
        transfer.start = now();
        byte[] buffer = new byte[65536];
        for (long sent = 0; sent < volume; sent += buffer.length) {
            out.write(buffer, 0, (int) Math.min(buffer.length, volume - sent));
        }
        out.flush();
        long sent = now();
        while (in.read() >= 0) {
            // the agent sends nothing more: this waits for its close
        }
        transfer.measured(volume);
        transfer.roundTrip(sent);
    }

    /** Reads the agent's body to its length, measured, then answers and waits for the agent's close. */
    private void upload(Socket c, InputStream in, OutputStream out, long length, Transfer transfer) throws IOException {
        byte[] buffer = new byte[65536];
        long read = 0;
        for (int n; read < length && (n = in.read(buffer, 0, (int) Math.min(buffer.length, length - read))) > 0; ) {
            read += n;
        }
        transfer.measured(read);
        reply(out, 200, "");
        long sent = now();
        c.shutdownOutput();
        // what the agent writes after its body, so that closing does not reset the answer
        while (in.read(buffer) >= 0) {
        }
        transfer.roundTrip(sent);
    }

    /**
     * The machine's clock, in nanoseconds: a Robolectric sandbox that hosts this server in process fakes System.nanoTime
     * and currentTimeMillis for the classes it loads, not the clock that Instant reads.
     */
    private static long now() {
        Instant now = Instant.now();
        return now.getEpochSecond() * 1_000_000_000L + now.getNano();
    }

    private byte[] header(int status, long length) {
        String reason = status == 200 ? "OK" : status == 404 ? "Not Found" : "Bad Request";
        return ("HTTP/1.1 " + status + " " + reason + "\r\nmScoreURL: " + address() + "/operation\r\nContent-Length: "
                + length + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII);
    }

    private void reply(OutputStream out, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.US_ASCII);
        out.write(header(status, bytes.length));
        out.write(bytes);
        out.flush();
    }

    /** The request's line and headers, up to the blank line; null if the agent sent nothing. */
    private static String head(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        while (head.length() < 4 || !head.substring(head.length() - 4).equals("\r\n\r\n")) {
            int b = in.read();
            if (b < 0) return null;
            head.append((char) b);
        }
        return head.toString();
    }

    private static long length(String head) {
        Matcher m = LENGTH.matcher(head);
        return m.find() ? Long.parseLong(m.group(1)) : 0;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /**
     * One transfer's measure: its bytes, its start and end (now()) and its round trip: from this server's last byte to
     * the agent's close, which the agent sends once it has read that byte (for a download, also the time that the bytes
     * still on their way take; the network test shows the least of its transfers' round trips).
     */
    private static final class Transfer {
        long bytes;
        long start = now();
        long end;
        long rttMillis;

        void measured(long transferred) {
            bytes = transferred;
            end = now();
        }

        /** The round trip in whole milliseconds, from this server's last byte (sent) to the agent's close. */
        void roundTrip(long sent) {
            rttMillis = Math.max(1, (now() - sent + 999_999) / 1_000_000);
        }
    }

    /** The transfers of one session: counted as they start, added up as they end. */
    private static final class Session {
        private int running;
        private int measured;
        private long bytes;
        private long first = Long.MAX_VALUE;
        private long last = Long.MIN_VALUE;
        private long rttMillis = Long.MAX_VALUE;

        synchronized void started() {
            running++;
        }

        /** A transfer's end: added up if it was measured and its round trip taken. */
        synchronized void ended(Transfer transfer) {
            running--;
            if (transfer.rttMillis > 0) {
                measured++;
                bytes += transfer.bytes;
                first = Math.min(first, transfer.start);
                last = Math.max(last, transfer.end);
                rttMillis = Math.min(rttMillis, transfer.rttMillis);
            }
            notifyAll();
        }

        /**
         * The results line, once no transfer of the session runs; null if none was measured. The session is one
         * sample, so its 90th percentile is its throughput.
         */
        synchronized String results(String sid) throws InterruptedException {
            long end = now() + WAIT_MS * 1_000_000L;
            while (running > 0 && now() < end) {
                wait(Math.max(1, (end - now()) / 1_000_000));
            }
            if (running > 0 || measured == 0) return null;
            long millis = Math.max(1, (last - first) / 1_000_000);
            String kbps = String.valueOf(bytes * 8 / millis);
            String[] line = new String[PERCENTILE90_THROUGHPUT_KBPS + 2];
            Arrays.fill(line, "");
            line[0] = "IFS";
            line[SID] = sid;
            line[VOLUME_B] = String.valueOf(bytes);
            line[TIME_ELAPSED_MS] = String.valueOf(millis);
            line[THROUGHPUT_KBPS] = kbps;
            line[PERCENTILE90_THROUGHPUT_KBPS] = kbps;
            line[RTT_MIN_MS] = String.valueOf(rttMillis);
            return String.join(",", line);
        }
    }
}
