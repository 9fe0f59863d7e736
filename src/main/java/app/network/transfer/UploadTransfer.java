/*
 * Runs the upload side of a socket test over HTTP: sendRequest writes a POST request line and
 * headers announcing the payload size, transferData then streams that many random bytes followed
 * by a blank-line trailer, and readResponseCode parses the status line from the reply headers.
 * sendRequest also moves the shared state to TRANSFERING, and bytesTransferred, inherited from
 * SocketTest, accumulates across the body writes.
 */
package app.network.transfer;

import static app.network.transfer.TransferException.ErrorCode.TRANSFER_FAILED_EXCEPTION;

import android.text.TextUtils;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.util.Random;

import app.kpi3.NetworkUtils2;
import app.kpi3.ResultListener5;

final class UploadTransfer extends SocketTest {

    /**
     * @param idx        index of the socket
     * @param sAppUrl    the url to test the socket
     */
    UploadTransfer(int idx, long dataSize, String sAppUrl, ResultListener5 resultListener) {
        super(idx, sAppUrl, resultListener, dataSize);

    }

    @Override
    public int readResponseCode(Socket serverSocket, BufferedReader bufferedReader) throws TransferException {
        String line = "";
        int responseCode = -1;
        int count = 0;
        try {

            // Reading stops at end of stream or at the first empty line, which ends the response
            // headers.
            while(((line = bufferedReader.readLine()) != null) && !TextUtils.isEmpty(line)) {

                if (line.startsWith("HTTP")) {
                    // For "HTTP/1.1 200 OK", characters 9 to 11 are "200"; without a status line
                    // the method returns -1.
                    responseCode = Integer.parseInt(line.substring(9, 12));
                }

                count++;
            }
            // Zero lines means the server closed or sent an empty first line, and this is reported
            // as a failed transfer.
            if (count == 0) {
                throw new TransferException(TRANSFER_FAILED_EXCEPTION, new  IOException("No server response"));
            }
            return responseCode;

        } catch (IOException ioe) {
           throw new TransferException(TRANSFER_FAILED_EXCEPTION, ioe);
        }
    }

    /**
     * Transfer data though stream
     *
     * @param nbBytesToTransfer the size of the data to transfer (size written in the URL)
     */
    @Override
    public long transferData(Socket serverSocket, long nbBytesToTransfer, OutputStream outputStream) {

        Random rand = new Random();

        // The buffer is 256 KiB, or smaller when the whole payload is, so 600000 bytes go out as
        // 262144, 262144 and 75712.
        int localBufferSize = 262144;
        if(nbBytesToTransfer <= Integer.MAX_VALUE) {
            localBufferSize = (int)Math.min(262144, nbBytesToTransfer);
        }
        byte[] localBuffer = new byte[localBufferSize];

        try {

            while (bytesTransferred < nbBytesToTransfer) {

                rand.nextBytes(localBuffer);

                // Only the last chunk is cut to the bytes still owed, so bytesTransferred ends
                // exactly at nbBytesToTransfer when no write fails.
                if (localBufferSize > (nbBytesToTransfer - bytesTransferred)) {

                    outputStream.write(localBuffer, 0, (int) (nbBytesToTransfer - bytesTransferred));
                    bytesTransferred += (nbBytesToTransfer - bytesTransferred);

                } else {

                    outputStream.write(localBuffer, 0, localBufferSize);
                    bytesTransferred += localBufferSize;

                }

            }

            StringBuilder lastParam = new StringBuilder();
            lastParam.append("\r\n");
            lastParam.append("\r\n");
            outputStream.write(lastParam.toString().getBytes("UTF-8"));
            outputStream.flush();

        } catch (IOException exc) {
            // do nothing => will be caught in parse method later

        }
        // After a write failure this is the count reached so far, which can be short of
        // nbBytesToTransfer.
        return bytesTransferred;
    }

    @Override
    public long getTransferSize() {
        return -1;
    }

    @Override
    public Pair<Long,Integer> sendRequest(Socket socket, URL url, long size, OutputStream outputStream) throws TransferException {
        try {

            StringBuilder sb = new StringBuilder();
            sb.append("Content-Disposition: form-data; name=\"uploadedfile\";filename=\"mysla.file\"");
            sb.append("\r\n");
            sb.append("\r\n");
            sb.append("\r\n");

            String request;
            String path = url.getPath().isEmpty() ? "/" : url.getPath();
            if (url.getQuery() != null) {
                request = "POST " + path + "?" + url.getQuery() + " HTTP/1.1";
            } else {
                request = "POST " + path + " HTTP/1.1";

            }
            // Host carries the port from NetworkUtils2.getPortOrDefault, and Content-Length is
            // size, the number of random bytes transferData writes.
            request +=  "\r\nHost: " + url.getHost()
                    + ":" + NetworkUtils2.getPortOrDefault(url)
                    + "\r\nContent-Length: " + size + "\r\n"
                    + "Content-Type: application/octet-stream;\r\n"
                    + sb.toString();

            outputStream.write(request.getBytes("UTF-8"));
            outputStream.flush();
            state = TestState.TRANSFERING;

            // No response is read here, so the code slot is -1, and size is returned as the amount
            // to transfer.
            return new Pair<>(size, -1);
        } catch (IOException exc) {
            throw new TransferException(TRANSFER_FAILED_EXCEPTION, exc);
        }
    }
}
