package app.kpi3;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileNaming {

    public FileNaming() {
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

    /** Writes the bytes as the whole content of the file. */
    public static void write(File file, byte[] content) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
    }
}
