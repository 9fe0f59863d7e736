/*
 * Persists one object as JSON in a single file with Gson; the Context constructor places that file
 * in the app's files directory. save serializes and overwrites the file, load parses it back into
 * a requested class, and delete removes it. Read and parse failures come back as null from load,
 * while write failures come back as IOException from save.
 */
package app.kpi3;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import com.google.gson.Gson;

public class FileObjectStore {

    private final File file;
    private final Gson gson;

    public FileObjectStore(Context context, String fileName) {
        this(new File(context.getFilesDir(), fileName));
    }

    public FileObjectStore(File file) {
        this.file = file;
        this.gson = new Gson();
    }

    /**
     * Returns an empty string when the file is absent; otherwise it rejoins the lines with a
     * newline after each, so the JSON survives apart from its line endings.
     */
    private String readFile(File file) throws IOException {
        StringBuilder fileContent = new StringBuilder();
        if (file.exists()) {
            FileReader fReader = null;
            BufferedReader reader = null;
            try {
                fReader = new FileReader(file);
                reader = new BufferedReader(fReader);
                String line = null;
                while ((line = reader.readLine()) != null) {
                    fileContent.append(line).append('\n');
                }
            } finally {
                // Close errors are ignored here so they cannot replace an exception already thrown
                // while reading.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
                }
                if (fReader != null) {
                    try {
                        fReader.close();
                    } catch (IOException e2) {
                    }
                }
            }
        }
        return fileContent.toString();
    }

    private void writeFile(File file, String fileContent) throws IOException {
        FileWriter writer = null;
        try {
            writer = new FileWriter(file);
            writer.write(fileContent);
            // Closing on the success path lets a close failure propagate; setting the writer to
            // null then stops the finally block from closing it again.
            writer.close();
            writer = null;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * A missing file reads as an empty string, for which Gson returns null, so a missing file and
     * unreadable JSON both give null.
     */
    public Object load(Class clazz) {
        try {
            String fileContent = readFile(file);
            return gson.fromJson(fileContent, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public void save(Object object) throws IOException {
        try {
            String fileContent = gson.toJson(object);
            writeFile(file, fileContent);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    public boolean delete() {
        // When immediate deletion fails, the file is scheduled for removal at JVM exit, and false
        // reports that it still exists for now.
        if (!file.delete()) {
            file.deleteOnExit();
            return false;
        }
        return true;
    }
}
