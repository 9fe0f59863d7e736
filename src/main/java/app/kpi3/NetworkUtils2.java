/*
 * Static networking helpers: a user agent string built from license info and Build fields, default
 * ports by scheme, timed TCP connect probes, and URL scheme swaps. pingUrl resolves a URL's host
 * and port, then pingAddress times a plain socket connect and closes the socket in a finally
 * block.
 */
package app.kpi3;

import util.log.Log2;

import android.os.Build;
import android.os.SystemClock;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.util.Locale;

public abstract class NetworkUtils2 {
    /**
     * Shape: prefix/version(Linux; U; Android release; locale[; model][ Build/id])-[dqaId]-folder.
     * Model and build id are left out when null or empty, so an empty model with id "X1" ends the
     * bracket with "en_US Build/X1)".
     */
    public static String buildUserAgent(LicenseInfo licenseInfo) {
        StringBuilder builder = new StringBuilder();
        builder.append("com.acme.sdk");
        builder.append('/');
        builder.append(licenseInfo.getDqaVersion());
        builder.append("(Linux; U; Android ");
        builder.append(Build.VERSION.RELEASE);
        builder.append("; ");
        builder.append(Locale.getDefault().toString());
        String model = Build.MODEL;
        if (model != null && model.length() > 0) {
            builder.append("; ");
            builder.append(model);
        }
        String buildId = Build.ID;
        if (buildId != null && buildId.length() > 0) {
            builder.append(" Build/");
            builder.append(buildId);
        }
        builder.append(")-[" + licenseInfo.getDqaId() + "]");
        builder.append("-");
        builder.append(licenseInfo.getFolder());
        return builder.toString();
    }

    public static int getPortOrDefault(URL url) {
        int port = url.getPort();
        boolean isHttps = url.getProtocol().equalsIgnoreCase("https");
        if (isHttps) {
            if (port == -1) {
                return 443;
            }
            return port;
        } else if (port == -1) {
            return 80;
        } else {
            return port;
        }
    }

    /**
     * Returns the connect time in milliseconds, measured with elapsedRealtime; timeoutSeconds is
     * turned into milliseconds, so 5 becomes 5000. A SecurityException from connect is rethrown as
     * IOException, and a failure to close the socket is only logged.
     */
    public static long pingAddress(InetAddress inetAddress, int port, int timeoutSeconds) throws IOException {
        if (inetAddress != null) {
            Socket socket = new Socket();
            try {
                InetSocketAddress inetSocketAddress = new InetSocketAddress(inetAddress, port);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                socket.connect(inetSocketAddress, timeoutSeconds * 1000);
                return SystemClock.elapsedRealtime() - elapsedRealtime;
            } catch (SecurityException e) {
                throw new IOException(e);
            } finally {
                try {
                    socket.close();
                } catch (IOException e) {
                    Log2.verbose("ACME-SDK-HTTP-UTILS", "Exception throw when close the socket buffer (" + e + ")");
                }
            }
        } else {
            throw new IOException("IP Address can't be null");
        }
    }

    public static long pingUrl(URL url, int timeoutSeconds) throws IOException {
        Log2.debug("ACME-SDK-HTTP-UTILS", "pingSocket : " + url);
        int port = url.getPort();
        // Unlike getPortOrDefault, this uses the URL's own default port for its scheme.
        if (port == -1) {
            port = url.getDefaultPort();
        }
        try {
            // The host is resolved here, so an unknown host fails with an IOException before any
            // connect; a SecurityException from resolution is wrapped as well.
            return pingAddress(InetAddress.getByName(url.getHost()), port, timeoutSeconds);
        } catch (SecurityException e) {
            throw new IOException(e);
        }
    }

    public static URL replaceScheme(String scheme, URL url) throws MalformedURLException {
        return new URL(scheme + "://" + url.getHost() + url.getPath());
    }
}
