package app.network.transfer;

import static app.network.transfer.TransferException.ErrorCode.HTTP_SETUP_EXCEPTION;
import static app.network.transfer.TransferException.ErrorCode.MSCORE_HEADER_NOT_FOUND;
import static app.network.transfer.TransferException.ErrorCode.TRANSFER_FAILED_EXCEPTION;

import android.util.Pair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.kpi3.ResultListener5;
import util.log.Log2;

/**
 * Download side of a socket test: sendRequest writes a GET and consumes the response headers, then
 * transferData counts body bytes without keeping them.
 */
class DownloadTransfer extends SocketTest {

    // Size of the download (bytes) used when the server sends no Content-Length header.
    private long expectedSize;

    /**
     *
     * @param idx index of the socket
     * @param expectedSize expected size of the download in bytes
     */
    DownloadTransfer(int idx, long expectedSize, String sAppUrl, ResultListener5 resultListener) {
        super(idx, sAppUrl, resultListener, expectedSize);
        this.expectedSize = expectedSize;
    }

    /**
     * The status line is parsed inside sendRequest, so this always returns -1 and reads nothing.
     */
    @Override
    public int readResponseCode(Socket serverSocket, BufferedReader bufferedReader) {
        return -1;
    }

    @Override
    public long transferData(Socket serverSocket, long nbBytesToTransfer, OutputStream outputStream) throws	TransferException {
        // Counting restarts on every call, so getTransferSize reports only the latest transfer.
        bytesTransferred = 0;

        // Read size is capped at 262144 bytes and shrinks to smaller expected sizes, e.g. 1000
        // expected gives a 1000-byte buffer; sizes above Integer.MAX_VALUE keep the cap.
        int localBufferSize = 262144;
        if(nbBytesToTransfer <= Integer.MAX_VALUE) {
            localBufferSize = (int)Math.min(262144, nbBytesToTransfer);
        }

        byte[] localBuffer = new byte[localBufferSize];

        try {
            InputStream inputStream = serverSocket.getInputStream();

            int readBytes;
            do {
                // If the socket is closed - then we do not read anything,
                // to avoid error : socket closed
                if (!serverSocket.isClosed()) {
                    readBytes = inputStream.read(localBuffer, 0, localBufferSize);
                } else {
                    // A closed socket counts as a zero-byte read, so the loop keeps going until
                    // the state ends it.
                    readBytes = 0;
                }
                if (readBytes >= 0) {
                    bytesTransferred += readBytes;
                    // Later reads never go past the expected size: with 1000 expected and 600
                    // read, the next read asks for at most 400. A zero expected size ends after
                    // one empty read, since 0 >= 0.
                    localBufferSize = (int)Math.min(localBufferSize, nbBytesToTransfer - bytesTransferred);
                    if (bytesTransferred >= nbBytesToTransfer) {
                        break;
                    }
                }
                Log2.verbose("EXAMPLE-EQ-SCENARIO", "performTransfer (Buffer size= " + localBufferSize + ")");

                // End of stream reached, the response is finished
                if (readBytes == -1) {
                    break;
                }

            } while(this.state != TestState.ABORTED && this.state != TestState.FINISHED && this.state != TestState.FAILED);
            return bytesTransferred;
        } catch (IOException ioe) {
            throw new TransferException(TRANSFER_FAILED_EXCEPTION, ioe);
        }
    }

    @Override
    public long getTransferSize() {
        return bytesTransferred;
    }

