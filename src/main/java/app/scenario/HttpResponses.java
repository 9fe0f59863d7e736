package app.scenario;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Reads the status line and headers of the throughput test server's HTTP answer.
 */
final class HttpResponses {

    private HttpResponses() {
    }

    /**
     * Returns the Content-Length, or -1 when the answer gives none; a status other than 2xx, or an
     * answer that ends before its headers do, throws HTTP_FAILED.
     */
    static long readHeader(InputStream in) throws IOException, ScenarioException {
        String status = readLine(in);
        String[] parts = status == null ? new String[0] : status.split(" ");
        if (parts.length < 2 || !parts[1].startsWith("2")) {
            throw new ScenarioException(ScenarioException.ErrorCode.HTTP_FAILED, new IOException("HTTP answer: " + status));
        }
        long length = -1;
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().toLowerCase(Locale.ENGLISH).equals("content-length")) {
                length = Long.parseLong(line.substring(colon + 1).trim());
            }
        }
        if (line == null) {
            throw new ScenarioException(ScenarioException.ErrorCode.HTTP_FAILED, new IOException("HTTP answer without headers' end"));
        }
        return length;
    }

    /** One CRLF- or LF-ended line, or null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        if (b == -1 && line.size() == 0) {
            return null;
        }
        return new String(line.toByteArray(), StandardCharsets.US_ASCII);
    }
}
