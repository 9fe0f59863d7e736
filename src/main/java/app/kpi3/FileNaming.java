package app.kpi3;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileNaming {

    public FileNaming() {
    }

    /** The file's name without its last extension ("a.proto" gives "a"). */
    public static String getBaseName(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** Deletes the folder with all it holds; a missing folder is left as it is. */
    public static void deleteDirectory(File directory) {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDirectory(file);
                } else {
                    file.delete();
                }
            }
        }
        directory.delete();
    }

    /** The bytes of every file in the folder and its subfolders; 0 for a missing folder. */
    public static long folderSize(File folder) {
        long size = 0;
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? folderSize(file) : file.length();
            }
        }
        return size;
    }

    /** Deletes all that the folder holds, and keeps the folder. */
    public static void clearFolder(File folder) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDirectory(file); // a plain file has nothing to list: it is just deleted
            }
        }
    }

    /** Writes the files, each under its own name, into a new zip archive. */
    public static void zip(List<File> files, File archive) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(archive))) {
            byte[] buffer = new byte[8192];
            for (File file : files) {
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
                out.closeEntry();
            }
        }
    }

    /** Copies the file onto the target; an existing target is kept unless overwrite is set. */
    public static void copy(File source, File target, boolean overwrite) throws IOException {
        if (overwrite) {
            java.nio.file.Files.copy(source.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } else if (!target.exists()) {
            java.nio.file.Files.copy(source.toPath(), target.toPath());
        }
    }

    /** Writes the whole stream into the file, then closes the stream. */
    public static void writeStream(InputStream in, File file) throws IOException {
        try (InputStream source = in) {
            java.nio.file.Files.copy(source, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Writes the bytes as the whole content of the file, in its folder (made when missing). */
    public static void write(File file, byte[] content) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
    }
}