    /**
     * Analyse header response from the server, in order to found mscore header.
     * @return pair of the real data size to download and the response status code
     * @throws TransferException something goes wrong
     */
    @Override
    public Pair<Long,Integer> sendRequest(Socket socket, URL url, long nbBytesToTransfer, OutputStream outputStream) throws TransferException {

        // Builds a storage where we can put header as key: value
        HashMap<String, String> headerMap = new HashMap<>();

        // Build the HTTP request from the url
        String request;
        String path = url.getPath().isEmpty() ? "/" : url.getPath();
        // Only a Host header is sent; the query string is kept when present.
        if (url.getQuery() != null) {
            request = "GET " + path + "?" + url.getQuery() + " HTTP/1.1\r\nHost: " + url.getHost() + "\r\n\r\n";
        } else {
            request = "GET " + path + " HTTP/1.1\r\nHost: " + url.getHost() + "\r\n\r\n";
        }
        Log2.verbose("EXAMPLE-EQ-SCENARIO", "url:" + request);
        try {

            // Send
            outputStream.write(request.getBytes());
            outputStream.flush();
            int responseCode = -1;
            String errorMessage = "";
            boolean isMScore = false;
            boolean firstByteRead = true;

            // Receive
            byte[] aByte = new byte[1];
            StringBuilder sb = new StringBuilder();
            List<String> logPrint = new ArrayList<>();

            int rBytes;
            boolean inBody = false;

            // Read first the headers, byte by byte
            while (true) {

                // Reading one byte at a time stops right after the blank line, leaving the body
                // unread in the socket stream for transferData.
                rBytes = socket.getInputStream().read(aByte, 0, 1);

                if (rBytes == -1) {
                    break;
                }
                // A test that ended meanwhile stops header reading; the lines recorded so far are
                // still analysed.
                if (this.state == TestState.ABORTED ||
                    this.state == TestState.FINISHED ||
                    this.state == TestState.FAILED) {
                    break;
                }
                // Mark the transfer as started
                if (firstByteRead) {
                    state = TestState.TRANSFERING;
                    firstByteRead = false;
                }

                String received = new String(aByte);

                // Start a new line after a completed header line
                if (inBody && !"\r".equals(received)) {
                    // inBody is true right after a CRLF. A following CR keeps the previous line in
                    // the buffer, so the blank line shows up as CRLF CRLF in the tail.
                    sb = new StringBuilder();
                }

                // Read the byte that we received
                if (rBytes == 0) {

                    // If the socket is directly closed, then quit
                    if (socket.getInputStream().read(aByte, 0, 1) < 0) {
                        break;
                    }
                    sb.append(received);
                    inBody = false;
                } else {

                    sb.append(received);

                    if (sb.length() <= 4) {
                        inBody = false;
                        continue;
                    }

                    // The last four characters decide: CRLF CRLF ends the headers, a trailing CRLF
                    // completes a line.
                    String tail = sb.toString().substring(sb.length() - 4);

                    // Exit because this is the end of the headers
                    if ("\r\n\r\n".equals(tail)) {
                        break;
                    }

                    if ("\r\n".equals(tail.substring(2))) {
                        // Save the complete header line
                        logPrint.add(sb.toString());
                        // Recorded lines keep their trailing CRLF, which is why keys and values
                        // are trimmed below.
                        inBody = true;
                    } else {
                        inBody = false;
                    }
                }
            }

            // After we received the header, then we need to analyze it
            if (!logPrint.isEmpty()) {

                int mScoreHeaderIndex = 0;
                for (String log : logPrint) {
                    // Process info
                    if (log.startsWith("HTTP")) {
                        // The code sits at fixed offsets: "HTTP/1.1 200 OK" gives 200 and the
                        // message "OK".
                        responseCode = Integer.parseInt(log.substring(9, 12));
                        errorMessage = log.substring(12).trim();
                    }

                    // Any line containing mScoreURL, as name or value, marks the response as
                    // accepted.
                    if (log.contains("mScoreURL")) {
                        isMScore = true;
                    }

                    // Header management (we build a map of key-value
                    if (mScoreHeaderIndex == 0) {
                        // The first recorded line must contain "200"; otherwise the parsed code
                        // and message are reported as HTTP_SETUP_EXCEPTION.
                        if (!log.contains("200")) {
                            throw new TransferException(responseCode, errorMessage, HTTP_SETUP_EXCEPTION, null);
                        }
                    } else {
                        // Other lines must hold a colon; keys are lower-cased with the default
                        // locale and a repeated key keeps the last value.
                        int idx = log.indexOf(":");
                        if (idx < 0) {
                            // Caught below and rethrown as HTTP_SETUP_EXCEPTION.
                            throw new IOException("Unable to parse header: " + log);
                        }
                        headerMap.put(log.substring(0, idx).trim().toLowerCase(Locale.getDefault()), log.substring(idx+1).trim());
                    }
                    mScoreHeaderIndex++;
                }

                // Determine mScore headers
                if (!isMScore) {
                    for (String log : logPrint) {
                        Log2.warning("EXAMPLE-EQ-SCENARIO", "Received header : " + log);
                    }
                    throw new TransferException(MSCORE_HEADER_NOT_FOUND, null);
                }

            } else {
                // Reached when the stream ended or the test stopped before any complete header
                // line.
                throw new TransferException(-1, "No data received", HTTP_SETUP_EXCEPTION, null);
            }

            // Content-Length overrides the constructor's expected size; a non-numeric value ends
            // as HTTP_SETUP_EXCEPTION through the catch.
            if (headerMap.get("content-length") != null) {
                return new Pair<>(Long.parseLong(headerMap.get("content-length")), responseCode);
            }
            return new Pair<>(expectedSize, responseCode);
        } catch (IOException | NumberFormatException ioe) {
            throw new TransferException(HTTP_SETUP_EXCEPTION, ioe);
        }
    }
}
