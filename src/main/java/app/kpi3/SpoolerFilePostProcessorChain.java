/*
 * Runs a file through a list of ConfigLoader steps. Each step receives the file and the
 * ArchiveSpec returned by the step before it, starting from a spec built on the working directory.
 * Every returned spec is recorded with its step's name, so cleanUp can later delete each spec's
 * directory.
 */
package app.kpi3;

import app.errors2.DataException;
import pool.MetricValue;
import util.log.Log2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SpoolerFilePostProcessorChain
{
   private final List processors;
   
   private final ArrayList results;
   
   public SpoolerFilePostProcessorChain(List fs)
   {
      // Copied, so later changes to the caller's list do not affect the chain.
      processors = new ArrayList(fs);
      results = new ArrayList();
   }
   
   public ArchiveSpec process(File infile, File workingDir) throws DataException
   {
      ArchiveSpec inputSpec = ArchiveSpec.builder(workingDir).build();
      for (ConfigLoader filter : (List<ConfigLoader>) processors) {
         inputSpec = filter.load(infile, inputSpec);
         results.add(new MetricValue(filter.getName(), inputSpec));
      }
      return inputSpec;
   }
   
   public void cleanUp()
   {
      MetricValue result;
      for (Iterator iterator = results.iterator(); iterator.hasNext(); ) {
        result = (MetricValue)iterator.next();
         ArchiveSpec spec = (ArchiveSpec)result.value;
         File f = spec.directory;
         // File.delete fails on a non-empty directory; in that case deletion is retried when the
         // JVM exits.
         if (!f.delete()) {
            Log2.warning("SpoolerFilePostProcessorsChain", "Failed to delete " + f.getName());
            f.deleteOnExit();
         }
      }
      // Cleared, so a repeated cleanUp deletes nothing unless process has run again.
      results.clear();
   }
}
