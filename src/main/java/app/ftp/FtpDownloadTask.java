/*
 * Downloads one remote file over an FTP data connection and counts the bytes that arrive. retrieve
 * asks the server for the file size, switches to binary passive mode, opens a RETR data socket and
 * wraps its stream. readTransferredBytes then drains that stream through the shared buffer and
 * closes the socket, and readResponse checks the server's final reply. retrieve must run before
 * readTransferredBytes because it sets inputStream and socket, and buffer must already be set by
 * setTechnology because retrieve sizes the buffered stream from buffer.length.
 */
package app.ftp;

import technology.ProtoTechnologyBearer;
import com.v3d.equalcore.internal.kpi.base.EQFtpKpi;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

import app.ftp.FtpStepRunner.FtpEventHandler;
import app.kpi3.FtpClient;
import org.apache.commons.net.ftp.FTPCommand;
import app.kpi3.LineEndingInputStream;
import params.ftp.FtpTestParams;
import util.log.Log2;

public class FtpDownloadTask extends FtpTransferTask
{
    private static final String TAG = "PROBE-FTP-SSM";

    /**
     * Stays null until retrieve wraps the data socket; disconnect uses that to choose between
     * closing the stream and closing the bare socket.
     */
    private InputStream inputStream = null;
    private Socket socket = null;

    public FtpDownloadTask(FtpEventHandler handler, EQFtpKpi kpi, FtpTestParams processor)
    {
        super(handler, kpi, processor);
        Log2.debug(TAG, "Will start a FTP Upload Task");
    }

    /**
     * completePendingCommand reads the server's closing reply to RETR; a false result or an I/O
     * error both surface as RELEASE_FAILED.
     */
    @Override
    public void readResponse(FtpClient client) throws FtpException
    {
        try
        {
            boolean b = client.completePendingCommand();
            Log2.info(TAG, "FTP result : " + b);
            if (!b)
            {
                throw new IOException("File can't be downloaded completely");
            }
        } catch (IOException e)
        {
            throw new FtpException(FtpException.FtpFailureType.RELEASE_FAILED, e);
        }
    }

    /**
     * Only logs; for downloads the expected size is read before the transfer, in retrieve.
     */
    @Override
    public void verifyTransfer(FtpClient client, String filePath)
    {
        Log2.verbose(TAG, "performPostTransfer()");
    }

    @Override
    public long readTransferredBytes(FtpClient client) throws FtpException
    {
        Log2.verbose(TAG, "performTransfert");
        try
        {
            // Reset so that a repeated call reports only this transfer's bytes.
            totalBytesTransferred = 0;
            int bytes;
            while ((bytes = inputStream.read(buffer)) != -1)
            {
                // A zero-byte read is settled with a single-byte read: one byte read counts as 1,
                // and -1 ends the loop as end of stream.
                if (bytes == 0)
                {
                    if (inputStream.read() >= 0)
                    {
                        totalBytesTransferred++;
                    }
                    else
                    {
                        break;
                    }
                }
                else
                {
                    totalBytesTransferred += bytes;
                }
            }
        } catch (IOException e)
        {
            throw new FtpException(FtpException.FtpFailureType.TRANSFER_FAILED, e);
        } finally
        {
            // The socket is closed whether reading ends normally or by an exception, which still
            // propagates as TRANSFER_FAILED.
            client.closeSocket(socket);
        }
        return totalBytesTransferred;
    }

    /**
     * filePath must be non-empty, since charAt(0) is read first. Only the first segment becomes
     * the directory: "/pub/data/f.bin" gives "pub/data/f.bin", indexOf is 3, so the name is
     * "data/f.bin" and the path is "pub/". A path with no slash gives the whole string as the name
     * and "" as the directory.
     */
    @Override
    public String changeDirectory(FtpClient client, String filePath) throws FtpException
    {
        Log2.info(TAG, "performCwd(" + filePath + ")");

        if (String.valueOf(filePath.charAt(0)).equals("/"))
        {
            filePath = filePath.substring(1);
        }

        String fileName = filePath.substring(filePath.indexOf("/") + 1);
        Log2.info(TAG, "file name" + fileName);

        String path = filePath.substring(0, filePath.length() - fileName.length());
        Log2.info(TAG, "path:" + path);

        try
        {
            client.changeWorkingDirectory(path);
        } catch (IOException e)
        {
            throw new FtpException(FtpException.FtpFailureType.HTTP_FAILED, e);
        }

        return fileName;
    }

    /**
     * The bearer is not consulted; downloads use the same buffer size on every technology.
     */
    @Override
    public void setTechnology(ProtoTechnologyBearer technology)
    {
        buffer = new byte[256 * 1024]; // 256 Ko
    }

    /**
     * Once the stream exists it owns the socket, so only the stream is closed; if retrieve never
     * wrapped it, the socket is closed directly.
     */
    @Override
    protected void disconnect(FtpClient client)
    {
        if (inputStream != null)
        {
            try
            {
                inputStream.close();
            } catch (IOException e)
            {
                Log2.warning(TAG, "Can't close input stream (" + e + ")");
            }
        } else
        {
            client.closeSocket(socket);
        }
    }

    @Override
    public void retrieve(FtpClient client, String filePath) throws FtpException
    {
        Log2.info(TAG, "performFrontTransfert(" + filePath + ")");

        // -1 marks the size as unknown when the SIZE request fails or its reply cannot be parsed;
        // the download still goes ahead.
        expectedSize = -1;
        try
        {
            client.size(filePath);
            Log2.debug(TAG, client.getReplyString());
            // The reply code and space are cut off the front and the line ending off the back:
            // "213 1048576\r\n" yields 1048576.
            expectedSize = Long.parseLong(client.getReplyString().substring(4, client.getReplyString().length() - 2));
        } catch (IOException x)
        {
            x.printStackTrace();
        } catch (NumberFormatException x)
        {
            Log2.warning(TAG, "Could not read file file size. (" + x + ")");
        }
        Log2.debug(TAG, "size:" + expectedSize);

        // Start the download
        try
        {
            Log2.info(TAG, "Remote system is " + client.getSystemType());

            // 2 is the binary file type constant of Apache Commons Net.
            client.setFileType(2);
            client.enterLocalPassiveMode();

            socket = client.openDataSocket(FTPCommand.RETR, filePath);
            if (socket == null)
            {
                throw new IOException("Can't init socket");
            }

            if (client.isAsciiMode())
            {
                inputStream = new LineEndingInputStream(socket.getInputStream());
            } else
            {
                inputStream = new BufferedInputStream(socket.getInputStream(), buffer.length);
            }
        } catch (IOException e)
        {
            throw new FtpException(FtpException.FtpFailureType.HTTP_FAILED, e);
        }
    }
}
