/*
 * Uploads freshly generated random bytes to an FTP server and reports how many were sent. retrieve
 * switches to binary passive mode and opens a STOR data socket. readTransferredBytes writes
 * settings.getSize() times 1000 bytes through that socket in chunks no larger than buffer, then
 * closes the stream. readResponse checks the server's final reply and verifyTransfer asks the
 * server for the stored size. retrieve must run before readTransferredBytes, and setTechnology
 * before both, because the socket and chunk size come from them.
 */
package app.ftp;

import technology.ProtoTechnologyBearer;
import com.v3d.equalcore.internal.kpi.base.EQFtpKpi;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Random;

import app.ftp.FtpStepRunner.FtpEventHandler;
import app.kpi3.CrlfOutputStream;
import app.kpi3.FtpClient;
import org.apache.commons.net.ftp.FTPCommand;
import params.ftp.FtpTestParams;
import util.log.Log2;

public class FtpUploadTask extends FtpTransferTask
{
    private static final String TAG = "PROBE-FTP-SSM";

    private Socket socket = null;

    public FtpUploadTask(FtpEventHandler handler, EQFtpKpi kpi, FtpTestParams processor)
    {
        super(handler, kpi, processor);
        Log2.debug(TAG, "Will start a FTP Upload Task");
    }

    /**
     * A false result from completePendingCommand or an I/O error both surface as RELEASE_FAILED.
     */
    @Override
    public void readResponse(FtpClient client) throws FtpException
    {
        try
        {
            boolean b = client.completePendingCommand();
            Log2.info(TAG, "FTP result: " + b);
            if (!b)
            {
                throw new IOException("File can't be uploaded completely");
            }
        } catch (IOException e)
        {
            throw new FtpException(FtpException.FtpFailureType.RELEASE_FAILED, e);
        }
    }

    /**
     * Replaces expectedSize with the size the server reports, e.g. "213 500000\r\n" gives 500000;
     * it stays 0 if SIZE fails or the reply is not a number.
     */
    @Override
    public void verifyTransfer(FtpClient client, String filePath)
    {
        Log2.verbose(TAG, "performPostTransfert(" + filePath + ")");

        expectedSize = 0;
        try
        {
            client.size(filePath);

            expectedSize = Long.valueOf(client.getReplyString().substring(4,
                    client.getReplyString().length() - 2));
        } catch (IOException | NumberFormatException e)
        {
            Log2.warning(TAG, "Failed to parse the file size");
        }

        Log2.debug(TAG, "size:" + expectedSize);
    }

    @Override
    public long readTransferredBytes(FtpClient client) throws FtpException
    {
        Log2.verbose(TAG, "performTransfert");

        // The long literal keeps the product in long arithmetic; a size of 500 gives 500000 bytes.
        expectedSize = (settings.getSize() *1000L);

        Random random = new Random();
        OutputStream outputStream = null;

        try
        {
            // Chunk size is the smaller of the target and the buffer. With an 8192-byte buffer and
            // 20000 bytes the writes are 8192, 8192, then 3616; a target of 0 writes nothing and
            // returns 0.
            int max = (int) Math.min(expectedSize, buffer.length);
            byte[] randomBytes = new byte[max];

            if (client.isAsciiMode())
            {
                outputStream = new CrlfOutputStream(socket.getOutputStream());
            } else
            {
                outputStream = new BufferedOutputStream(socket.getOutputStream(), buffer.length);
            }

            totalBytesTransferred = 0;
            while (totalBytesTransferred < expectedSize)
            {
                // Each chunk is refilled with new random bytes before it is written.
                random.nextBytes(randomBytes);
                if (max > expectedSize - totalBytesTransferred)
                {
                    outputStream.write(randomBytes, 0, (int) (expectedSize - totalBytesTransferred));
                    totalBytesTransferred += expectedSize - totalBytesTransferred;
                } else
                {
                    outputStream.write(randomBytes, 0, max);
                    totalBytesTransferred += max;
                }
            }
            // Flushed before the finally block closes the stream, so buffered bytes reach the
            // socket.
            outputStream.flush();
        } catch (IOException e)
        {
            throw new FtpException(FtpException.FtpFailureType.TRANSFER_FAILED, e);
        } finally
        {
            if (outputStream != null)
            {
                try
                {
                    outputStream.close();
                } catch (IOException e)
                {
                    // donothing
                }
            }

        }
        return totalBytesTransferred;
    }

    /**
     * Defaults to "upload.bin" when filePath is null or empty, or when it ends in a slash:
     * "/incoming/" becomes "incoming/", the name part is "", so the directory is "incoming/" and
     * the name stays upload.bin. With null or empty input no directory change is made.
     */
    @Override
    public String changeDirectory(FtpClient client, String filePath) throws FtpException
    {
        Log2.info(TAG, "performCwd(" + filePath + ")");

        String fileName = "upload.bin";
        if ((filePath != null) && (filePath.length() > 0))
        {
            if (String.valueOf(filePath.charAt(0)).equals("/"))
            {
                filePath = filePath.substring(1);
            }

            String tmpString = filePath.substring(filePath.indexOf("/") + 1);
            if (tmpString.length() > 0)
            {
                fileName = tmpString;
            }
            Log2.info(TAG, "file name" + tmpString);

            String path = filePath.substring(0, filePath.length() - tmpString.length());
            Log2.info(TAG, "path:" + path);

            try
            {
                client.changeWorkingDirectory(path);
            } catch (IOException e)
            {
                throw new FtpException(FtpException.FtpFailureType.HTTP_FAILED, e);
            }
        }

        return fileName;
    }

    /**
     * 2G bearers get an 8 KiB buffer and every other technology 256 KiB; the buffer also caps the
     * upload chunk size.
     */
    @Override
    public void setTechnology(ProtoTechnologyBearer technology)
    {
        switch (technology)
        {
            case NORM_2G:
            case NORM_2GP:
                buffer = new byte[8 * 1024]; // 8 Ko
                break;
            default:
                buffer = new byte[256 * 1024]; // 256 Ko
                break;
        }
    }

    /**
     * Only the socket is closed here; the output stream is opened and closed inside
     * readTransferredBytes.
     */
    @Override
    protected void disconnect(FtpClient client)
    {
        client.closeSocket(socket);
    }

    @Override
    public void retrieve(FtpClient client, String filePath) throws FtpException
    {
        Log2.info(TAG, "performFrontTransfer (" + filePath + ")");

        try
        {
            Log2.info(TAG, "Remote system is " + client.getSystemType());

            client.setFileType(2);
            client.enterLocalPassiveMode();

            // Only the data socket is opened here; readTransferredBytes wraps its output stream
            // later.
            socket = client.openDataSocket(FTPCommand.STOR, filePath);
            if (socket == null)
            {
                throw new IOException("Can't open a data connection");
            }

        } catch (IOException e)
        {
            throw new FtpException(FtpException.FtpFailureType.HTTP_FAILED, e);
        }
    }
}
