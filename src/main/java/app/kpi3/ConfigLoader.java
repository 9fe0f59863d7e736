/*
 * Named loaders that turn a file plus a prior ArchiveSpec into an ArchiveSpec.
 */
package app.kpi3;

import java.io.File;

import app.errors2.DataException;

public interface ConfigLoader {
    ArchiveSpec load(File file, ArchiveSpec archiveSpec) throws DataException;

    String getName();
}
