/*
 * Edits a preferences map and writes it out as an XML preferences file under the app's files
 * directory. The constructor first copies the current file, creating it if absent, to a file named
 * with an "_bkp" suffix. The put and remove methods change the map passed in directly, not a
 * staged copy, so the caller sees edits before commit. commit serialises the whole map to that
 * backup name, deletes the original file and renames the backup into its place.
 */
package app.kpi3;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import util.log.Log2;

public class FileSharedPreferencesEditor implements SharedPreferences.Editor {

    private Map values;
    private Context context;
    private String fileName;
    private String backupName;


    /**
     * The map is stored as passed, not copied. Copy errors are only logged, so the editor is still
     * built even if the backup copy is partial or missing.
     */
    public FileSharedPreferencesEditor(Context context, Map values, String fileName) {
        this.values = values;
        this.context = context;
        //Create the backup file
        backupName = fileName + "_bkp";
        this.fileName = fileName;
        // try to copy the preferences File to the backup file
        FileInputStream preferenceFileInputStream = null;
        FileOutputStream backupFileOutputStream = null;
        try {
            backupFileOutputStream = this.context.openFileOutput(backupName, Context.MODE_PRIVATE);

            File preferenceFile = new File(this.context.getFilesDir(), this.fileName);
            // Creating an empty file here lets the openFileInput call below find a file to open on
            // first use, and leaves an empty backup.
            if (!preferenceFile.exists()) {
                preferenceFile.createNewFile();
            }

            preferenceFileInputStream = this.context.openFileInput(fileName);
            byte readByte[] = new byte[1];
            // Copies one byte per read. read returns -1 at end of file, which ends the loop.
            while (preferenceFileInputStream.read(readByte) > 0) {
                backupFileOutputStream.write(readByte);
            }
            backupFileOutputStream.flush();

        } catch (FileNotFoundException e) {
            Log2.debugThrowable("V3D-EQ-MAIN", e, "");

        } catch (IOException e) {
            Log2.debugThrowable("V3D-EQ-MAIN", e, "");
        } finally {

            // Streams are closed when they were opened.
            if (backupFileOutputStream != null) {
                try {
                    backupFileOutputStream.close();
                    if (preferenceFileInputStream != null) {
                        preferenceFileInputStream.close();
                    }
                } catch (IOException e) {
                    Log2.debugThrowable("V3D-EQ-MAIN", e, "");
                }
            }
        }

    }


