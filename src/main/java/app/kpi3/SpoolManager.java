/*
 * Turns spooled .kpi files into protobuf bundles in the outbox, and reports on spool sizes and
 * outbox age. There are two source folders, filesDir/spooler and filesDir/spoolerOnAppCare; the
 * outbox is spooler/outbox. moveSpoolFilesToOutbox takes up to 100 sorted files at a time, loads
 * them through SpoolFileLoader and writes a KpiBundle. It records the item count in
 * PendingKpiStore under the bundle's file name and deletes the source files. It repeats until the
 * folder has no .kpi files left.
 */
package app.kpi3;

import android.content.Context;
import android.content.ContextWrapper;

import com.squareup.wire.Message;

import fr.v3d.model.proto.KpiBundle;

import agent.info.AgentInfoSource;
import app.dispatch.AlarmScheduler;
import pool.MetricValue;
import util.log.Log2;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SpoolManager extends ContextWrapper {
   private final LicenseGenerator licenseGenerator;
   private final AlarmScheduler filter;
   private final PendingKpiStore spoolRecorder;
   private final AgentInfoSource spoolStore;

   public SpoolManager(Context context, AgentInfoSource spoolStore, LicenseGenerator licenseGenerator, PendingKpiStore spoolRecorder, AlarmScheduler filter) {
      super(context);
      this.spoolStore = spoolStore;
      this.licenseGenerator = licenseGenerator;
      this.spoolRecorder = spoolRecorder;
      this.filter = filter;
   }

   /**
    * Sums only direct children; a subfolder such as outbox adds just its own File.length, not its
    * contents. A folder that cannot be listed reports 0.
    */
   private long getFolderSize(File folder) {
      long size = 0L;
      File[] files = folder.listFiles();
      if (files != null) {
         int count = files.length;

         for(int index = 0; index < count; ++index) {
            File file = files[index];
            size += file.length();
         }
      }

      Log2.verbose("V3D-EQ-SPOOLER", "Get " + folder.getName() + " size" + " (" + size + " bytes)");
      return size;
   }

   /**
    * Static so that other classes can locate the spool folder without an instance; it returns the
    * same path as getSpoolFolder.
    */
   public static File getSpoolFolderOf(Context context) {
      return new File(context.getFilesDir() + "/spooler");
   }

   private void deleteKpiFiles(List<File> kpiFiles) {
      Log2.verbose("V3D-EQ-SPOOLER", "Delete : " + kpiFiles.size() + " Kpis files");
      Iterator iterator = kpiFiles.iterator();

      while(iterator.hasNext()) {
         File file = (File)iterator.next();
         // Null or already missing files are skipped; a failed delete is logged and then queued
         // through deleteOnExit for when the JVM exits.
         if (file != null && file.exists() && !file.delete()) {
            Log2.error("V3D-EQ-SPOOLER", "Failed to delete kpi file " + file.getName());
            Log2.warning("V3D-EQ-SPOOLER", "More Info [can execute =  " + file.canExecute() + ", can read = " + file.canRead() + ", can write = " + file.canWrite() + ", can read = " + file.canRead() + ", get free space = " + file.getFreeSpace() + ", get total space = " + file.getTotalSpace() + ", length = " + file.length() + ", absolute file = " + file.getAbsoluteFile());
            file.deleteOnExit();
         }
      }

   }

   private List listKpiFiles(File spoolFolder) {
      return this.sortAndLimit(spoolFolder.listFiles(new FilenameFilter() {
         @Override
         public boolean accept(File dir, String name) {
            // Only the name suffix is tested, so the .proto bundles in outbox are never picked up
            // again.
            return name.endsWith(".kpi");
         }
      }), 100);
   }

   private void moveSpoolFilesToOutbox(File spoolFolder) {
      Log2.verbose("V3D-EQ-SPOOLER", "moveSpoolFileToOutbox(" + spoolFolder + ")");
      List kpiFiles = this.listKpiFiles(spoolFolder);
      // The DQA id (the licence's v3d_id) stamps each KPI and names the bundle, whose name must
      // start with an id of 16 or 32 characters (SpoolFileHelper.isValidFileName).
      String dqaId = this.licenseGenerator.getSettings().getDqaId();
      SpoolFileLoader loader = new SpoolFileLoader(this, dqaId, this.spoolStore.getAgentId(), null, this.filter);

      // Relists after every batch. The loop ends when no .kpi files remain or a bundle write
      // fails, so each pass has to delete the files it handled.
      while(kpiFiles.size() > 0) {
         Log2.verbose("V3D-EQ-SPOOLER", "Got the : " + kpiFiles.size() + " first kpi to move to outbox");
         MetricValue loaded = loader.loadKpis(kpiFiles);
         // A batch counts as loaded only when both lists exist and items is not empty.
         if (loaded.kpis != null && loaded.items != null && ((List)loaded.items).size() > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append(dqaId);
            builder.append("_");
            // Adding nanoTime to the milliseconds keeps names distinct for bundles written within
            // the same millisecond.
            builder.append(System.currentTimeMillis());
            builder.append("_");
            builder.append(System.nanoTime());
            String baseName = builder.toString();
            builder = new StringBuilder();
            builder.append(baseName);
            builder.append(".proto");
            String fileName = builder.toString();
            File outboxFile = new File(this.getOutboxFolder(), fileName);
            Message<KpiBundle, KpiBundle.Builder> message = new KpiBundle((List)loaded.kpis);
            // The item count is recorded before the write, keyed by the bundle's file name.
            this.spoolRecorder.putCount(fileName, ((List)loaded.items).size());

            try {
               FileNaming.write(outboxFile, message.encode());
               // Source files are deleted only after the bundle is on disk; a failed write returns
               // at once and leaves them in place.
               this.deleteKpiFiles((List)loaded.items);
            } catch (IOException e) {
               Log2.error("V3D-EQ-SPOOLER", "Failed writing Kpi file (" + e + ")");
               return;
            }
         } else {
            // When nothing loads, the listed files are deleted anyway so that the loop can move
            // past them.
            this.deleteKpiFiles(kpiFiles);
         }

         kpiFiles = this.listKpiFiles(spoolFolder);
      }

   }

   public File getSpoolFolder() {
      return new File(this.getFilesDir() + "/spooler");
   }

   List sortAndLimit(File[] fileList, int maxFiles) {
      if (fileList != null) {
         List files = (new FileSorter()).sortByTime(fileList);
         // With 150 files and maxFiles 100, the first 100 of the sorted list are kept; a null
         // array from listFiles gives an empty list.
         if (files.size() >= maxFiles) {
            files = new ArrayList(files.subList(0, maxFiles));
         }

         return files;
      } else {
         return new ArrayList();
      }
   }

   public boolean hasExpiredFiles(int days) {
      File spoolFolder = this.getOutboxFolder();
      // Days become milliseconds, so 7 days gives a cutoff 604,800,000 ms before now. The long
      // cast on days keeps large values from overflowing int.
      long availabilityTimestamp = System.currentTimeMillis() - (long)days * 24L * 60L * 60L * 1000L;
      Log2.verbose("V3D-EQ-SPOOLER", "availabilityTimestamp : " + availabilityTimestamp);
      if (spoolFolder.exists()) {
         File[] spoolOutBox = spoolFolder.listFiles();
         if (spoolOutBox != null) {
            File[] files = spoolOutBox;
            int count = spoolOutBox.length;

            for(int index = 0; index < count; ++index) {
               File file = files[index];
               // Returns true at the first file modified at or before the cutoff; directories are
               // ignored.
               if (!file.isDirectory() && file.lastModified() <= availabilityTimestamp) {
                  Log2.verbose("V3D-EQ-SPOOLER", "file.lastModified() : " + file.lastModified());
                  return true;
               }
            }
         } else {
            Log2.debug("V3D-EQ-SPOOLER", "spoolOutBox is empty");
         }
      } else {
         Log2.debug("V3D-EQ-SPOOLER", "SpoolBox folder not found");
      }

      return false;
   }

   public File getAppCareFolder() {
      return new File(this.getFilesDir() + "/spoolerOnAppCare");
   }

   public File getOutboxFolder() {
      return new File(this.getSpoolFolder() + "/outbox");
   }

   public long getSpoolsSize() {
      // Outbox bundles sit inside the spool folder but are not counted, since getFolderSize does
      // not descend into subfolders.
      long size = this.getFolderSize(this.getSpoolFolder());
      size += this.getFolderSize(this.getAppCareFolder());
      Log2.verbose("V3D-EQ-SPOOLER", "Get spools folders size" + " (" + size + " bytes)");
      return size;
   }

   PendingKpiStore getFileNamer() {
      return this.spoolRecorder;
   }

   public void moveSpoolToOutbox() {
      this.moveSpoolFilesToOutbox(this.getSpoolFolder());
   }

   public void moveAppCareToOutbox() {
      this.moveSpoolFilesToOutbox(this.getAppCareFolder());
   }
}
