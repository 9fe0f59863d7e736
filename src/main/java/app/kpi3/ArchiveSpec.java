/*
 * Describes an archive by its tag, directory, prefix, size limit and list of entries, and
 * assembles it through a nested builder. builder or toBuilder creates the builder, the with
 * methods and addEntry fill it, and build copies its fields into a new spec through package-level
 * static accessors.
 */
package app.kpi3;

import java.io.File;
import java.util.ArrayList;

public class ArchiveSpec
{
   public final String tag;

   public final File directory;

   public final String prefix;

   public final long sizeLimit;

   /**
    * Raw list of the added entries. It is the same list the builder held at build time, not a
    * copy.
    */
   public final ArrayList entries;

   public static ArchiveSpecBuilder builder(File directory)
   {
      return new ArchiveSpecBuilder(directory);
   }

   /**
    * The new builder gets its own copy of the source spec's entries list, so addEntry on it does
    * not change that spec.
    */
   public static ArchiveSpecBuilder toBuilder(ArchiveSpec archiveSpec)
   {
      ArchiveSpecBuilder builder = new ArchiveSpec.ArchiveSpecBuilder(archiveSpec.directory)
              .withTag(archiveSpec.tag)
              .withDirectory(archiveSpec.directory)
              .withPrefix(archiveSpec.prefix)
              .withSizeLimit(archiveSpec.sizeLimit);
      builder.entries = new ArrayList(archiveSpec.entries);
      return builder;
   }

   /**
    * Reads the builder's fields through its static accessors. Later changes to the builder's
    * scalar fields do not reach this spec, but entries added to the builder afterwards do, because
    * the list is shared.
    */
   private ArchiveSpec(ArchiveSpecBuilder builder)
   {
      this.tag = ArchiveSpecBuilder.getTag(builder);
      this.directory = ArchiveSpecBuilder.getDirectory(builder);
      this.prefix = ArchiveSpecBuilder.getPrefix(builder);
      this.sizeLimit = ArchiveSpecBuilder.getSizeLimit(builder);
      this.entries = ArchiveSpecBuilder.getEntries(builder);
   }

   public static final class ArchiveSpecBuilder
   {
      private String tag;

      private File directory;

      private String prefix;

      private long sizeLimit;

      private ArrayList entries;

      /**
       * Defaults are an empty tag, a null prefix, a size limit of 0 and an empty entry list.
       */
      private ArchiveSpecBuilder(File directory)
      {
         this.tag = "";
         this.directory = directory;
         this.prefix = null;
         this.sizeLimit = 0;
         this.entries = new ArrayList<>();
      }

      public ArchiveSpecBuilder withTag(String tag)
      {
         this.tag = tag;
         return this;
      }

      public ArchiveSpecBuilder withDirectory(File directory)
      {
         this.directory = directory;
         return this;
      }

      public ArchiveSpecBuilder withPrefix(String prefix)
      {
         this.prefix = prefix;
         return this;
      }

      public ArchiveSpecBuilder withSizeLimit(long sizeLimit)
      {
         this.sizeLimit = sizeLimit;
         return this;
      }

      /**
       * Entries keep their insertion order, and duplicates are kept.
       */
      public ArchiveSpecBuilder addEntry(String entry)
      {
         this.entries.add(entry);
         return this;
      }

      public ArchiveSpec build()
      {
         return new ArchiveSpec(this);
      }

      /**
       * These static accessors let the enclosing class read the builder's private fields.
       */
      static String getTag(ArchiveSpecBuilder builder)
      {
         return builder.tag;
      }

      static File getDirectory(ArchiveSpecBuilder builder)
      {
         return builder.directory;
      }

      static String getPrefix(ArchiveSpecBuilder builder)
      {
         return builder.prefix;
      }

      static long getSizeLimit(ArchiveSpecBuilder builder)
      {
         return builder.sizeLimit;
      }

      static ArrayList getEntries(ArchiveSpecBuilder builder)
      {
         return builder.entries;
      }
   }
}
