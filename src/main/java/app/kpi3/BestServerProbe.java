/*
 * Probes one server by opening a plain or TLS socket straight to a given address, sending a
 * hand-built HTTP/1.1 GET for the URL, reading only the status line and headers, and reporting the
 * status through a NetworkCallback. run() calls execute(), which calls openSocket, then
 * sendRequest, then notifyResult, and turns any ServerException or IOException along the way into
 * onFailed. The socket and callback fields are shared with close(), which may be called from
 * another thread.
 */
package app.kpi3;

import android.os.Build;

import java.io.IOException;
import util.log.Log2;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class BestServerProbe implements Runnable {

    /**
     * Installed by close() so that a result or failure arriving afterwards is dropped rather than
     * delivered.
     */
    private static final NetworkCallback NO_OP_CALLBACK = new NetworkCallback() {
        @Override
        public void onSent(URL url, long time) {
        }
        @Override
        public void onFailed(URL url, ServerException e) {
        }
    };

    /**
     * Volatile because execute() sets the socket and callback while close() may read and replace
     * them from another thread.
     */
    private volatile Socket socket;
    private volatile NetworkCallback callback;
    private final URL url;
    private final InetAddress address;

    BestServerProbe(InetAddress address, URL url, NetworkCallback callback) {
        this.callback = callback;
        this.url = url;
        this.address = address;
    }

    /**
     * Reads the response one byte at a time until the blank line that ends the headers, or end of
     * stream, so the body is never read. Returns the code parsed from the status line, or -1 if
     * none was seen. Read timeouts, I/O errors, a non-numeric code and a header line without a
     * colon all become ServerException code 1.
     */
    private Integer sendRequest(Socket socket, URL url, OutputStream out) throws ServerException {
        String request;
        if ((url.getQuery() != null)) {
            request = "GET " + (url.getPath().isEmpty() ? "/" : url.getPath()) + "?" + url.getQuery() + " HTTP/1.1\r\nHost: " + url.getHost() + "\r\n\r\n";
        } else {
            request = "GET " + (url.getPath().isEmpty() ? "/" : url.getPath()) + " HTTP/1.1\r\nHost: " + url.getHost() + "\r\n\r\n";
        }

        Log2.verbose("V3D-BEST-SERVER", "url:" + request);

        try {
            out.write(request.getBytes(StandardCharsets.UTF_8));
            out.flush();
            HashMap headers = new HashMap();
            byte[] chunk = new byte[1];
            StringBuilder lineBuffer = new StringBuilder();
            List headerLines = new ArrayList();
            int index = 1;
            boolean finishedHeaders = false;
            while (true) {
                int size = socket.getInputStream().read(chunk, 0, 1);
                if (size != -1) {
                    if ((index != 0)) {
                        index = 0;
                    }

                    String current = new String(chunk, StandardCharsets.UTF_8);
                    // After a line is stored, the buffer is cleared unless the next character is
                    // "\r", which lets the blank line be found as "\r\n\r\n" at the buffer end.
                    // For example, once "Host: h\r\n" is stored, a following "C" restarts the
                    // buffer as "C", while a following "\r\n" makes it "Host: h\r\n\r\n" and stops
                    // the loop.
                    if (finishedHeaders && !"\r".equals(current)) {
                        lineBuffer = new StringBuilder();
                    }
                    // Only holds for the character read right after a header line was completed
                    finishedHeaders = false;

                    if ((size == 0)) {
                        int nextSize = socket.getInputStream().read(chunk, 0, 1);
                        if (nextSize < 0) {
                            break;
                        }
                        lineBuffer.append(current);
                    } else {
                        lineBuffer.append(current);
                        // Each stored line keeps its trailing "\r\n", and the trim calls below
                        // remove it.
                        if (lineBuffer.length() > 4) {
                            String end4 = lineBuffer.toString().substring(lineBuffer.toString().length() - 4);
                            if (!"\r\n\r\n".equals(end4)) {
                                String end2 = end4.substring(2);
                                if ("\r\n".equals(end2)) {
                                    headerLines.add(lineBuffer.toString());
                                    finishedHeaders = true;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                } else {
                    break;
                }
            }

            Iterator it = headerLines.iterator();
            Integer rc = -1;
            index = 0;
            while (it.hasNext()) {
                String line = (String) it.next();
                // The status code sits at characters 9 to 11, so "HTTP/1.1 200 OK" gives "200".
                if (line.startsWith("HTTP")) {
                    String rcStr = line.substring(9, 12);
                    rc = Integer.parseInt(rcStr);
                }

                // The first stored line is the status line, so header parsing starts at the second
                // line. Keys are lower-cased, and a repeated key keeps its last value.
                if ((index != 0)) {
                    int separator = line.indexOf(":");
                    if (separator >= 0) {
                        String key = line.substring(0, separator).trim().toLowerCase(Locale.getDefault());
                        String value = line.substring(separator + 1).trim();
                        headers.put(key, value);
                    } else {
                        throw new IOException("Unable to parse header: " + line);
                    }
                }

                ++index;
            }
            if (headers.get("content-length") != null) {
                return rc;
            }
            return rc;
        } catch (IOException e) {
            throw new ServerException(1, e.getMessage(), null);
        } catch (NumberFormatException e) {
            throw new ServerException(1, e.getMessage(), null);
        }
    }

    /**
     * Connects to the probe's fixed address rather than resolving the URL host. The port defaults
     * to 443 for https and 80 otherwise, and both the connect and each later read are limited to
     * 10 seconds. Failures become ServerException code 3.
     */
    private Socket openSocket(URL url) throws ServerException {
        Log2.verbose("V3D-BEST-SERVER", "performConnection() : " + url);
        final String protocolName = url.getProtocol();
        final int port = url.getPort();
        try {
            final Socket socket;
            int outPort;
            if (protocolName.equalsIgnoreCase("https")) {
                socket = SSLSocketFactory.getDefault().createSocket();
                // The address keeps the URL's host, which the certificate must match; a host name
                // is also sent as the server name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    SSLParameters sslParameters = ((SSLSocket) socket).getSSLParameters();
                    sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
                    ((SSLSocket) socket).setSSLParameters(sslParameters);
                }
                outPort = port == -1 ? 443 : port;
            } else {
                socket = new Socket();
                outPort = port == -1 ? 80 : port;
            }
            Log2.verbose("V3D-BEST-SERVER", "Start Socket with: " + protocolName + "://" + address.getHostAddress() + ":" + outPort);
            try {
                socket.connect(new InetSocketAddress(address, outPort), 10 * 1000);
                socket.setSoTimeout(10 * 1000);
            } catch (IOException connectEx) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
                throw connectEx;
            }
            return socket;
        } catch (IOException ex) {
            throw new ServerException(3, ex.getMessage(), null);
        }
    }

    /**
     * The callback is swapped before the socket is closed, so the IOException that closing raises
     * in a blocked execute() reaches the no-op callback instead of the caller.
     */
    public void close() {
        callback = BestServerProbe.NO_OP_CALLBACK;
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ex) {
            Log2.warning("V3D-BEST-SERVER", "Exception throw when close the socket " + ex);
        }
    }

    /**
     * A 200 goes to onSent with the start time. A 503 goes to onFailed with code 2. Anything else,
     * including -1 when no status line was read, goes to onFailed with code 1.
     */
    void notifyResult(int responseCode, long time) {
        if (responseCode == HttpURLConnection.HTTP_OK) {
            callback.onSent(url, time);
        } else if (responseCode == HttpURLConnection.HTTP_UNAVAILABLE) {
            callback.onFailed(url, new ServerException(2, "Server is busy", null, responseCode));
        } else {
            callback.onFailed(url, new ServerException(1, "Http setup failed", null, responseCode));
        }
    }

    public void execute() {
        try {
            // The socket is stored in the field before use so that close() can reach it while the
            // request is in flight.
            socket = openSocket(url);
            OutputStream out = socket.getOutputStream();
            // Taken after the connect and before the request is written. It is a timestamp, not a
            // duration, and is passed unchanged to onSent.
            long time = System.currentTimeMillis();
            int responseCode = sendRequest(socket, url, out);
            notifyResult(responseCode, time);
        } catch (ServerException e) {
            callback.onFailed(url, e);
        } catch (IOException e) {
            callback.onFailed(url, new ServerException(1, e.getMessage(), null));
        }

    }

    @Override
    public void run() {
        execute();
    }

}
