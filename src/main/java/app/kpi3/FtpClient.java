package app.kpi3;

import org.apache.commons.net.ftp.FTPClient;

import java.io.IOException;
import java.net.Socket;

/**
 * The FTP client of the FTP test tasks: commons-net's client with the raw data socket that the
 * tasks read and write themselves, and the transfer type they set.
 */
public class FtpClient extends FTPClient {

    private int fileType = ASCII_FILE_TYPE;

    @Override
    public boolean setFileType(int fileType) throws IOException {
        boolean done = super.setFileType(fileType);
        if (done) {
            this.fileType = fileType;
        }
        return done;
    }

    public boolean isAsciiMode() {
        return fileType == ASCII_FILE_TYPE;
    }

    /**
     * Opens the data connection of a transfer command (RETR, STOR) on the given path; null when the
     * server refuses it.
     */
    public Socket openDataSocket(int command, String path) throws IOException {
        return _openDataConnection_(command, path);
    }

    public void closeSocket(Socket socket) {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
