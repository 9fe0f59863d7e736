/*
 * Opens SQLCipher databases with the passphrase from getPassphrase and migrates existing plain
 * databases to encrypted ones in place. encryptDatabase probes a file first with an empty key and
 * then with the passphrase to tell plain, already encrypted and unreadable files apart; unreadable
 * ones are deleted. A plain file is exported into a temp file with sqlcipher_export, the copy is
 * test-opened, then it replaces the original and is test-opened again. The static entry points
 * initialize the cipher library before migrating, and the constructors hand the password and a
 * hook built from it to SQLiteOpenHelper.
 */
package app.kpi3;

import cipher.CipherInitializer;
import android.content.Context;

import java.io.File;
import java.io.IOException;

import kotlin.text.Charsets;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteOpenHelper;

import util.log.Log2;

public abstract class EncryptedDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Delegates to the five-argument constructor with getPassphrase() as the password.
     */
    public EncryptedDatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory cursorFactory, int databaseVersion) {
        this(context, databaseName, getPassphrase(), cursorFactory, databaseVersion);
    }

    /**
     * Prefers the cache directory and retries in the files directory when that fails; an
     * IOException from the second attempt propagates to the caller.
     */
    private static File createTempDbFile(Context context) throws IOException {
        try {
            return File.createTempFile("equalone-db", ".tmp", context.getCacheDir());
        } catch (IOException ignored) {
            return File.createTempFile("equalone-db", ".tmp", context.getFilesDir());
        }
    }

    /**
     * Decodes TestModeDetector.encodedKey as UTF-8 on every call; encryptDatabase uses this string
     * for every keyed probe, for the export and for the final check.
     */
    public static String getPassphrase() {
        return new String(TestModeDetector.encodedKey, Charsets.UTF_8);
    }

    /**
     * Any failure becomes null, so callers read null as "this key does not open this file" without
     * telling a wrong key from an unreadable file.
     */
    private static SQLiteDatabase tryOpen(File dbFile, String key) {
        try {
            return SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), key, null, 0, null);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * A missing target counts as deleted; the target is removed before renameTo because the rename
     * is not relied on to overwrite an existing file. Either failure throws IOException so
     * encryptDatabase stops before its final validation.
     */
    private static void replaceFile(File encryptedFile, File targetFile) throws IOException {
        boolean shouldDeleteClearDbSuccess = !targetFile.exists() || targetFile.delete();
        if (!shouldDeleteClearDbSuccess) {
            throw new IOException("Failed to delete current DB");
        }
        boolean shouldRenameCryptedDbSuccess = encryptedFile.renameTo(targetFile);
        if (!shouldRenameCryptedDbSuccess) {
            throw new IOException("Failed to rename crypted DB");
        }
    }

    /**
     * The copy is reopened after the export to set user_version from the source, so
     * SQLiteOpenHelper sees the source's schema version rather than starting over. Exceptions
     * propagate to encryptDatabase.
     */
    private static void exportEncrypted(SQLiteDatabase database, File destination, String password) {
        SQLiteDatabase encryptedDatabase = null;
        try {
            Log2.info("V3D-EQ-DB", "Encrypt database: " + database.getPath() + " to " + destination.getAbsolutePath());

            // Export database
            int userVersion = database.getVersion();
            database.rawExecSQL(
                    "ATTACH DATABASE '"
                            + destination.getAbsolutePath()
                            + "' AS encrypted KEY '"
                            + password
                            + "';");
            database.rawExecSQL("SELECT sqlcipher_export('encrypted');");
            database.rawExecSQL("DETACH DATABASE encrypted;");

            // Set the user version
            encryptedDatabase = SQLiteDatabase.openDatabase(destination.getAbsolutePath(), password, null, 0, null);
            encryptedDatabase.setVersion(userVersion);
        } finally {
            // Only the reopened copy is closed here; the source database stays open and
            // encryptDatabase closes it.
            if (encryptedDatabase != null) {
                encryptedDatabase.close();
            }
        }
    }

    /**
     * Returns true when the file ends up encrypted, either already or after migration, and false
     * when it is missing, unreadable or any migration step fails.
     */
    private static boolean encryptDatabase(Context context, String databaseName) {
        Log2.debug("V3D-EQ-DB", "Encrypting " + databaseName);
        File srcDbFile = context.getDatabasePath(databaseName);

        if (!srcDbFile.exists()) {
            Log2.debug("V3D-EQ-DB", srcDbFile + " doesn't exist");
            return false;
        }

        //If source database can be opened with no password then it is unencrypted
        SQLiteDatabase srcDb = tryOpen(srcDbFile, "");
        if (srcDb == null) {
            //If source database can be opened with password then it's already encrypted
            SQLiteDatabase keyedDb = tryOpen(srcDbFile, getPassphrase());
            if (keyedDb == null) {
                Log2.debug("V3D-EQ-DB", "Failed to open db with and without password, delete the temp database and the source database (should be corrupt)");
                // Opening with neither key makes the file count as unreadable, and it is deleted
                // along with its data.
                srcDbFile.delete();
                return false;
            } else {
                Log2.debug("V3D-EQ-DB", "Database seems to be already encrypted, delete tmp database");
                keyedDb.close();
                return true;
            }
        }

        //Create temp file
        File tmpDbFile;
        try {
            tmpDbFile = createTempDbFile(context);
        } catch (IOException e) {
            Log2.error("V3D-EQ-DB", "Failed to create temp database (" + e + ")");
            // srcDb is open from the probe above, so every exit after it must close it.
            srcDb.close();
            return false;
        }

        // Export errors are only logged; the test open of the temp file below is what decides
        // whether the export succeeded.
        try {
            //Create encrypted database from unencrypted source database
            exportEncrypted(srcDb, tmpDbFile, getPassphrase());
        } catch (Exception e) {
            Log2.error("V3D-EQ-DB", "Failed to encrypt the database (" + e + ")");
        }

        // The source is closed before its file is deleted and replaced by the temp copy.
        srcDb.close();

        // Test open tmp database with passphrase
        SQLiteDatabase reopenedDb = tryOpen(tmpDbFile, getPassphrase());
        // The export produced no readable encrypted copy, so the temp file is removed.
        if (reopenedDb == null) {
            Log2.debug("V3D-EQ-DB", "Failed to encrypt the database, delete the temp");
            tmpDbFile.delete();
            return false;
        }
        reopenedDb.close();

        //Replace old database with encrypted one
        try {
            // A replace failure returns before the final check, which would delete the file.
            replaceFile(tmpDbFile, srcDbFile);
        } catch (IOException e) {
            Log2.error("V3D-EQ-DB", "Failed to restore DB (" + e + ")");
            return false;
        }

        // Validates the renamed file with the passphrase; by now the plain original is gone, so
        // deleting on failure leaves no database under that name.
        SQLiteDatabase encDb = tryOpen(srcDbFile, getPassphrase());
        if (encDb == null) {
            Log2.debug("V3D-EQ-DB", "Final db is not valid, delete it");
            srcDbFile.delete();
            return false;
        }

        // remove tmp database
        tmpDbFile.delete();
        encDb.close();

        Log2.debug("V3D-EQ-DB", databaseName + " encrypted");
        return true;
    }

    /**
     * Migrates each SDK database in turn and ignores the results, so a failure on one does not
     * stop the others; CipherInitializer runs before any database is opened.
     */
    public static void encryptSdkDatabases(Context context) {
        CipherInitializer.initialize(context, "sqlcipher");
        encryptDatabase(context, "SDKCubeDatabase.db");
        encryptDatabase(context, "messages.db");
        encryptDatabase(context, "kpis.db");
        encryptDatabase(context, "technicals.db");
        encryptDatabase(context, "task_manager.db");
    }

    /**
     * Same migration, for the cube database only.
     */
    public static void encryptCubeDatabase(Context context) {
        CipherInitializer.initialize(context, "sqlcipher");
        encryptDatabase(context, "CubeDatabase.db");
    }

    /**
     * Passes the password on together with a hook built by CipherDatabaseHooks from that password
     * and DatabaseVersionProvider's version; the remaining arguments are fixed values.
     */
    public EncryptedDatabaseHelper(Context context, String databaseName, String password, SQLiteDatabase.CursorFactory cursorFactory, int databaseVersion) {
        super(context,
                databaseName,
                password,
                cursorFactory,
                databaseVersion,
                0,
                null,
                CipherDatabaseHooks.createKey(password, DatabaseVersionProvider.getVersion(context)), false);
    }
}
