/*
 * Compresses pending log files and uploads them. run calls uploadOutbox, which creates an outbox
 * folder under the log directory, zips the non-zip files of the rolled log folder into it in
 * batches, and then sends every file in the outbox through the trace endpoint. The outcome goes
 * back through the ApplicationHandler: the total uploaded bytes via sendTimestamp, or a
 * MeasurementEvent via sendEvent. Cancellation is checked before each batch and each upload.
 */
package app.kpi3;

import app.logging2.RollingFileLogger;
import util.log.Log2;

import android.os.Looper;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;

public class LogUploader extends CancellableRunnable
{
   private final TraceUploadRequest endpoint;

   private final ApplicationHandler dispatcher;

   private final File logDir;

   public LogUploader(Dispatcher dispatcher, TraceUploadRequest endpoint, File logDir, Looper looper)
   {
      this.dispatcher = new ApplicationHandler(dispatcher, looper);
      this.endpoint = endpoint;
      this.logDir = logDir;
   }

   // Zips the pending log files in batches of up to 5 files
   private long zipInBatches(File logSrc, File logDst) throws MeasurementEvent
   {
      ArrayList batch = new ArrayList();
      long totalBytes = 0;
      File[] files = listUnzippedLogs(logSrc);

      if (files != null)
      {
         for (int i = 0; i < files.length; i++)
         {
            batch.add(files[i]);

            // A batch is zipped when it reaches 5 files or at the last file, so 12 files give zips
            // of 5, 5 and 2. Once cancelled, no further batch is zipped.
            if (!isCancelled() && (batch.size() >= 5 || i == files.length - 1))
            {
               totalBytes += zipFiles(batch, logDst);
               batch.clear();
            }
         }
      }

      return totalBytes;
   }

   private void deleteFiles(ArrayList<File> batch)
   {
      for (File file : batch)
      {
         if (!file.delete())
         {
            Log2.warning("V3D-EQ-LOG", "Can't delete file " + file);
         }
      }
   }

   private File[] listUnzippedLogs(File folder)
   {
      // Returns null when the folder is empty or cannot be listed. Otherwise it returns only the
      // regular files whose names do not end in .zip.
      File[] files = folder.listFiles();

      if (files != null && files.length > 0)
         files = folder.listFiles(logFilter);
      else
         files = null;

      return files;
   }

   private static boolean isPendingFile(File pathname)
   {
      return pathname.isFile() && !pathname.getName().endsWith(".zip");
   }

   private static FileFilter logFilter = new FileFilter()
   {
      @Override
      public boolean accept(File file)
      {
         return isPendingFile(file);
      }
   };


   long zipFiles(ArrayList logsFiles, File logZipFiles) throws MeasurementEvent
   {
      Log2.verbose("V3D-EQ-LOG", "Compress " + logsFiles.size() + " file(s) in " + logZipFiles);
      long result = 0;

      if (logsFiles.size() > 0)
      {
         File toUpload;

         // Names the zip after the current time and retries while that name exists, so two zips
         // made in the same millisecond do not collide.
         do
         {
            toUpload = new File(logZipFiles, System.currentTimeMillis() + "-logs.zip");

         } while (toUpload.exists());

         try
         {
            FileNaming.zip(logsFiles, toUpload);
         } catch (Exception ex)
         {
            Log2.debug("V3D-EQ-LOG", ex.getMessage());
            // On a zip failure the source logs are kept, because the deletion below is skipped.
            throw new MeasurementEvent(6001,
                    "Error during the zip process", ex);
         }

         deleteFiles(logsFiles);

         Log2.info("V3D-EQ-LOG", "All logs are zipped");
         // Reports the size of the zip written, not the size of the source logs.
         result = toUpload.length();
      }

      return result;
   }

   void uploadOutbox(ApplicationHandler callback, File folder)
   {
      final File logOutboxDir = new File(folder, "outbox");
      long totalBytes;

      // Without an outbox nothing is zipped or sent; only error 6001 is reported.
      if (!ensureDirectory(logOutboxDir))
      {
         callback.sendEvent(new MeasurementEvent(
                 6001, "Failed to create outbox folder"));
      } else
      {
         try
         {
            zipLogs(RollingFileLogger.getRolledFolder(folder), logOutboxDir);
         } catch (MeasurementEvent e1)
         {
            // A zip failure is ignored, the files already in the outbox are still sent
         }

         try
         {
            totalBytes = sendAllFiles(logOutboxDir);
            callback.sendTimestamp(totalBytes);
         } catch (MeasurementEvent e)
         {
            Log2.debug("V3D-EQ-LOG", e.getMessage());
            callback.sendEvent(e);
         }
      }
   }

   long zipLogs(File src, File dst) throws MeasurementEvent
   {
      Log2.debug("V3D-EQ-LOG", "zipLogsFiles");
      return zipInBatches(src, dst);
   }

   boolean ensureDirectory(File folder)
   {
      return folder.exists() || folder.mkdir();
   }

   long sendFile(File f) throws IOException
   {
      Log2.info("V3D-EQ-LOG", "Send the file " + f);

      TraceUploadRequest.Builder upload = new TraceUploadRequest.Builder()
              .setApplication("com.v3d.equalcore")
              .setVersion("9.9.2.1")
              .setFile(f);

      // A null endpoint throws IOException, which sendAllFiles catches and logs for this file.
      if (endpoint == null)
         throw new IOException("TraceEndPoint is null");

      HttpResponseWrapper res = endpoint.execute4(upload);
      long bytesUploaded = 0;

      // A file counts as uploaded only when the response is not an error and its body starts with
      // OK. It is then deleted and its length returned. Otherwise it stays for a later run and 0
      // is returned.
      if (!res.isErrorStatus() && res.readBodyString().startsWith("OK"))
      {
         bytesUploaded = f.length();

         if (!f.delete())
         {
            Log2.info("V3D-EQ-LOG", "Can't delete " + f);
         }
      }

      return bytesUploaded;
   }

   long sendAllFiles(File folder) throws MeasurementEvent
   {
      long totalBytes = 0;
      File[] files = folder.listFiles();

      // An empty or unlistable outbox returns 0 without an error, so uploadOutbox reports 0 bytes.
      if (files == null || files.length == 0)
      {
         Log2.verbose("V3D-EQ-LOG", "Can't be send logs, files is null or empty");
         return 0;
      } else
      {
         for (File f : files)
         {
            try
            {
               if (!isCancelled())
                  totalBytes += sendFile(f);
            } catch (IOException ex)
            {
               Log2.debug("V3D-EQ-LOG", "Failed to send file " + f + "(" + ex + ")");
            }
         }
      }

      // Files existed but none was accepted, so error 5000 is thrown. When one file fails among
      // successful ones, the bytes of the others are still returned.
      if (totalBytes == 0)
      {
         throw new MeasurementEvent(5000, "Failed to send log files");
      }
      else
         return totalBytes;
   }

   @Override
   public void run()
   {
      Thread.currentThread().setName("ASYNCTASK_LogLoader_" + System.currentTimeMillis());
      uploadOutbox(dispatcher, logDir);
   }
}