    @Override
    public SharedPreferences.Editor putString(String key, String value) {

        // The net effect is replacing any existing value for the key. A null value is stored, but
        // commit writes nothing for it because null fails every instanceof check.
        if (values.containsKey(key)) {
            values.remove(key);

        }
        values.put(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
        return null;
    }

    @Override
    public SharedPreferences.Editor putInt(String key, int value) {

        if (values.containsKey(key)) {
            values.remove(key);

        }
        values.put(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putLong(String key, long value) {

        if (values.containsKey(key)) {
            values.remove(key);

        }
        values.put(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putFloat(String key, float value) {

        if (values.containsKey(key)) {
            values.remove(key);

        }
        values.put(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putBoolean(String key, boolean value) {

        if (values.containsKey(key)) {
            values.remove(key);

        }
        values.put(key, value);
        return this;
    }

    /**
     * Removes the key only from the in-memory map. The file changes only when commit rewrites it.
     */
    @Override
    public SharedPreferences.Editor remove(String key) {

        if (values.containsKey(key)) {
            values.remove(key);

        }
        return this;
    }

    @Override
    public SharedPreferences.Editor clear() {
        return null;
    }

    /**
     * Writes every entry of the map, not only keys touched through this editor, because the map is
     * the full preference set. Values of types other than String, Integer, Long, Float and Boolean
     * are left out of the file.
     */
    @Override
    public boolean commit() {

        // Building the sharedPreferences file format

        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>");
        stringBuilder.append("\n");
        stringBuilder.append("<map>");
        stringBuilder.append("\n");

        Iterator it = values.entrySet().iterator();
        while (it.hasNext()) {

            Map.Entry pair = (Map.Entry) it.next();
            String valueName = (String) pair.getKey();
            Object valueObject = pair.getValue();

            // String entries are escaped in both name and body. For example, key "a&b" with value
            // "x<y" becomes <string name="a&amp;b">x&lt;y</string>.
            if (valueObject instanceof String) {
                stringBuilder.append("<string name=\"");
                stringBuilder.append(escapeXml(valueName));
                stringBuilder.append("\">");
                stringBuilder.append(escapeXml(valueObject.toString()));
                stringBuilder.append("</string>");
                stringBuilder.append("\n");

            } else if (valueObject instanceof Integer) {
                stringBuilder.append("<int name=\"");
                stringBuilder.append(valueName);
                stringBuilder.append("\" value=\"");
                stringBuilder.append(valueObject.toString());
                stringBuilder.append("\">");
                stringBuilder.append("</int>");
                stringBuilder.append("\n");

            } else if (valueObject instanceof Long) {
                stringBuilder.append("<long name=\"");
                stringBuilder.append(valueName);
                stringBuilder.append("\" value=\"");
                stringBuilder.append(valueObject.toString());
                stringBuilder.append("\">");
                stringBuilder.append("</long>");
                stringBuilder.append("\n");

            } else if (valueObject instanceof Float) {
                stringBuilder.append("<float name=\"");
                stringBuilder.append(valueName);
                stringBuilder.append("\" value=\"");
                stringBuilder.append(valueObject.toString());
                stringBuilder.append("\">");
                stringBuilder.append("</float>");
                stringBuilder.append("\n");

            } else if (valueObject instanceof Boolean) {
                stringBuilder.append("<boolean name=\"");
                stringBuilder.append(valueName);
                stringBuilder.append("\" value=\"");
                stringBuilder.append(valueObject.toString());
                stringBuilder.append("\">");
                stringBuilder.append("</boolean>");
                stringBuilder.append("\n");

            }
        }


        stringBuilder.append("</map>");

        FileOutputStream file = null;
        OutputStreamWriter outputStreamWriter = null;
        try {
            // The new XML overwrites the backup copy made by the constructor. A write error is
            // logged, and commit returns false without replacing the original file.
            file = context.openFileOutput(backupName, Context.MODE_PRIVATE);

            outputStreamWriter = new OutputStreamWriter(file);
            outputStreamWriter.write(stringBuilder.toString());
            outputStreamWriter.flush();

        } catch (Exception e) {
            Log2.debug("V3D-EQ-MAIN", "" + e);
            return false;
        } finally {
            try {
                if (outputStreamWriter != null) {
                    outputStreamWriter.close();
                }
                if (file != null) {
                    file.close();
                }
            } catch (IOException e) {
                Log2.debug("V3D-EQ-MAIN", "" + e);
            }
        }

        // After a successful write, the backup name holds the new XML.
        File preferenceFile = new File(this.context.getFilesDir().getAbsolutePath() + "/" + backupName);
        File renamePreferenceFile = new File(this.context.getFilesDir().getAbsolutePath() + "/" + fileName);

        // The rename is tried only after the original is deleted. If delete returns false, for
        // example because the file is missing, commit returns false and the new XML stays under
        // the backup name. A successful rename means the backup file no longer exists.
        if (renamePreferenceFile.delete()) {
            return preferenceFile.renameTo(renamePreferenceFile);
        }

        return false;

    }

    /**
     * Null input returns null, unchanged.
     */
    private static String escapeXml(String text) {
        if (text == null) {
            return null;
        }
        // & is replaced first, so the & in entities added by later replacements is not escaped
        // again. For example, "<" becomes "&lt;", not "&amp;lt;".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    @Override
    public void apply() {

    }
}
